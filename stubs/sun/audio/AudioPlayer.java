// Stand-in for sun.audio (removed from the JDK after 8): one shared player that hands the sound on
// to a javax.sound.sampled Clip; where the machine has no audio line it plays silently.
package sun.audio;

import java.io.InputStream;
import java.util.Hashtable;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;

public class AudioPlayer {
    public static final AudioPlayer player = new AudioPlayer();

    private final Hashtable clips = new Hashtable();

    public synchronized void start(InputStream in) {
        try {
            AudioInputStream audio;
            if (in instanceof AudioDataStream) {
                AudioData data = ((AudioDataStream) in).data;
                audio = new AudioInputStream(in, data.format, data.buffer.length / data.format.getFrameSize());
            } else {
                audio = AudioSystem.getAudioInputStream(in);
            }
            Clip clip = AudioSystem.getClip();
            clip.open(audio);
            clip.start();
            clips.put(in, clip);
        } catch (Exception e) {
            // no audio line here: play silently
        } catch (LinkageError e) {
            // no audio system here: play silently
        }
    }

    public synchronized void stop(InputStream in) {
        Clip clip = (Clip) clips.remove(in);
        if (clip != null) {
            clip.stop();
            clip.close();
        }
    }
}
