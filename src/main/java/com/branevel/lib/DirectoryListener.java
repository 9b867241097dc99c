/*
 * Opens a native file dialog on mouse release so the user can pick a directory for the owning file
 * chooser, and reloads the chooser if the picked directory differs from its current one. The
 * owner's loading flag is set on entry and cleared on each exit path, so clicks that arrive during
 * a load are ignored.
 */
package com.branevel.lib;

import java.awt.Checkbox;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;

final class DirectoryListener extends MouseAdapter
{
	private final FileChooserDialog owner;
	DirectoryListener(FileChooserDialog owner1)
	{
		owner = owner1;
	}
	public void mouseReleased(MouseEvent evt)
	{
		try
		{
			if (owner.loading) return;
			owner.loading = true;

			FileDialog fd =
				new FileDialog(
					owner.owner,
					decode(""));
			try
			{
				// A failure while setting the start directory is ignored, and the dialog opens at
				// its default location.
				fd.setDirectory(owner.getDirectory());
			}
			catch (Exception exx)
			{
			}

			owner.getParent().bounds();
			fd.bounds();
			if (!owner.shownOnce)
			{
				MessageDialog dlg =
					new MessageDialog(
						owner.owner,
						decode(""),
						decode(""),
						decode(""),
						null,
						true);
				Checkbox c =
					new Checkbox(decode(""), false);
				c.setFont(
					new Font(
						decode(""),
						Font.PLAIN,
						owner.getFont().getSize()));
				owner.shownOnce = false;
				c.addItemListener(new ToggleStateListener(c, owner));
				dlg.buttonPanel.add(c);
				dlg.pack();
				dlg.show();
			}

			fd.show();

			String path = fd.getDirectory();
			fd.hide();
			
			fd.dispose();

			if (path != null)
			{
				File tmp = new File(path);
				// Comparing canonical paths means that a different spelling of the same directory
				// does not trigger a reload.
				if (!tmp.getCanonicalPath().equals(owner.getDirectory()))
				{
					owner.directory = tmp;
					owner.loading = false;
					owner.buttonHandler.mouseReleased(null);
					return;
				}
			}
			owner.loading = false;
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

	/**
	 * Subtracts a repeating key from each character and adds 127 to any result of zero or less.
	 */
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
