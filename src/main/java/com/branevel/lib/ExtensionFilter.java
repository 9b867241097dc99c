/*
 * Accepts file names that end, ignoring case, in any of three extensions. The constructor sets the
 * first extension and copies it into the other two, and addsecond and addthird overwrite those
 * copies. Each extension is trimmed, given a leading dot if it lacks one and lower-cased, so "
 * TXT" becomes ".txt".
 */
package com.branevel.lib;

import java.io.File;
import java.io.FilenameFilter;

public class ExtensionFilter implements FilenameFilter
{


	public synchronized boolean accept(File dir, String fileName)
	{
		String tempName = fileName.toLowerCase();
		if (tempName.endsWith(firstExtension) ||
			tempName.endsWith(secondExtension) ||
			tempName.endsWith(thirdExtension))
		return true;
		else
		return false;
	}

	public synchronized void addsecond(String name)
	{
		// Null or blank input becomes ".", which accepts only names ending in a dot.
		if (name == null || name.trim().equals(""))
		secondExtension  = ".";
		else if (!name.trim().startsWith("."))
		secondExtension = "." + name.trim();
		else
		secondExtension = name.trim();

		secondExtension = secondExtension.toLowerCase();
	
	}



	public synchronized void addthird(String name)
	{
		if (name == null || name.trim().equals(""))
		thirdExtension  = ".";
		else if (!name.trim().startsWith("."))
		thirdExtension = "." + name.trim();
		else
		thirdExtension = name.trim();

		thirdExtension = thirdExtension.toLowerCase();
		
	
	}



	String secondExtension;
	String thirdExtension; 
	String firstExtension;
	
	public ExtensionFilter(String name)
	{
		if (name == null || name.trim().equals(""))
		firstExtension  = ".";
		else if (!name.trim().startsWith("."))
		firstExtension = "." + name.trim();
		else
		firstExtension = name.trim();
		
		firstExtension = firstExtension.toLowerCase();
		// Until addsecond or addthird is called, all three checks test the same extension.
		secondExtension = thirdExtension = firstExtension;
	}
}
