/*
 * Opens the recent file picked by a FileMenuItem.
 */
package com.branevel;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

final class RecentFileListener implements ActionListener
{

	public void actionPerformed(ActionEvent event)
	{
		// The item's index picks the path from recentFiles, and that path is also the key into
		// recentNames for the second argument.
		item.owner.OpenAction_fromFilename((String)item.owner.recentFiles.elementAt(item.index),
			(String)item.owner.recentNames.get(item.owner.recentFiles.elementAt(item.index)));
	}
	
	RecentFileListener(FileMenuItem menuItem)
	{
		item = menuItem;
	}
	
	private final FileMenuItem item;
}
