/*
 * Filters directory listings. Names the delegate rejects are dropped, and other accepted names are
 * kept. Names with a particular suffix are kept only if the AppletLoader can load that class from
 * the directory. The load is attempted on each accept call, with no container or stub and with
 * application mode off.
 */
package com.branevel.lib;

import java.awt.Container;
import java.io.File;
import java.io.FilenameFilter;

/**
 *  Accepts files the delegate accepts; matching class files are only
 *  accepted if they can be loaded.
 */
public class ClassFileFilter implements FilenameFilter {
	private FilenameFilter delegate;
	private Container container;
	private AppletLoader appletLoader;
	private String extension;


	public boolean accept(File dir, String s) {
		boolean accept = false;
		if (delegate.accept(dir, s)) {
			if (s.endsWith(decodeString(""))) {
				// Drops the last six characters of the file name to form the class name handed to
				// the loader.
				String className = s.substring(0, s.length() - 6);
				try {
					// The directory path serves as the loader's path argument; any exception or
					// error from this call, of whatever type, rejects the file.
					appletLoader.loadClass(className, dir.getPath(), null, null, false);
                	accept = true;
				} catch (IllegalAccessException e) {
					return false;
					}
				catch (InstantiationException e) {
					return false;
				}
				catch (NoSuchMethodError e)  {
					return false;
				}
				catch (ClassNotFoundException e)  {
					return false;
				}
				catch (ClassCastException e)  {
					return false;
				}
				catch (ClassDefWrapperException e)  {
					return false;
				}
				catch (Exception e)  {
					return false;
				}
				catch (Error e)  {
					return false;
				}
			}
			else {
				accept = true;
			}
		}

		return accept;
	}


	public ClassFileFilter(FilenameFilter delegate, Container container, AppletLoader appletLoader, String extension) {
		this.delegate = delegate;
		this.container = container;
		this.appletLoader = appletLoader;
		this.extension = extension;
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
