/*
 * A thread that reads a whole text file and shows it in a TextDialog, appending only the text
 * beyond what an earlier run appended. Each run reads from the start, ends every line with the
 * system separator, appends, and sleeps 300 ms. It does one pass per run and returns at once if
 * the dialog is hidden. The constructor makes the dialog visible.
 */
package com.branevel.lib;

import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class FileTailer extends Thread {
   private TextDialog outputView;
   private String filePath;
   private DataInputStream reader;
   private int pollCount, lastLength;
   private boolean justFlushed = true;
   static String lineSeparator = System.getProperties().getProperty(unscramble(""));

   public void appendText(String message) {
     outputView.appendText(message);
   }
   
   public boolean isVisible() { return outputView.isVisible(); }
    public void run() {
			String s;
			StringBuffer textSoFar;
			if(!outputView.isVisible()) return;

			try {
			    FileInputStream fstream = new FileInputStream(filePath);
					reader = new DataInputStream(fstream);
					textSoFar = new StringBuffer("");
					s = null;
					try{
						// readLine strips line terminators, so re-adding lineSeparator turns any
						// file line ending into the platform one.
						while((s=reader.readLine()) != null){
							s = s + lineSeparator;
							textSoFar.append(s);
							s=null;
						}
					}catch (IOException ge){
						System.out.println( unscramble(""));
					}
					// The first pass that reaches this point clears text left in the dialog before
					// appending.
					if(justFlushed){
						outputView.setText("");
						justFlushed = false;
					}
					// only the text added since the last read is appended
					if(textSoFar != null && lastLength != textSoFar.length()) {
						// Example: with lastLength 120 and a file now 150 characters long,
						// characters 120 to 149 are appended and lastLength becomes 150. A file
						// shorter than lastLength makes substring throw, and the outer catch
						// prints a message.
						outputView.appendText(textSoFar.substring(lastLength) );
						lastLength = textSoFar.length();
					}
					reader.close();
					Thread.sleep(300);
			}catch (Exception ge) {
				System.out.println( unscramble(""));
			}

    }

  public FileTailer(String file, TextDialog output) {
    filePath = file;
    outputView = output;
    if(!outputView.isVisible()) outputView.show();
  }

  private static String unscramble(String str) {
		char[] chars = str.toCharArray();
		char[] scramble = "".toCharArray();
		for (int i = 0, n = chars.length, s = scramble.length; i < n; i++) {
			int code = chars[i] - scramble[i % s];
			if (code <= 0)
				chars[i] = (char) (code + 127);
			else
				chars[i] = (char) code;
		}
		return new String(chars);
	}
}
