/*
 * Drives the app's activities under Robolectric and checks what each button or grid cell launches,
 * by reading the intents that the shadow activity records as started. Three helpers check the
 * shape of those intents: a VIEW of a market link, the live wallpaper picker with WallpaperStarter
 * preselected, and a chooser wrapping a plain-text SEND. Started intents are taken in order with
 * getNextStartedActivity, so each click is followed by exactly one take and a final take gives
 * null. The settings tests count the broadcasts whose action WallpaperStarter registers its
 * receiver for.
 */
package com.zennefen.flw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

/** The home, more-apps and settings screens, as Robolectric starts them. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	private static final String MARKET = "market://details?id=com.zennefen.";

	private static void assertView(Intent intent, String uri) {
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(uri, intent.getDataString());
	}

	private static void assertPicker(Intent intent) {
		assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
		// The picker must preselect this package's WallpaperStarter, not only open the wallpaper
		// list.
		ComponentName component = intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT);
		assertEquals(new ComponentName("com.zennefen.flw", WallpaperStarter.class.getName()), component);
	}

	private static void assertShare(Intent chooser) {
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser holds the real SEND intent as an extra, so its action, type and text are
		// checked there.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Check out this Fireworks Live Wallpaper https://play.google.com/store/apps/details?id=com.zennefen.flw",
				send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void homeGridRunsEachActionAndSkipsSpacers() {
		HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
		ShadowActivity shadow = shadowOf(home);
		GridView grid = home.findViewById(R.id.gridview);
		// Five actions sit at the even positions 0 to 8, with a spacer at each odd position
		// between them.
		assertEquals(9, grid.getAdapter().getCount());

		grid.performItemClick(null, 0, 0);
		Intent settings = shadow.getNextStartedActivity();
		assertEquals(SettingPrefrence.class.getName(), settings.getComponent().getClassName());
		// The settings screen is told that it was opened from home through this extra.
		assertTrue(settings.getBooleanExtra("fromHome", false));

		grid.performItemClick(null, 2, 0);
		assertView(shadow.getNextStartedActivity(), MARKET + "flw");

		// The interstitial loaded on resume is shown first; closing it opens the picker.
		grid.performItemClick(null, 4, 0);
		assertPicker(shadow.getNextStartedActivity());
		// No ad is loaded any more: the picker opens at once.
		grid.performItemClick(null, 4, 0);
		assertPicker(shadow.getNextStartedActivity());

		grid.performItemClick(null, 6, 0);
		assertShare(shadow.getNextStartedActivity());

		grid.performItemClick(null, 8, 0);
		assertEquals(MoreScreen.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

		// The spacers are 1, 3, 5 and 7; each must be disabled, and clicking it anyway must start
		// nothing.
		for (int spacer = 1; spacer < 9; spacer += 2) {
			assertFalse(grid.getAdapter().isEnabled(spacer));
			grid.performItemClick(null, spacer, 0);
		}
		// Null also proves that every earlier click started exactly one activity, since each was
		// taken once above.
		assertNull(shadow.getNextStartedActivity());
	}

	@Test
	public void firstRunNotificationIsPostedOnce() {
		ActivityController<HomeScreen> controller = Robolectric.buildActivity(HomeScreen.class).setup();
		NotificationManager manager = (NotificationManager) controller.get().getSystemService(Context.NOTIFICATION_SERVICE);
		// The first setup posts exactly one notification.
		assertEquals(1, shadowOf(manager).size());
		// The notification is looked up by its id, 7, and its PendingIntent is unwrapped to the
		// intent it would send.
		Intent link = shadowOf(shadowOf(manager).getNotification(7).contentIntent).getSavedIntent();
		assertView(link, MARKET + "birthdaygreetings");

		manager.cancelAll();
		// Running the same activity through its lifecycle again must not post a second
		// notification after the first was cancelled.
		controller.pause().stop().start().resume();
		assertEquals(0, shadowOf(manager).size());
	}

	@Test
	public void fireworksHomeButtonsOpenTheirScreens() {
		Activity home = Robolectric.buildActivity(com.zennefen.fireworks.HomeScreen.class).setup().get();
		ShadowActivity shadow = shadowOf(home);

		home.findViewById(R.id.preview).performClick();
		assertPicker(shadow.getNextStartedActivity());

		home.findViewById(R.id.configure).performClick();
		Intent settings = shadow.getNextStartedActivity();
		assertEquals(com.zennefen.fireworks.SettingPrefrence.class.getName(), settings.getComponent().getClassName());
		assertTrue(settings.getBooleanExtra("fromHome", false));

		home.findViewById(R.id.share).performClick();
		assertShare(shadow.getNextStartedActivity());

		home.findViewById(R.id.rate).performClick();
		assertView(shadow.getNextStartedActivity(), MARKET + "flw");
	}

	@Test
	public void moreScreensOpenEachMarketLink() {
		int[] ids = { R.id.tetraw, R.id.root, R.id.blw, R.id.ici, R.id.greet, R.id.stock };
		String[] apps = { "tetraw", "rootverifier", "alw.android", "androidlwallpaper", "newyeargreetings",
				"nexus6stockwallpaper" };
		// The same ids and links are checked on the MoreScreen of both packages.
		for (Class<? extends Activity> screen : List.of(MoreScreen.class, com.zennefen.fireworks.MoreScreen.class)) {
			Activity more = Robolectric.buildActivity(screen).setup().get();
			for (int i = 0; i < ids.length; i++) {
				more.findViewById(ids[i]).performClick();
				assertView(shadowOf(more).getNextStartedActivity(), MARKET + apps[i]);
			}
		}
	}

	/**
	 * Broadcasts are recorded for the whole application, so callers compare counts with a value
	 * taken before the change, not with zero.
	 */
	private static int updateBroadcasts(Activity activity) {
		int count = 0;
		for (Intent intent : shadowOf(activity.getApplication()).getBroadcastIntents()) {
			if ("com.zennefen.flw.UPDATE_SETTINGS".equals(intent.getAction())) {
				count++;
			}
		}
		return count;
	}

	@Test
	public void settingsScreensShowPrefsAndBroadcastChangesWhileShown() {
		for (Class<? extends PreferenceActivity> screen : List.of(SettingPrefrence.class,
				com.zennefen.fireworks.SettingPrefrence.class)) {
			ActivityController<? extends PreferenceActivity> controller = Robolectric.buildActivity(screen).setup();
			PreferenceActivity settings = controller.get();
			ListView list = settings.findViewById(android.R.id.list);
			// The screen holds seven preferences and the list shows a row for each.
			assertEquals(7, settings.getPreferenceScreen().getPreferenceCount());
			assertEquals(7, list.getAdapter().getCount());
			int before = updateBroadcasts(settings);

			PreferenceManager.getDefaultSharedPreferences(settings).edit().putString("number", "HIGH").commit();
			// A commit while the screen is resumed sends exactly one update broadcast.
			assertEquals(before + 1, updateBroadcasts(settings));

			controller.pause();
			PreferenceManager.getDefaultSharedPreferences(settings).edit().putString("number", "LESS").commit();
			// After pause the count stays the same, so changes are broadcast only while the screen
			// is shown.
			assertEquals(before + 1, updateBroadcasts(settings));
		}
	}

	@Test
	public void settingsBackShowsTheInterstitialThenFinishes() {
		SettingPrefrence settings = Robolectric.buildActivity(SettingPrefrence.class).setup().get();
		// The stub interstitial closes inside show() and tells its listener at once, so finishing
		// can be checked as soon as this call returns.
		settings.onBackPressed();
		assertTrue(settings.isFinishing());
	}
}
