/*
 * Binds bt_back of UbahSandiActivity to the ImageButton with id bt_back, using the window's decor
 * view as the root by default, and sets the field to null on unbind; a second unbind throws
 * IllegalStateException.
 */
package com.weltavel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class UbahSandiActivity_ViewBinding implements Unbinder {
  private UbahSandiActivity target;

  @UiThread
  public UbahSandiActivity_ViewBinding(UbahSandiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UbahSandiActivity_ViewBinding(UbahSandiActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent from the tree or the view found is not an
    // ImageButton.
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UbahSandiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field makes any later unbind call fail the check above.
    this.target = null;

    target.bt_back = null;
  }
}
