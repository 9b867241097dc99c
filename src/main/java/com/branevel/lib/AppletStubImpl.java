/*
 * Supplies an applet's environment: its size, base URLs, parameters and context. Both base URLs
 * are built on first request and then cached, and getCodeBase resolves the code base against the
 * document base, which it builds first if needed. getParameter looks names up in lower case in the
 * params table. When collectParams is set, each distinct requested name is also recorded with its
 * value, or an empty string, so that getParameters can later list what the applet asked for.
 */
package com.branevel.lib;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class AppletStubImpl implements AppletStub
{
   
    private int width;
    private int height;
    String documentBase;
    private URL codeBaseUrl;
    private String codeBase;
    private URL documentBaseUrl;
   
   /**
    * Parallel lists: entry i of paramNames pairs with entry i of paramValues. They exist only when
    * collectParams was true at construction.
    */
   Vector paramNames;
   Vector paramValues;
   
   private AppletViewerContext appletContext;
   Frame frame;
   StatusDisplay appletHost;
   boolean collectParams;
   Hashtable params;
   
   
   public boolean isActive()
   {
      return true;
   }
    
    
   public AppletContext getAppletContext()
   {
	  return appletContext;
   }
   
   
   /**
    * Resize requests are ignored, so getParameter keeps reporting the constructor's width and
    * height.
    */
   public void appletResize(int width, int height)
   {
   }


   public URL getCodeBase()
   {
      // Computed once; later calls return the cached URL even if codeBase changes afterwards.
      if (codeBaseUrl == null)
      {
         // Replaces the platform separator with '/', so dir\classes on Windows becomes dir/classes
         // before a URL is built.
         codeBase = codeBase.replace(File.separator.charAt(0), '/');

         if (!codeBase.endsWith(""))
         {
            String lowerBase = codeBase.toLowerCase();
            if (!lowerBase.endsWith(decryptString("")) &&
                !lowerBase.endsWith(decryptString("")))
            {
               codeBase += (""); //$NON-NLS-1$
            }
         }

         // The code base is resolved relative to the document base, so that URL must be built
         // first.
         if (documentBaseUrl == null)
            getDocumentBase();

         codeBaseUrl = createUrl(documentBaseUrl, codeBase);
      }

      return codeBaseUrl;
   }

   
   private static String decryptString(String encrypt)
   {
      char[] chars = encrypt.toCharArray();
      char[] decryptChars = "".toCharArray();

      for (int i = 0, j = 0, len = chars.length, len2 = decryptChars.length;
           i < len; i++)
      {
         j = i % len2;
         int c2 = chars[i] - decryptChars[j];
         // A difference of zero or less is raised by 127, so the stored char value stays positive.
         if (c2 <= 0)
         {
            c2 += 127;
         }
         chars[i] = (char) c2;
      }

      return new String(chars);
   }
   
    public URL getDocumentBase()
    {
       if (documentBaseUrl == null)
       {
          // Same separator conversion as for the code base, so local file paths can be parsed as
          // URLs.
          documentBase = documentBase.replace(File.separator.charAt(0), '/');

          if (!documentBase.endsWith("")) //$NON-NLS-1$

             documentBase += ("");  //$NON-NLS-1$

          // With no base, createUrl first parses the string as an absolute URL and falls back to a
          // second form only if that throws MalformedURLException.
          documentBaseUrl = createUrl(null, documentBase);
       }

       return documentBaseUrl; 
    }
 
 
    public String getParameter(String name)
    {
     String nameLower;
	 // Null or empty names return null and are never recorded, even in collect mode.
	 if (name == null || name.equals(""))
         return null;
        
      // width and height attributes come from the constructor
      nameLower = name.toLowerCase();

      if (nameLower.equals(decryptString("")))
          return String.valueOf(width);
      if (nameLower.equals(decryptString("")))
          return String.valueOf(height);
    
      // There are four cases. Without collection, the value is just looked up. With collection and
      // a table, it is looked up and recorded. With collection but no table, an empty value is
      // recorded. Otherwise the result is null.
      if (!collectParams && params != null)
      {
         String value = (String) params.get(nameLower);
         return value;
      }

      if (collectParams && params != null)
      {
         String value = (String) params.get(nameLower);

         // The duplicate check uses the name as given, not lower-cased, so "Color" and "color"
         // become two entries even though both look up the same key.
         if (!paramNames.contains(name))
         {
            paramNames.addElement(name);

            if (value != null)
               paramValues.addElement(value);
            else
               paramValues.addElement(""); //$NON-NLS-1$
         }

         return value;
      }

      if (collectParams)
      {
         if (!paramNames.contains(name))
         {
            paramNames.addElement(name);
            paramValues.addElement(""); //$NON-NLS-1$
         }

         return null;
      }
      else
         return null;
   }
 
    
   public String[][] getParameters()
   {
      // Returns null unless collecting. Otherwise it returns one {name, value} row per recorded
      // name, in first-request order; for example, asking for a (present) and then b (absent)
      // gives {{a, value}, {b, ""}}.
      if (!collectParams)
         return null;
      else
      {
         String[][] values = new String[paramNames.size()][2];

         Enumeration names = paramNames.elements();
         Enumeration vals = paramValues.elements();
         int i = 0;
         while (names.hasMoreElements())
         {
            values[i][0] = (String) names.nextElement();
            values[i][1] = (String) vals.nextElement();
            i++;
         }

         return values;
      }
   }
   /**
    * Any failure, including a failed fallback, is printed and turned into null, so getCodeBase and
    * getDocumentBase can return null.
    */
   private URL createUrl(URL base, String url)
   {
	     URL newUrl;
         try
         {
            if (base == null)
            {
               try
               {
                  newUrl = new URL(url);
               }
               catch (MalformedURLException mue)
               {
                  newUrl = new URL(decryptString(""), null, ("")+url); //$NON-NLS-1$
               }
            }
            else
            {
               try
               {
                  newUrl = new URL(base, url);
               }
               catch (MalformedURLException mue)
               {
                  newUrl = new URL(base, ("")+url); //$NON-NLS-1$
               }
            }
         }
         catch (Exception ex)
         {
            System.out.println(decryptString("") + ex.getMessage());
            ex.printStackTrace();
            return null;
         }

         return newUrl;
	}
	  
	  
      /**
       * Stores settings only; URLs are not built until requested. The context is given this stub,
       * so the stub and context refer to each other.
       */
      public AppletStubImpl(Hashtable applicationParams, Frame mainFrame,
                         StatusDisplay appletHost, BrowserLauncher launcher,
                         String docBase, String codeBase,
                         boolean collectParams, int width, int height)
       {
          this.height = height;
          this.width = width;
          this.frame = mainFrame;
          this.appletHost = appletHost;
          this.documentBase = docBase;
          this.collectParams = collectParams;
          if (collectParams)
          {
             // Both lists start with room for 20 entries and grow by 20 at a time.
             this.paramValues = new Vector(20, 20);
             this.paramNames = new Vector(20, 20);
          }
          this.params = applicationParams;
          this.codeBase = codeBase;

          appletContext = new AppletViewerContext(frame, appletHost, launcher, this);
		    
       }  
	  
	  
	
}
