package com.evmetix.puzzlegame.puzzles.model;

public class GameInfo {
    private final int id;
    private final String name;
    // The unlock price in gems (0: free) and the level count of each pack.
    private final int price;
    private final int[] packs;

    public GameInfo(int id, String name, int price, int[] packs) {
        this.id = id;
        this.name = name;
        this.price = price;
        this.packs = packs;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public int[] getPacks() {
        return packs;
    }
}
