/*
 * Holds static app-wide flags. The fields are static and read directly, so the singleton instance
 * carries no state.
 */
package com.brimero.shiningbright;

public class Globals
{
    //new version
    static int NEW_APP_VERSION;

    //button set wallpaper
    static boolean hideButtonSetWallpaper = false;

    private static Globals instance;

    private Globals() {}

    public static synchronized Globals getInst()
    {
        if (instance == null)
            instance = new Globals();
        return instance;
    }

}
