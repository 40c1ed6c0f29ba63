/*
 * Fills and clears AkunSayaActivity's bt_back field. The one-argument constructor searches the
 * activity's decor view. The two-argument one looks up R.id.bt_back in the given view, and the
 * lookup fails if that view is absent or is not an ImageButton.
 */
package com.weltavel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AkunSayaActivity_ViewBinding implements Unbinder {
  private AkunSayaActivity target;

  @UiThread
  public AkunSayaActivity_ViewBinding(AkunSayaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AkunSayaActivity_ViewBinding(AkunSayaActivity target, View source) {
    this.target = target;

    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AkunSayaActivity target = this.target;
    // Because target is cleared below, a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_back = null;
  }
}
