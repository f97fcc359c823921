package com.evmetix.puzzlegame.puzzles;

import android.content.Context;
import android.content.SharedPreferences;

import com.evmetix.puzzlegame.puzzles.database.model.User;
import com.evmetix.puzzlegame.puzzles.model.GameInfo;
import com.evmetix.puzzlegame.puzzles.model.LevelItem;

import java.io.IOException;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

// Games come from assets/games.txt, line n for game n: "name;price;level count of each pack";
// the user's state from the "user" preferences.
public class GameDataManager {
    private static GameDataManager instance;
    private final SharedPreferences prefs;
    private final Map<Integer, GameInfo> games = new HashMap<>();

    private GameDataManager(Context context) {
        prefs = context.getSharedPreferences("user", Context.MODE_PRIVATE);
        try (Scanner lines = new Scanner(context.getAssets().open("games.txt"))) {
            for (int id = 0; lines.hasNextLine(); id++) {
                String[] fields = lines.nextLine().split(";");
                int[] packs = new int[fields.length - 2];
                for (int i = 0; i < packs.length; i++) {
                    packs[i] = Integer.parseInt(fields[i + 2]);
                }
                games.put(id, new GameInfo(id, fields[0], Integer.parseInt(fields[1]), packs));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void init(Context context) {
        instance = new GameDataManager(context);
    }

    public static GameDataManager getInstance() {
        return instance;
    }

    // The listeners hear every change of the user's state.
    public void addListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    public void removeListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
        prefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    public GameInfo getGameInfo(int gameId) {
        return games.get(gameId);
    }

    public User getUser() {
        return new User(prefs.getInt("gems", 0), prefs.getInt("hints", 0));
    }

    // Null for an unknown game or pack. The levels below the current (first unsolved) one are passed.
    public Map<Integer, LevelItem> getLevels(int gameId, int pack) {
        GameInfo game = games.get(gameId);
        if (game == null || pack < 0 || pack >= game.getPacks().length) {
            return null;
        }
        int current = prefs.getInt("level_" + gameId + "_" + pack, 1);
        Map<Integer, LevelItem> levels = new LinkedHashMap<>();
        for (int level = 1; level <= game.getPacks()[pack]; level++) {
            levels.put(level, new LevelItem(level, level < current, level == current));
        }
        return levels;
    }

    // A priced game is locked until it is unlocked with gems or premium is bought.
    public boolean isGameLocked(int gameId) {
        return games.get(gameId).getPrice() > 0 && !prefs.getBoolean("premium", false)
                && !prefs.getBoolean("unlocked_" + gameId, false);
    }

    public boolean unlockGame(int gameId) {
        return spendGems(games.get(gameId).getPrice(), prefs.edit().putBoolean("unlocked_" + gameId, true));
    }

    public boolean buyHints(int hints, int price) {
        return spendGems(price, prefs.edit().putInt("hints", getUser().getHints() + hints));
    }

    public void makePremium() {
        prefs.edit().putBoolean("premium", true).apply();
    }

    // Applies the change with the price taken off the gems, unless the user has too few.
    private boolean spendGems(int price, SharedPreferences.Editor change) {
        int gems = getUser().getGems();
        if (gems < price) {
            return false;
        }
        change.putInt("gems", gems - price).apply();
        return true;
    }
}
