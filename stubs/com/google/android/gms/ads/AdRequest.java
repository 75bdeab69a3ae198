package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' ad request. No ad service is reached.
 */
public class AdRequest {
	private AdRequest() {
	}

	public static class Builder {
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
