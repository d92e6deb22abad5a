/*
 * Screen that links to six store listings. All six views in more_layout use this activity as their
 * click listener, and onClick maps the tapped view's id to one market: URI and opens it with a
 * view intent.
 */
package com.zennefen.fireworks;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.zennefen.flw.R;

public class MoreScreen extends Activity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_layout);

        // These views are held as fields only so the listener can be attached to them.
        tetraw=findViewById(R.id.tetraw);
        root=findViewById(R.id.root);
        blw=findViewById(R.id.blw);
        ici=findViewById(R.id.ici);
        greet=findViewById(R.id.greet);
        stock=findViewById(R.id.stock);

        tetraw.setOnClickListener(this);
        root.setOnClickListener(this);
        blw.setOnClickListener(this);
        ici.setOnClickListener(this);
        greet.setOnClickListener(this);
        stock.setOnClickListener(this);
    }

    /**
     * Each constant is a market: URI for one listing; the blw view maps to BEAM, and every other
     * view maps to the constant named like its id.
     */
    private static final String ICI="market://details?id=com.zennefen.androidlwallpaper";
    private static final String BEAM="market://details?id=com.zennefen.alw.android";
    private static final String TETRAW="market://details?id=com.zennefen.tetraw";
    private static final String STOCK="market://details?id=com.zennefen.nexus6stockwallpaper";
    private static final String ROOT="market://details?id=com.zennefen.rootverifier";
    private static final String GREET="market://details?id=com.zennefen.newyeargreetings";

    View tetraw;
    View root;
    View blw;
    View ici;
    View greet;
    View stock;

    @Override
    public void onClick(View v) {

        // The link stays null for an id with no case in the switch, so a click from any other view
        // starts nothing.
        String link=null;
        switch(v.getId()) {
            case R.id.tetraw:
                link = TETRAW;
                break;

            case R.id.root:
                link = ROOT;
                break;

            case R.id.blw:
                link = BEAM;
                break;

            case R.id.ici:
                link = ICI;
                break;

            case R.id.greet:
                link = GREET;
                break;

            case R.id.stock:
                link = STOCK;
                break;
        }
        if (link != null) {
            try {
                // The view intent goes to whichever installed app handles market: URIs.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
            } catch (ActivityNotFoundException e) {
                // No app store here to open the listing: the tap does nothing.
            }
        }

    }
}
