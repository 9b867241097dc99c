/*
 * Declares the one call through which callers turn a class found under a host and path into an
 * Applet, optionally in application mode.
 */
package com.branevel.lib;

import java.applet.Applet;
import java.awt.Container;

/**
 *  Interface for loading applet classes
 */
public interface AppletLoader {

	public Applet loadClass(String host, String path, Container myParentContainer,
			AppletStubImpl appletstub, boolean applicationMode)
			throws IllegalAccessException, InstantiationException, NoSuchMethodError, ClassNotFoundException, ClassCastException, ClassDefWrapperException, Exception;
}
