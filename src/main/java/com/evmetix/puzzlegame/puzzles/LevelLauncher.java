/*
 * Opens the main menu, a level or a game's menu by starting an activity for an implicit intent
 * action, passing the game, pack and level numbers as int extras.
 */
package com.evmetix.puzzlegame.puzzles;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

// The menus and the level screen lie outside this part: they are reached by intent actions.
public class LevelLauncher {
    public static void openMainMenu(Activity activity, Bundle extras) {
        // replaceExtras makes the caller's bundle the intent's whole set of extras, so the main
        // menu gets exactly what the caller passes.
        activity.startActivity(new Intent("com.rest.punnybox.MAIN_MENU").replaceExtras(extras));
    }

    public static void startLevel(Activity activity, int gameId, int packNumber, int levelNumber) {
        activity.startActivity(new Intent("com.rest.punnybox.LEVEL").putExtra("game_id_extra", gameId)
                .putExtra("pack_number_extra", packNumber).putExtra("level_number_extra", levelNumber));
    }

    public static void openGameMenu(Activity activity, int gameId) {
        activity.startActivity(new Intent("com.rest.punnybox.GAME_MENU").putExtra("game_id_extra", gameId));
    }
}
