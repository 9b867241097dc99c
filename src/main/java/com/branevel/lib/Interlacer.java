/*
 * Turns a string into twice as many bytes, placing before each character the first character of
 * the next seeded random integer's decimal form.
 */
package com.branevel.lib;

import java.util.Random;

public class Interlacer  {

	private Random random;

	public byte[] interlaceString(String s)  {
		int sLen = s.length();
		byte[] b = new byte[sLen*2];
		for (int i=0; i<sLen; i++)  {
			b[i*2] = (byte)String.valueOf(random.nextInt()).charAt(0);
			// The byte cast keeps only the low eight bits of each character.
			b[i*2+1] = (byte)s.charAt(i);
		}
		return b;
	}

	public Interlacer(long seed)  {
		random = new Random(seed);
	}

}
