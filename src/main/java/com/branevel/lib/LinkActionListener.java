/*
 * When the link button fires, opens the owning dialog's URL in its browser; it does nothing while
 * either of them is null.
 */
package com.branevel.lib;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class LinkActionListener implements ActionListener  {
	private final LinkMessageDialog owner;
	public void actionPerformed(ActionEvent event)  {
    	if (owner.browser != null && owner.url != null)
    		 owner.browser.StartBrowser(owner.url.toExternalForm());
	}
	LinkActionListener(LinkMessageDialog frame) {
		owner = frame;
	}
}
