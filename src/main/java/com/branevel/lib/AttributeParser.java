/*
 * Matches one tag through TagNameMatcher and, on a match, stores the input before it in prefix and
 * the input after it in remainder. It then extracts two attribute values from the matched text
 * into name and value. reset must be called between uses, because a failed match leaves the
 * previous fields in place. Its helpers follow those of AppletTagParser, except that
 * indexOfAttribute also accepts a name placed right after an unescaped double quote.
 */
package com.branevel.lib;

/** Parses HTML tags for attributes */
public class AttributeParser extends TagNameMatcher  {
	protected String name;
	protected String value;	
	public String prefix, remainder;
	private String keyword;

	int check( char c, StringBuffer input, int pos) {
		// indexOf or lastIndexOf is chosen by stopOnMatch, so prefix and remainder surround the
		// occurrence the matcher stopped on.
		int result = super.check(c, input, pos);
		if (result == MATCHED) {
			keyword = getOutput();
			String s = input.toString();
			if (s != null) {
				int start=0;
				if( super.stopOnMatch ){
					start = s.indexOf( keyword);
				}else{
					start = s.lastIndexOf( keyword );
				}
				if( start >= 0 ){
					prefix = s.substring( 0, start);
					remainder = s.substring( start+ keyword.length());
				}
			}
			parseName();
			parseValue();
		}
		return result;
	}
	
	public String getName(){
		return name;
	}
	
	public String getValue(){
		return value;
	}
	
	String getAttributeValue(String text, String name) {
		int pos = -1;
		String token = null;
		if ((pos = indexOfAttribute(text, name)) >= 0) {
			text = text.substring(pos);
			if (text != null) {
				text = text.trim();
				if (text != null) {
					if (!text.startsWith("")) {
						int end = text.indexOf("");
						int length = text.length();
						int space = length - 1;
						if (end < 0) {
							end = length - 1;
						}
						for (int i = 0; i < length; i++) {
							if (Character.isSpace(text.charAt(i))) {
								space = i;
								break;
							}
						}
						return text.substring(0, end < space ? end : space);
					}
					String quoted = text.substring(1);
					if (quoted != null && quoted.indexOf("") >= 0) {
						token = quoted.substring(0, quoted.indexOf(""));
					}
				}
			}
		}
		return token;
	}

	/**
	 * A name directly after a double quote that is not preceded by a backslash also qualifies; in
	 * a"code=1, the name at index 2 counts.
	 */
	private int indexOfAttribute(String text, String attrName) {
		String s = text.toLowerCase();
		int pos = -1;
		try{
			while ((pos = s.indexOf(attrName, pos)) >= 0) {
				// the name must start the text, follow whitespace or follow an unescaped quote
				if (pos != 0 && (pos <= 0 || !Character.isSpace(s.charAt(pos - 1)))
						&& (pos <= 1 || s.charAt(pos - 1) != '"' || s.charAt(pos - 2) == '\\')) {
					pos++;
					continue;
				}
				// skip spaces between the attribute name and the "="
				pos+= attrName.length();
				while( Character.isSpace( s.charAt(pos))) {
					pos++;
				}
				if( s.charAt(pos) == '='){
					return pos + 1;
				}
			}
			return pos;
		}catch( Exception e){
			// We want to throw any string-related exceptions away.
			pos=-1;
		}
		return pos;
	}
	
	/**
	 * parseParams uses the null name left by this method to detect a pass without a match.
	 */
	public void reset(){
		name = value = prefix = remainder = null;
	}
	
	protected void parseName(){
		name = getAttributeValue( keyword, decode(""));
	}
	
	protected void parseValue(){
		value = getAttributeValue( keyword, decode(""));
	}

	
	public AttributeParser() {
		// Passing true sets stopOnMatch, so scanning halts at the first matching tag.
		super(decode(""),true);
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
