/*
 * Accepts HTML for a codebase, reports changes to text at a path, and saves text.
 */
package com.branevel.lib;

public interface HtmlTextStore  {
	boolean acceptHtml(String selectedCodebase, String html);
	boolean hasTextChanged(String path);
	void saveText(String path, String text);
}
