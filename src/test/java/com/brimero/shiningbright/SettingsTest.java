/*
 * Tests SettingsFragment against the Preferences singleton. The seekbars show its current values,
 * each control writes straight into its fields, and pausing the Settings activity saves them to
 * the SharedPreferences file named by R.string.pref_file, which Preferences.load reads back.
 * open() sets known values before building the activity, because the singleton outlives each test
 * and the fragment shows what it holds.
 */
package com.brimero.shiningbright;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.SeekBarPreference;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest
{
    /**
     * The same instance the fragment writes into, so the tests can read its fields directly.
     */
    private final Preferences prefs = Preferences.getInst();
    private ActivityController<Settings> controller;
    private SettingsFragment fragment;

    @Before
    public void open()
    {
        prefs.mHortSensitivity = 6;
        prefs.mVertSensitivity = 2;
        prefs.mScreenRatio = 1;
        prefs.mInvertAxis = false;
        // setup() runs create, start and resume, so the fragment and its preference list exist
        // when it is looked up.
        controller = Robolectric.buildActivity(Settings.class).setup();
        fragment = (SettingsFragment) controller.get().getSupportFragmentManager().findFragmentById(R.id.mainframe);
    }

    @Test
    public void seekbarsShowTheCurrentSensitivities()
    {
        assertEquals(6, ((SeekBarPreference) fragment.findPreference("pref_seekbar1")).getValue());
        assertEquals(2, ((SeekBarPreference) fragment.findPreference("pref_seekbar2")).getValue());
    }

    @Test
    public void eachSettingChangesPreferencesAndLeavingSavesThem()
    {
        // One arrow key press moves a seekbar one step: 6 becomes 7 and 2 becomes 1.
        press(seekBar(0), KeyEvent.KEYCODE_DPAD_RIGHT);
        press(seekBar(1), KeyEvent.KEYCODE_DPAD_LEFT);
        fragment.findPreference("lp_screen_size_ratio").performClick();
        // The list dialog only shows once the main looper has run its pending work.
        shadowOf(Looper.getMainLooper()).idle();
        ListView ratios = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Position 4 of the ratio list is expected to set the ratio to 1.2.
        ratios.performItemClick(null, 4, 4);
        shadowOf(Looper.getMainLooper()).idle();
        // The click toggles the checkbox from false, set in open(), to true.
        fragment.findPreference("pref_checkbox_invertAxis").performClick();

        assertEquals(7, prefs.mHortSensitivity);
        assertEquals(1, prefs.mVertSensitivity);
        assertEquals(1.2f, prefs.mScreenRatio, 0);
        assertTrue(prefs.mInvertAxis);

        // Pausing saves the fields. They are then overwritten with other values, so the asserts
        // can only pass if load() brings the saved ones back.
        controller.pause();
        prefs.mHortSensitivity = 4;
        prefs.mVertSensitivity = 3;
        prefs.mScreenRatio = 1;
        prefs.mInvertAxis = false;
        Context context = controller.get();
        SharedPreferences saved = context.getSharedPreferences(context.getString(R.string.pref_file), Context.MODE_PRIVATE);
        prefs.load(saved);
        assertEquals(7, prefs.mHortSensitivity);
        assertEquals(1, prefs.mVertSensitivity);
        assertEquals(1.2f, prefs.mScreenRatio, 0);
        assertTrue(prefs.mInvertAxis);
    }

    @Test
    public void aChangeAfterComingBackToTheScreenIsSavedToo()
    {
        // After a full stop and restart, the fragment must still write changes and the next pause
        // must still save them.
        controller.pause().stop();
        controller.restart().resume();
        press(seekBar(0), KeyEvent.KEYCODE_DPAD_RIGHT);
        controller.pause();

        // Only a value read back from the file can turn this 4 back into 7.
        prefs.mHortSensitivity = 4;
        Context context = controller.get();
        prefs.load(context.getSharedPreferences(context.getString(R.string.pref_file), Context.MODE_PRIVATE));
        assertEquals(7, prefs.mHortSensitivity);
    }

    @Test
    public void faqAndAboutOpenAndClose()
    {
        // The FAQ and About preferences each open a dialog that its own exit button closes.
        fragment.findPreference("faq_pref").performClick();
        Dialog faq = ShadowDialog.getLatestDialog();
        assertTrue(faq.isShowing());
        faq.findViewById(R.id.faq_exit).performClick();
        assertFalse(faq.isShowing());

        Preference about = fragment.findPreference("aboutapofiss");
        assertEquals("About Shining Bright", about.getTitle().toString());
        about.performClick();
        Dialog aboutDialog = ShadowDialog.getLatestDialog();
        assertTrue(aboutDialog.isShowing());
        aboutDialog.findViewById(R.id.about_exit).performClick();
        assertFalse(aboutDialog.isShowing());
    }

    /**
     * Finds the row at the given adapter position in the fragment's RecyclerView and returns its
     * SeekBar; positions 0 and 1 are the horizontal and vertical sensitivity rows.
     * findViewHolderForAdapterPosition returns null for a row that has not been laid out, which
     * would throw here.
     */
    private SeekBar seekBar(int position)
    {
        RecyclerView list = fragment.getListView();
        PreferenceViewHolder holder = (PreferenceViewHolder) list.findViewHolderForAdapterPosition(position);
        return (SeekBar) holder.findViewById(androidx.preference.R.id.seekbar);
    }

    private static void press(SeekBar seekBar, int keyCode)
    {
        // A SeekBar changes its progress on the down event of a left or right key, so no up event
        // is sent.
        seekBar.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }
}
