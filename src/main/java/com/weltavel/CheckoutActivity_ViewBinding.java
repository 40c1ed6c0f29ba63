/*
 * Binds the five annotated views of a CheckoutActivity (the receiver and address text views and
 * the payment-method row) from its window's decor view or a given source view, and sets them back
 * to null on unbind.
 */
package com.weltavel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CheckoutActivity_ViewBinding implements Unbinder {
  private CheckoutActivity target;

  @UiThread
  public CheckoutActivity_ViewBinding(CheckoutActivity target) {
    // With no explicit source, the lookups cover the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckoutActivity_ViewBinding(CheckoutActivity target, View source) {
    this.target = target;

    // Each lookup fails if its id is not in the searched view tree.
    target.namapenerima = Utils.findRequiredViewAsType(source, R.id.namapenerima, "field 'namapenerima'", TextView.class);
    target.nohppenerima = Utils.findRequiredViewAsType(source, R.id.nohppenerima, "field 'nohppenerima'", TextView.class);
    target.alamatpembeli = Utils.findRequiredViewAsType(source, R.id.alamatpembeli, "field 'alamatpembeli'", TextView.class);
    target.alamatpembeli2 = Utils.findRequiredViewAsType(source, R.id.alamatpembeli2, "field 'alamatpembeli2'", TextView.class);
    target.metode = Utils.findRequiredViewAsType(source, R.id.metode, "field 'metode'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckoutActivity target = this.target;
    // Unbinding works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.namapenerima = null;
    target.nohppenerima = null;
    target.alamatpembeli = null;
    target.alamatpembeli2 = null;
    target.metode = null;
  }
}
