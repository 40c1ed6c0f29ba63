/*
 * Binds bt_back of IklanJasaActivity to R.id.bt_back in a view tree, by default the window's decor
 * view, and clears it on unbind. findRequiredViewAsType looks the view up and casts it to
 * ImageButton.
 */
package com.weltavel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class IklanJasaActivity_ViewBinding implements Unbinder {
  private IklanJasaActivity target;

  @UiThread
  public IklanJasaActivity_ViewBinding(IklanJasaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IklanJasaActivity_ViewBinding(IklanJasaActivity target, View source) {
    this.target = target;

    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IklanJasaActivity target = this.target;
    // target is set to null before the field is cleared, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_back = null;
  }
}
