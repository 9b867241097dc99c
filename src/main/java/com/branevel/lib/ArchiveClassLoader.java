/*
 * Loads class bytes and resources either from a directory on disk or from a single zip or jar
 * archive. The constructor picks the mode once, from the ending of the base path. It then either
 * opens the archive or appends a separator so that relative names can be added straight onto the
 * base path. Both class-loading methods read bytes through readFileBytes or readZipEntry, define
 * the class and cache it. The cache key is the base path plus the dotted name with dots turned
 * into separators. Names that pass a prefix test go to the system loader instead.
 */
package com.branevel.lib;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Hashtable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ArchiveClassLoader extends ClassLoader {

	/** This is the directory or archive containing the classes to be loaded. */
	String basePath;
	/**
	 * Stored exactly as passed; the one-argument constructor passes -1.
	 */
	int flags;
	/** This is the zip file containing the classes to be loaded. */
	private ZipFile archive;
	/**
	 * At most one of the two mode flags is set, only by the constructor, and whenever one is set
	 * the archive field holds the opened ZipFile.
	 */
	private boolean jarMode = false;
	private boolean zipMode = false;
	/** Caches previously loaded classes by file path. */
	Hashtable classCache = new Hashtable();
	/**
	 * The platform separator, used to turn dotted class names into file paths and cache keys.
	 */
	static char fileSeparator = File.separator.charAt(0);


	/* 
	 * Resolves a resource through the system loader or the base directory.
	 */
	public URL getResource(String name) {
    	URL url = null;
		// Any exception while resolving the name makes the method return null instead of throwing.
		try  {
	    	String externalForm;
    		if (name.startsWith(decodeString("")))  {
				url = ClassLoader.getSystemResource(name);
    		}
			else if (jarMode || zipMode)  {
				ZipEntry e = archive.getEntry(name);
				if (e != null)  {
					url = null;
				}
			}
			else {
				// Builds the URL spec from the base path, with platform separators changed to '/',
				// followed by the resource name.
				externalForm = (name.startsWith("")) ? name : new StringBuffer(
    			    basePath.replace(File.separator.charAt(0), '/')).append(name)
			    	.toString();
				// Uses the protocol/host/file URL constructor with no host, so the spec becomes
				// the file part of the URL.
				url = new URL(decodeString(""), null, externalForm);
			}
    	} catch (Exception e) {
    		return null;
    	}

    	return url;
    }

	/* 
	 * Opens a resource from the system loader, the archive or the base directory.
	 */
	public InputStream getResourceAsStream( String name )  {
        InputStream is = null;
    	try  {
    		// Names passing the prefix test are opened by the system class loader, not by this
    		// loader.
    		if (name.startsWith(decodeString("")))  {
    		    is = ClassLoader.getSystemResourceAsStream(name);
    		}
    		else if (jarMode || zipMode)  {
				// In archive mode the name is used as the entry name exactly as given, so it must
				// be '/'-separated; a missing entry yields null.
				ZipEntry e = archive.getEntry(name);
				is = (e == null) ? null : archive.getInputStream(e);
    		}
			else  {
  	    	    // In directory mode the '/'-separated name is converted to platform separators and
  	    	    // appended to the base path, which the constructor made end in a separator.
  	    	    StringBuffer path = new StringBuffer(basePath);
	    	    path.append(name.replace('/', File.separator.charAt(0)));
    			is = new FileInputStream(path.toString());
    		}

    	} catch (Exception e) {
    		// Every failure, including a missing file, is reported as a null stream.
    		return null;
    	}
    	
    	return is;
    }

	/**
	 *  Loads a class either from the base directory or from the archive,
	 *  caching it by its path.
	 */
	public synchronized Class loadClass(final String className, boolean resolve) throws ClassNotFoundException {
		// Names passing the prefix test are delegated to the system loader, which bypasses this
		// loader's cache.
		if (className.startsWith(decodeString("")))
			return findSystemClass(className);

		byte[] classData = null;
		// Cache key example: with base path "lib/" on a '/' platform, class "a.B" gives the key
		// "lib/a/B".
		String path = (new StringBuffer( basePath ))
			.append( className.replace('.', fileSeparator))
			.toString();
		// A cached class is returned without reading anything, so each key is defined at most once
		// per loader; defining the same name twice would fail in defineClass.
		Class classClass =  (Class) classCache.get(path);
       	if ( classClass == null )  {   // See if not found in cache
			if (zipMode || jarMode)  {
            	try  {
          			// Archive entries are always looked up with '/' separators, whatever the
          			// platform, followed by a suffix.
          			ZipEntry entry = archive.getEntry(new StringBuffer(className.replace('.', '/')).append(decodeString("")).toString());
           			if (entry == null)
               			throw new ClassNotFoundException(className);
       				classData = readZipEntry(archive.getInputStream(entry), entry);
				} catch(Exception e) {
                	// Any failure here, including the missing-entry exception thrown just above,
                	// is rethrown as a plain ClassNotFoundException carrying the class name.
                	throw new ClassNotFoundException(className);
				}
			}
			else
				classData = readFileBytes(path);
            
	        // Unlike loadClassByPath, errors from defineClass are not caught here and reach the
	        // caller unchanged.
	        classClass = defineClass(className, classData, 0, classData.length);
	        classCache.put(path, classClass);
	    }

	    if (resolve) {
			resolveClass(classClass);
		}
    	return classClass;
	}

	/**
	 *  Reads the class data stored for className and defines the class
	 *  under the name given in path.
	 */
	public synchronized Class loadClassByPath(final String className, final String path, boolean resolve) throws ClassNotFoundException {

		// The bytes are located by className, but the class is defined under the name given in
		// path.
		byte[] classData = null;
		String fullPath = (new StringBuffer(basePath))
			.append(className.replace('.', fileSeparator))
			.toString();

		Class classClass =  (Class) classCache.get(fullPath);
       	if ( classClass == null )  {   // See if not found in cache
			if (zipMode || jarMode)  {
            	try  {
          			ZipEntry entry = archive.getEntry(new StringBuffer(className.replace('.', '/')).append(decodeString("")).toString());
           			if (entry == null)
               			throw new ClassNotFoundException(className);
       				classData = readZipEntry(archive.getInputStream(entry), entry);
				} catch(Exception e) {
                	throw new ClassNotFoundException(className);
				}
			}
			else
				classData = readFileBytes(fullPath);
            			            
            try {
            	// Because the class is defined under path, defineClass fails unless path matches
            	// the name recorded inside the class bytes.
            	classClass = defineClass(path, classData, 0, classData.length);
            }
            catch (java.lang.ClassFormatError e) {
                // Every failure of defineClass, errors included, becomes a ClassNotFoundException
                // that names the file path rather than the class.
                throw new ClassNotFoundException(fullPath);
            }
			catch (Exception e){
                throw new ClassNotFoundException(fullPath);
			}
            catch (java.lang.Error e) {
                throw new ClassNotFoundException(fullPath);
            }
            

	        // The class is cached under the key derived from className, so a later loadClass for
	        // that className returns this class even though it was defined under path.
	        classCache.put(fullPath, classClass);
	    }

	    if (resolve) {
			resolveClass(classClass);
		}

    	return classClass;
	}
	

	/**
     * Reads the whole class file found at the given path from disk.
     */
    private byte[] readFileBytes(String path) throws ClassNotFoundException  {
        try  {
            // The file opened is the given path plus a suffix.
            File file = new File(new StringBuffer(path).append(decodeString("")).toString());
            // A directory or a missing file fails early as ClassNotFoundException.
            if (!file.isFile())  {
                throw new ClassNotFoundException(path );
		  	}
            FileInputStream ain = new FileInputStream(file);

		    // The buffer is sized from the file length reported before reading.
		    byte buffer[] = new byte[(int)file.length()];
		    ain.read( buffer );
		    ain.close();
		    return buffer;
		}
        catch ( IOException e  )  {
            throw new ClassNotFoundException(path );
		}
    }


    /**
     * Reads the bytes of a zip entry, growing the buffer when the entry size is unknown.
     */
    public byte[] readZipEntry(InputStream stream, ZipEntry entry) {
		int dataOff = 0, count;
		// ZipEntry.getSize returns -1 when the entry does not record its size.
		int len = (int)entry.getSize();
		// A known size gives an exact buffer; an unknown size starts with 10240 bytes and grows.
		byte buffer[] = new byte[(len < 0) ? 10240 : len];
		try  {
			try  {
				// With an unknown size, a 15000-byte entry fills 10240 bytes, the buffer grows to
				// 20480, and the next reads add 4760 before end of stream returns -1.
				while (( count =  stream.read( buffer, dataOff, buffer.length - dataOff)) >= 0)  {
					dataOff += count;
					if (dataOff != buffer.length)
						continue;
					if (len < 0) {
						buffer = resizeBytes(buffer,  2*dataOff);
					}
					else
						 break;
				} // while
				// Trims the buffer to the bytes actually read, 15000 in the example above.
				if (len < 0)  {
						buffer = resizeBytes(buffer, dataOff );
				}
			} catch (IOException e) {
				// The error is only logged; whatever was read so far is returned.
				System.out.println(decodeString("") + e.toString());
			} finally {
				stream.close();
			}

		} catch (Throwable e) {}
		return buffer;
	}

	private byte[] resizeBytes(byte[] src, int len) {
		byte[] tmp = new byte[len];
		// Copying the smaller of the two lengths lets the same helper both grow and trim a buffer.
		System.arraycopy( src, 0, tmp, 0, Math.min(src.length, len) );
		return tmp;
	}

	public ArchiveClassLoader(String basePath) throws ZipException {
		this( basePath, -1 );
	}

	public ArchiveClassLoader(String basePath, int flags) throws ZipException {
		// The mode test is case-insensitive because it checks the lower-cased path.
		String key = basePath.toLowerCase();
		if (key.endsWith(decodeString("")))
			zipMode = true;
		else if (key.endsWith(decodeString("")))
		    jarMode = true;
		else if (!basePath.endsWith(File.separator))
		    basePath = new StringBuffer(basePath).append(File.separator).toString();
		if (jarMode || zipMode)  {
			try {
				// The archive is opened once and kept for the loader's lifetime; if it cannot be
				// opened, a ZipException carrying the path is thrown.
				this.archive = new ZipFile(basePath);
	    	} catch (IOException e)  {
        		throw new ZipException(basePath);
            }
		}
		this.basePath = basePath;
		this.flags = flags;
	}
	

	/**
	 * Builds a string of the same length in which each character is lowered by the key character
	 * at the same position modulo the key length, adding 127 when the result is not positive.
	 */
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
