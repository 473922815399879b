package org.achartengine.util;

import android.graphics.Color;

public class ColorHelper {

	/**
	 * Blends the color toward black (isDark) or white; coefficient 0 gives the
	 * pure black or white, coefficient 1 gives the original color.
	 */
	public static int getDarkOrLightColor(int androidColor, boolean isDark, float coefficient) {
		int borderTypeInt = 255;
		if (isDark) {
			borderTypeInt = 0;
		}

		int r = Color.red(androidColor);
		int g = Color.green(androidColor);
		int b = Color.blue(androidColor);

		// Linear blend per channel: r=200 toward white at 0.7 gives 255 - 55*0.7 = 216.5, rounded
		// to 217.
		int red = Math.round(borderTypeInt - (borderTypeInt - r) * coefficient);
		int green = Math.round(borderTypeInt - (borderTypeInt - g) * coefficient);
		int blue = Math.round(borderTypeInt - (borderTypeInt - b) * coefficient);
		// Output is always opaque; the input alpha is dropped.
		return Color.rgb(red, green, blue);
	}
}
