/*
 * Menu item whose index selects the recent-file entry that RecentFileListener opens when the item
 * fires.
 */
package com.branevel;

import java.awt.MenuItem;

class FileMenuItem extends MenuItem
{

	public FileMenuItem(BraneVel me, String text, int i)
	{
		super(text);
		owner = me;
		index = i;
		addActionListener(new RecentFileListener(this));
	}
	
	final int index;
	BraneVel owner;

}
