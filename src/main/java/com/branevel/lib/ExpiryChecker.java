/*
 * Tracks a usage period with two files: a marker file whose second byte decides whether fresh
 * state is written, and a state file with three interlaced timestamps and the userHome string
 * between them. isExpired reads the values back as start, end and last-used times. It decides
 * expiry from a start date moved forward to a later day, then rewrites the state file so the end
 * and last-used values follow the clock. Any exception while reading or parsing counts as expired.
 */
package com.branevel.lib;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;

public class ExpiryChecker
{
  private File stateFile, markerFile;
  private boolean expired=false;
  /**
   * Read once when the class loads; this value is written between the stamps in every state file
   * written here.
   */
  static String userHome = System.getProperties().getProperty(decryptString(""));

  public ExpiryChecker (String markerFilename, String stateFilename)
  {
    if (markerFilename.startsWith (File.separator)
    || markerFilename.startsWith("")) {
      markerFile = new File (markerFilename);
    } else {
      markerFile = new File (new StringBuffer("")
        .append (System.getProperties().getProperty(decryptString(""))).append (File.separator)
        .append (markerFilename).toString());
    }
    // The state path is the property value followed directly by the name, with no separator added
    // between them.
    stateFile = new File (new StringBuffer("")
      .append (System.getProperties().getProperty(decryptString(""))).append (stateFilename)
      .toString());
  }

  //-----------------------------------------------//

  private void writeState (File f) throws IOException
  {
    // Writes the current time three times, each run through an Interlacer seeded with that same
    // time, with userHome between; isExpired recovers each value from the odd-indexed characters
    // of a line.
    FileOutputStream fout = new FileOutputStream(f);
    DataOutputStream dout = new DataOutputStream (fout);
    long time = System.currentTimeMillis();
    String sTime = String.valueOf(time);
    Interlacer ilacer = new Interlacer (time);

    dout.write (ilacer.interlaceString (String.valueOf(time)));
    dout.writeBytes (userHome);
    dout.write (ilacer.interlaceString (String.valueOf(time)));
    dout.writeBytes (userHome);
    dout.write (ilacer.interlaceString (String.valueOf(time)));

    dout.close();
  }

  //-----------------------------------------------//

  public boolean isExpired()
  {
    try {
      FileInputStream fin = new FileInputStream (markerFile);
      DataInputStream din = new DataInputStream (fin);

      // The first byte is skipped and only the second is tested; 0x30 is the character '0', which
      // creates the state file if it is absent and overwrites the marker with state data.
      din.readByte();
      byte isNew = din.readByte();
      din.close();
      if (isNew == 0x30) {
        if (!stateFile.exists()) writeState (stateFile);
        writeState (markerFile);
      }

      fin = new FileInputStream (stateFile);
      din = new DataInputStream (fin);
      String state1 = din.readLine();
      String state2 = din.readLine();
      String state3 = din.readLine();
      din.close();
      String interlaceStr = "";
      String fixedStr;
      // Each stamp is rebuilt from the characters at positions 1, 3, 5 and so on; a 6-character
      // line yields 3 digits, and integer division drops an odd trailing character.
      for (int i=0; i<(state1.length()/2); i++) {
        interlaceStr = interlaceStr.concat (String.valueOf(state1.charAt((i*2)+1)));
      }
      Date origin = new Date(Long.parseLong(interlaceStr));
      fixedStr = null;

      interlaceStr = "";
      for (int i=0; i<(state2.length()/2); i++) {
        interlaceStr = interlaceStr.concat (String.valueOf(state2.charAt((i*2)+1)));
      }
      Date end = new Date(Long.parseLong(interlaceStr));

      interlaceStr = "";
      for (int i=0; i<(state3.length()/2); i++) {
        interlaceStr = interlaceStr.concat (String.valueOf(state3.charAt((i*2)+1)));
      }
      fixedStr = null;
      Date lastUsedDate = new Date (Long.parseLong (interlaceStr));

      // getDate is the day of the month and getMonth counts from zero, so month 11 rolls over into
      // January of the next year. For example, a start on the 10th becomes the 17th, the 25th
      // becomes the 4th of the next month, and any day from the 28th on becomes the 7th.
      int originDate = origin.getDate();
      if (originDate >= 22) {
        if (origin.getMonth() == 11) {
          origin.setMonth(0);
          origin.setYear (origin.getYear()+1);
        } else {
          origin.setMonth (origin.getMonth()+1);
        }
        origin.setDate (7 - Math.max(0, (28-originDate)));
      } else {
        origin.setDate (originDate+7);
      }
      Date today = new Date (System.currentTimeMillis());
      // Expired when the moved start falls before the stored end or before now.
      if (origin.before (end)
      || origin.before (today)) {
        expired = true;
      }
      // Each rewrite keeps the first line as read. If the end is past, the later two values become
      // now. If only now is after last-used, the end moves forward by the time since last use. If
      // last-used is in the future, the end stays and last-used is reset.
      if (end.before (today)) {
        FileOutputStream fout = new FileOutputStream(stateFile);
        DataOutputStream dout = new DataOutputStream (fout);
        long time = System.currentTimeMillis();
        Interlacer ilacer = new Interlacer (time);
        dout.writeBytes (state1);
        dout.writeBytes (userHome);
        dout.write (ilacer.interlaceString (String.valueOf(time)));
        dout.writeBytes (userHome);
        dout.write (ilacer.interlaceString (String.valueOf(time)));
        dout.close();
      } else if (today.after (lastUsedDate)) {
        FileOutputStream fout = new FileOutputStream(stateFile);
        DataOutputStream dout = new DataOutputStream (fout);
        long time = System.currentTimeMillis();
        // For example, end 1000, last used 4000 and now 5000 give a new end of 2000.
        String endStr = String.valueOf(end.getTime()+(time-lastUsedDate.getTime()));
        Interlacer ilacer = new Interlacer(time);
        dout.writeBytes (state1);
        dout.writeBytes (userHome);
        dout.write (ilacer.interlaceString (endStr));
        dout.writeBytes (userHome);
        dout.write (ilacer.interlaceString (String.valueOf(time)));
        dout.close();
      } else if (lastUsedDate.after (today)) {
        FileOutputStream fout = new FileOutputStream(stateFile);
        DataOutputStream dout = new DataOutputStream (fout);
        long time = System.currentTimeMillis();
        Interlacer ilacer = new Interlacer (time);

        dout.writeBytes (state1);
        dout.writeBytes (userHome);
        dout.writeBytes (state2);
        dout.writeBytes (userHome);
        dout.write (ilacer.interlaceString (String.valueOf(time)));
        dout.close();
      }
      if (expired) return true;
    } catch (Exception e) {
      expired=true;
    }
    return expired;
  }
  
  ////////////////////////////////////////////////////////////////
  //
  //  Private methods
  //
  ////////////////////////////////////////////////////////////////
  
  /** Decodes an obfuscated string by subtracting the key characters. */
  private static String decryptString (String key)
  {
    // Subtracts the control character at the same index, cycling through the control characters,
    // and adds 127 to any result of zero or less.
    char[] stemp = key.toCharArray();
    char[] ctemp = "".toCharArray();
    int encryLength = stemp.length;
    int controlLength = ctemp.length;
    for (int i=0; i<encryLength; i++) {
      int which = i % controlLength;
      int ms = stemp[i] - ctemp[which];
      if (ms <= 0) ms+=127;
      stemp[i] = (char)ms;
    }
    return (new String (stemp));
  }
}// ## end of class ##
