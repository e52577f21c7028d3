/*
 * Launcher screen that sends the user to the system live wallpaper picker for this app's wallpaper
 * service, or to the settings screen. onCreate wires up two buttons. The wallpaper button calls
 * setWallpaper, which builds a picker intent, retries with the generic chooser if launching
 * throws, and then closes this activity either way. When MainActivity.DEBUG is set, the picker
 * opens as soon as the screen is created.
 */
package com.brimero.shiningbright;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import java.util.Random;

public class AppRedirection extends Activity
{

    private String appName;
    private Random random = new Random();


    /**
     * Opens the picker and then always calls finish, so this screen is not left behind under the
     * picker.
     */
    private void setWallpaper()
    {
        Intent nextIntent = new Intent();

        // From API 16 on, the preview intent names the wallpaper service component, so the user
        // only has to confirm. Older systems get the generic chooser plus a toast naming the entry
        // to pick.
        if(Build.VERSION.SDK_INT > 15)
        {
            nextIntent.setAction("android.service.wallpaper.CHANGE_LIVE_WALLPAPER");
            String packageName = MainActivity.class.getPackage().getName();
            String className = MainActivity.class.getCanonicalName();
            nextIntent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                    new ComponentName(packageName, className));
        }
        else
        {
            nextIntent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
            Toast.makeText(getApplicationContext(), "Please select '" + appName + "'!", Toast.LENGTH_SHORT).show();
        }

        try
        {
            startActivityForResult(nextIntent, 0);

        }
        catch (Exception e)
        {

            // If no activity handles the first intent, the same intent is retried with the chooser
            // action; the component extra stays attached.
            try
            {
                nextIntent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
                startActivityForResult(nextIntent, 0);
            }
            catch (Exception e2)
            {
                Toast.makeText(getApplicationContext(), "Please select '" + appName + "' manually!", Toast.LENGTH_LONG).show();
            }

            Toast.makeText(getApplicationContext(), "Please select '" + appName + "' manually!", Toast.LENGTH_LONG).show();


        }

        finish();

    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_app_redirect);

        // Read once here so every toast in setWallpaper can name the app.
        appName = getString(R.string.app_name);

        if(MainActivity.DEBUG)
        {
            setWallpaper();
        }


        final Button buttonSetWallpaper = findViewById(R.id.button1);
        buttonSetWallpaper.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                setWallpaper();
            }
        });

        final Button buttonSettings = findViewById(R.id.button2);
        buttonSettings.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Starts settings with FLAG_ACTIVITY_NEW_TASK, then finishes this screen so Back
                // from settings does not land here.
                Intent nextIntent = new Intent(getBaseContext(), Settings.class);
                nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(nextIntent);
                finish();
            }
        });


    }

}
