/*
 * Binds the activity's bt_back field to the ImageButton with id bt_back in a given view tree, and
 * clears that field when unbind is called, following ButterKnife's Unbinder contract.
 */
package com.weltavel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TransaksiPenghasilanActivity_ViewBinding implements Unbinder {
  private TransaksiPenghasilanActivity target;

  @UiThread
  public TransaksiPenghasilanActivity_ViewBinding(TransaksiPenghasilanActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransaksiPenghasilanActivity_ViewBinding(TransaksiPenghasilanActivity target,
      View source) {
    this.target = target;

    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransaksiPenghasilanActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_back = null;
  }
}
