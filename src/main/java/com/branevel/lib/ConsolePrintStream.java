/*
 * Copies printed text to a console window as well as to the wrapped output stream. Each print and
 * println asks the ConsoleHost for the current console. It appends to the console only when one
 * exists and is visible, so earlier output goes only to the stream. Printing a
 * NoClassDefFoundError object also makes the host pop up its message.
 */
package com.branevel.lib;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

public class ConsolePrintStream extends PrintStream  {

    /**
     * The platform line separator, appended to the console after each println.
     */
    static  String lineSeparator = System.getProperties().getProperty(decodeString(""));
    String marker = decodeString("");
    /**
     * The print methods look the console up through consoleHost on each call rather than reading
     * this field.
     */
    FileTailer console;
    ConsoleHost consoleHost;
    
    public void print(Object obj)  {
    	if (obj instanceof NoClassDefFoundError)  {
    		NoClassDefFoundError e = (NoClassDefFoundError)obj;
    		// The popup shows only the error's message; the error is still printed normally below.
    		consoleHost.pop(e.getMessage());
    	}
        super.print(obj);
    }
    
    public synchronized void print(String s)  {
	    FileTailer console = consoleHost.getConsole();
		if (console != null && console.isVisible())  {
			console.appendText(s);
		}
		super.print(s);
	}

    public synchronized void print(char[] s)  {
	    FileTailer console = consoleHost.getConsole();
		if (console != null && console.isVisible())  {
			console.appendText(String.valueOf(s));
		}
		super.print(s);
	}

    public synchronized void println(Object obj)  {
    	print(obj);
    	super.println();
	    // The separator is appended to the console only after the stream has written its line
	    // ending.
	    FileTailer console = consoleHost.getConsole();
		if (console != null && console.isVisible())  {
			console.appendText(lineSeparator);
		}
    }

    public synchronized void println(String s)  {
    	// Only the line separator is appended to the console here, after the stream has written
    	// the line.
    	super.println(s);
	    FileTailer console = consoleHost.getConsole();
		if (console != null && console.isVisible())  {
			console.appendText(lineSeparator);
		}
    }

    public synchronized void println(char[] s)  {
    	super.println(s);
	    FileTailer console = consoleHost.getConsole();
		if (console != null && console.isVisible())  {
			console.appendText(lineSeparator);
		}
    }

    public void write(byte[] buf) throws IOException  {
    }

	public ConsolePrintStream(OutputStream out, ConsoleHost consoleHost, FileTailer console) {
	    // Autoflush is on, so the underlying stream is flushed on each println.
	    super(out, true);
	    this.console = console;
	    this.consoleHost = consoleHost;
	}

	private static String decodeString(String s)  {
		char[] text = s.toCharArray(), key = "".toCharArray();
		for (int i=0,txLen=text.length,kyLen=key.length; i<txLen; i++)  {
			int c = (int)text[i] - (int)key[i%kyLen];
			if (c <= 0)
				c += 127;
			text[i] = (char)c;
		}
		return new String(text);
	}	

}
