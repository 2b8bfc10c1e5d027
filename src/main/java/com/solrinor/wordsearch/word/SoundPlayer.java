package com.solrinor.wordsearch.word;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.SystemClock;

import com.solrinor.wordsearch.R$raw;

import java.util.HashMap;

// Manages game sound effects playback:
// Uses SoundPool for efficient short sound playback
// Maintains mapping of sound IDs to resources
// Handles sound playback with rate limiting
// Provides methods for different game sound events
public final class SoundPlayer {
    private static SoundPool soundPool = null;   // Android system SoundPool instance for low-latency playback
    private static Context context = null;   // Application context
    /**
     * load fills keys 0 to 5; the play methods use keys 0 to 4.
     */
    private static int soundCount = 6;   // Total number of sound effects
    private static boolean enabled = true;   // Sound enable flag
    private static HashMap soundIds = null;   // Maps sound types to SoundPool IDs
    private static float volume = 10;   // Playback volume
    private static long lastPlayTime = 0;  // Timestamp of last sound playback (for rate limiting)

    // Plays the button sound:
    // Uses rate limiting to prevent sound spam
    public static void playButtonSound() {
        // Since uptimeMillis counts whole milliseconds, this drops only a second call in the same
        // millisecond.
        if (soundPool != null && SystemClock.uptimeMillis() - lastPlayTime >= 1) {
            soundPool.play(((Integer) soundIds.get(0)).intValue(), volume, volume, 1, 0, 1.0F);
            lastPlayTime = SystemClock.uptimeMillis();
        }
    }

    // Initializes sound system:
    public static void load(Context ct) {
        context = ct;
        // Create SoundPool with:
        // - Max 6 simultaneous streams
        // - Music stream type
        // - Source quality 100
        soundPool = new SoundPool(6, AudioManager.STREAM_MUSIC, 100);
        soundIds = new HashMap();

        try {
            // Sound resources have consecutive ids
            for (int i = 0; i < soundCount; i++) {
                // SoundPool loads in the background, so an id may not play until its load
                // finishes.
                soundIds.put(Integer.valueOf(i), Integer.valueOf(soundPool.load(context, R$raw.button + i, 1)));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Plays the sound of a completed grid
    public static void playCompleteSound() {
        if (soundPool != null && SystemClock.uptimeMillis() - lastPlayTime >= 1) {
            soundPool.play(((Integer) soundIds.get(1)).intValue(), volume, volume, 1, 0, 1.0F);
            lastPlayTime = SystemClock.uptimeMillis();
        }
    }

    // Plays the hint sound
    public static void playHintSound() {
        if (soundPool != null && SystemClock.uptimeMillis() - lastPlayTime >= 1) {
            soundPool.play(((Integer) soundIds.get(2)).intValue(), volume, volume, 1, 0, 1.0F);
            lastPlayTime = SystemClock.uptimeMillis();
        }
    }

    // Plays the sound of a word found
    public static void playRightSound() {
        // Unlike the others, this needs a gap of more than 1 ms and stamps the time even when
        // nothing plays.
        if (soundPool != null && SystemClock.uptimeMillis() - lastPlayTime > 1) {
            soundPool.play(((Integer) soundIds.get(3)).intValue(), volume, volume, 1, 0, 1.0F);
        }
        lastPlayTime = SystemClock.uptimeMillis();
    }

    // Plays the roll sound of the menu list
    public static void playRollSound() {
        if (soundPool != null && SystemClock.uptimeMillis() - lastPlayTime > 1) {
            soundPool.play(((Integer) soundIds.get(4)).intValue(), volume, volume, 1, 0, 1.0F);
        }
        lastPlayTime = SystemClock.uptimeMillis();
    }
}
