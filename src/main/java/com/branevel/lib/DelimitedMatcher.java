/*
 * Matches a span that starts with startDelimiter at pos and runs to the first later endDelimiter.
 * On failure it clears output and restores position to pos.
 */
package com.branevel.lib;

/** Check for strings which match two delimiters, such as quoted text */
public class DelimitedMatcher extends AbstractTagParser {
	private String startDelimiter;
	private String endDelimiter;

	public int check(char c, StringBuffer input, int pos) {
		position = pos;
		output.setLength(0);
		if (!matchLiteral(c, input, pos, startDelimiter)) {
			output.setLength(0);
			position = pos;
			return NOT_MATCHED;
		}
		int length = input.length();
		StringBuffer save = output;
		output = new StringBuffer();
		// Characters between the delimiters collect in the saved buffer, which is prepended to the
		// fresh output once the end delimiter matches.
		for (int i = position; i < length; i++) {
			if (matchLiteral( input.charAt( i), input, i, endDelimiter)) {
				position = i + endDelimiter.length();
				output.insert(0, save.toString());
				return MATCHED;
			}
			save.append(input.charAt( i));
		}
		output.setLength(0);
		position = pos;
		return NOT_MATCHED;
	}

	public DelimitedMatcher(String start, String end) {
		endDelimiter = end;
		startDelimiter = start;
	}
}
