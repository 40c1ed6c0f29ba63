/*
 * Assigns PenghasilanSayaActivity's four annotated view fields from its layout and sets them back
 * to null on unbind. The one-argument constructor uses the window's decor view as the root. A
 * missing id or wrong view type fails with an exception naming the field.
 */
package com.weltavel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class PenghasilanSayaActivity_ViewBinding implements Unbinder {
  private PenghasilanSayaActivity target;

  @UiThread
  public PenghasilanSayaActivity_ViewBinding(PenghasilanSayaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PenghasilanSayaActivity_ViewBinding(PenghasilanSayaActivity target, View source) {
    this.target = target;

    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    target.saldo = Utils.findRequiredViewAsType(source, R.id.saldo, "field 'saldo'", TextView.class);
    target.penarikan = Utils.findRequiredViewAsType(source, R.id.penarikan, "field 'penarikan'", LinearLayout.class);
    target.transaksi = Utils.findRequiredViewAsType(source, R.id.transaksi, "field 'transaksi'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PenghasilanSayaActivity target = this.target;
    // A second unbind throws here, because the line below clears target on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_back = null;
    target.saldo = null;
    target.penarikan = null;
    target.transaksi = null;
  }
}
