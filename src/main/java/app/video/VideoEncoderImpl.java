package app.video;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;

import app.telemetry.AppLogger;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Encodes the camera's NV21 preview frames into an H.264 MP4 file while the reader records: set up
 * for the preview size, fed frame by frame with the gap since the previous one, closed with the
 * recording's status.
 */
public class VideoEncoderImpl {
    private final File output;
    private MediaCodec codec;
    private MediaMuxer muxer;
    private int track = -1;
    private int width;
    private int height;
    private boolean rotated;
    private long timeUs;
    private int state = -1;
    private OnFinishListener onFinishListener;

    public VideoEncoderImpl(File output) {
        this.output = output;
    }

    /**
     * Records into a new MP4 file in outputDir, which is created when missing.
     */
    public VideoEncoderImpl(Context context, boolean rotated, String outputDir) {
        this(new File(outputDir != null ? outputDir : context.getFilesDir().getPath(), "video_" + System.currentTimeMillis() + ".mp4"));
        this.output.getParentFile().mkdirs();
        this.rotated = rotated;
    }

    /**
     * The status the recording finished with, or -1 while it runs.
     */
    public int getState() {
        return state;
    }

    /**
     * Hears once when the file is closed: the recording's status and the file's path.
     */
    public void setOnFinishListener(OnFinishListener listener) {
        this.onFinishListener = listener;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setRotated(boolean rotated) {
        this.rotated = rotated;
    }

    public void prepare(int width, int height) {
        this.width = width;
        this.height = height;
        this.timeUs = 0;
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
            format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 4);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            muxer = new MediaMuxer(output.getPath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
        } catch (IOException | RuntimeException e) {
            AppLogger.logDebug("Cannot prepare the video encoder: " + e);
            codec = null;
        }
    }

    /**
     * Queues one NV21 frame; gapMs is the time since the previous frame. Camera index and facing
     * do not change the encoding.
     */
    public void writeFrame(byte[] data, long gapMs, int cameraIndex, boolean front) {
        if (codec == null) {
            return;
        }
        timeUs += gapMs * 1000;
        int index = codec.dequeueInputBuffer(10_000);
        if (index >= 0) {
            ByteBuffer buffer = codec.getInputBuffer(index);
            buffer.clear();
            int ySize = Math.min(width * height, Math.min(data.length, buffer.remaining()));
            buffer.put(data, 0, ySize);
            // NV21 holds V before U; the encoder's semi-planar format takes U before V.
            for (int i = ySize; i + 1 < data.length && buffer.remaining() >= 2; i += 2) {
                buffer.put(data[i + 1]).put(data[i]);
            }
            codec.queueInputBuffer(index, 0, buffer.position(), timeUs, 0);
        }
        drain(false);
    }

    /**
     * Ends the stream and closes the file; status is the recording's end state, logged.
     */
    public void finish(int status) {
        AppLogger.logDebug("Video encoder finished with status " + status);
        state = status;
        if (codec == null) {
            notifyFinished(status);
            return;
        }
        int index;
        // Output is drained until an input buffer frees up, so the end-of-stream flag is always
        // queued and the drain below ends.
        while ((index = codec.dequeueInputBuffer(10_000)) < 0) {
            drain(false);
        }
        codec.queueInputBuffer(index, 0, 0, timeUs, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
        drain(true);
        codec.stop();
        codec.release();
        codec = null;
        if (track >= 0) {
            muxer.stop();
        }
        muxer.release();
        track = -1;
        notifyFinished(status);
    }

    private void notifyFinished(int status) {
        OnFinishListener listener = onFinishListener;
        onFinishListener = null;
        if (listener != null) {
            listener.onFinish(status, output.getPath());
        }
    }

    public interface OnFinishListener {
        void onFinish(int state, String path);
    }

    private void drain(boolean untilEnd) {
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            int index = codec.dequeueOutputBuffer(info, 10_000);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                if (rotated) {
                    muxer.setOrientationHint(90);
                }
                track = muxer.addTrack(codec.getOutputFormat());
                muxer.start();
            } else if (index >= 0) {
                if (track >= 0 && info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    muxer.writeSampleData(track, codec.getOutputBuffer(index), info);
                }
                codec.releaseOutputBuffer(index, false);
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    return;
                }
            } else if (!untilEnd) {
                return;
            }
        }
    }
}
