/*
 * Callback contract through which an implementer receives a name string.
 */
package com.branevel.lib;

public interface AppletReceiver {
	public void setApplet(String name);
}
