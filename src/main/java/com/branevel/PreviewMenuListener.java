package com.branevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class PreviewMenuListener implements ActionListener
{

	public void actionPerformed(ActionEvent event)
	{
		// Same target as PreviewButtonListener: previewInBrowser with this event.
		owner.previewInBrowser(event);
	}
	
	PreviewMenuListener(BraneVel own)
	{
		owner = own;
	}
	
	private final BraneVel owner;
}
