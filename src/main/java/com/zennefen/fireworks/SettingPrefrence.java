/*
 * Preference screen built from the pref XML resource. While it is in the foreground, it listens to
 * the default shared preferences and sends a settings-update broadcast on every change.
 */
package com.zennefen.fireworks;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.zennefen.flw.R;

public class SettingPrefrence extends PreferenceActivity  implements SharedPreferences.OnSharedPreferenceChangeListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.pref);
        setContentView(R.layout.settings);
        pref= PreferenceManager.getDefaultSharedPreferences(SettingPrefrence.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The listener is registered here and removed in onPause, so changes are reported only
        // while the screen is visible. The null check covers the field cleared in onDestroy.
        if(pref!=null)
            pref.registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(pref!=null)
            pref.unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        pref=null;
    }

    SharedPreferences pref;


    @Override
    public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
        // The changed key is not passed on; every change sends the same bare action.
        sendBroadcast(new Intent("com.zennefen.flw.UPDATE_SETTINGS"));
    }
}
