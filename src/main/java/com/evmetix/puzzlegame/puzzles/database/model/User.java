/*
 * An immutable snapshot of the gem and hint counts. Fetch a new one from getUser after any change.
 */
package com.evmetix.puzzlegame.puzzles.database.model;

public class User {
    private final int gems;
    private final int hints;

    public User(int gems, int hints) {
        this.gems = gems;
        this.hints = hints;
    }

    public int getGems() {
        return gems;
    }

    public int getHints() {
        return hints;
    }
}
