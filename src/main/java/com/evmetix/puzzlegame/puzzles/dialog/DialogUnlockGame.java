/*
 * Asks whether to unlock a priced game, showing its name and gem price. Unlock spends the gems and
 * closes the dialog only if that succeeds; otherwise the dialog stays open and a toast appears.
 * The premium button always closes the dialog and hands over to onPremium.
 */
package com.evmetix.puzzlegame.puzzles.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evmetix.puzzlegame.puzzles.GameDataManager;
import com.evmetix.puzzlegame.puzzles.model.GameInfo;
import com.rest.punnybox.R;

public class DialogUnlockGame extends Dialog {
    public DialogUnlockGame(Context context, GameInfo game, View.OnClickListener onUnlocked, View.OnClickListener onPremium) {
        super(context);
        setContentView(R.layout.dialog_unlock_game);
        ((TextView) findViewById(R.id.message)).setText(context.getString(R.string.unlock_game, game.getName(), game.getPrice()));
        findViewById(R.id.unlockBtn).setOnClickListener(view -> {
            // For a 100-gem game, 99 gems fail and 150 gems succeed, leaving 50.
            if (GameDataManager.getInstance().unlockGame(game.getId())) {
                dismiss();
                onUnlocked.onClick(view);
            } else {
                Toast.makeText(context, R.string.not_enough_gems, Toast.LENGTH_SHORT).show();
            }
        });
        findViewById(R.id.premiumBtn).setOnClickListener(view -> {
            dismiss();
            onPremium.onClick(view);
        });
    }
}
