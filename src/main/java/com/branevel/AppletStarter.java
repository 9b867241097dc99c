package com.branevel;

import java.applet.Applet;

/**
*	This class starts the applets in a separated thread.
*/
public class AppletStarter extends java.lang.Thread
{

	/**
	*	Start the applet in a thread.
	*/
	public void run()
	{
		// When run through Thread.start, applet.start runs off the caller's thread.
		applet.start();
	}

	private Applet applet;

	/**
	*	Construct an instance.
	*/
	public AppletStarter(Applet ap)
	{
		applet = ap;
	}
}
