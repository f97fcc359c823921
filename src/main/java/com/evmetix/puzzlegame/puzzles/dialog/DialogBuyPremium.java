/*
 * Offers premium. The caller supplies the cancel and dismiss handlers, and the buy button closes
 * the dialog before calling onBuy.
 */
package com.evmetix.puzzlegame.puzzles.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.rest.punnybox.R;

public class DialogBuyPremium extends Dialog {
    public DialogBuyPremium(Context context, View.OnClickListener onBuy, OnCancelListener onCancel, OnDismissListener onDismiss) {
        super(context);
        setContentView(R.layout.dialog_buy_premium);
        setOnCancelListener(onCancel);
        setOnDismissListener(onDismiss);
        findViewById(R.id.buyBtn).setOnClickListener(view -> {
            dismiss();
            onBuy.onClick(view);
        });
    }
}
