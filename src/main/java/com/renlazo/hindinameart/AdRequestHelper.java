/*
 * Builds a default AdMob ad request with no targeting or extras; the home screen uses it to load
 * its banner.
 */
package com.renlazo.hindinameart;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

import java.util.Random;

public class AdRequestHelper {
	private static final Random random = new Random();
	public static AdRequest createAdRequest(Context context) {
		return new AdRequest.Builder().build();
	}
}
