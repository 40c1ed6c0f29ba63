/*
 * Connects PenarikanActivity's annotated view fields to views in its layout and clears them again
 * on unbind. The single-argument constructor searches the window's decor view. Each lookup fails
 * with an exception naming the field when the id is missing or the view has a different type.
 * norekening is not bound here; onCreate finds it separately.
 */
package com.weltavel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PenarikanActivity_ViewBinding implements Unbinder {
  private PenarikanActivity target;

  @UiThread
  public PenarikanActivity_ViewBinding(PenarikanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PenarikanActivity_ViewBinding(PenarikanActivity target, View source) {
    this.target = target;

    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    target.saldo = Utils.findRequiredViewAsType(source, R.id.saldo, "field 'saldo'", TextView.class);
    target.jmlpenarikan = Utils.findRequiredViewAsType(source, R.id.jmlpenarikan, "field 'jmlpenarikan'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.rekening = Utils.findRequiredViewAsType(source, R.id.rekening, "field 'rekening'", RelativeLayout.class);
    target.btnKonfirmasi = Utils.findRequiredViewAsType(source, R.id.btnKonfirmasi, "field 'btnKonfirmasi'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PenarikanActivity target = this.target;
    // Unbinding twice throws here, because the next line clears target on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_back = null;
    target.saldo = null;
    target.jmlpenarikan = null;
    target.etPassword = null;
    target.rekening = null;
    target.btnKonfirmasi = null;
  }
}
