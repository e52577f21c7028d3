package com.brimero.shiningbright.libgdxmod;

import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;

/**
 * The live wallpaper service that MainActivity builds on: libGDX's own, unchanged.
 */
public abstract class AndroidLiveWallpaperServiceMod extends AndroidLiveWallpaperService
{
}
