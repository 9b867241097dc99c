/*
 * Passes an action, such as Enter in an InputField, to the owner's reloadButton_Clicked along with
 * the event.
 */
package com.branevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ReloadFieldListener implements ActionListener
{

	public void actionPerformed(ActionEvent event)
	{
		owner.reloadButton_Clicked(event);
	}
	
	ReloadFieldListener(BraneVel own)
	{
		owner = own;
	}
	
	private final BraneVel owner;
}
