/*
 * Binds the five account-detail text views, the back button and the primary-account button of
 * RekeningBankActivity to their fields by resource id. unbind clears those same seven fields. Each
 * lookup requires a view with that id and type to exist, and the quoted field name goes into the
 * exception message when it does not.
 */
package com.weltavel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class RekeningBankActivity_ViewBinding implements Unbinder {
  private RekeningBankActivity target;

  @UiThread
  public RekeningBankActivity_ViewBinding(RekeningBankActivity target) {
    // Uses the window's decor view as the root, so the search covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RekeningBankActivity_ViewBinding(RekeningBankActivity target, View source) {
    this.target = target;

    target.nama = Utils.findRequiredViewAsType(source, R.id.nama, "field 'nama'", TextView.class);
    target.norek = Utils.findRequiredViewAsType(source, R.id.norek, "field 'norek'", TextView.class);
    target.bank = Utils.findRequiredViewAsType(source, R.id.bank, "field 'bank'", TextView.class);
    target.kota = Utils.findRequiredViewAsType(source, R.id.kota, "field 'kota'", TextView.class);
    target.cabang = Utils.findRequiredViewAsType(source, R.id.cabang, "field 'cabang'", TextView.class);
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    // The view id is utama while the field is bt_utama, so renaming either one means updating this
    // line.
    target.bt_utama = Utils.findRequiredViewAsType(source, R.id.utama, "field 'bt_utama'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RekeningBankActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nama = null;
    target.norek = null;
    target.bank = null;
    target.kota = null;
    target.cabang = null;
    target.bt_back = null;
    target.bt_utama = null;
  }
}
