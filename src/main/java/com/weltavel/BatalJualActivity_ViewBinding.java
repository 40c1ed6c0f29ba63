/*
 * Binds the bt_back image button of a BatalJualActivity from its window's decor view or from a
 * given source view, and clears that field again on unbind.
 */
package com.weltavel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BatalJualActivity_ViewBinding implements Unbinder {
  private BatalJualActivity target;

  @UiThread
  public BatalJualActivity_ViewBinding(BatalJualActivity target) {
    // With no explicit source, the lookup covers the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatalJualActivity_ViewBinding(BatalJualActivity target, View source) {
    this.target = target;

    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatalJualActivity target = this.target;
    // Unbinding works only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_back = null;
  }
}
