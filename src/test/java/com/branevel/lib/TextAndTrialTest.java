/*
 * Exercises delimited matching and pattern replacing, reading applet tags from an HTML page, and
 * the trial expiry checker fed with state files written in interlaced form. The state file goes
 * into the working directory and is removed in a finally block.
 */
package com.branevel.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import com.branevel.Awt;
import java.nio.file.Files;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class TextAndTrialTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void delimitedMatchesContinueJustPastTheEndDelimiter() {
        DelimitedMatcher matcher = new DelimitedMatcher("<", ">");
        StringBuffer text = new StringBuffer("x<a>y<bb>z");
        // In "x<a>y<bb>z" the '<' at index 1 starts a match that ends with '>' at index 3, so the
        // index moves to 4, just past it. A non-delimiter at index 0 leaves the index at 0.
        assertEquals(AbstractTagParser.MATCHED, matcher.check('<', text, 1));
        assertEquals("<a>", matcher.getOutput());
        assertEquals(4, matcher.getIndex());
        assertEquals(AbstractTagParser.NOT_MATCHED, matcher.check('x', text, 0));
        assertEquals(0, matcher.getIndex());
        PatternReplacer replacer = new PatternReplacer();
        replacer.addMatcher(new DelimitedMatcher("<", ">"));
        // The replacer is expected to copy the text unchanged, and an unclosed "<" passes through
        // as it is.
        replacer.runMatcher(text);
        assertEquals("x<a>y<bb>z", replacer.output.toString());
        replacer.runMatcher(new StringBuffer("a<unclosed"));
        assertEquals("a<unclosed", replacer.output.toString());
    }

    @Test
    public void theAppletTagsOfAPageAreNotFoundWithTheHiddenDelimiters() throws Exception {
        File page = folder.newFile("page.html");
        Files.write(page.toPath(), ("<html><body><applet code=\"Hello.class\" width=\"120\" height=\"80\">"
            + "<param name=\"Greeting\" value=\"Hi\"></applet></body></html>").getBytes());
        AppletHtmlReader reader = new AppletHtmlReader(page.getPath());
        // Both the page and a missing file are expected to give 0 applets and no selected name.
        assertEquals(0, reader.readApplet(1));
        assertNull(reader.getSelectedAppletName());
        assertEquals(0, new AppletHtmlReader(new File(folder.getRoot(), "missing.html").getPath()).readApplet(1));
    }

    /** Writes a state file as the checker reads it: three interlaced times, one a line. */
    static void writeState(File file, long origin, long end, long lastUsed) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        long[] times = {origin, end, lastUsed};
        for (int i = 0; i < 3; i++) {
            // Each time's decimal string is interlaced with that same time as key, then ended by a
            // newline.
            out.write(new Interlacer(times[i]).interlaceString(String.valueOf(times[i])));
            out.write('\n');
        }
        out.close();
    }

    @Test
    public void anOldTrialIsOverAndAFreshOneCannotBeRecordedWithoutItsSeparator() throws Exception {
        // day is a long, so 40 * day = 3,456,000,000 ms stays exact where int arithmetic would
        // overflow.
        long day = 24L * 3600 * 1000, now = System.currentTimeMillis();
        File marker = folder.newFile("marker");
        Files.write(marker.toPath(), "x1".getBytes());
        String stateName = "-trial-state-" + now;
        File state = new File("null" + stateName);
        try {
            // A trial started 40 days ago, ending tomorrow and last used yesterday is expected to
            // be over. It must still be over after the marker changes and the state file is gone.
            writeState(state, now - 40 * day, now + day, now - day);
            assertTrue(new ExpiryChecker(marker.getPath(), stateName).isExpired());
            Files.write(marker.toPath(), "x0".getBytes());
            state.delete();
            assertTrue(new ExpiryChecker(marker.getPath(), stateName).isExpired());
        } finally {
            state.delete();
        }
    }

    @Test
    public void theViewersOwnCheckWithItsHiddenNamesFindsTheTrialOver() throws Exception {
        // The viewer's own appDataDir, read from BraneVel through Awt.get, together with an empty
        // state name, is expected to give an expired trial.
        String appDataDir = (String) Awt.get(Class.forName("com.branevel.BraneVel"), "appDataDir");
        assertTrue(new ExpiryChecker(appDataDir, "").isExpired());
    }
}
