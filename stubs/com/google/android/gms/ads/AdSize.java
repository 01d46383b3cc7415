// Stand-in of the ads SDK's AdSize (the SDK is not served): only the two sizes that PgCommonAd
// names. Nothing is shown; the ad library replacement only records the size it is given.
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize(320, 50);
	public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

	private final int width;
	private final int height;

	public AdSize(int width, int height) {
		this.width = width;
		this.height = height;
	}
}
