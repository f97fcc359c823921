/*
 * Binds LevelsActivity's annotated fields to views found by id in a source view, and attaches
 * click listeners that call the activity's click methods. The hint count, the bulb and the hint
 * button all call onShopClick, and the settings button calls onSettingsClick. unbind reverses
 * every step, clearing the fields and the listeners, and may be called only once.
 */
package com.evmetix.puzzlegame.puzzles.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rest.punnybox.R;

public class LevelsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null target means the bindings are already gone.
   */
  private LevelsActivity target;

  private View hintCountView;
  private View bulbView;
  private View shopButtonView;
  private View settingsButtonView;

  public LevelsActivity_ViewBinding(LevelsActivity target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing from the source or holds a
    // view of another type; the quoted description names the field in that error.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", ConstraintLayout.class);
    target.topImage = Utils.findRequiredViewAsType(source, R.id.topBackgroundPart, "field 'topImage'", ImageView.class);
    target.bottomImage = Utils.findRequiredViewAsType(source, R.id.bottomBackgroundPart, "field 'bottomImage'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);

    // One lookup serves both the field and the click handler, and the view is kept so that unbind
    // can remove its listener.
    View view = Utils.findRequiredView(source, R.id.hintCount, "field 'hintCount' and method 'onShopClick'");
    target.hintCount = Utils.castView(view, R.id.hintCount, "field 'hintCount'", TextView.class);
    hintCountView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // opens one shop dialog, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShopClick();
      }
    });
    target.gemsCount = Utils.findRequiredViewAsType(source, R.id.gemsCount, "field 'gemsCount'", TextView.class);

    view = Utils.findRequiredView(source, R.id.bulb, "field 'bulb' and method 'onShopClick'");
    target.bulb = Utils.castView(view, R.id.bulb, "field 'bulb'", ImageView.class);
    bulbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShopClick();
      }
    });

    view = Utils.findRequiredView(source, R.id.hintBtn, "field 'shopBtn' and method 'onShopClick'");
    target.shopBtn = Utils.castView(view, R.id.hintBtn, "field 'shopBtn'", ImageView.class);
    shopButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShopClick();
      }
    });
    target.updateView = Utils.findRequiredView(source, R.id.updateView, "field 'updateView'");
    // The settings button is bound only for its click; the activity has no field for it.
    view = Utils.findRequiredView(source, R.id.settingsBtn, "method 'onSettingsClick'");
    settingsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSettingsClick();
      }
    });
  }

  @Override
  public void unbind() {
    LevelsActivity target = this.target;
    // A second unbind call fails here instead of clearing the fields of a target that is already
    // gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.topImage = null;
    target.bottomImage = null;
    target.recyclerView = null;
    target.hintCount = null;
    target.gemsCount = null;
    target.bulb = null;
    target.shopBtn = null;
    target.updateView = null;

    // Removing the listeners drops their reference to the activity, so the views no longer keep it
    // reachable.
    hintCountView.setOnClickListener(null);
    hintCountView = null;
    bulbView.setOnClickListener(null);
    bulbView = null;
    shopButtonView.setOnClickListener(null);
    shopButtonView = null;
    settingsButtonView.setOnClickListener(null);
    settingsButtonView = null;
  }
}
