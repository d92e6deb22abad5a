/*
 * Shows the preference screen from R.xml.pref with a banner and an interstitial ad. While the
 * screen is resumed, any change to the default shared preferences sends an update broadcast.
 * Pressing back shows the interstitial if it has loaded, and closing the ad finishes the activity.
 */
package com.zennefen.flw;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class SettingPrefrence extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {
	private SharedPreferences preferences;
	private AdView adView;
	private InterstitialAd interstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.pref);
		setContentView(R.layout.settings);

		adView = findViewById(R.id.adViewtop);
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.ad_unit_inters_id));

		interstitialAd.setAdListener(new AdListener() {
		    @Override
		    public final void onAdClosed() {
		    	finish();
		    }
		  });

		preferences = PreferenceManager.getDefaultSharedPreferences(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		adView.loadAd(new AdRequest.Builder().build());
		// Request an ad
		interstitialAd.loadAd(new AdRequest.Builder().build());
		// The listener is registered only between onResume and onPause, so broadcasts go out only
		// for changes made while this screen is in front. onDestroy nulls the field, which is why
		// it is checked here.
		if (preferences != null) {
			preferences.registerOnSharedPreferenceChangeListener(this);
		}

	}

	@Override
	public void onPause() {
		super.onPause();
		if (preferences != null) {
			preferences.unregisterOnSharedPreferenceChangeListener(this);
		}
	}

	@Override
	public void onBackPressed() {
		// When an ad is ready, back shows it instead of leaving, and onAdClosed then calls
		// finish().
		if (interstitialAd.isLoaded()) {
			interstitialAd.show();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		adView.destroy();
		preferences = null;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// The broadcast carries only the action, not the changed key, so receivers must read the
		// preferences again to see what changed.
		Intent intent = new Intent("com.zennefen.flw.UPDATE_SETTINGS");
		sendBroadcast(intent);
	}
}
