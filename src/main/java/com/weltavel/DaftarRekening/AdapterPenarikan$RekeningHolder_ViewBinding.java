/*
 * Copies the views of one withdrawal-list account row into the fields of an
 * AdapterPenarikan.RekeningHolder and later clears them. The constructor looks up each view id
 * inside the given source view and assigns it to the matching holder field, failing if an id is
 * absent or has a different view type. unbind() nulls those same fields and drops the holder
 * reference, so it can succeed only once per binding.
 */
package com.weltavel.DaftarRekening;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltavel.R;

public class AdapterPenarikan$RekeningHolder_ViewBinding implements Unbinder {
  private AdapterPenarikan.RekeningHolder target;

  @UiThread
  public AdapterPenarikan$RekeningHolder_ViewBinding(AdapterPenarikan.RekeningHolder target,
      View source) {
    this.target = target;

    target.namarekening = Utils.findRequiredViewAsType(source, R.id.namarekening, "field 'namarekening'", TextView.class);
    target.bank = Utils.findRequiredViewAsType(source, R.id.bank, "field 'bank'", TextView.class);
    target.norekening = Utils.findRequiredViewAsType(source, R.id.norekening, "field 'norekening'", TextView.class);
    target.product_thumbnail_small = Utils.findRequiredViewAsType(source, R.id.product_thumbnail_small, "field 'product_thumbnail_small'", ImageView.class);
    target.product_cardview = Utils.findRequiredViewAsType(source, R.id.product_cardview, "field 'product_cardview'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterPenarikan.RekeningHolder target = this.target;
    // A second unbind() call finds target already null and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.namarekening = null;
    target.bank = null;
    target.norekening = null;
    target.product_thumbnail_small = null;
    target.product_cardview = null;
  }
}
