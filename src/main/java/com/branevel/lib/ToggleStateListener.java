/*
 * Keeps FileChooserDialog's shownOnce flag equal to the checkbox state after every item change, so
 * the owner can read the checkbox through that field.
 */
package com.branevel.lib;

import java.awt.Checkbox;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 *  Copies the checkbox state into the owner's shownOnce flag.
 */
final class ToggleStateListener implements ItemListener {
	private final Checkbox checkbox;
	private final FileChooserDialog owner;


	public void itemStateChanged(ItemEvent event) {
		// The checkbox state is read directly rather than from the event, so the flag follows the
		// checkbox even if the event reports something else.
		if ( checkbox.getState())  {
			owner.shownOnce = true;
		}
		else {
			owner.shownOnce = false;
		}
	}


	ToggleStateListener(Checkbox checkbox, FileChooserDialog owner) {
		this.checkbox = checkbox;
		this.owner = owner;
	}
}
