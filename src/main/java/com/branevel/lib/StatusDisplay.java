/*
 * Contract for a component that shows primary and secondary status messages and handles AWT
 * events.
 */
package com.branevel.lib;

import java.awt.Event;

public interface StatusDisplay {
	public void showStatus(String message);

	public void showStatusSecondary(String message);

	public String getStatus();

	public boolean handleEvent(Event e);
}
