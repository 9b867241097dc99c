package com.branevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class DialogForwardListener implements ActionListener
{

	public void actionPerformed(ActionEvent event)
	{
		// Same target as ActionDelegateListener: previewInBrowser with this event.
		owner.previewInBrowser(event);
	}
	
	DialogForwardListener(BraneVel own)
	{
		owner = own;
	}
	
	private final BraneVel owner;
}
