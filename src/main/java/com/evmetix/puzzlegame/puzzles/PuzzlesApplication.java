/*
 * Sets up the game data, settings and sound singletons once per process, before any screen calls
 * getInstance or play.
 */
package com.evmetix.puzzlegame.puzzles;

import android.app.Application;

import com.evmetix.puzzlegame.puzzles.util.SoundPlayer;

public class PuzzlesApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        GameDataManager.init(this);
        AppSettings.init(this);
        SoundPlayer.init(this);
    }
}
