/*
 * Keeps a whole sound in memory as one byte array. read tries the WAV reader first and falls back
 * to the platform decoder, and both hand their bytes to the constructor, which computes the
 * per-frame gains. Progress goes to LoadTask.progress as a 0 to 1 fraction, and a false answer
 * stops reading. WAV data then keeps zeros for the unread bytes, while decoded data ends where
 * decoding stopped. writeWav cuts a frame range back out, with a header built from the same rate
 * and channels.
 */
package trimtools;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;

import loader.LoadTask;

/**
 * An audio file as 16-bit PCM, cut into frames of samplesPerFrame samples with one gain per frame
 * for the waveform. Reads 16-bit PCM WAV itself and other formats through MediaExtractor and
 * MediaCodec; writes a range of frames as WAV.
 */
public class SoundFile {
    public String filename;
    /** 16-bit little-endian PCM, channels interleaved. */
    public final byte[] samples;
    public final int sampleRate;
    public final int channels;
    /**
     * Samples per channel in every frame; the waveform, saving and playback chunks all count in
     * these frames.
     */
    public final int samplesPerFrame = 1024;
    public final int numFrames;
    /**
     * One root-mean-square gain per frame, between 0 and 32768 for 16-bit samples.
     */
    public final int[] frameGains;

    /** Cuts the samples into frames; each frame's gain is the root mean square of its samples. */
    public SoundFile(byte[] samples, int sampleRate, int channels) {
        this.samples = samples;
        this.sampleRate = sampleRate;
        this.channels = channels;
        ShortBuffer shorts = ByteBuffer.wrap(samples).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
        int frameShorts = samplesPerFrame * channels;
        // Rounds up so that a partial last frame counts. For example, 44100 mono shorts give
        // (44100 + 1023) / 1024 = 44 frames, the last holding 68 samples. An empty array gives no
        // frames.
        numFrames = (shorts.limit() + frameShorts - 1) / frameShorts;
        frameGains = new int[numFrames];
        for (int frame = 0; frame < numFrames; frame++) {
            int from = frame * frameShorts;
            // The last frame is cut at the end of the data, and its mean divides by its real
            // length, so a short tail is not dimmed.
            int to = Math.min(from + frameShorts, shorts.limit());
            double sum = 0;
            for (int i = from; i < to; i++) {
                sum += shorts.get(i) * (double) shorts.get(i);
            }
            frameGains[frame] = (int) Math.sqrt(sum / (to - from));
        }
    }

    /** Reads the file, reporting progress to the task; a cancelled load returns what was read. */
    public static SoundFile read(File file, LoadTask task) throws IOException {
        // readWav returns null for anything but 16-bit integer PCM WAV, and only then is the
        // platform decoder tried.
        SoundFile sound = readWav(file, task);
        if (sound == null) {
            sound = decode(file, task);
        }
        sound.filename = file.getPath();
        return sound;
    }

    /** Reads a 16-bit PCM WAV file; null when the file is not one. */
    private static SoundFile readWav(File file, LoadTask task) throws IOException {
        RandomAccessFile in = new RandomAccessFile(file, "r");
        try {
            byte[] head = new byte[12];
            // A file shorter than 12 bytes, or without RIFF at offset 0 and WAVE at offset 8, goes
            // to the decoder.
            if (in.read(head) < 12 || !new String(head, 0, 4, "US-ASCII").equals("RIFF")
                    || !new String(head, 8, 4, "US-ASCII").equals("WAVE")) {
                return null;
            }
            ByteBuffer format = null;
            byte[] chunk = new byte[8];
            while (in.read(chunk) == 8) {
                String name = new String(chunk, 0, 4, "US-ASCII");
                // The size is little-endian and masked to an unsigned long, so sizes above 2 GiB
                // do not turn negative.
                long size = ByteBuffer.wrap(chunk).order(ByteOrder.LITTLE_ENDIAN).getInt(4) & 0xffffffffL;
                if (name.equals("fmt ")) {
                    // The whole fmt chunk is read so that the next chunk header lines up. Offsets
                    // 0, 2, 4 and 14 hold the format, channels, sample rate and bits per sample.
                    byte[] fmt = new byte[(int) size];
                    in.readFully(fmt);
                    format = ByteBuffer.wrap(fmt).order(ByteOrder.LITTLE_ENDIAN);
                    // Format 1 is integer PCM; anything else but 16 bits goes to MediaCodec.
                    if (format.getShort(0) != 1 || format.getShort(14) != 16) {
                        return null;
                    }
                } else if (name.equals("data") && format != null) {
                    // A writer that never finished leaves a wrong size: read what the file holds.
                    byte[] data = new byte[(int) Math.min(size, in.length() - in.getFilePointer())];
                    int done = 0;
                    // Reads in 1 MiB steps and asks the task before each one. For example, 3 MiB
                    // reports 0, 1/3 and 2/3. A false answer leaves the rest of the array as
                    // zeros.
                    while (done < data.length && task.progress((double) done / data.length)) {
                        int count = Math.min(1 << 20, data.length - done);
                        in.readFully(data, done, count);
                        done += count;
                    }
                    return new SoundFile(data, format.getInt(4), format.getShort(2));
                } else {
                    // Chunks are padded to an even size.
                    in.seek(in.getFilePointer() + size + (size & 1));
                }
            }
            // Reached when the chunks end with no data chunk after fmt. A data chunk before fmt
            // was skipped as unknown, so such a file also goes to the decoder.
            return null;
        } finally {
            in.close();
        }
    }

    /** Decodes the file's first audio track to 16-bit PCM. */
    private static SoundFile decode(File file, LoadTask task) throws IOException {
        MediaExtractor extractor = new MediaExtractor();
        extractor.setDataSource(file.getPath());
        MediaFormat format = null;
        // Stops at the first track whose MIME type starts with audio/ and selects only that track,
        // so readSampleData yields that track's samples alone.
        for (int i = 0; i < extractor.getTrackCount() && format == null; i++) {
            if (extractor.getTrackFormat(i).getString(MediaFormat.KEY_MIME).startsWith("audio/")) {
                format = extractor.getTrackFormat(i);
                extractor.selectTrack(i);
            }
        }
        if (format == null) {
            extractor.release();
            // The extractor is released before the throw; read passes the exception on to its
            // caller.
            throw new IOException("No audio track in " + file.getPath());
        }
        int sampleRate = format.getInteger(MediaFormat.KEY_SAMPLE_RATE);
        int channels = format.getInteger(MediaFormat.KEY_CHANNEL_COUNT);
        // Duration is in microseconds like getSampleTime, so their ratio is the progress fraction.
        long duration = format.getLong(MediaFormat.KEY_DURATION);
        MediaCodec codec = MediaCodec.createDecoderByType(format.getString(MediaFormat.KEY_MIME));
        codec.configure(format, null, null, 0);
        codec.start();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        boolean inputDone = false;
        // getSampleTime is -1 once the extractor has no more samples, so it is clamped at 0. A
        // false answer from the task ends the loop with what was decoded so far.
        while (task.progress((double) Math.max(extractor.getSampleTime(), 0) / duration)) {
            if (!inputDone) {
                // Feeding and draining share one loop with 10 ms waits, so input keeps flowing
                // while output is collected.
                int index = codec.dequeueInputBuffer(10000);
                if (index >= 0) {
                    int size = extractor.readSampleData(codec.getInputBuffer(index), 0);
                    if (size < 0) {
                        // An empty buffer flagged end of stream tells the codec no input is left,
                        // and inputDone stops further feeding.
                        codec.queueInputBuffer(index, 0, 0, 0, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                        inputDone = true;
                    } else {
                        codec.queueInputBuffer(index, 0, size, extractor.getSampleTime(), 0);
                        extractor.advance();
                    }
                }
            }
            int index = codec.dequeueOutputBuffer(info, 10000);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                // The decoder's own rate and channels win (HE-AAC doubles the rate, for one).
                sampleRate = codec.getOutputFormat().getInteger(MediaFormat.KEY_SAMPLE_RATE);
                channels = codec.getOutputFormat().getInteger(MediaFormat.KEY_CHANNEL_COUNT);
            } else if (index >= 0) {
                byte[] pcm = new byte[info.size];
                ByteBuffer buffer = codec.getOutputBuffer(index);
                buffer.position(info.offset);
                buffer.get(pcm);
                out.write(pcm, 0, pcm.length);
                codec.releaseOutputBuffer(index, false);
                // Decoding ends on the output end-of-stream flag, since the codec can still hold
                // frames after the input has ended.
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }
        }
        codec.stop();
        codec.release();
        extractor.release();
        return new SoundFile(out.toByteArray(), sampleRate, channels);
    }

    /** Writes frames [startFrame, startFrame + frames) as a 16-bit PCM WAV file. */
    public void writeWav(File file, int startFrame, int frames) throws IOException {
        int frameBytes = samplesPerFrame * channels * 2;
        // The byte range of the frames, clipped to the data. With mono 1024-sample frames,
        // startFrame 10 and 5 frames cover bytes 20480 to 30720. A start past the end writes an
        // empty data chunk.
        int from = Math.min(startFrame * frameBytes, samples.length);
        int length = Math.min(frames * frameBytes, samples.length - from);
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size is 36 plus the data length, the byte rate is sampleRate × channels × 2 and
        // the block align is channels × 2. For example, 44100 Hz mono gives 88200 bytes per
        // second.
        header.put("RIFF".getBytes("US-ASCII")).putInt(36 + length).put("WAVEfmt ".getBytes("US-ASCII"))
                .putInt(16).putShort((short) 1).putShort((short) channels).putInt(sampleRate)
                .putInt(sampleRate * channels * 2).putShort((short) (channels * 2)).putShort((short) 16)
                .put("data".getBytes("US-ASCII")).putInt(length);
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(header.array());
            out.write(samples, from, length);
        } finally {
            out.close();
        }
    }
}
