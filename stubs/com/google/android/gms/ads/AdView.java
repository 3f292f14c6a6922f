/*
 * Stand-in for the Google Mobile Ads SDK's banner AdView: a plain text view that layouts can hold
 * and that shows a stand-in banner once an ad is requested.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Sets fixed text; the real banner requests an ad.
	 */
	public void loadAd(AdRequest adRequest) {
		setGravity(Gravity.CENTER);
		setBackgroundColor(Color.LTGRAY);
		setTextColor(Color.BLACK);
		setText("Ad banner (stand-in)");
	}
}
