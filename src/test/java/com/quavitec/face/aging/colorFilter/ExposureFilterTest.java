/*
 * Checks the exposure curve on a one-row, three-pixel image: each channel maps through the curve
 * while every alpha byte, including 0x80, stays unchanged.
 */
package com.quavitec.face.aging.colorFilter;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class ExposureFilterTest {

	@Test
	public void exposureCurveKeepsAlpha() {
		ExposureFilter filter = new ExposureFilter();
		filter.setExposure(1.46f);
		int[] pixels = filter.filter(new int[] { 0xff000000, 0x80ffffff, 0xff00ff80 }, 3, 1);
		// 255 * (1 - e^-1.46) = 196 (0xc4); 128 gives 132 (0x84)
		assertArrayEquals(new int[] { 0xff000000, 0x80c4c4c4, 0xff00c484 }, pixels);
	}
}
