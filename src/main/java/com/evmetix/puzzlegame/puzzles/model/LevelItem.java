/*
 * One level's number and state. getLevels sets passed below the current level and current at it,
 * so both are never true together.
 */
package com.evmetix.puzzlegame.puzzles.model;

public class LevelItem {
    private final int levelNumber;
    private final boolean passed;
    private final boolean current;

    public LevelItem(int levelNumber, boolean passed, boolean current) {
        this.levelNumber = levelNumber;
        this.passed = passed;
        this.current = current;
    }

    public int getLevelNumber() {
        return levelNumber;
    }

    public boolean isPassed() {
        return passed;
    }

    public boolean isCurrent() {
        return current;
    }
}
