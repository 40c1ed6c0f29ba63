/*
 * Binds LowkerActivity's bt_back field to the R.id.bt_back ImageButton. The one-argument
 * constructor searches the decor view, and unbind nulls the field again.
 */
package com.weltavel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LowkerActivity_ViewBinding implements Unbinder {
  private LowkerActivity target;

  @UiThread
  public LowkerActivity_ViewBinding(LowkerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LowkerActivity_ViewBinding(LowkerActivity target, View source) {
    this.target = target;

    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LowkerActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_back = null;
  }
}
