/*
 * Home menu activity in which each of four layout buttons starts a different screen through an
 * intent: the system live-wallpaper picker preset to this app's wallpaper service, the settings
 * screen, a share chooser, or the app's store listing. No state is kept between taps.
 */
package com.zennefen.fireworks;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.zennefen.flw.R;
import com.zennefen.flw.WallpaperStarter;

public class HomeScreen extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_screen_layout);
        // Each button forwards to one private handler, so the ids must exist in
        // home_screen_layout, or findViewById returns null and setting the listener throws.
        findViewById(R.id.preview).setOnClickListener(v -> onSetWallpaperClicked());

        findViewById(R.id.configure).setOnClickListener(v -> onSettingClicked());

        findViewById(R.id.share).setOnClickListener(v -> onShareAppClicked());

        findViewById(R.id.rate).setOnClickListener(v -> onRateAppClicked());

    }

    private static final String APP_LINK="market://details?id=com.zennefen.flw";
    private void onSetWallpaperClicked() {
        Intent i = new Intent();
        i.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);

        // The component is built from the starter class's Java package and its canonical class
        // name, so the picker opens a preview of that wallpaper service.
        String packageName = WallpaperStarter.class.getPackage().getName();
        String className = WallpaperStarter.class.getCanonicalName();
        ComponentName name = new ComponentName(packageName, className);
        i.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, name);

        startActivityForResult(i, 0);
    }

    private void onSettingClicked() {
        Intent intent = new Intent();
        intent.setClass(HomeScreen.this, SettingPrefrence.class);
        intent.putExtra("fromHome", true);
        startActivity(intent);
    }

    private void onRateAppClicked() {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse(APP_LINK)));
    }

    private void onShareAppClicked() {
        Intent sharingInt = new Intent();
        sharingInt.setAction(Intent.ACTION_SEND);
        // The shared text carries the web store link rather than the market: URI, so any receiving
        // app can open it.
        sharingInt.putExtra(Intent.EXTRA_TEXT, "Check out this Fireworks Live Wallpaper "+SHARE_LINK);
        sharingInt.setType("text/plain");
        startActivity(Intent.createChooser(sharingInt, "Share Link...."));
    }

    private static final String SHARE_LINK="https://play.google.com/store/apps/details?id=com.zennefen.flw";
}
