/*
 * Cancel action that sets the owner's dialogCancelled flag and then runs the dialog's OK handler.
 */
package com.branevel;

import com.branevel.lib.MessageDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class OpenCancelListener implements ActionListener
{

	public void actionPerformed(ActionEvent event)
	{
		// Set first, so the flag is already true once okButton_Clicked runs.
		owner.dialogCancelled = true;
		dialog.okButton_Clicked(null);
	}
	
	OpenCancelListener(BraneVel own, MessageDialog dia)
	{
		owner = own;
		dialog = dia;
	}
	
	private final BraneVel owner;
	private final MessageDialog dialog;
}
