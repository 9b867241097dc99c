/*
 * Carries a NoClassDefFoundError as a checked Exception. The message, string form and stack traces
 * all come from the wrapped error, so callers see the original failure.
 */
package com.branevel.lib;

import java.io.PrintStream;

/**
 *  Checked exception wrapping a NoClassDefFoundError.
 */
public class ClassDefWrapperException extends Exception {
	NoClassDefFoundError wrappedError;


	public String getMessage() {
		return wrappedError.getMessage();
	}


	public void printStackTrace() {
		wrappedError.printStackTrace();
	}


	public void printStackTrace(PrintStream s) {
		wrappedError.printStackTrace(s);
	}


	public String toString() {
		return wrappedError.toString();
	}


	public ClassDefWrapperException(NoClassDefFoundError e) {
		wrappedError = e;
	}
}
