/*
 * Shows the full-screen info page with the animated gradient view and a banner ad.
 */
package com.pelvelor.puzzle.games.squz;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class InfoActivity extends Activity {
	AdView adView;
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//no title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//full screen mode
		setContentView(R.layout.info_screen);
		
		//setLayerType requires api level 11
		GifImageView gifImageView;
		gifImageView = (GifImageView) findViewById(R.id.gif_gradient);
		// On API 11 and later the GIF view is rendered into a software layer instead of a hardware
		// one.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		    gifImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		}
		
		//ad
		adView = (AdView)this.findViewById(R.id.infoAdView);
		AdRequest adRequest = new AdRequest.Builder()
        .addTestDevice("000000000000000")
        .addTestDevice("TEST_DEVICE_ID")
        .build();
		// The banner request is sent once each time this screen is created.
		adView.loadAd(adRequest);
	}
}
