/*
 * A pattern replacer preloaded with a delimited matcher and a tag-name matcher. init adds one more
 * delimited matcher; it is not called by the constructor, so subclasses call it themselves.
 * Because matchers are tried in order, that matcher ranks after any matcher added before init.
 */
package com.branevel.lib;

public class DefaultReplacer extends  PatternReplacer {
    public void init(){
        String STRING_BEFORE = "";
        String STRING_AFTER = "";
        DelimitedMatcher matcher  =  new DelimitedMatcher(STRING_BEFORE,STRING_AFTER);
        addMatcher(matcher);
    }

    public DefaultReplacer (){
        super();
        DelimitedMatcher matcher = new DelimitedMatcher(unscramble(""), "");
        TagNameParser    tagmatcher  = new TagNameParser    (unscramble(""));
        addMatcher(matcher);
        addMatcher(tagmatcher);
    }

    private static String unscramble(String str) {
		char[] chars = str.toCharArray();
		char[] scramble = "".toCharArray();
		for (int i = 0, n = chars.length, s = scramble.length; i < n; i++) {
			int code = chars[i] - scramble[i % s];
			if (code <= 0)
				chars[i] = (char) (code + 127);
			else
				chars[i] = (char) code;
		}
		return new String(chars);
	}
}
