/*
 * Connects TambahRekeningActivity's annotated fields to views in its window and clears them again.
 * The one-argument constructor uses the activity's decor view as the search root. Each lookup is
 * required and typed, so a layout lacking one of these ids, or holding another view type there,
 * fails during construction. unbind nulls every bound field and can run only once.
 */
package com.weltavel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TambahRekeningActivity_ViewBinding implements Unbinder {
  private TambahRekeningActivity target;

  @UiThread
  public TambahRekeningActivity_ViewBinding(TambahRekeningActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TambahRekeningActivity_ViewBinding(TambahRekeningActivity target, View source) {
    this.target = target;

    target.bank = Utils.findRequiredViewAsType(source, R.id.bank, "field 'bank'", RelativeLayout.class);
    // The field bt_close is bound to the view whose id is bt_back.
    target.bt_close = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_close'", ImageButton.class);
    target.nama = Utils.findRequiredViewAsType(source, R.id.nama, "field 'nama'", AutoCompleteTextView.class);
    target.norek = Utils.findRequiredViewAsType(source, R.id.norek, "field 'norek'", AutoCompleteTextView.class);
    target.cabang = Utils.findRequiredViewAsType(source, R.id.cabang, "field 'cabang'", AutoCompleteTextView.class);
    target.kota = Utils.findRequiredViewAsType(source, R.id.kota, "field 'kota'", AutoCompleteTextView.class);
    target.btnsimpan = Utils.findRequiredViewAsType(source, R.id.btnsimpan, "field 'btnsimpan'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TambahRekeningActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bank = null;
    target.bt_close = null;
    target.nama = null;
    target.norek = null;
    target.cabang = null;
    target.kota = null;
    target.btnsimpan = null;
  }
}
