/*
 * Scans HTML character by character through the inherited tag-name matching and counts each
 * matched tag. For the tag whose count equals the index given to selectApplet, it splits the input
 * into beforeText and afterText and extracts the name, height, width, codebase and param
 * name/value pairs. selectApplet must run before scanning, because it creates the names Vector and
 * zeroes the counter that check increments. Param pairs come from parseParams, which repeatedly
 * runs an AttributeParser through a DefaultReplacer over the tag's tail, and whatever that loop
 * cannot consume becomes otherTags. getAttributeValue and removeAttribute both rely on
 * indexOfAttribute to find where an attribute's value starts.
 */
package com.branevel.lib;

import java.util.Hashtable;
import java.util.Vector;

public class AppletTagParser extends TagNameParser {
	/**
	 * Starts as the raw matched output, then is truncated and stripped of attributes as check
	 * proceeds.
	 */
	String tagText;// the applet tag text

	/**
	 * parseParams drops one of these from the start of each remaining tail.
	 */
	static String lineSeparator = System.getProperties().getProperty(decryptString(""));
	
	/**
	 * Maps a lower-cased param name to its value and is rebuilt for the selected tag only; a
	 * missing value is stored as an empty string.
	 */
	Hashtable params;

	/**
	 * appletCount counts matches since the last selectApplet; selectedIndex is compared against
	 * that 1-based count, so 1 selects the first tag and 0 selects none.
	 */
	int appletCount, selectedIndex;

	String codebase;

	String height = "";

	String appletName;

	/**
	 * One entry per matched tag in match order, which can be null when a tag lacks the looked-up
	 * attribute.
	 */
	private Vector appletNames;

	/** alternate tags text, including everything in the
		 <applet> tags which is not a <param> tag */
	String otherTags;

	/** the output text before the applet element */
	public String beforeText;

	/** the output text after the applet element */
	public String afterText;

	String[][] tagTable;

	String width = "";

	public int getAppletCount() {
		return appletCount;
	}

	public String getAppletText() {
		return tagText;
	}

	public String getCodebase() {
		return codebase;
	}

	String getHeight() {
		return height;
	}

	public String getName() {
		return appletName;
	}

	public Vector getNames() {
		return appletNames;
	}

	public String getOtherTags() {
		return otherTags;
	}

	public Hashtable getParam() {
		return params;
	}

	String getWidth() {
		return width;
	}

	/**
	 * Returns an index into s: 5 past the first hit of one lower-case search, plus the offset of a
	 * second search in the text after that, or s.length() when the first search fails. For
	 * example, x = 3 and end = 10 give 18.
	 */
	int findTagEnd(String s) {
		String lcase = s.toLowerCase();
		int x = lcase.indexOf(decryptString(""));
		if (x < 0) {
			return s.length();
		}
		String chopped = s.substring(x + 5);
		if (chopped == null) {
			return s.length();
		}
		lcase = chopped.toLowerCase();
		int end = lcase.indexOf(decryptString(""));
		if (end < 0) {
			end = chopped.length();
		}
		if (chopped.substring(0, end) == null) {
			return s.length();
		}

		return (x + 5) + end;
	}

	// Scans HTML and looks for <applet> tags.
	int check(char c, StringBuffer input, int pos) {
		// Every match increments appletCount first. A tag that is not selected only has its name
		// recorded, while the selected tag is located in the input and fully parsed.
		int result = super.check(c, input, pos);
		if (result == MATCHED) {
			appletCount++;
			// A tag that is not selected still adds its name, so getNames lists every tag scanned
			// so far.
			if (selectedIndex != appletCount) {
				tagText = getOutput();
				tagText = tagText.substring(0, tagText.indexOf("") + 1);
				// eliminate other tags
				appletNames.addElement(
					stripClassSuffix(
						getAttributeValue(tagText, decryptString("")))); // put the name in the vector so we can get the class
				// name.
				return result;
			}
			tagText = getOutput();
			String s = input.toString();
			if (s != null) {
				String s2 = tagText;
				// split the input into the text before and after the matched tag
				int start = 0;
				// The first occurrence is taken when stopOnMatch is set and the last otherwise, so
				// the split falls around the occurrence the matcher stopped on.
				if (super.stopOnMatch) {
					start = s.indexOf(s2);
				} else {
					start = s.lastIndexOf(s2);
				}
				if (start >= 0) {
					beforeText = s.substring(0, start);
					afterText = s.substring(start + s2.length());
				}
			}
			// parseParams reads tagText before the truncation below, and the parse methods read
			// their attributes before the four removeAttribute calls strip attributes from
			// tagText.
			otherTags = "";
			parseParams();
			tagText = tagText.substring(0, tagText.indexOf("") + 1);
			// eliminate other tags
			parseName();
			appletNames.addElement(getName());
			// put the name in the vector so we can get the class name.
			parseHeight();
			parseWidth();
			parseCodebase();
			tagText = removeAttribute(tagText, decryptString(""));
			tagText = removeAttribute(tagText, decryptString(""));
			tagText = removeAttribute(tagText, decryptString(""));
			tagText = removeAttribute(tagText, decryptString(""));
		} else {
			// Until the selected count is reached, each unmatched step leaves the whole input in
			// beforeText.
			if (selectedIndex > appletCount) {
				beforeText = input.toString();
			}
		}
		return result;
	}

	/**
	 * Drops the last 6 characters when s ends with the suffix; null passes through unchanged.
	 */
	String stripClassSuffix(String s) {
		if(s != null && s.endsWith(decryptString(""))){
			return s.substring(0, s.length() - 6);
		}else{
			return s;
		}
	}

	/**
	 * Searches a lower-cased copy, so attrName must already be lower case. A hit counts only when
	 * it starts the text or follows whitespace and is then followed by optional spaces and '=';
	 * the method returns the index just after '='. For example, 'code = x' with 'code' skips to
	 * index 5 and returns 6. It returns -1 when nothing qualifies, and an index running past the
	 * end is caught and also gives -1.
	 */
	private int indexOfAttribute(String text, String attrName) {
		String s = text.toLowerCase();
		int pos = -1;
		try {
			while ((pos = s.indexOf(attrName, pos)) >= 0) {
				// the name must start the text or follow whitespace
				if (pos != 0 && !Character.isSpace(s.charAt(pos - 1))) {
					pos++;
					continue;
				}
				// skip spaces between the attribute name and the "="
				pos += attrName.length();
				while (Character.isSpace(s.charAt(pos))) {
					pos++;
				}
				if (s.charAt(pos) == '=') {
					return pos + 1;
				}
			}
			return pos;
		} catch (Exception e) {
			// We want to throw any string-related exceptions away.
			pos = -1;
		}
		return pos;

	}

	/**
	 * Returns the trimmed value after the attribute's '=', or null when indexOfAttribute finds
	 * none. One branch reads a delimited value, and the other cuts a bare value at the earlier of
	 * the first whitespace and a terminator position.
	 */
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
						token = text.substring(0, end < space ? end : space);
					} else {
						String quoted = text.substring(1);
						if (quoted != null && quoted.indexOf("") >= 0) {
							token = quoted.substring(0, quoted.indexOf(""));
						}
					}
				}
			}
		}
		if (token != null) {
			token = token.trim();
		}
		return token;
	}

	/**
	 * Returns text with the attribute's name, its '=' and its value cut out, or text unchanged
	 * when the attribute is absent. pos1 counts the whitespace before the value and pos2 covers
	 * the value, so the tail resumes at pos + pos1 + pos2. The head is cut back to one character
	 * before the last occurrence of attrName; for example, 'a code=X b' keeps 'a'.
	 */
	private String removeAttribute(String text, String attrName) {
		int pos = -1;
		String token = null;
		int pos1 = 0;
		int pos2 = -1;
		if ((pos = indexOfAttribute(text, attrName)) >= 0) {
			String rest = text.substring(pos);
			if (rest != null) {
				if (rest != null) {
					char firstChar;
					char trimFirstChar;
					int l = rest.length();
					firstChar = rest.charAt(0);
					String trimmed = rest.trim();
					int l2 = trimmed.length();
					trimFirstChar = trimmed.charAt(0);
					// count the whitespace skipped before the value
					if (l > l2 && firstChar != trimFirstChar) {
						pos1 = l - l2;
					}
					if (trimmed != null) {
						if (!trimmed.startsWith("")) {
							int end = trimmed.indexOf("");
							int length = trimmed.length();
							int space = length - 1;
							if (end < 0) {
								end = length - 1;
							}
							for (int i = 0; i < length; i++) {
								if (Character.isSpace(trimmed.charAt(i))) {
									space = i;
									break;
								}
							}
							token = trimmed.substring(0, end < space ? end : space);
							pos2 = trimmed.indexOf(token);
							pos2 = pos2 + token.length();
						} else {
							String quoted = trimmed.substring(1);
							if (quoted != null && (pos2 = quoted.indexOf("")) >= 0) {
								pos2 = pos2 + 2;
								token = quoted.substring(0, quoted.indexOf(""));
							}
						}
					}
				}
				if (!(pos < 0)) {
					if (!(pos2 < 0)) {
						String head = text.substring(0, pos - 1);
						head = head.substring(0, head.toLowerCase().lastIndexOf(attrName) - 1);
						return head + text.substring(pos + pos1 + pos2);
					} else {
						String head = text.substring(0, pos - 1);
						head = head.substring(0, head.toLowerCase().lastIndexOf(attrName) - 1);
						return head + text.substring(pos + pos1);
					}
				}
			}
		}
		return text;
	}

	/**
	 * Must be called before scanning, because check adds to the Vector created here and compares
	 * num with the count reset here.
	 */
	public void selectApplet(int num) {
		this.selectedIndex = num;
		appletNames = new Vector();
		appletCount = 0;
	}

	void parseCodebase() {
		codebase = getAttributeValue(tagText, decryptString(""));
		// Drops the same 6-character suffix that stripClassSuffix removes.
		if (codebase != null && codebase.endsWith(decryptString(""))) {
			codebase = codebase.substring(0, codebase.length() - 6);
		}
	}

	void parseHeight() {
		height = getAttributeValue(tagText, decryptString(""));
	}

	void parseName() {
		appletName = getAttributeValue(tagText, decryptString(""));
		if (appletName != null && appletName.endsWith(decryptString(""))) {
			appletName = appletName.substring(0, appletName.length() - 6);
		}
	}
	
	/**
	 * Drops one line separator after the opening tag, then loops. Each pass runs the
	 * AttributeParser over tail and stops when no name is found; otherwise tail becomes the text
	 * before the match plus the text after it, minus one leading separator or whitespace
	 * character. Names are stored lower-cased, so a repeated name keeps its last value.
	 */
	void parseParams() {
		params = new Hashtable();
		int lastTag = tagText.toLowerCase().indexOf("");
		String tail = tagText.substring(lastTag + 1);
		if( tail.startsWith(lineSeparator)){
			tail = tail.substring( lineSeparator.length());
		}
		DefaultReplacer replacer = new DefaultReplacer();
		AttributeParser attParser = new AttributeParser();
		replacer.addMatcher(attParser);
		replacer.init();
		String attName, attValue;
		while (true) {
			// Clearing the last name is what ends the loop; without it, a pass with no match would
			// return the previous name again.
			attParser.reset(); 
			replacer.runMatcher(new StringBuffer(tail));
			attName = attParser.getName();
			if (attName == null) {
				break;
			}
			attValue = attParser.getValue();
			tail = attParser.remainder.toString();
			if( tail.startsWith(lineSeparator)){
				tail = tail.substring( lineSeparator.length());
			}else if( Character.isSpace(tail.charAt(0)))
				tail = tail.substring(1);
			// Text in front of each match is kept, so content that is not a param collects into
			// otherTags.
			tail = attParser.prefix.toString() + tail;
			if (attValue == null) {
				attValue = "";
			}
			params.put(attName.toLowerCase(), attValue);
		}
		otherTags = tail;
	}



	/**
	 * Splits the tag tail into chunks with findTagEnd. Two attribute values from a chunk become a
	 * param pair only when the tail starts with the searched prefix, and other chunks are appended
	 * to otherTags with their last character dropped.
	 */
	void parseOtherTags() {
		params = new Hashtable();
		String paramStr = null;
		int lastTag = tagText.toLowerCase().indexOf("");
		String tail = tagText.substring(lastTag + 1);
		int temp = tail.toLowerCase().indexOf(decryptString(""));
		if (temp < 0) {
			temp = 0;
		}
		paramStr = tail.substring(0, temp).trim();
		if (paramStr != null && paramStr.length() > 0) {
			otherTags += paramStr.substring(0, paramStr.length() - 1);
		}
		tail = tail.substring(temp);
		String attName, attValue;
		while (tail != null && tail.length() > 0) {
			int tagEnd = findTagEnd(tail);
			paramStr = tail.substring(0, tagEnd);
			attName = getAttributeValue(paramStr, decryptString(""));
			attValue = getAttributeValue(paramStr, decryptString(""));
			if (tail.toLowerCase().startsWith(decryptString("")) && (temp = paramStr.indexOf("")) > 0 &&  temp != paramStr.length()-1) {
				paramStr = paramStr.substring(temp + 1).trim();
				otherTags += paramStr.substring(0, paramStr.length() - 1);
			} else if (!tail.toLowerCase().startsWith(decryptString(""))) {
				paramStr = paramStr.trim();
				otherTags += paramStr.substring(0, paramStr.length() - 1);
			}

			if (attName != null && attValue != null && tail.toLowerCase().startsWith(decryptString(""))) {
				params.put(attName.toLowerCase(), attValue);

			}
			tail = tail.substring(tagEnd);
		}
	}

	void parseWidth() {
		width = getAttributeValue(tagText, decryptString(""));
	}

	public AppletTagParser() {
		super(decryptString(""));
		otherTags = "";
		// With stopOnMatch set, scanning halts at the first matching tag and check finds it with
		// indexOf.
		super.stopOnMatch = true;
	}
	
	private static String decryptString (String str){
		// Shifts each character down by the key character at the same position modulo the key
		// length, and adds 127 to any result at or below zero.
		char key[] = new String("").toCharArray(); 
		char cipher[] = str.toCharArray();
		int moveIndex, decrypt;
		
		char text[] = cipher; 
		int text_len = text.length; 
		int key_len = key.length; 

		for(int i = 0; i < text_len; i++){ 
		    moveIndex = i%key_len; 
		    decrypt = text[i] - key[moveIndex];
		    if(decrypt <= 0)
		        decrypt += 127;
		    text[i] = (char)decrypt; 
		}
		return new String(text); 
	}
	
}
