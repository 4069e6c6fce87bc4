/*
 * Plays a short sound from a raw resource through a new MediaPlayer on each call, and alert can
 * add a vibration. The constructor binds the activity's volume keys to the music stream and keeps
 * only the application context, which beep uses to open the resource. Each player frees itself
 * from its completion or error listener, so callers don't release the returned instance.
 */
package app.device;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.util.Log;

import java.io.IOException;

public final class
Beeper {
    private static final String TAG = "e";
    private final Context appContext;
    /**
     * Read only by alert; beep itself plays whatever this flag holds.
     */
    private boolean beepEnabled = true;
    private boolean vibrateEnabled = false;

    public Beeper(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        appContext = activity.getApplicationContext();
    }

    public MediaPlayer beep() {
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(
                new AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                        .build()
        );
        mediaPlayer.setOnCompletionListener(mp -> {
            mp.stop();
            mp.reset();
            mp.release();
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            Log.w(TAG, "Failed to beep " + what + ", " + extra);
            mp.stop();
            mp.reset();
            mp.release();
            return true;
        });
        try {
            // The descriptor is closed in the finally block whether or not setDataSource throws.
            AssetFileDescriptor file = appContext.getResources().openRawResourceFd(StyleIds.styleDefault);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
                        file.getLength());
            } finally {
                file.close();
            }
            mediaPlayer.setVolume(0.1f, 0.1f);
            mediaPlayer.prepare();
            mediaPlayer.start();
            // Returned while still playing; the completion listener releases it, so it can't be
            // used once playback ends.
            return mediaPlayer;

        } catch (IOException e) {
            Log.w(TAG, e);
            mediaPlayer.reset();
            mediaPlayer.release();
            return null;
        }
    }

    /**
     * Beeps first, then vibrates for 200 ms when that is enabled and the vibrator service exists;
     * beep's null result is ignored.
     */
    public synchronized void alert() {
        if (beepEnabled) {
            beep();
        }
        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) appContext.getSystemService(
                    Context.VIBRATOR_SERVICE);
            if (vibrator != null) {
                vibrator.vibrate(200L);
            }
        }
    }

    public void setBeepEnabled(boolean beepEnabled) {
        this.beepEnabled = beepEnabled;
    }
}
