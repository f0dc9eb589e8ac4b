/*
 * Checks Util's digit-image lookups and word matching as plain JUnit, with no Android screen
 * started. Bottom images use the s_ drawables and top images the b_ drawables.
 */
package com.renlalor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.renlalor.util.Util;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;

public class UtilTest {

	@Test
	public void digitImagesSplitNumbersAndFallBackOutOfRange() {
		// Two s_ images per number: 37 gives 3 and 7, and 100, past two digits, still gives 1 and
		// 0.
		assertArrayEquals(new int[] {R.drawable.s_3, R.drawable.s_7}, Util.getBottomImagesForNumber(37));
		assertArrayEquals(new int[] {R.drawable.s_1, R.drawable.s_0}, Util.getBottomImagesForNumber(100));
		// 125 gives three b_ images for 1, 2 and 5, and 1007, past three digits, gives 0, 0 and 7.
		assertArrayEquals(new int[] {R.drawable.b_1, R.drawable.b_2, R.drawable.b_5},
				Util.getTopImagesForNumber(125));
		assertArrayEquals(new int[] {R.drawable.b_0, R.drawable.b_0, R.drawable.b_7},
				Util.getTopImagesForNumber(1007));
	}

	@Test
	public void wordFoundInAnyCandidateWhateverItsCase() {
		// A match in any candidate is enough and case is ignored, so "go" is found in "Let's GO".
		assertTrue(Util.isWordFound(new ArrayList<>(Arrays.asList("nothing", "Let's GO")), "go"));
		assertFalse(Util.isWordFound(new ArrayList<>(Arrays.asList("start")), "stop"));
	}
}
