/*
 * Base for the game's screens. A subclass names its layout, and onCreate inflates it, binds its
 * views with ButterKnife and registers a listener that runs onDataRefresh after every write to the
 * user's data. onDestroy removes the listener and unbinds. purchase asks StoreBilling for a
 * product, then marks the user premium if it is paid or shows a toast if it is not.
 */
package com.evmetix.puzzlegame.puzzles.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.evmetix.puzzlegame.puzzles.GameDataManager;
import com.evmetix.puzzlegame.puzzles.billing.StoreBilling;
import com.rest.punnybox.R;

// Binds the screen's views and calls onDataRefresh on each change of the user's data.
public abstract class BaseActivity extends Activity {
    // Held here, as the preferences keep their listeners only weakly.
    private final SharedPreferences.OnSharedPreferenceChangeListener dataListener = (prefs, key) -> onDataRefresh();
    private Unbinder unbinder;

    protected abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, because ButterKnife looks the views up in the
        // inflated content.
        setContentView(getLayoutResId());
        unbinder = ButterKnife.bind(this);
        GameDataManager.getInstance().addListener(dataListener);
    }

    @Override
    protected void onDestroy() {
        // The listener is removed before unbinding, so a later data change cannot reach views that
        // unbind sets to null.
        GameDataManager.getInstance().removeListener(dataListener);
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Does nothing by default. Subclasses override it to redraw gem and hint counts.
     */
    protected void onDataRefresh() {
    }

    protected String getPremiumProductId() {
        return "premium";
    }

    protected String getAlternatePremiumProductId() {
        return "premium_alternate";
    }

    protected void purchase(String productId) {
        if (StoreBilling.purchase(productId)) {
            GameDataManager.getInstance().makePremium();
        } else {
            Toast.makeText(this, R.string.purchase_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
