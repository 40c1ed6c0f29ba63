/*
 * Binds UbahRekeningActivity's bt_close and layout fields the same way. The views are looked up
 * from the window's decor view unless a root is given, and each required id must exist with the
 * stated type. The single permitted unbind() nulls both fields.
 */
package com.weltavel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UbahRekeningActivity_ViewBinding implements Unbinder {
  private UbahRekeningActivity target;

  @UiThread
  public UbahRekeningActivity_ViewBinding(UbahRekeningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UbahRekeningActivity_ViewBinding(UbahRekeningActivity target, View source) {
    this.target = target;

    target.bt_close = Utils.findRequiredViewAsType(source, R.id.bt_close, "field 'bt_close'", ImageButton.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UbahRekeningActivity target = this.target;
    // Calling unbind() twice fails here, because target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_close = null;
    target.layout = null;
  }
}
