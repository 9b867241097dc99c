/*
 * An applet context for a standalone viewer, where most browser services become message dialogs on
 * the owning frame. getApplet and getApplets only show informational dialogs and return null.
 * getAudioClip and getImage return real objects when the URL works; otherwise they show a
 * LinkMessageDialog naming the URL. showDocument never navigates itself; it opens a dialog given
 * the BrowserLauncher, and status text goes to the StatusDisplay.
 */
package com.branevel.lib;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AudioClip;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.awt.Frame;
import java.awt.Image;
import java.net.URL;
import java.util.Enumeration;

public class AppletViewerContext  implements  AppletContext {
    private MessageDialog allAppletsWindow;
    private MessageDialog  appletWindow;
    private Frame frame;
    private BrowserLauncher browserLauncher;
    private StatusDisplay   statusHolder;
    private AppletStubImpl documentHolder;
    /**
     * Name shown by the current appletWindow, used to skip rebuilding it for a repeat request.
     */
    private String currentAppletName;
    /**
     * Time of the last showDocument dialog; both overloads share it for throttling.
     */
    private long lastShowTime;

    //** constructor
    public AppletViewerContext(Frame toplevel,StatusDisplay shold,BrowserLauncher blaunch,AppletStubImpl dholder){
      frame = toplevel;
      statusHolder = shold;
      browserLauncher = blaunch;
      documentHolder = dholder;
    }

  /**
   * Closes only the dialogs still visible when the object is collected.
   */
  public void finalize(){
  	if(appletWindow != null && appletWindow.isVisible() ) {
  		appletWindow.hide();
  		appletWindow.dispose();
  	}
  	if(allAppletsWindow != null && allAppletsWindow.isVisible() ){
  		allAppletsWindow.hide();
  		allAppletsWindow.dispose();
  	}
  }

    public Applet getApplet(String name){

        // Does nothing when there is no frame or the name is null or blank.
        if(frame != null && !(name == null || name.trim().equals("") )   )  {

            // Rebuilds the dialog when none exists, when the old one is hidden, or when a
            // different name is asked for. A repeat call with the same name while the dialog is
            // visible changes nothing.
            if (  appletWindow==null  || ((appletWindow!=null) && !appletWindow.isVisible() ) || !name.equals(currentAppletName) ) {
                if(appletWindow!=null && appletWindow.isVisible() ){
                    // Waits a second on the calling thread before replacing a visible dialog.
                    try{ Thread.sleep(1000); }catch (Exception te){}
                    appletWindow.hide();
                    appletWindow.dispose();
                }
                appletWindow = new MessageDialog( frame,  unscramble(""), new StringBuffer(unscramble("")).append(name).append(unscramble("")).toString(),
                                                 unscramble(""),
                                                 null,false);
                appletWindow.show();
                currentAppletName = name;
            }
        }
      return null;
    }

    public Enumeration getApplets(){

        // Keeps a single window for the object, showing it again if the user hid it.
        if(frame != null) {
            if(allAppletsWindow!=null) {
                if( !allAppletsWindow.isVisible()){
                    allAppletsWindow.show();
                }
            }
            else {
                allAppletsWindow = new MessageDialog(frame, unscramble(""),
                                                  unscramble(""),
                                                  unscramble(""),
                                                  null, false);
                allAppletsWindow.show();
            }
        }
        return null;
    }

    public AudioClip getAudioClip(URL url){
        try{
            AudioClipPlayer aclip = new AudioClipPlayer();
            aclip.addURL(url);
            // Only a player whose list kept at least one URL is returned; otherwise the exception
            // sends control to the same dialog as any other failure.
            if(aclip.getURLList().length < 1)
                throw new Exception();

            return  aclip;
        }
        catch(Exception ex){
            LinkMessageDialog lmd = new LinkMessageDialog(url,browserLauncher,frame, unscramble(""),
                                                          new StringBuffer(unscramble("")	).append(url.toExternalForm()).toString() ,
                                                          unscramble(""), null,null,false);
            lmd.show();
            return null;
        }

    }

    public Image getImage(URL url) {
    try{
      // Opens the stream only to check that the URL can be read and closes it at once; the Toolkit
      // then fetches the image itself.
      InputStream test = url.openStream();
      if( test != null) {
        test.close();
        return  java.awt.Toolkit.getDefaultToolkit().getImage(url);
      } else
        throw new Exception();
    }
    catch(Exception e) {
      LinkMessageDialog lmd = new LinkMessageDialog(url,browserLauncher,frame, unscramble(""),
                                                    new StringBuffer(unscramble("")).append(url.toExternalForm()).toString() ,
                                                    unscramble(""), null,null,false);
      lmd.show();
    }
    return null;
    }

    public void showDocument(URL url)   {
        // Throttles to one dialog per 350 ms. The first call passes because lastShowTime starts at
        // 0. After a dialog at t=1000, a call at 1200 (200 ms later) is ignored and one at 1400 is
        // shown.
        if(frame != null && System.currentTimeMillis()- lastShowTime > 350)   {
        lastShowTime = System.currentTimeMillis();
        LinkMessageDialog dlg = new LinkMessageDialog(url, browserLauncher, frame,
                                                  unscramble(""),
                                                  new StringBuffer(unscramble("")).append(url.toExternalForm()).toString(),
                                                  new StringBuffer(unscramble("")).append(documentHolder.getDocumentBase().toExternalForm()).append("")
                                                  .toString(),null,null,false);
        dlg.show();
        }
    }

    public void showDocument(URL url,String target)     {
        if(frame != null && System.currentTimeMillis()- lastShowTime > 350)      {
        lastShowTime = System.currentTimeMillis();
        LinkMessageDialog dlg = new LinkMessageDialog(url,browserLauncher, frame,
                                                  unscramble(""),
                                                  new StringBuffer(unscramble("")).append( url.toExternalForm() ).toString(),
                                                  new StringBuffer(unscramble("")).append( target).toString(),
                                                  new StringBuffer(unscramble("")).append(documentHolder.getDocumentBase().toExternalForm()).append("")
                                                  .toString(),null,false);
        dlg.show();
        }
    }

    /**
     * A null stream removes the key instead of storing it, since Hashtable rejects null values.
     */
    private Hashtable streams = new Hashtable();
    public void setStream(String key, InputStream stream) {
        if (stream == null) streams.remove(key);
        else streams.put(key, stream);
    }
    public InputStream getStream(String key) {
        return (InputStream) streams.get(key);
    }
    public Iterator getStreamKeys() {
        return streams.keySet().iterator();
    }
    /**
     * Null messages are dropped, and nothing is shown without a StatusDisplay.
     */
    public void showStatus(String s) {
    if( statusHolder != null && s  != null   )
      statusHolder.showStatusSecondary(s);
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
