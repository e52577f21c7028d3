/*
 * Settings screen that stamps Globals.NEW_APP_VERSION into the shared preferences object and shows
 * SettingsFragment in mainframe.
 */
package com.brimero.shiningbright;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class Settings extends AppCompatActivity
{
    private Preferences prefs = Preferences.getInst();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_activity);

        prefs.mCurAppVersion = Globals.NEW_APP_VERSION;

        // Added only on first creation; after recreation the fragment manager restores the
        // existing fragment, and adding another would stack a duplicate.
        if (savedInstanceState == null)
        {
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.mainframe, new SettingsFragment())
                    .commit();
        }
    }

}
