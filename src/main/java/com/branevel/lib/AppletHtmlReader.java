/*
 * Reads an HTML file into memory and runs it through a chain of tag matchers. One of these, the
 * AppletTagParser added in the constructor, records the attributes, parameters and surrounding
 * text of one chosen applet tag. Callers build it with a file path and call readApplet with the
 * index of the applet they want. They then read the details through getters that pass the question
 * on to the parser, so the getters only mean something after readApplet has run.
 */
package com.branevel.lib;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

public class AppletHtmlReader extends DefaultReplacer {

    private String selectedName;
    private Hashtable params;
    AppletTagParser parser;
    private String htmlFile;
    StringBuffer beforeBuffer;
    StringBuffer afterBuffer;

    
    /**
     * Overridable hook; the base version does nothing, and getPrefix and getSuffix below likewise
     * default to empty text.
     */
    protected void onAppletName(String name){

    }

  
    protected String getPrefix(String name){
        return "";
    }

    protected String getSuffix(String name){
        return "";
    }

    public Vector getAppletNames(){
        return parser.getNames();   
    }
  
    public Hashtable getAppletParam(){
        // Also keeps the parser's parameter table in the params field.
        return params = parser.getParam();
    }

    public String getAppletText(){
        return parser.getAppletText();
    }


    public String getCodebase(){
        return parser.getCodebase();
    }

    public String getHeight(){
        return parser.getHeight();
    }

    /**
     * All the text that appeared after the selected applet in the source HTML file.
     */
    public String getHTMLAfterApplet(){
        return (parser.afterText != null) ?  parser.afterText.toString() : "";
    }

    /**
     * All the text that appeared before the selected applet in the source HTML file.
     */
    public String getHTMLBeforeApplet(){
        return (parser.beforeText != null) ? parser.beforeText.toString() : "";
    }

    public String getHtmlFile(){
        return null;    
    }


    public String getOtherTags(){
        return parser.getOtherTags();
    }

    public String getSelectedAppletName(){
        // Also keeps the parser's current name in selectedName.
        return selectedName = parser.getName();
    }

    /**
     * Sizes the byte array from File.length and decodes it with the platform default charset. A
     * missing or unreadable file does not throw: the returned buffer holds fixed text followed by
     * the path, and the matchers then run over that text instead of HTML.
     */
    protected StringBuffer readHtmlSource(){
        String myfile = htmlFile;
        try {
            File f = new File(myfile);
            FileInputStream s = new FileInputStream(f);

            byte [] b = new byte[(int)f.length()];
            new DataInputStream(s).readFully(b);
            s.close();
            StringBuffer code = new StringBuffer(new String(b));
            return code;

        } catch (FileNotFoundException ex) {
            return new StringBuffer(new StringBuffer(unscramble("")).append(myfile).toString());
        }
        catch (IOException ex) {
            return new StringBuffer(new StringBuffer(unscramble("")).append(myfile).toString());
        }
    }

    public String getWidth(){
        return parser.getWidth();
    }

    public void insertNewApplet(String[][] newAppletTags){

    }
    /**
     * Each call reads the file again from disk. selectApplet must come before runMatcher so that
     * the parser knows during the single pass which applet's details to capture.
     */
    public int readApplet(int num) {
        StringBuffer code = readHtmlSource(); // reads html source into buffer
        parser.selectApplet(num);   // choose nth applet for extracting details.
        this.runMatcher(code);      // parse html and extract applet details
        return parser.getAppletCount(); // return number of applets parsed

    }

    /**
     * super() has already registered a DelimitedMatcher and a TagNameParser; the parser comes
     * third and init adds a fourth matcher. Matchers are tried in that order, and the first match
     * at a position wins.
     */
    public AppletHtmlReader(String filen){
        super();
        parser = new AppletTagParser();
        addMatcher(parser);
        init();
        htmlFile = filen;
    }


    /**
     * Subtracts a repeating key from each character, adding 127 to any result at or below zero.
     */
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


    /**
     * Set from the system properties when each instance is created.
     */
    protected String lineSeparator = System.getProperties().getProperty(unscramble(""));
}
