/*
 * Shows the app's home menu as a grid, dispatches each tapped cell by its position, and sends the
 * user to the live wallpaper picker. The adapter's parallel arrays put buttons at even positions
 * and disabled, invisible spacer cells at odd ones, and onItemClick's switch uses those same
 * positions. An interstitial ad is requested on every resume; if it has loaded when the user taps
 * set-wallpaper, it is shown, and closing it opens the picker through the ad listener. On first
 * start, a flag in private preferences causes a single notification to be posted.
 */
package com.zennefen.flw;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class HomeScreen extends Activity implements
		AdapterView.OnItemClickListener {

	private GridAdapter gridAdapter;
	private AdView adView;
	private InterstitialAd interstitialAd;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homescreen2);
		adView = findViewById(R.id.adViewtop);
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(getResources().getString(R.string.ad_unit_inters_id));

		// Closing the interstitial is the only way from the ad to the picker, so case 4 in
		// onItemClick relies on this listener to continue after show().
		interstitialAd.setAdListener(new AdListener() {
		    @Override
		    public final void onAdClosed() {
		    	launchWallpaperChooser();
		    }
		  });
		

		GridView gridView = findViewById(R.id.gridview);
		gridView.setOnItemClickListener(this);
		gridAdapter = new GridAdapter(this);

		gridView.setAdapter(gridAdapter);	
	}

	@Override
	public void onStart() {
		super.onStart();
		SharedPreferences preferences = getSharedPreferences("androidl", MODE_PRIVATE);
		// The flag defaults to false, so the block runs on the first start. The flag is set and
		// committed synchronously before the notification is built, so later starts skip it even
		// if posting fails.
		boolean notified = preferences.getBoolean("birthday_pref_new", false);
		if (!notified) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("birthday_pref_new", true);
			editor.commit();

			Intent i = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("market://details?id=com.zennefen.birthdaygreetings"));
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, i,
					0);
			NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
					this);
			mBuilder.setContentIntent(pendingIntent)
					.setSmallIcon(R.drawable.birthday)
					.setWhen(System.currentTimeMillis()).setAutoCancel(true)
					.setContentTitle("Birthday Greetings")
					.setContentText("Send birthday Wishes to your loved once");
			Notification notification = mBuilder.build();
			// Because the id is fixed, posting again would replace this notification rather than
			// add a second one.
			mNotificationManager.notify(7, notification);

		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Both ads are requested again on every resume, so returning from the picker or another
		// screen gives case 4 a fresh interstitial to check with isLoaded.
		adView.loadAd(new AdRequest.Builder().build());
		// Request an ad
		interstitialAd.loadAd(new AdRequest.Builder().build());
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	// intent to open the live wallpaper picker
	private void launchWallpaperChooser() {
		Intent intent = new Intent();
		final String packageName = WallpaperStarter.class.getPackage().getName();
        final String className = WallpaperStarter.class.getCanonicalName();
        
		// From Jelly Bean on, the intent names WallpaperStarter so the system opens that
		// wallpaper's preview directly. Older versions only open the general live wallpaper list,
		// where the user must pick it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
			intent.putExtra(
					WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
					new ComponentName(packageName, className));
		} else {
			intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
		}

		startActivityForResult(intent, 0);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent;

		// Cases are the even positions 0, 2, 4, 6 and 8 from the adapter arrays. Odd positions are
		// spacers that isEnabled rejects, so they get no case.
		switch (position) {
		case 0:
			intent = new Intent();
			intent.setClass(this, SettingPrefrence.class);
			intent.putExtra("fromHome", true);
			startActivity(intent);
			break;

		case 2:
			intent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("market://details?id=com.zennefen.flw"));
			startActivity(intent);
			break;

		case 4:
			// If the interstitial has not loaded yet, the picker opens at once. Otherwise the
			// picker waits until the ad is closed.
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			} else {
				launchWallpaperChooser();
			}
			break;
		case 6:
			intent = new Intent();
			intent.setAction(Intent.ACTION_SEND);
			intent.putExtra(
					Intent.EXTRA_TEXT,
					"Check out this Fireworks Live Wallpaper https://play.google.com/store/apps/details?id=com.zennefen.flw");
			intent.setType("text/plain");
			startActivity(Intent.createChooser(intent, "Share Link...."));

			break;
		case 8:
			intent = new Intent(this, MoreScreen.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * The two arrays are parallel, with nine entries indexed by grid position, and a zero label id
	 * marks a spacer. Both arrays must stay the same length, because getCount uses labelIds while
	 * getView indexes both.
	 */
	private final class GridAdapter extends BaseAdapter {
		private final int iconIds[] = { R.drawable.setting, 0,
				R.drawable.rate, 0, R.drawable.setas, 0,
				R.drawable.share, 0,
				R.drawable.more };
		private final int labelIds[] = { R.string.settingbtn, 0,
				R.string.rateappbtn, 0, R.string.setWallbtn, 0,
				R.string.shareappbtn, 0,
				R.string.morefrombtn };

		private Context context;

		@Override
		public final boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public final boolean isEnabled(int position) {
			// Together with areAllItemsEnabled returning false, this keeps spacer taps from
			// reaching onItemClick. For example, position 1 has label 0, so it returns false.
			return (labelIds[position] != 0);
		}

		GridAdapter(Context context) {
			super();

			this.context = context;
		}

		@Override
		public final int getCount() {
			return labelIds.length;
		}

		@Override
		public final Object getItem(int position) {
			return null;
		}

		@Override
		public final long getItemId(int position) {
			return 0;
		}

		@Override
		public final View getView(int position, View convertView,
				ViewGroup parent) {
			
			View view = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.gridelement, null);

			TextView textView = view.findViewById(R.id.gridtext);
			textView.setTextSize(12);
			textView.setTextColor(Color.WHITE);
			ImageView imageView = view.findViewById(R.id.gridimg);

			if (labelIds[position] == 0) {
				// empty spacer cell: hidden and fully transparent
				textView.setText(labelIds[0]);
				textView.setVisibility(View.INVISIBLE);
				// The spacer is given entry 0's text and icon before both are made INVISIBLE.
				// INVISIBLE still reserves their space, so the cell is laid out like the first
				// button.
				imageView.setImageResource(iconIds[0]);
				imageView.setVisibility(View.INVISIBLE);
				view.setBackgroundColor(0x00FFFFFF);

			} else {

				textView.setText(labelIds[position]);
				imageView.setImageResource(iconIds[position]);
				// Only real buttons get the item background; spacers stay transparent.
				view.setBackgroundResource(R.drawable.griditembg);
			}

			return view;
		}
	}
}
