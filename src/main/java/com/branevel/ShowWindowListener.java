/*
 * Brings up the owner's file chooser: a visible one is raised to the front, a hidden one is shown
 * and repainted, and only when none exists is openFileChooser called with the event.
 */
package com.branevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class ShowWindowListener implements ActionListener
{

	public void actionPerformed(ActionEvent event)
	{
		if (owner.fileChooser != null && owner.fileChooser.isVisible())
		{
			owner.fileChooser.toFront();
		}
		else if (owner.fileChooser != null && !owner.fileChooser.isVisible())
		{
			owner.fileChooser.show();
			owner.fileChooser.repaint();
		}
		else
		{
			owner.openFileChooser(event);
		}
	}
	
	ShowWindowListener(BraneVel own)
	{
		owner = own;
	}
	
	private final BraneVel owner;
}
