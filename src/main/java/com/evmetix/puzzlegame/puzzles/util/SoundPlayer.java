/*
 * init loads every effect into one SoundPool and stores the id it returns on the effect. play uses
 * that id, but only while the sound setting is on.
 */
package com.evmetix.puzzlegame.puzzles.util;

import android.content.Context;
import android.media.SoundPool;

import com.evmetix.puzzlegame.puzzles.AppSettings;
import com.rest.punnybox.R;

public class SoundPlayer {
    public enum SoundEffect {
        LEVELS_SLIDE(R.raw.levels_slide);

        private final int resId;
        /**
         * Stays 0 until init loads the effect.
         */
        private int soundId;

        SoundEffect(int resId) {
            this.resId = resId;
        }
    }

    private static SoundPool soundPool;

    public static void init(Context context) {
        soundPool = new SoundPool.Builder().build();
        for (SoundEffect effect : SoundEffect.values()) {
            // SoundPool loads in the background, so playing an effect before its load finishes may
            // produce no sound.
            effect.soundId = soundPool.load(context, effect.resId, 1);
        }
    }

    public static void play(SoundEffect effect) {
        if (AppSettings.getInstance().isSoundOn()) {
            // Plays at full volume on both channels, priority 1, without looping, at normal speed.
            soundPool.play(effect.soundId, 1, 1, 1, 0, 1);
        }
    }
}
