/*
 * Matches a whole element by tag name, from its opening tag to its end. check first needs a
 * delimited tag at pos whose trimmed, lower-cased content starts with tagName. It then scans
 * forward tag by tag, keeping the text it passes over, until a later tag passes a second prefix
 * test built from tagName. On success output holds the whole span and position points just past
 * it; on every failure both go back to the starting state.
 */
package com.branevel.lib;

public class TagNameParser extends AbstractTagParser
{
   private String tagName;

   int check(char c, StringBuffer html, int pos)
   {
      // A null name means the constructor was given null; the error is printed and check throws
      // instead of matching.
      if (tagName == null)
      {
         System.err.println(decryptString(""));
         throw new NullPointerException();
      }

      // Resets state so that output reflects only this call.
      this.position = pos;
      this.output.setLength(0);

      DelimitedMatcher openTagMatcher = new DelimitedMatcher("", ""); //$NON-NLS-1$ //$NON-NLS-2$

      if (openTagMatcher.check(c, html, pos) != AbstractTagParser.MATCHED)
      {
         position = pos;
         output.setLength(0);
         return AbstractTagParser.NOT_MATCHED;
      }

      String inside;

      String out = openTagMatcher.getOutput();
      // Drops the first and last characters, which are the delimiters, and keeps the tag's
      // content.
      inside = out.substring(1, out.length() - 1);

      if (inside == null || inside.equals(""))
      {
         position = pos;
         output.setLength(0);
         return AbstractTagParser.NOT_MATCHED;
      }

      inside = inside.trim().toLowerCase();
      // This is a prefix test, so the name "a" also accepts a tag whose content starts with
      // "abbr".
      if (!inside.startsWith(tagName))
      {
         position = pos;
         output.setLength(0);
         return AbstractTagParser.NOT_MATCHED;
      }

      output.append(out);
      this.position = this.position + out.length();

      int len = html.length();

      StringBuffer skippedText = new StringBuffer();

      // Each index is tested for a tag. A found tag moves i past its text, with the -1 making up
      // for the loop's i++; otherwise the single character is kept as skipped text.
      for (int i = position; i < len; i++)
      {
         DelimitedMatcher matcher2 = new DelimitedMatcher("", ""); //$NON-NLS-1$ //$NON-NLS-2$

         if (matcher2.check(html.charAt(i), html, i) == AbstractTagParser.MATCHED)
         {
            out = matcher2.getOutput();
            inside = out.substring(1, out.length() - 1);

            if (inside == null || inside.equals(""))
            {
               skippedText.append(out);
               i = i + out.length() - 1;
               continue;
            }

            inside = inside.trim().toLowerCase();
            // The first later tag that passes this test ends the match; tags in between, of any
            // name, are kept as skipped text and are not counted for nesting.
            if (inside.startsWith("" + tagName)) //$NON-NLS-1$
            {
               output.append(skippedText);
               skippedText.setLength(0);
               output.append(out);
               position = i + out.length();
               // With stopOnMatch set, a successful match sets the flag that stop() reports.
               if (stopOnMatch)
                  stopped = true;

               return AbstractTagParser.MATCHED;
            }
            else
            {
               skippedText.append(out);
               i = i + out.length() - 1;
               continue;
            }
         }
         else
            skippedText.append(html.charAt(i));
      }

      // Reaching the end of the document without an ending tag counts as a failure, even though
      // the opening tag matched.
      position = pos;
      output.setLength(0);
      return AbstractTagParser.NOT_MATCHED;
   }


   /**
    * The name is lower-cased and trimmed to match the lower-cased tag content; null leaves tagName
    * null, so check throws.
    */
   public TagNameParser(String tagName)
   {
      if (tagName != null)
         this.tagName = tagName.toLowerCase().trim();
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
			 if (c2 <= 0)
			 {
				 c2 += 127;
			 }
			 chars[i] = (char) c2;
		 }

		 return new String(chars);
	}
	
}
