/*
 * Forwards every action event to the controller's StopAction; the event itself is not used.
 */
package com.branevel.lib;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class StopListener implements ActionListener
{
	ViewerActions controller;

	public StopListener(ViewerActions controller)
	{
		this.controller = controller;
	}
	
	public void actionPerformed(ActionEvent event)
	{
		controller.StopAction();
	}
}
