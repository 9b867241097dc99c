/*
 * Callbacks for running the open action from a file selector and for resetFsel.
 */
package com.branevel.lib;

public interface FileSelectHandler  {
	boolean OpenAction_fromFileSelect();
	public abstract void resetFsel();
}
