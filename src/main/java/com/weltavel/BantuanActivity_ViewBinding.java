/*
 * Fills and clears BantuanActivity's bantuan text view and bt_back button. The short constructor
 * binds against the activity's decor view. The long one looks up both ids in the given view, and
 * each lookup fails if its view is missing or has the wrong type.
 */
package com.weltavel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BantuanActivity_ViewBinding implements Unbinder {
  private BantuanActivity target;

  @UiThread
  public BantuanActivity_ViewBinding(BantuanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BantuanActivity_ViewBinding(BantuanActivity target, View source) {
    this.target = target;

    target.bantuan = Utils.findRequiredViewAsType(source, R.id.bantuan, "field 'bantuan'", TextView.class);
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BantuanActivity target = this.target;
    // target is nulled right after this check, so a repeated unbind reaches this line and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bantuan = null;
    target.bt_back = null;
  }
}
