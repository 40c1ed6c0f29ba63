/*
 * Attaches the views of one account row to an AdapterRekening.RekeningHolder and detaches them
 * again. The constructor finds each required id in the source view, casts it to the expected type
 * and stores it in the holder field of the same name, throwing if an id is absent or has a
 * different type. unbind() clears the stored holder reference before nulling the fields, so only
 * the first call succeeds.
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

public class AdapterRekening$RekeningHolder_ViewBinding implements Unbinder {
  private AdapterRekening.RekeningHolder target;

  @UiThread
  public AdapterRekening$RekeningHolder_ViewBinding(AdapterRekening.RekeningHolder target,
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
    AdapterRekening.RekeningHolder target = this.target;
    // Repeated unbind() is rejected with IllegalStateException because the holder reference was
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.namarekening = null;
    target.bank = null;
    target.norekening = null;
    target.product_thumbnail_small = null;
    target.product_cardview = null;
  }
}
