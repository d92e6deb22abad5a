package com.zennefen.flw;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.badlogic.gdx.backends.android.AndroidLiveWallpaperService;
import com.zennefen.arrow.SettingUpdateListener;
import com.zennefen.arrow.Settings;
import com.zennefen.fireworks.WallpaperListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The live wallpaper service. It runs the fireworks scene and hands it the settings saved by the
 * settings screens; a settings broadcast marks them as updated until the scene has applied them.
 */
public class WallpaperStarter extends AndroidLiveWallpaperService implements SettingUpdateListener {

	private volatile boolean updated;

	private final BroadcastReceiver settingsReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			updated = true;
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(settingsReceiver, new IntentFilter("com.zennefen.flw.UPDATE_SETTINGS"));
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(settingsReceiver);
		super.onDestroy();
	}

	@Override
	public void onCreateApplication() {
		super.onCreateApplication();
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		// The double tap on the wallpaper needs the touch events.
		config.getTouchEventsForLiveWallpaper = true;
		initialize(new WallpaperListener(this), config);
	}

	@Override
	public boolean isUpdated() {
		return updated;
	}

	@Override
	public Settings updatedSettings() {
		// Fills in the defaults of pref.xml for every key that was never saved.
		PreferenceManager.setDefaultValues(this, R.xml.pref, false);
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		Settings settings = new Settings();
		settings.setNumberOfFirework(Settings.NumberOfFirework.valueOf(preferences.getString("number", null)));
		settings.setLaunchDuration(Settings.LaunchingGap.valueOf(preferences.getString("gap", null)));
		Set<String> chosen = preferences.getStringSet("types", null);
		List<Settings.FWType> types = new ArrayList<Settings.FWType>();
		for (Settings.FWType type : Settings.FWType.values()) {
			if (chosen.contains(type.name())) {
				types.add(type);
			}
		}
		settings.setFireworkType(types);
		settings.setFireworkColors(Settings.FireworkColors.valueOf(preferences.getString("colors", null)));
		settings.setBackgroundImage(Settings.BGImage.valueOf(preferences.getString("background", null)));
		settings.setTouch(preferences.getBoolean("touch", true));
		settings.setShowLauncher(preferences.getBoolean("launcher", true));
		return settings;
	}

	@Override
	public void updateComplete() {
		updated = false;
	}
}
