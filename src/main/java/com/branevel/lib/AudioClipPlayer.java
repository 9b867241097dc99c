/*
 * Collects decoded audio clips from files or URLs in a list and plays them on a SoundPlayerThread.
 * Each add call reads a whole stream into an AudioEntry that holds the data and a length worked
 * out from its byte count. Both play and loop first stop any current player, then start a new
 * thread with the clip vector, the sync mode and the repeat count as they are at that moment.
 * After a player starts, only setSyncMode passes a change on to it.
 */
package com.branevel.lib;

import java.applet.AudioClip;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Vector;

import sun.audio.AudioStream;

public class AudioClipPlayer implements AudioClip
{

  private Vector clips;
  public static final int LOOP_INDEFINITE = 0xFFFFffff;
  private int repeatCount=1;
  private SoundPlayerThread player;
  private boolean syncMode = true;

  public void add (String filename)
  {
    FileInputStream fin = null;
    try {
      try {
        fin = new FileInputStream(filename);
        AudioStream a = new AudioStream (fin);
        // The length in milliseconds is the stream length divided by 7168, times 1000, then
        // truncated; 71680 bytes gives 10000.
        clips.addElement (new AudioEntry (a.getData(),
          (int) ((a.getLength()/7168.0)*1000.0)));
      } finally {
        if (fin != null) fin.close();
      }
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public void addStringURL (String url)
  {
    // A malformed URL string is ignored and nothing is added.
    try {
      addURL (new URL (url));
    } catch (MalformedURLException e) {}
  }

  public void addURL (URL url)
  {
    InputStream is = null;
    try {
      try {
        URLConnection conn = url.openConnection();
        conn.setAllowUserInteraction (true);
        is = conn.getInputStream();
        AudioStream a = new AudioStream (is);

        clips.addElement (new AudioEntry (a.getData(),
            (int) ((a.getLength()/7168.0)*1000.0)));
      } finally {
        if (is != null) is.close();
      }
    } catch (IOException e) {/* Swallow it */}
  }

  public int getRepeat()
  {
    return repeatCount;
  }

  public boolean getSyncMode()
  {
    return syncMode;
  }

  public AudioEntry[] getURLList()
  {
    int len = clips.size();
    AudioEntry array[] = new AudioEntry[len];
    for (int i=0; i<len; i++) {
      array[i] = (AudioEntry) clips.elementAt(i);
    }
    return array;
  }

  public void loop()
  {
    // Any previous player is told to stop before its reference is replaced by the new thread.
    stop();
    player = new SoundPlayerThread (clips, syncMode, repeatCount, true);
    player.start();
  }

  public void play()
  {
    stop();
    player = new SoundPlayerThread (clips, syncMode, repeatCount, false);
    player.start();
  }

  public void setRepeat (int count)
  {
    this.repeatCount = count;
  }

  public void setSyncMode (boolean mode)
  {
    syncMode = mode;
    if (player != null) player.setWaitForPlayback (mode);
  }

  public void setURLList (URL[] list)
  {
    // Existing clips are dropped first, and a URL that fails to load is skipped silently, so the
    // list can end up shorter than the array.
    clips.removeAllElements();
    for (int i=0; i<list.length; i++) {
      addURL (list[i]);
    }
  }

  public void stop()
  {
    if (player != null) player.stopPlayback();
  }

  public void stop (int waitMillis)
  {
    try {
      // Sleeps on the calling thread before stopping; an interrupt cuts the wait short and stop
      // still runs.
      Thread.sleep (waitMillis);
    } catch (InterruptedException e) { /* ignore */ }
    stop();
  }

  public AudioClipPlayer()
  {
    clips = new Vector();
  }

}
