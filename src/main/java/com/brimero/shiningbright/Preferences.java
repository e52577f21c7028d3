/*
 * In-memory settings singleton shared by the wallpaper and the settings screens. load reads each
 * value from a SharedPreferences file, and save writes the same keys through a PreferenceManager,
 * so the key strings must stay identical in both.
 */
package com.brimero.shiningbright;

import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

public class Preferences
{
    private static Preferences instance;

    int mCurAppVersion = 1;
    int mHortSensitivity = 4;
    int mVertSensitivity = 3;
    float mScreenRatio = 1;
    boolean mInvertAxis = false;


    private Preferences() { }

    public static synchronized Preferences getInst()
    {
        if(instance == null)
            instance = new Preferences();

        return instance;
    }

    /**
     * Each field's current value serves as the default, so a missing key keeps the value already
     * held, for example mHortSensitivity 4 on first run.
     */
    public void load(SharedPreferences sharedPreferences)
    {

        mCurAppVersion = sharedPreferences.getInt("mCurAppVersion", mCurAppVersion);
        mHortSensitivity = sharedPreferences.getInt("mHortSensitivity", mHortSensitivity);
        mVertSensitivity = sharedPreferences.getInt("mVertSensitivity", mVertSensitivity);
        mScreenRatio = sharedPreferences.getFloat("mScreenRatio", mScreenRatio);
        mInvertAxis = sharedPreferences.getBoolean("mInvertAxis", mInvertAxis);
    }

    public void save(PreferenceManager pm, String sharedPrefs)
    {
        // Points the manager at the named file before editing, so values land in the same file
        // load reads when given that name.
        pm.setSharedPreferencesName(sharedPrefs);

        SharedPreferences.Editor editor = pm.getSharedPreferences().edit();

        editor.putInt("mCurAppVersion", mCurAppVersion);
        editor.putInt("mHortSensitivity", mHortSensitivity);
        editor.putInt("mVertSensitivity", mVertSensitivity);
        editor.putFloat("mScreenRatio", mScreenRatio);
        editor.putBoolean("mInvertAxis", mInvertAxis);

        // apply returns at once and writes in the background.
        editor.apply();
    }

}
