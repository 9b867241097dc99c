/*
 * Feeds sound files to AudioClipPlayer through a path and through a URL, and checks the length it
 * reads for each. It also checks that text that is not sound adds no entry, and that stop ends a
 * loop even after a second loop call has replaced the player thread.
 */
package com.branevel.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.branevel.Awt;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class AudioClipPlayerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void readsASoundFileIntoOneEntryWithItsLength() throws Exception {
        AudioClipPlayer player = new AudioClipPlayer();
        player.add(Awt.wav(folder.newFile("a.wav"), 7168).getPath());
        player.addURL(Awt.wav(folder.newFile("b.wav"), 3584).toURI().toURL());
        AudioEntry[] entries = player.getURLList();
        assertEquals(2, entries.length);
        // The two sizes passed to Awt.wav differ by a factor of two, and so do the expected
        // lengths: 1000 ms against 500 ms.
        assertEquals(1000, entries[0].lengthMillis);
        assertEquals(500, entries[1].lengthMillis);
    }

    @Test
    public void refusesAFileThatIsNotAudio() throws Exception {
        File text = folder.newFile("text.au");
        FileOutputStream out = new FileOutputStream(text);
        out.write("plain text, no sound".getBytes());
        out.close();
        AudioClipPlayer player = new AudioClipPlayer();
        player.addURL(text.toURI().toURL());
        // The .au name is not enough: content that is not sound leaves the list empty.
        assertEquals(0, player.getURLList().length);
    }

    @Test
    public void stopEndsALoopAndLoopingAgainEndsTheEarlierOne() throws Exception {
        AudioClipPlayer player = new AudioClipPlayer();
        player.add(Awt.wav(folder.newFile("loop.wav"), 800).getPath());
        player.loop();
        // The player thread is read before the second loop call, so the test can check that both
        // threads end.
        Thread first = (Thread) Awt.get(player, "player");
        player.loop();
        Thread thread = (Thread) Awt.get(player, "player");
        Thread.sleep(300);
        player.stop();
        thread.join(2000);
        first.join(2000);
        assertFalse(thread.isAlive());
        // One stop must end the current thread, and the second loop call must already have ended
        // the first.
        assertFalse(first.isAlive());
    }
}
