/*
 * Binds the product-count text and the back button of PenjualanSayaActivity into its fields by
 * resource id, and clears both fields again in unbind. The one-argument constructor searches the
 * whole window decor view. unbind may run only once, because a second call throws.
 */
package com.weltavel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PenjualanSayaActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind. Null afterwards marks the bindings as cleared.
   */
  private PenjualanSayaActivity target;

  @UiThread
  public PenjualanSayaActivity_ViewBinding(PenjualanSayaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PenjualanSayaActivity_ViewBinding(PenjualanSayaActivity target, View source) {
    this.target = target;

    target.totalproduk = Utils.findRequiredViewAsType(source, R.id.totalproduk, "field 'totalproduk'", TextView.class);
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PenjualanSayaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalproduk = null;
    target.bt_back = null;
  }
}
