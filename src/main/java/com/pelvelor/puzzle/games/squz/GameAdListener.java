/*
 * Reloads the interstitial whenever one is closed, so refreshGame can show another on the next
 * restart.
 */
package com.pelvelor.puzzle.games.squz;

import com.google.android.gms.ads.AdListener;

final class GameAdListener extends AdListener {
	final GameActivity activity;
	
	GameAdListener(final GameActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	public final void onAdClosed() {
		activity.loadAd();//request the next interstitial
	}
}
