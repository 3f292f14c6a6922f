/*
 * Checks the main menu under Robolectric: the stored sound setting, the buttons that open the
 * game, info and store screens, and the exit question. Settings are read straight from the
 * preferences file the menu writes, so a test sees each write at once. viewWithText is also used
 * by the game screen tests to find buttons by their label.
 */
package com.pelvelor.puzzle.games.squz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity main;

	@Before
	public void openMainMenu() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static View viewWithText(Activity activity, String text) {
		ArrayList<View> found = new ArrayList<View>();
		activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Returns the first view whose text contains the label, ignoring case; with no match,
		// get(0) throws.
		return found.get(0);
	}

	private static SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("touch3_settings", Context.MODE_PRIVATE);
	}

	@Test
	public void openStoresDefaultSoundShowsStoredToggleAndRequestsBanner() {
		// The first open stores the default, false, before any click.
		assertTrue(settings().contains("Touch_3_Sound"));
		assertFalse(settings().getBoolean("Touch_3_Sound", true));
		assertFalse(((ToggleButton) main.findViewById(R.id.soundToggle)).isChecked());
		// The banner gets this text only once the ad view's loadAd has run, so this shows the
		// banner was requested.
		assertEquals("Ad banner (stand-in)", ((TextView) main.findViewById(R.id.adView)).getText().toString());

		// After storing true, a freshly built menu shows the toggle checked and the value is kept.
		settings().edit().putBoolean("Touch_3_Sound", true).commit();
		MainActivity reopened = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(((ToggleButton) reopened.findViewById(R.id.soundToggle)).isChecked());
		assertTrue(settings().getBoolean("Touch_3_Sound", false));
	}

	@Test
	public void soundToggleStoresCheckedAsSoundOff() {
		View toggle = main.findViewById(R.id.soundToggle);
		// Each click stores the toggle's new checked state.
		toggle.performClick();
		assertTrue(settings().getBoolean("Touch_3_Sound", false));
		toggle.performClick();
		assertFalse(settings().getBoolean("Touch_3_Sound", true));
	}

	@Test
	public void playOpensGameScreen() {
		main.findViewById(R.id.start).performClick();
		assertEquals(GameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void infoOpensInfoScreenWithGifAndBanner() {
		main.findViewById(R.id.info).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(InfoActivity.class.getName(), intent.getComponent().getClassName());

		InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
		GifImageView gif = info.findViewById(R.id.gif_gradient);
		// The gif view draws in a software layer.
		assertEquals(View.LAYER_TYPE_SOFTWARE, gif.getLayerType());
		assertEquals("Ad banner (stand-in)", ((TextView) info.findViewById(0x7f080034)).getText().toString());
	}

	@Test
	public void rateOpensMarketLinkAndDoesNothingWithoutStore() {
		main.findViewById(R.id.rate).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.pelvelor.puzzle.games.squz", intent.getDataString());

		// From here Robolectric throws when no activity can take an intent; the second click must
		// start nothing and leave the menu open.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		main.findViewById(R.id.rate).performClick();
		assertNull(shadowOf(main).getNextStartedActivity());
		assertFalse(main.isFinishing());
	}

	@Test
	public void exitAsksThenNoStaysAndYesClosesApp() {
		viewWithText(main, "Exit").performClick();
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(question);
		// No only closes the dialog.
		question.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(question.isShowing());
		assertFalse(main.isFinishing());

		viewWithText(main, "Exit").performClick();
		// Yes runs ExitAppClickListener, whose finishAffinity finishes this activity too.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(main.isFinishing());
	}
}
