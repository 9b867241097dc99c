/*
 * Starts each sample applet in a real window through AppletHost.start, passing parameters as
 * name=value arguments. Private state is read with Awt.get by reflection, and dialogs are awaited
 * with Awt.waitFor. Audio and image inputs are generated in a temporary folder, so each test runs
 * without bundled files.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.branevel.Awt;
import com.branevel.lib.LinkMessageDialog;
import java.awt.Color;
import java.awt.Event;
import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SampleAppletsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    static final String COURTESY = "courtesyof=Freeware from Acme Widgets";
    static final String SOURCE = "getyourowncopyat=http://www.applets.example/JavaSamples.html";

    @Test
    public void marqueeTextScrollsAndAClickShowsTheLink() throws Exception {
        MarqueeText marquee = (MarqueeText) AppletHost.start(new String[] {"MarqueeText", COURTESY, SOURCE,
            "textstring=Hello marquee", "linklocation=http://localhost/page.html", "width=300", "height=80"});
        // The marquee moves on its own, so textX must change within 600 ms.
        int before = ((Integer) Awt.get(marquee, "textX")).intValue();
        Thread.sleep(600);
        assertNotEquals(before, ((Integer) Awt.get(marquee, "textX")).intValue());
        // A click inside the applet returns true and opens a LinkMessageDialog that shows the
        // linklocation value.
        assertTrue(marquee.mouseUp(null, 5, 5));
        LinkMessageDialog link = Awt.waitFor(LinkMessageDialog.class);
        assertEquals("http://localhost/page.html", link.messageLabel.getText());
        marquee.stop();
    }

    @Test
    public void marqueeTextWithoutItsTextDoesNotStart() throws Exception {
        MarqueeText marquee = (MarqueeText) AppletHost.start(new String[] {"MarqueeText", COURTESY, SOURCE});
        // Without textstring, initialized stays false.
        assertEquals(Boolean.FALSE, Awt.get(marquee, "initialized"));
        marquee.stop();
    }

    @Test
    public void soundConsolePlaysAndStopsItsClip() throws Exception {
        // 4000 frames at 8 kHz mono is half a second of tone.
        File wav = Awt.wav(folder.newFile("tone.wav"), 4000);
        SoundConsole console = (SoundConsole) AppletHost.start(new String[] {"SoundConsole",
            "AudioFile=" + wav.getPath(), "PlayText=Go", "StopText=Halt"});
        assertTrue(console.play.isEnabled() && console.stop.isEnabled());
        // action returns true for both the PlayText and StopText buttons.
        assertTrue(console.action(new Event(console.play, Event.ACTION_EVENT, "Go"), "Go"));
        assertTrue(console.action(new Event(console.stop, Event.ACTION_EVENT, "Halt"), "Halt"));
        assertTrue(console.clip instanceof com.branevel.lib.AudioClipPlayer);
    }

    @Test
    public void soundConsoleRefusesAFileThatIsNotAudio() throws Exception {
        File text = folder.newFile("notes.au");
        java.nio.file.Files.write(text.toPath(), "no sound here".getBytes());
        SoundConsole console = (SoundConsole) AppletHost.start(new String[] {"SoundConsole",
            "AudioFile=" + text.getPath()});
        // Text bytes named .au leave clip null, put an error line in the label, and keep play
        // disabled.
        assertNull(console.clip);
        assertEquals("Error loading " + text.getPath(), console.label.getText());
        assertFalse(console.play.isEnabled());
    }

    @Test
    public void soundConsoleWithoutAudioFileHasNoClip() throws Exception {
        SoundConsole console = (SoundConsole) AppletHost.start(new String[] {"SoundConsole"});
        assertNull(console.clip);
        assertFalse(console.play.isEnabled() || console.stop.isEnabled());
    }

    @Test
    public void imageScrollerShowsTheFirstImageThenTheNext() throws Exception {
        File a = Awt.png(folder.newFile("a.png"), 30, 20, Color.red);
        File b = Awt.png(folder.newFile("b.png"), 50, 40, Color.blue);
        ImageScrollerTest test = (ImageScrollerTest) AppletHost.start(new String[] {"ImageScrollerTest",
            "ImageNbr=2", "Image0=" + a.getPath(), "Image1=" + b.getPath()});
        // The panel is expected to be the applet's second child.
        ImageScrollerTestPanel panel = (ImageScrollerTestPanel) test.getComponent(1);
        assertSame(panel.images[0], panel.currentImage());
        panel.next.dispatchEvent(new java.awt.event.ActionEvent(panel.next, java.awt.event.ActionEvent.ACTION_PERFORMED, ""));
        assertSame(panel.images[1], panel.currentImage());
        // The images load asynchronously, so this polls up to 100 times at 20 ms, about two
        // seconds, for the second image's width of 50.
        for (int i = 0; i < 100 && panel.view.getPreferredSize().width != 50; i++) {
            Thread.sleep(20);
        }
        assertEquals(new java.awt.Dimension(50, 40), panel.view.getPreferredSize());
    }

    @Test
    public void imageScrollerWithoutImageNbrShowsAnEmptyView() throws Exception {
        ImageScrollerTest test = (ImageScrollerTest) AppletHost.start(new String[] {"ImageScrollerTest"});
        ImageScrollerTestPanel panel = (ImageScrollerTestPanel) test.getComponent(1);
        // With no ImageNbr there are no images, so currentImage is null and next stays disabled.
        assertNull(panel.currentImage());
        assertFalse(panel.next.isEnabled());
    }
}
