/*
 * Shows one centred number cell per level, in the map's order. Each cell's background and text
 * colour depend on whether the level is the default, passed or current one, and a click passes
 * that level's item to the listener. When attached to a list, the adapter reports the current
 * level number to the screen's change listener.
 */
package com.evmetix.puzzlegame.puzzles.adapter;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmetix.puzzlegame.puzzles.activity.LevelsActivity;
import com.evmetix.puzzlegame.puzzles.model.LevelItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// The style holds the default, passed and current backgrounds (0..2), then their number colours (3..5).
public class LevelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<LevelItem> items;
    private final int[] style;
    private final OnLevelClickListener listener;
    private final LevelsActivity.LevelChangeListener levelChangeListener;

    public LevelsAdapter(Map<Integer, LevelItem> levels, int[] style, OnLevelClickListener listener,
                         LevelsActivity.LevelChangeListener levelChangeListener) {
        // getLevels returns a LinkedHashMap in level order, so position p holds level p + 1.
        items = new ArrayList<>(levels.values());
        this.style = style;
        this.listener = listener;
        this.levelChangeListener = levelChangeListener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // getLevels marks at most one level as current. If every level is passed, for example a
        // current of 41 in a 40-level pack, nothing is reported.
        for (LevelItem item : items) {
            if (item.isCurrent()) {
                levelChangeListener.onCurrentLevelChanged(item.getLevelNumber());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        // The cell height is a fifth of the list's width, for example 100 px for a 500 px list.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getWidth() / 5));
        view.setGravity(Gravity.CENTER);
        view.setTextSize(20);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LevelItem item = items.get(position);
        // Current takes precedence over passed. For the current level, state 2 selects background
        // style[2] and colour style[5].
        int state = item.isCurrent() ? 2 : item.isPassed() ? 1 : 0;
        TextView view = (TextView) holder.itemView;
        view.setText(String.valueOf(item.getLevelNumber()));
        view.setBackgroundResource(style[state]);
        // These entries go straight to setTextColor, so they must be colour values, not resource
        // ids.
        view.setTextColor(style[3 + state]);
        view.setOnClickListener(v -> listener.onLevelClick(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnLevelClickListener {
        void onLevelClick(LevelItem item);
    }
}
