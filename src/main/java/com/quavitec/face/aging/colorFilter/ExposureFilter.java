package com.quavitec.face.aging.colorFilter;

/**
 * The photographic exposure curve on each colour channel: out = 255 * (1 - e^(-exposure * in / 255)).
 */
public class ExposureFilter {

	private float exposure = 1f;

	public void setExposure(float exposure) {
		this.exposure = exposure;
	}

	/**
	 * Filters the ARGB pixels in place and returns them; alpha is kept.
	 */
	public int[] filter(int[] pixels, int width, int height) {
		// One table per call, so the exponential runs 256 times rather than once per pixel.
		// Exposure 1 maps 255 to 161, and exposure 0 maps every value to 0.
		int[] table = new int[256];
		for (int i = 0; i < 256; i++)
			table[i] = (int) Math.round(255 * (1 - Math.exp(-exposure * i / 255)));
		for (int i = 0; i < width * height; i++) {
			int p = pixels[i];
			// Alpha passes unchanged. Each table entry must stay in 0..255, which holds for
			// exposure >= 0, or the shifted value would reach into the next channel.
			pixels[i] = (p & 0xff000000) | (table[(p >> 16) & 0xff] << 16)
					| (table[(p >> 8) & 0xff] << 8) | table[p & 0xff];
		}
		return pixels;
	}
}
