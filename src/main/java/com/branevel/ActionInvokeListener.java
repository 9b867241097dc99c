package com.branevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ActionInvokeListener implements ActionListener
{

	public void actionPerformed(ActionEvent event)
	{
		// Unlike ExceptionSafeListener, exceptions from saveCurrentText reach the caller.
		owner.saveCurrentText(event);
	}
	
	ActionInvokeListener(BraneVel own)
	{
		owner = own;
	}
	
	private final BraneVel owner;
}
