/*
 * Robolectric tests that open LevelsActivity with game and pack extras. They seed the "user" and
 * "settings" preferences the app reads, click views and advance the main looper's clock. They then
 * check the level list, the intents started, dialogs, toasts, SoundPool playback and view redraws.
 * Values written in a test stay in effect for the rest of that test, and StoreBilling's static
 * paid flag is reset before each one.
 */
package com.evmetix.puzzlegame.puzzles.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.media.SoundPool;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.evmetix.puzzlegame.puzzles.GameDataManager;
import com.evmetix.puzzlegame.puzzles.billing.StoreBilling;
import com.evmetix.puzzlegame.puzzles.util.SoundPlayer;
import com.rest.punnybox.R;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class LevelsActivityTest {
    private ActivityController<LevelsActivity> controller;
    private LevelsActivity activity;

    @Before
    public void setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Every test starts with purchases answered unpaid.
        StoreBilling.setPaid(false);
    }

    private static SharedPreferences.Editor prefs(String name) {
        // Mode 0 is private mode. These are the files GameDataManager and AppSettings read, so
        // writes made before start are what the screen sees.
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0).edit();
    }

    private void start(int gameId, int pack) {
        controller = Robolectric.buildActivity(LevelsActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LevelsActivity.class).putExtra("game_id_extra", gameId).putExtra("pack_number_extra", pack)).setup();
        // Runs tasks posted with no delay. Delayed tasks wait until the clock is advanced further.
        idleFor(0);
        activity = controller.get();
    }

    private static void idleFor(int millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static Dialog click(View view) {
        view.performClick();
        idleFor(0);
        // Returns the latest dialog shown, which is an older one if the click opened none.
        return ShadowDialog.getLatestDialog();
    }

    private Intent started() {
        // Each call consumes one started intent and returns null when none are left.
        return shadowOf(activity).getNextStartedActivity();
    }

    private TextView level(int number) {
        // Position is the level number minus 1. Only cells that are laid out have a holder.
        return (TextView) activity.recyclerView.findViewHolderForAdapterPosition(number - 1).itemView;
    }

    private String counters(View view) {
        return ((TextView) view.findViewById(R.id.gemsCount)).getText() + " " + ((TextView) view.findViewById(R.id.hintCount)).getText();
    }

    private static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static boolean slidePlayed() {
        // Reads SoundPlayer's private static pool to ask what was played.
        SoundPool pool = ReflectionHelpers.getStaticField(SoundPlayer.class, "soundPool");
        return shadowOf(pool).wasResourcePlayed(R.raw.levels_slide);
    }

    private static boolean locked(int gameId) {
        return GameDataManager.getInstance().isGameLocked(gameId);
    }

    @Test
    public void showsPackWithStylesCountersScrollAndDelayedSlideSound() {
        // Level 20 of game 3, pack 0 is the current one, and the user has 7 gems and no hints.
        prefs("user").putInt("level_3_0", 20).putInt("gems", 7).apply();
        start(3, 0);
        assertEquals(R.drawable.hex_levels_background, resId(activity.root.getBackground()));
        assertEquals(40, activity.recyclerView.getAdapter().getItemCount());
        // The list is scrolled so position 10, which is level 11, is the first visible one.
        assertEquals(10, ((GridLayoutManager) activity.recyclerView.getLayoutManager()).findFirstVisibleItemPosition());
        int[][] styles = {{R.drawable.passed_hex_level_selector, R.color.hex_passed_level_number_color},
                {R.drawable.current_level_selector, R.color.hex_current_level_number_color},
                {R.drawable.default_hex_level_selector, R.color.hex_default_level_number_color}};
        // Levels 19, 20 and 21 are passed, current and default, matching the three rows of styles
        // in order.
        for (int number = 19; number <= 21; number++) {
            assertEquals(String.valueOf(number), level(number).getText().toString());
            assertEquals(styles[number - 19][0], resId(level(number).getBackground()));
            assertEquals(activity.getColor(styles[number - 19][1]), level(number).getCurrentTextColor());
        }
        assertEquals("7 0", counters(activity.root));
        // With 0 hints the bulb shows its inactive icon.
        assertEquals(R.drawable.bulb_icon_nonactive, resId(activity.bulb.getDrawable()));
        // The slide sound is not played at once, only after the clock moves on 300 ms.
        assertFalse(slidePlayed());
        idleFor(300);
        assertTrue(slidePlayed());
    }

    @Test
    public void gamesSixAndNineUsePackZeroAndUnknownPacksOpenTheMainMenu() {
        // Pack 1 of game 6 and pack 2 of game 9 show 25 and 20 levels.
        start(6, 1);
        assertEquals(25, activity.recyclerView.getAdapter().getItemCount());
        start(9, 2);
        assertEquals(20, activity.recyclerView.getAdapter().getItemCount());
        // Both an unknown game (42) and an unknown pack (2 of game 3) open the main menu.
        start(42, 0);
        assertEquals("com.rest.punnybox.MAIN_MENU", started().getAction());
        start(3, 2);
        assertEquals("com.rest.punnybox.MAIN_MENU", started().getAction());
    }

    @Test
    public void lockedGameStartsOnlyItsFirstFiveLevelsAndOnlyOnce() {
        // Game 12 is priced, and the user has no gems or premium.
        start(12, 1);
        // Level 6 starts nothing, because the next started intent is level 5's.
        click(level(6));
        click(level(5));
        Intent intent = started();
        assertEquals("com.rest.punnybox.LEVEL 12 1 5", intent.getAction() + " " + intent.getIntExtra("game_id_extra", -1)
                + " " + intent.getIntExtra("pack_number_extra", -1) + " " + intent.getIntExtra("level_number_extra", -1));
        // Starting a level finishes the screen, so the later click on level 4 starts nothing.
        assertTrue(activity.isFinishing());
        click(level(4));
        assertNull(started());
    }

    @Test
    public void backOpensThisGamesMenu() {
        start(12, 0);
        // Back opens game 12's menu and finishes this screen.
        activity.onBackPressed();
        Intent intent = started();
        assertEquals("com.rest.punnybox.GAME_MENU 12", intent.getAction() + " " + intent.getIntExtra("game_id_extra", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void unlockingNeedsTheGamesPriceInGems() {
        // With 99 gems the unlock fails: the game stays locked, the dialog stays open and a toast
        // appears.
        prefs("user").putInt("gems", 99).apply();
        start(12, 0);
        Dialog dialog = click(level(6));
        click(dialog.findViewById(R.id.unlockBtn));
        assertTrue(locked(12) && dialog.isShowing());
        assertEquals(activity.getString(R.string.not_enough_gems), ShadowToast.getTextOfLatestToast());

        // Retrying in the same dialog with 150 gems leaves 50, so the price is 100, and level 6
        // then starts.
        prefs("user").putInt("gems", 150).apply();
        click(dialog.findViewById(R.id.unlockBtn));
        assertEquals("50 0", counters(activity.root));
        click(level(6));
        assertEquals(6, started().getIntExtra("level_number_extra", -1));
    }

    private String buyPremium() {
        // The chain clicks level 6, then Premium in the unlock dialog, then Buy in the premium
        // dialog. It returns the product that was asked for.
        click(click(click(level(6)).findViewById(R.id.premiumBtn)).findViewById(R.id.buyBtn));
        return StoreBilling.getLastProductId();
    }

    @Test
    public void premiumBuysTheStoresProductAndUnlocksOnlyWhenPaid() {
        start(12, 0);
        // Store type 1, the default, asks for the standard product, and store type 2 asks for the
        // alternate one.
        assertEquals(activity.getPremiumProductId(), buyPremium());
        prefs("settings").putInt("store_type", 2).apply();
        assertEquals(activity.getAlternatePremiumProductId(), buyPremium());
        // On API 19 the standard product is asked for even with store type 2.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
        assertEquals(activity.getPremiumProductId(), buyPremium());
        // The SDK level is raised again so later steps run as a supported device.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 35);
        // Unpaid purchases leave the game locked and show the purchase-failed toast.
        assertTrue(locked(12));
        assertEquals(activity.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());

        StoreBilling.setPaid(true);
        buyPremium();
        // A paid purchase unlocks both priced games, 12 and 17.
        assertFalse(locked(12) || locked(17));
    }

    @Test
    public void shopSellsHintsForGemsFromEachOfItsButtons() {
        prefs("user").putInt("gems", 15).apply();
        start(3, 0);
        // The hint count, the bulb and the shop button each open the shop and log one analytics
        // event, making 3 log entries.
        for (View button : new View[] {activity.hintCount, activity.bulb, activity.shopBtn}) {
            click(button);
        }
        assertEquals(3, ShadowLog.getLogsForTag("Analytics").size());
        Dialog shop = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 2; i++) {
            click(shop.findViewById(R.id.buyHintsBtn));
            // With 15 gems the first buy leaves 5 gems and 5 hints in both the shop's panel and
            // the screen's own counters. The bulb turns active. The second buy fails because 5 is
            // less than 10, so the counts stay the same and a toast appears.
            assertEquals("5 5 5 5", counters(shop.getWindow().getDecorView()) + " " + counters(activity.root));
            assertEquals(R.drawable.bulb_icon, resId(activity.bulb.getDrawable()));
        }
        assertEquals(activity.getString(R.string.not_enough_gems), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsTurnTheSoundOff() {
        start(3, 0);
        // Clicking the switch turns the sound, on by default, off.
        click(click(activity.findViewById(R.id.settingsBtn)).findViewById(R.id.soundSwitch));
        start(3, 0);
        // The first screen was never given 300 ms, so any play could only happen after sound was
        // turned off.
        idleFor(300);
        assertFalse(slidePlayed());
    }

    @Test
    public void redrawsUpdateViewOnlyWhileResumed() {
        start(3, 0);
        shadowOf(activity.updateView).clearWasInvalidated();
        // While the screen is resumed, 16 ms is enough for updateView to be invalidated.
        idleFor(16);
        assertTrue(shadowOf(activity.updateView).wasInvalidated());
        controller.pause();
        shadowOf(activity.updateView).clearWasInvalidated();
        // After pause, 100 ms pass with no invalidation.
        idleFor(100);
        assertFalse(shadowOf(activity.updateView).wasInvalidated());
    }

    @Test
    public void destroyDismissesDialogsAndUnbinds() {
        start(3, 0);
        Dialog settings = click(activity.findViewById(R.id.settingsBtn));
        Dialog shop = click(activity.shopBtn);
        // Destroy closes both open dialogs, and unbinding sets the bound root view to null.
        controller.pause().stop().destroy();
        assertFalse(settings.isShowing() || shop.isShowing());
        assertNull(activity.root);
        // Writes user data after destroy, when the screen's listener has been removed.
        GameDataManager.getInstance().makePremium();
    }
}
