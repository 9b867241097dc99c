package com.branevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionDelegateListener implements ActionListener
{

	public void actionPerformed(ActionEvent event)
	{
		// Same target as DialogForwardListener; the event is passed through unchanged.
		owner.previewInBrowser(event);
	}
	
	ActionDelegateListener(BraneVel own)
	{
		owner = own;
	}
	
	private final BraneVel owner;
}
