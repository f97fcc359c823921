/*
 * Shows the level-selection grid for one game and pack, and routes a tapped level either to the
 * level launcher or, for locked games, to an unlock dialog. onCreate reads the game and pack from
 * the intent, styles the screen by game id, asks GameDataManager for the levels and hands them to
 * LevelsAdapter with two callbacks: one for selection and one for scrolling. Gem and hint counters
 * are read from the shared user record and are refreshed after the unlock dialog and on data
 * refresh. A self-reposting runnable redraws updateView while the activity is between onResume and
 * onPause. Dialogs are kept in fields so that onDestroy can dismiss any that are still showing.
 */
package com.evmetix.puzzlegame.puzzles.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evmetix.puzzlegame.puzzles.GameDataManager;
import com.evmetix.puzzlegame.puzzles.AppSettings;
import com.evmetix.puzzlegame.puzzles.LevelLauncher;
import com.evmetix.puzzlegame.puzzles.adapter.LevelsAdapter;
import com.evmetix.puzzlegame.puzzles.util.Analytics;
import com.evmetix.puzzlegame.puzzles.util.DeviceUtils;
import com.evmetix.puzzlegame.puzzles.util.SoundPlayer;
import com.evmetix.puzzlegame.puzzles.database.model.User;
import com.evmetix.puzzlegame.puzzles.dialog.DialogBuyPremium;
import com.evmetix.puzzlegame.puzzles.dialog.DialogSettings;
import com.evmetix.puzzlegame.puzzles.dialog.DialogShop;
import com.evmetix.puzzlegame.puzzles.dialog.DialogUnlockGame;
import com.evmetix.puzzlegame.puzzles.model.LevelItem;
import com.rest.punnybox.R;
import com.squareup.picasso.Picasso;

import java.util.Map;

public class LevelsActivity extends BaseActivity {
    @BindView(R.id.root)
    ConstraintLayout root;
    @BindView(R.id.topBackgroundPart)
    ImageView topImage;
    @BindView(R.id.bottomBackgroundPart)
    ImageView bottomImage;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.hintCount)
    TextView hintCount;
    @BindView(R.id.gemsCount)
    TextView gemsCount;
    @BindView(R.id.bulb)
    ImageView bulb;
    @BindView(R.id.hintBtn)
    ImageView shopBtn;
    @BindView(R.id.updateView)
    View updateView;

    /**
     * Created while the activity is constructed, so it posts to that thread's looper; refreshTask
     * loops on it.
     */
    Handler handler = new Handler();
    private DialogSettings settingsDialog;
    private DialogShop shopDialog;
    private DialogUnlockGame unlockDialog;
    private DialogBuyPremium premiumDialog;
    // Redraws updateView about every frame until the activity finishes.
    private Runnable refreshTask = new Runnable() {
        @Override
        public void run() {
            if (!isFinishing()) {
                updateView.invalidate();
                // 1000 / 60 is integer division, giving a 16 ms delay; the runnable re-posts
                // itself, and only removeCallbacks in onPause or onStop, or finishing, ends the
                // loop.
                handler.postDelayed(this, 1000 / 60);
            }
        }
    };
    private LevelsAdapter adapter;
    private int gameId;
    private int packNumber;
    /**
     * Set once a level start begins, so a second tap before finish() takes effect cannot start a
     * second level.
     */
    private boolean launching;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_levels;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both extras default to -1 when absent; no id in the style or background switches matches
        // -1.
        gameId = getIntent().getIntExtra("game_id_extra", -1);
        packNumber = getIntent().getIntExtra("pack_number_extra", -1);
        // For game ids 6 and 9 the pack extra is ignored and pack 0 is always used.
        if (gameId == 6 || gameId == 9) {
            packNumber = 0;
        }
        // Runs before the null check below, so the background is applied even when the screen
        // finishes at once.
        applyLevelBackground(gameId);

        Map<Integer, LevelItem> levels = GameDataManager.getInstance().getLevels(gameId, packNumber);

        // With no levels for this game and pack, the screen opens the main menu and finishes
        // before the adapter and counters are set up.
        if (levels == null) {
            LevelLauncher.openMainMenu(this, null);
            finish();
            return;
        }

        recyclerView.setHasFixedSize(true);
        // Five columns, so adapter position p sits in row p / 5; scrollToLevel relies on this
        // grid.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        // The adapter reports taps through onLevelSelected and reports the current level through
        // scrollToLevel.
        adapter = new LevelsAdapter(levels, getLevelStyle(gameId), item -> onLevelSelected(item), currentLevel -> scrollToLevel(currentLevel));
        recyclerView.setAdapter(adapter);

        // The slide sound is delayed 300 ms to follow the grid's appearance rather than the start
        // of onCreate.
        recyclerView.postDelayed(() -> playLevelsSlide(), 300);
        updateCounters();
    }

    private void onLevelSelected(LevelItem item) {
        // In a locked game only levels 1 to 5 open; level 6 and above show the unlock dialog,
        // whatever the launching flag holds.
        if (GameDataManager.getInstance().isGameLocked(gameId) && item.getLevelNumber() > 5) {
            // The first callback refreshes the counters and the second opens the premium purchase
            // dialog.
            unlockDialog = new DialogUnlockGame(this, GameDataManager.getInstance().getGameInfo(gameId), view -> onUnlockDismissed(view), view -> onPremiumRequested(view));
            unlockDialog.show();
        } else if (!launching) {
            launching = true;
            LevelLauncher.startLevel(this, gameId, packNumber, item.getLevelNumber());
            // The screen closes after the launch, so returning from the level does not land back
            // on this grid.
            finish();
        }
    }

    private void onPremiumRequested(View view) {
        showBuyPremiumDialog();
    }

    private void onUnlockDismissed(View view) {
        // Re-reads gems and hints, since the unlock dialog may have changed the user record.
        updateCounters();
    }

    /**
     * For a current level above 15 the grid scrolls to position level minus 10: level 23 scrolls
     * to position 13, two rows above it. Levels 1 to 15 fit the first three rows and cause no
     * scroll.
     */
    private void scrollToLevel(int currentLevel) {
        if (currentLevel > 15) {
            recyclerView.scrollToPosition(currentLevel - 10);
        }
    }

    private static void playLevelsSlide() {
        SoundPlayer.play(SoundPlayer.SoundEffect.LEVELS_SLIDE);
    }

    private void showBuyPremiumDialog() {
        premiumDialog = new DialogBuyPremium(this, view -> onPremiumBuyClicked(view), null, null);
        premiumDialog.show();
    }

    private void onPremiumBuyClicked(View view) {
        // For any store type except 2 and 3 the premium product id is used. For store types 2 and
        // 3 the alternate id is used only when DeviceUtils reports the device as supported. So
        // store type 3 on an unsupported device still buys the premium id.
        purchase(AppSettings.getInstance().getStoreType() != 2 && AppSettings.getInstance().getStoreType() != 3
                ? getPremiumProductId()
                : DeviceUtils.isDeviceSupported() ? getAlternatePremiumProductId() : getPremiumProductId());
    }

    // Layout: 0 default background, 1 passed background, 2 current background,
    // 3 default text color, 4 passed text color, 5 current text color.
    private int[] getLevelStyle(int gameId) {
        // Indices 3 to 5 hold resolved color ints, and 0 to 2 hold drawable ids. A game id outside
        // the listed cases returns all six entries as 0.
        int[] attrs = new int[6];
        switch (gameId) {
            case 0: case 8: case 9: case 11: case 14: case 17: {
                attrs[0] = R.drawable.default_lines_level_selector;
                attrs[1] = R.drawable.passed_lines_level_selector;
                attrs[2] = R.drawable.current_level_selector;
                attrs[3] = ContextCompat.getColor(this, R.color.lines_default_level_number_color);
                attrs[5] = ContextCompat.getColor(this, R.color.lines_current_level_number_color);
                attrs[4] = ContextCompat.getColor(this, R.color.lines_passed_level_number_color);
                break;
            }
            case 7: case 10: {
                attrs[0] = R.drawable.default_symmetry_level_selector;
                attrs[1] = R.drawable.passed_symmetry_level_selector;
                attrs[2] = R.drawable.current_level_selector;
                attrs[3] = ContextCompat.getColor(this, R.color.pipes_default_level_number_color);
                attrs[5] = ContextCompat.getColor(this, R.color.pipes_current_level_number_color);
                attrs[4] = ContextCompat.getColor(this, R.color.pipes_passed_level_number_color);
                break;
            }
            case 4: case 15: {
                attrs[0] = R.drawable.default_block_level_selector;
                attrs[1] = R.drawable.passed_block_level_selector;
                attrs[2] = R.drawable.current_level_selector;
                attrs[3] = ContextCompat.getColor(this, R.color.block_default_level_number_color);
                attrs[5] = ContextCompat.getColor(this, R.color.block_current_level_number_color);
                attrs[4] = ContextCompat.getColor(this, R.color.block_passed_level_number_color);
                break;
            }
            case 3: case 12: case 13: {
                attrs[0] = R.drawable.default_hex_level_selector;
                attrs[1] = R.drawable.passed_hex_level_selector;
                attrs[2] = R.drawable.current_level_selector;
                attrs[3] = ContextCompat.getColor(this, R.color.hex_default_level_number_color);
                attrs[5] = ContextCompat.getColor(this, R.color.hex_current_level_number_color);
                attrs[4] = ContextCompat.getColor(this, R.color.hex_passed_level_number_color);
                break;
            }
            case 2: case 5: {
                attrs[0] = R.drawable.default_jewels_level_selector;
                attrs[1] = R.drawable.passed_jewels_level_selector;
                attrs[2] = R.drawable.current_level_selector;
                attrs[3] = ContextCompat.getColor(this, R.color.jewels_default_level_number_color);
                attrs[5] = ContextCompat.getColor(this, R.color.jewels_current_level_number_color);
                attrs[4] = ContextCompat.getColor(this, R.color.jewels_passed_level_number_color);
                break;
            }
            case 6: {
                attrs[0] = R.drawable.default_symmetry_level_selector;
                attrs[1] = R.drawable.passed_symmetry_level_selector;
                attrs[2] = R.drawable.current_level_selector;
                attrs[3] = ContextCompat.getColor(this, R.color.symmetry_default_level_number_color);
                attrs[5] = ContextCompat.getColor(this, R.color.symmetry_current_level_number_color);
                attrs[4] = ContextCompat.getColor(this, R.color.symmetry_passed_level_number_color);
                break;
            }
            case 1: case 16: {
                attrs[0] = R.drawable.default_path_level_selector;
                attrs[1] = R.drawable.passed_path_level_selector;
                attrs[2] = R.drawable.current_level_selector;
                attrs[3] = ContextCompat.getColor(this, R.color.path_default_level_number_color);
                attrs[5] = ContextCompat.getColor(this, R.color.path_current_level_number_color);
                attrs[4] = ContextCompat.getColor(this, R.color.path_passed_level_number_color);
                break;
            }
        }
        return attrs;
    }

    @Override
    public void onBackPressed() {
        // Back always goes to this game's menu rather than to the previous screen in the back
        // stack.
        LevelLauncher.openGameMenu(this, gameId);
        finish();
    }

    /**
     * Picks a root background and a top and bottom texture per game id; an unlisted id leaves the
     * layout's own background and images.
     */
    private void applyLevelBackground(int gameId) {
        switch (gameId) {
            case 0: case 8: case 9: case 11: case 14: case 17: {
                root.setBackgroundResource(R.drawable.lines_levels_background);
                Picasso.get().load(R.drawable.top_texture).into(topImage);
                Picasso.get().load(R.drawable.bottom_texture).into(bottomImage);
                break;
            }
            case 7: case 10: {
                root.setBackgroundResource(R.drawable.pipes_levels_background);
                Picasso.get().load(R.drawable.top_light_background).into(topImage);
                Picasso.get().load(R.drawable.bottom_light_background).into(bottomImage);
                break;
            }
            case 4: case 15: {
                root.setBackgroundResource(R.drawable.block_levels_background);
                Picasso.get().load(R.drawable.top_texture).into(topImage);
                Picasso.get().load(R.drawable.bottom_texture).into(bottomImage);
                break;
            }
            case 3: case 12: case 13: {
                root.setBackgroundResource(R.drawable.hex_levels_background);
                Picasso.get().load(R.drawable.top_texture).into(topImage);
                Picasso.get().load(R.drawable.bottom_texture).into(bottomImage);
                break;
            }
            case 5: {
                root.setBackgroundResource(R.drawable.jewels_levels_background);
                Picasso.get().load(R.drawable.top_texture).into(topImage);
                Picasso.get().load(R.drawable.bottom_texture).into(bottomImage);
                break;
            }
            case 2: case 6: {
                root.setBackgroundResource(R.drawable.symmetry_levels_background);
                Picasso.get().load(R.drawable.top_light_background).into(topImage);
                Picasso.get().load(R.drawable.bottom_light_background).into(bottomImage);
                break;
            }
            case 1: case 16: {
                root.setBackgroundResource(R.drawable.path_levels_background);
                Picasso.get().load(R.drawable.top_texture).into(topImage);
                Picasso.get().load(R.drawable.bottom_texture).into(bottomImage);
                break;
            }
        }
    }

    private void updateCounters() {
        // Reads the shared user record on every call, so the counters show whatever
        // GameDataManager currently holds.
        User user = GameDataManager.getInstance().getUser();
        gemsCount.setText(String.valueOf(user.getGems()));
        hintCount.setText(String.valueOf(user.getHints()));
        // Zero or a negative hint count shows the inactive bulb, even though the raw number is
        // still shown as text.
        if (user.getHints() <= 0) {
            bulb.setImageResource(R.drawable.bulb_icon_nonactive);
        } else {
            bulb.setImageResource(R.drawable.bulb_icon);
        }
    }

    @OnClick
    void onShopClick() {
        // The views that trigger this are set by the binding class: the hint count, the bulb and
        // the hint button.
        Analytics.logEvent("Dialogs", "Shop click from Levels menu.");
        // The top panel layout is inflated with no parent and passed to the shop dialog as its
        // header view.
        shopDialog = new DialogShop(this, LayoutInflater.from(this).inflate(R.layout.menu_top_panel, null));
        shopDialog.show();
    }

    @OnClick
    void onSettingsClick() {
        settingsDialog = new DialogSettings(this);
        settingsDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Any dialog still showing is dismissed before super.onDestroy(), so none outlives the
        // activity's window; dialogs never opened are null and skipped.
        if (settingsDialog != null && settingsDialog.isShowing()) {
            settingsDialog.dismiss();
        }
        if (shopDialog != null && shopDialog.isShowing()) {
            shopDialog.dismiss();
        }
        if (unlockDialog != null && unlockDialog.isShowing()) {
            unlockDialog.dismiss();
        }
        if (premiumDialog != null && premiumDialog.isShowing()) {
            premiumDialog.dismiss();
        }

        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts the redraw loop; each onResume posts one more copy, and onPause removes them all.
        handler.post(refreshTask);
    }

    @Override
    protected void onPause() {
        handler.removeCallbacks(refreshTask);
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Also removed here, so the loop is stopped even on a stop that follows no pause callback.
        handler.removeCallbacks(refreshTask);
        super.onStop();
    }

    @Override
    protected void onDataRefresh() {
        // Called by BaseActivity's refresh hook to re-read gems and hints.
        updateCounters();
    }

    /**
     * Callback carrying the current level number.
     */
    public interface LevelChangeListener {
        void onCurrentLevelChanged(int currentLevel);
    }
}
