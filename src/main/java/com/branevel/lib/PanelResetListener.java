/*
 * Reloads a file chooser's listing on mouse release. list clears every cached file array and list,
 * replaces the card panel with a fresh one, and starts a new thread running the owner to fill it.
 * The owner's loading flag blocks repeated clicks. On an exception, any loader thread is stopped
 * and the flag is cleared.
 */
package com.branevel.lib;

import java.awt.CardLayout;
import java.awt.Panel;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class PanelResetListener extends MouseAdapter
{
	private final FileChooserDialog owner;
	public void list()

	{
		owner.fileNames = null;
		owner.lowerNames = null;
		owner.filesByName = null;
		owner.filesByExt = null;
		owner.filesByDate = null;
		owner.lowerSorted = null;
		owner.nameList = null;
		owner.extList = null;
		owner.dateList = null;
		// The old panel is removed before the new one is added, so the dialog never holds two card
		// panels.
		owner.remove(owner.cardPanel);
		owner.cardPanel = new Panel();
		owner.cardPanel.setBackground(FileChooserDialog.backgroundColor);
		owner.cardLayout = new CardLayout();
		owner.cardPanel.setLayout(owner.cardLayout);
		owner.add(owner.cardPanel);

		(new Thread(owner)).start();
		owner.validate();
		owner.show();
	}
	PanelResetListener(FileChooserDialog owner1)
	{
		owner = owner1;
	}
	public void mouseReleased(MouseEvent evt)
	{
		try
		{
			if (owner.loading) return;
			owner.loading = true;
			list();
		}
		catch (Exception e)
		{
			if (owner.loaderThread != null)
			{
				owner.loaderThread.stop();
				owner.loaderThread = null;
			}
			owner.loading = false;
		}
	}
	private static String decode(String s)
	{
		char[] codes = s.toCharArray();
		char[] key = "".toCharArray();
		int length = codes.length;
		int keyLength = key.length;
		for (int i = 0; i < length; i++)
		{
			int idx = i % keyLength;
			int val = (int) codes[i] - (int) key[idx];
			if (val <= 0)
				val += 127;
			codes[i] = (char) val;
		}
		return new String(codes);
	}
}
