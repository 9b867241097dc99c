// Stand-in for sun.audio (removed from the JDK after 8): reads an audio stream's header and
// data through javax.sound.sampled (AU, WAV, AIFF); input that is not audio throws IOException.
package sun.audio;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.UnsupportedAudioFileException;

public class AudioStream extends FilterInputStream {
    private final AudioData data;

    public AudioStream(InputStream in) throws IOException {
        super(in);
        AudioInputStream audio;
        try {
            audio = AudioSystem.getAudioInputStream(new BufferedInputStream(in));
        } catch (UnsupportedAudioFileException e) {
            throw new IOException(e.getMessage());
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = audio.read(chunk)) > 0;) {
            bytes.write(chunk, 0, n);
        }
        data = new AudioData(audio.getFormat(), bytes.toByteArray());
    }

    public AudioData getData() {
        return data;
    }

    public int getLength() {
        return data.buffer.length;
    }
}
