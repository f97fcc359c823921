/*
 * Sells 5 hints for 10 gems. It puts the caller's counter panel at the top of the dialog's content
 * and refreshes that panel's gem and hint numbers on opening and after each successful purchase. A
 * purchase the user cannot afford changes nothing and shows a toast.
 */
package com.evmetix.puzzlegame.puzzles.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.evmetix.puzzlegame.puzzles.GameDataManager;
import com.evmetix.puzzlegame.puzzles.database.model.User;
import com.rest.punnybox.R;

public class DialogShop extends Dialog {
    private static final int HINTS = 5;
    private static final int PRICE = 10;
    private final View topPanel;

    public DialogShop(Context context, View topPanel) {
        super(context);
        this.topPanel = topPanel;
        setContentView(R.layout.dialog_shop);
        ((ViewGroup) findViewById(R.id.shopContent)).addView(topPanel, 0);
        TextView buyHints = findViewById(R.id.buyHintsBtn);
        buyHints.setText(context.getString(R.string.buy_hints, HINTS, PRICE));
        buyHints.setOnClickListener(view -> {
            // For example, 15 gems becomes 5 gems and 5 more hints. A second try then fails
            // because 5 is less than 10.
            if (GameDataManager.getInstance().buyHints(HINTS, PRICE)) {
                updatePanel();
            } else {
                Toast.makeText(context, R.string.not_enough_gems, Toast.LENGTH_SHORT).show();
            }
        });
        updatePanel();
    }

    private void updatePanel() {
        User user = GameDataManager.getInstance().getUser();
        ((TextView) topPanel.findViewById(R.id.gemsCount)).setText(String.valueOf(user.getGems()));
        ((TextView) topPanel.findViewById(R.id.hintCount)).setText(String.valueOf(user.getHints()));
    }
}
