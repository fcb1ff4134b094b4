/*
 * Sets up an Android MediaCodec AAC encoder. prepare keeps the config, builds a stereo 44.1 kHz
 * AAC-LC format, opens a file stream on the config's file descriptor unless standard output is
 * chosen, then creates, configures and starts the codec. codec, config and outputStream stay null
 * until prepare has run.
 */
package app.media;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import java.io.FileOutputStream;
import java.io.IOException;

public final class AacEncoder {

    public MediaCodec codec;

    public EncoderConfig config;

    // Where the encoded stream goes when the config names a file instead of standard output.
    public FileOutputStream outputStream;

    public AacEncoder() {
        new MediaCodec.BufferInfo();
    }

    /**
     * AacEncoder prepare.
     *
     * @param config encoder config.
     * @throws IOException IO exception.
     */
    public void prepare(EncoderConfig config) throws IOException {
        this.config = config;
        MediaFormat audioFormat = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC,
                44100, 2);
        audioFormat.setInteger(MediaFormat.KEY_BIT_RATE, 176400);
        audioFormat.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 2);
        audioFormat.setInteger(MediaFormat.KEY_SAMPLE_RATE, 44100);
        audioFormat.setInteger(MediaFormat.KEY_AAC_PROFILE,
                MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        audioFormat.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, 176400);

        // With useStdOut set, outputStream is left null, so writers must check the config before
        // using it.
        if (!this.config.useStdOut) {
            outputStream = new FileOutputStream(config.fileDescriptor);
        }
        codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        // Null surface and crypto with the encode flag make this codec an encoder fed from input
        // buffers.
        codec.configure(audioFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        codec.start();
    }

}
