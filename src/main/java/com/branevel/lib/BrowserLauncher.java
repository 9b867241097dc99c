/*
 * Lets dialogs pass a URL's external form to whatever opens a browser.
 */
package com.branevel.lib;

public interface BrowserLauncher  {

	void StartBrowser(String url);

}
