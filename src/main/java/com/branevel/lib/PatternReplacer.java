/*
 * Runs a list of tag matchers over a character buffer one position at a time. Unmatched characters
 * are copied to output; where a matcher matches, its replacement text is copied instead. Matchers
 * are asked in the order they were added, and the first to report MATCHED wins. Scanning then
 * resumes at the index that matcher reports, so the matched span is not scanned again.
 */
package com.branevel.lib;

public class PatternReplacer {
    AbstractTagParser  [] matchers;
    StringBuffer output;
    int matchEnd;

    boolean stopped = false;

    int matchChar(char c, StringBuffer buf, int mark){
        if(matchers != null){
            int patternsize = matchers.length;
            
            for(int j=0;j<patternsize;j++){
                if( matchers[j].check(c,buf, mark) == AbstractTagParser.MATCHED  ){
                    output.append(matchers[j].getOutput());
                    matchEnd = matchers[j].getIndex();
                    return AbstractTagParser.MATCHED;
                }
            }
        }
        output.append(c);   
        return AbstractTagParser.NOT_MATCHED;
    }
    /**
     * Drops the first setLength characters by reversing, truncating and reversing back, then
     * appends the rest: "abcdef" with 2 becomes "cdef". The caller's buffer is changed in place.
     */
    private void trimAndAppend(StringBuffer buf, int setLength){
        buf.reverse().setLength( buf.length() - setLength );
        buf.reverse();
        output.append(buf);
    }

    /**
     * Grows the array by exactly one slot per call, keeping the earlier matchers first.
     */
    void addMatcher(AbstractTagParser matcher){
        int oldsize =0;

        if(matchers != null){
            oldsize    = matchers.length;
            AbstractTagParser [] old = matchers;
            matchers = new AbstractTagParser[oldsize +1];
            System.arraycopy(old, 0, matchers, 0, old.length);
        }
        else
            matchers = new AbstractTagParser[1];

        matchers[oldsize] = matcher;
    }

    public void runMatcher(StringBuffer code) {
        stopped = false;
        int codesize = code.length();
        // Each run starts a fresh output, so the results of earlier runs are discarded.
        output = new StringBuffer(); 
        for(int i=0; i< codesize && !stopped; i++ ){

            if( matchChar(code.charAt(i),code, i) == AbstractTagParser.MATCHED ){
                // Backs up by one because the loop's i++ follows. For example, a match at 10 that
                // reports 17 sets i to 16, so scanning continues at 17. If stopped was set during
                // the match, the rest from matchEnd on is copied unscanned.
                i = (matchEnd - 1) ;
                if(stopped){
                    trimAndAppend(code, matchEnd);
                }
            }

        }
    }

}
