package com.branevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class HtmlButtonListener implements ActionListener
{

	public void actionPerformed(ActionEvent event)
	{
		// The cast binds null to the ActionEvent parameter type; the event is dropped.
		owner.showHtmlDialog((ActionEvent)null);
	}
	
	HtmlButtonListener(BraneVel own)
	{
		owner = own;
	}
	
	private final BraneVel owner;
}
