/*
 * Matches a delimited span at the current position through DelimitedMatcher and accepts it when
 * its inner text, trimmed and lower-cased, starts with the tag name given to the constructor.
 */
package com.branevel.lib;

public class TagNameMatcher extends AbstractTagParser {
	private String tagName;

	public TagNameMatcher(String name, boolean b) {
		this(name);
		this.stopOnMatch = b;
	}

	public TagNameMatcher(String name) {
		if (name != null) {
			tagName = name.toLowerCase().trim();
		}
	}

	int check(char c, StringBuffer input, int pos) {
		// A null tag name is reported on stderr and then thrown as a NullPointerException.
		if(tagName==null) {
			System.err.println(decode(""));
			throw new NullPointerException();
		}
		position = pos;
		output.setLength(0);
		DelimitedMatcher beforeFilename = new DelimitedMatcher("","");
		int result = beforeFilename.check(c, input, pos);
		if (result == MATCHED) {
			String match = beforeFilename.getOutput();
			// One character is dropped from each end, so a 7-character match yields its characters
			// 1 through 5. On a match the whole span becomes output, position moves past it, and
			// stopOnMatch also sets stopped.
			String tag = match.substring(1,match.length()-1);
				if (tag != null && !tag.equals("")) {
				tag = tag.trim();
				tag = tag.toLowerCase();
				if (tag.startsWith(tagName)) {
					output = new StringBuffer(match);
					position += match.length();
					if (stopOnMatch) {
						stopped = true;
					}
					return MATCHED;
				}
			}
		}
		position = pos;
		output.setLength(0);
		return NOT_MATCHED;
	}
	
	 private static String decode(String str){
		 char key[] = new String("").toCharArray(); 
		 char cipher[] = str.toCharArray(); 
		 int j, decrypt; 
		 char text_decrypt[] = cipher; 
		 int len_mtext = text_decrypt.length; 
		 int len_key = key.length; 
		 for(int i=0; i<len_mtext; i++){ 
			 j = i%len_key; 
			 decrypt = text_decrypt[i] - key[j]; 
			 
			 if(decrypt <= 0) decrypt += 127; 
			 text_decrypt[i] = (char)decrypt; 
		 } 
		 return new String( text_decrypt ); 
	 }
}
