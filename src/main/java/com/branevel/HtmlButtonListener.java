package com.branevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HtmlButtonListener implements ActionListener
{

	public void actionPerformed(ActionEvent event)
	{
		// The event is dropped; null is passed on.
		owner.showHtmlDialog(null);
	}
	
	HtmlButtonListener(BraneVel own)
	{
		owner = own;
	}
	
	private final BraneVel owner;
}
