/*
 * Stand-in for the Google Mobile Ads SDK's AdRequest (the ad service is not served on Maven
 * Central and is not rebuilt here): a request that carries nothing.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {

		/**
		 * The device id is ignored here; the real builder records it.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
