/*
 * Shows six buttons, and each one opens an app store listing. onClick maps the tapped view's id to
 * a market URI and sends a view intent for it. The intent is sent only when an id matched, and a
 * device with no store to handle it is ignored.
 */
package com.zennefen.flw;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

public class MoreScreen extends Activity implements View.OnClickListener {

	private View tetrawButton;
	private View rootButton;
	private View blwButton;
	private View iciButton;
	private View greetButton;
	private View stockButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_layout);
		tetrawButton = findViewById(R.id.tetraw);
		rootButton = findViewById(R.id.root);
		blwButton = findViewById(R.id.blw);
		iciButton = findViewById(R.id.ici);
		greetButton = findViewById(R.id.greet);
		stockButton = findViewById(R.id.stock);

		tetrawButton.setOnClickListener(this);
		rootButton.setOnClickListener(this);
		blwButton.setOnClickListener(this);
		iciButton.setOnClickListener(this);
		greetButton.setOnClickListener(this);
		stockButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		// The URI stays null for any id not in the switch, so a click from another view starts
		// nothing.
		String uri = null;
		switch (v.getId()) {
		case R.id.tetraw:
			uri = "market://details?id=com.zennefen.tetraw";
			break;
		case R.id.root:
			uri = "market://details?id=com.zennefen.rootverifier";
			break;
		case R.id.blw:
			uri = "market://details?id=com.zennefen.alw.android";
			break;
		case R.id.ici:
			uri ="market://details?id=com.zennefen.androidlwallpaper";
			break;
		case R.id.greet:
			uri ="market://details?id=com.zennefen.newyeargreetings";
			break;
		case R.id.stock:
			uri ="market://details?id=com.zennefen.nexus6stockwallpaper";
			break;
		}
		// For example, a tap on R.id.root sets the URI for its listing, and the intent is built
		// and started here.
		if (uri != null) {
			Intent intent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse(uri));
			try {
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				// No app store here to open the listing: the tap does nothing.
			}
		}
	}

}
