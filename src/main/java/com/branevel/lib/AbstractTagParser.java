/*
 * Base for matchers that read a document one character at a time. A subclass's check looks at the
 * document from a start position, moves the shared position counter and builds up the matched text
 * in output. Callers then read the results through getIndex and getOutput. The helpers
 * matchLiteral and skipWhitespace always move position and extend output together, and stop
 * reports whether a match has set the stopped flag.
 */
package com.branevel.lib;

public abstract class AbstractTagParser
{
   /**
    * Return codes of check, compared by value in subclasses.
    */
   static int MATCHED = 1;
   static int NOT_MATCHED = 0;
   protected int position;
   protected StringBuffer output;
   protected boolean stopOnMatch = false;
   protected boolean stopped = false;

   abstract int check(char c, StringBuffer doc, int pos);

   public int getIndex()
   {
      return position;
   }

   String getOutput()
   {
      return output.toString();
   }

   /**
    * c must be the character at pos. On success position moves ahead by the literal's length and
    * the text is appended; for example, "ab" matched at index 3 of "xyzab" moves position by 2. A
    * mismatch or reaching the end of doc changes nothing.
    */
   boolean matchLiteral(char c, StringBuffer doc, int pos, String literal)
   {
      if (literal != null && literal.length() > 0)
      {
         int litLen = literal.length();
         int p = pos;

         if (c != literal.charAt(0))
            return false;

         StringBuffer ok = new StringBuffer();
         ok.append(c);

         for (int i = 1; i < litLen; i++)
         {
            if (pos + i >= doc.length() || doc.charAt(pos + i) != literal.charAt(i))
               return false;

            ok.append(literal.charAt(i));
         }

         position += litLen;
         output.append(ok);
         return true;
      }
      else
         return false;
   }

    void skipWhitespace(StringBuffer doc)
	{
	   // position is incremented before the read, so the character at the starting position is
	   // never tested; charAt throws if whitespace runs to the end of doc.
	   while (Character.isSpace(doc.charAt(++this.position)))
		{
			output.append(doc.charAt(position));
		}
	} 

	public boolean stop()
	{
		return stopped;
	}

   public AbstractTagParser()
   {
		output = new StringBuffer("");
   }
		
}
