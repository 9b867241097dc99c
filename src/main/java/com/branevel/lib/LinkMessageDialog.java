package com.branevel.lib;

import java.awt.Button;
import java.awt.Color;
import java.awt.Frame;
import java.net.URL;

/**
 *  LinkMessageDialog is a message dialog with an extra button that opens a URL in a browser
 */
public class LinkMessageDialog extends MessageDialog {
	Button linkButton;
	BrowserLauncher browser;
	URL url;

		void addLinkButton() {
		// Link button
			linkButton = new Button(decodeString(""));
			linkButton.setBackground( Color.lightGray );
			linkButton.reshape(183, 5, 64, 24);
			linkButton.addActionListener(
				new LinkActionListener(this));
			buttonPanel.add(linkButton);
		// Tweak size of button panel to accommodate new button
			pack();
			contentPanel.layout();
	}


	public LinkMessageDialog(URL url, BrowserLauncher browserObject, Frame parent, String title, String message, String detail, String detail2, URL documentBase, boolean modal) {
		super(parent, title, message, detail, detail2, documentBase, modal);
		this.browser = browserObject;
		this.url = url;
		if (browser != null) {
			try {
				this.url.toExternalForm();   // throws if url is null
				addLinkButton();
			}
			catch (Exception e) {   }
		}
	}

	private static String decodeString(String s)  {
		char[] text = s.toCharArray(), key = "".toCharArray();
		for (int i=0,txLen=text.length,kyLen=key.length; i<txLen; i++)  {
			int c = (int)text[i] - (int)key[i%kyLen];
			if (c <= 0)
				c += 127;
			text[i] = (char)c;
		}
		return new String(text);
	}	

}
