package com.branevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreviewButtonListener implements ActionListener
{

	public void actionPerformed(ActionEvent event)
	{
		// Same target as PreviewMenuListener; the event is passed through unchanged.
		owner.previewInBrowser(event);
	}
	
	PreviewButtonListener(BraneVel own)
	{
		owner = own;
	}
	
	private final BraneVel owner;
}
