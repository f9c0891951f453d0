package com.renlazo.hindinameart;

import android.content.Context;

import java.util.Random;

public class AdRequestHelper {
	private static final Random random = new Random();
	/**
	 * Returns a request built with default settings; the context does not change it.
	 */
	public static k2.f_2 createAdRequest(Context context) {
		return new k2.f_2.a_2().c();
	}
}
