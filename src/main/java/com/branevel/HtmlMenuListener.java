package com.branevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HtmlMenuListener implements ActionListener
{

	public void actionPerformed(ActionEvent event)
	{
		// Passes the real event, unlike HtmlButtonListener, which passes null.
		owner.showHtmlDialog(event);
	}
	
	HtmlMenuListener(BraneVel own)
	{
		owner = own;
	}
	
	private final BraneVel owner;
}
