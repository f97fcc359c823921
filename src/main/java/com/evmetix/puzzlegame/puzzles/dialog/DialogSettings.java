/*
 * Lets the user switch sound on or off. setChecked runs before the listener is attached, so
 * showing the saved state does not write it back.
 */
package com.evmetix.puzzlegame.puzzles.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.CompoundButton;

import com.evmetix.puzzlegame.puzzles.AppSettings;
import com.rest.punnybox.R;

public class DialogSettings extends Dialog {
    public DialogSettings(Context context) {
        super(context);
        setContentView(R.layout.dialog_settings);
        CompoundButton sound = findViewById(R.id.soundSwitch);
        sound.setChecked(AppSettings.getInstance().isSoundOn());
        sound.setOnCheckedChangeListener((button, checked) -> AppSettings.getInstance().setSoundOn(checked));
    }
}
