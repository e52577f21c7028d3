/*
 * Shows the wallpaper settings screen from an XML preference resource and copies each changed
 * setting into the shared Preferences singleton. onCreateView seeds the two sensitivity seek bars
 * from that singleton and makes the FAQ and About entries open dialogs that close from their own
 * button or by cancelling. The change listener is registered only between onResume and onPause.
 * onPause writes the singleton to the named preference file and then calls
 * MainScene.getInst().set(), in that order.
 */
package com.brimero.shiningbright;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.preference.CheckBoxPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SeekBarPreference;

public class SettingsFragment extends PreferenceFragmentCompat
		implements SharedPreferences.OnSharedPreferenceChangeListener 
{
	Globals 	globals = Globals.getInst();
	private Preferences		prefs = Preferences.getInst();
	Utils		utils = Utils.getInst();
	
    private SeekBarPreference seekBarPrefHorSensitivity;
	private SeekBarPreference seekBarPrefVerSensitivity;
	private ListPreference listPreferenceScreenRatio;
	private CheckBoxPreference checkBoxPreferenceInvertX;
	private CheckBoxPreference checkBoxPreferenceInvertY;
	
	@Override
	public void onCreatePreferences(Bundle savedInstanceState, String rootKey) 
	{
		// Builds the preference tree that the findPreference calls in onCreateView look up, which
		// is why those lookups come after super.onCreateView.
		setPreferencesFromResource(R.xml.wallpaper_settings,
				rootKey);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater,
							 ViewGroup container, Bundle savedInstanceState) 
	{
		View root = super.onCreateView(inflater, container, savedInstanceState);
		if (root != null) 
		{
			root.setBackgroundColor(Color.BLACK);
		}
		
		seekBarPrefHorSensitivity = findPreference("pref_seekbar1");
		// Overwrites the stored seek bar value with the singleton's value, so the bar shows what
		// the wallpaper currently uses rather than only what the XML default says.
		seekBarPrefHorSensitivity.setValue(prefs.mHortSensitivity);
		seekBarPrefVerSensitivity = findPreference("pref_seekbar2");
		seekBarPrefVerSensitivity.setValue(prefs.mVertSensitivity);
		
		Preference faq = findPreference("faq_pref");
		// The root null check matters because the click handlers build their dialogs from root's
		// context.
		if (faq != null && root != null) 
		{
			faq.setTitle("F.A.Q.");
			faq.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() 
			{
				@Override
				public boolean onPreferenceClick(Preference preference) 
				{
					final Dialog dialog = new Dialog(root.getContext());
					dialog.setContentView(R.layout.layout_faq);
					dialog.setTitle("F.A.Q.");
					dialog.setCancelable(true);
					
					Button	exitButton = dialog.findViewById(R.id.faq_exit);
					exitButton.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View v)
						{
							dialog.dismiss();
						}
					});
					
					dialog.show();
                    // Returning true marks the click as handled, so the preference does no default
                    // action of its own.
                    return true;
				}
			});
		}

		Preference	about = findPreference("aboutapofiss");
		if (about != null && root != null) 
		{
			// The title is built at run time from the app_name string, so it follows that resource
			// and any translation of it.
			about.setTitle("About " + getResources().getString(R.string.app_name));

			about.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener()
			{
				@Override
				public boolean onPreferenceClick(Preference preference) 
				{
					final Dialog dialog = new Dialog(root.getContext());
					dialog.setContentView(R.layout.layout_about);
					dialog.setTitle("About");
					dialog.setCancelable(true);

					Button	exitButton = dialog.findViewById(R.id.about_exit);
					exitButton.setOnClickListener(new View.OnClickListener() 
					{
						@Override
						public void onClick(View v)
						{
							dialog.dismiss();
						}
					});
					
					dialog.show();
					return true;
				}
			});
		}

		return root;
	}
	
	private void setColorPreferencesTitle(Preference p, int iColor)
	{
		// Copies the current title into a plain String, dropping any spans it already had, and
		// then colours the whole text with one span.
		String		title = p.getTitle().subSequence(0, p.getTitle().length()).toString();
		Spannable wordtoSpan = new SpannableString(title);	
		wordtoSpan.setSpan(new ForegroundColorSpan(iColor), 0, wordtoSpan.length(), 0);
		p.setTitle(wordtoSpan);
	}
	
	private void shareIt()
	{
	    Intent sendIntent = new Intent();
	    sendIntent.setAction(Intent.ACTION_SEND);
	    // The shared text is a store link built from the app_package string.
	    sendIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getString(R.string.app_package));
	    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Check out my new live wallpaper <3");
	    sendIntent.setType("text/plain");

        Intent shareIntent = Intent.createChooser(sendIntent, "Share via");
	    startActivity(shareIntent);
	}

	public boolean isPackageInstalled(String packagename, Context context)
	{
		PackageManager pm = context.getPackageManager();
		try
		{
			// Only the lookup's success matters here: a missing package throws
			// NameNotFoundException, which turns into false.
			pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
			return true;
		} catch (PackageManager.NameNotFoundException e)
		{
			return false;
		}
	}

	@Override
	public void onPause() 
	{
		super.onPause();
		// Unregistering first means the save below does not call back into
		// onSharedPreferenceChanged.
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	    
	    // Save prefs
		prefs.save(getPreferenceManager(), getString(R.string.pref_file));
		
		// Runs after the save, so the scene is reset only once the new values have been written.
		MainScene.getInst().set();
	}
		
	@Override
	public void onResume() 
	{
		super.onResume();
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
	{
		// Each key updates one field of the singleton. The defaults (4, 2, "1", false) apply only
		// if the key has no stored value.
		if (key.equals("pref_seekbar1"))
		{
			prefs.mHortSensitivity = sharedPreferences.getInt("pref_seekbar1", 4);
		}

		if (key.equals("pref_seekbar2"))
		{
			prefs.mVertSensitivity = sharedPreferences.getInt("pref_seekbar2", 2);
		}
		
		if (key.equals("lp_screen_size_ratio"))
		{
			// The list stores its entries as strings, so the ratio is parsed, for example "1.5"
			// gives 1.5f. A non-numeric entry would throw NumberFormatException.
			prefs.mScreenRatio = Float.parseFloat(sharedPreferences.getString("lp_screen_size_ratio", "1"));
		}

		if (key.equals("pref_checkbox_invertAxis"))
		{
			prefs.mInvertAxis = sharedPreferences.getBoolean("pref_checkbox_invertAxis", false);
		}
	}
}
