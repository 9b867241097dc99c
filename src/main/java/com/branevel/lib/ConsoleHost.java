/*
 * Supplies the console window that ConsolePrintStream copies output into, and a way to pop up a
 * message.
 */
package com.branevel.lib;

public interface ConsoleHost  {
	FileTailer getConsole();
	void pop( String message);
}
