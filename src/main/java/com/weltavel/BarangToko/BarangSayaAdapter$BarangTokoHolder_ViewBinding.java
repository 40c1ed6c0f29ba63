/*
 * Binds the six view fields of the seller-list row holder to views in a row layout, and clears
 * them again on unbind. The constructor looks up each view by resource id and expected type, and
 * throws if one is missing or of another type. unbind nulls every field and may run only once for
 * each binding object.
 */
package com.weltavel.BarangToko;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltavel.R;

public class BarangSayaAdapter$BarangTokoHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields were filled; set to null by the first unbind.
   */
  private BarangSayaAdapter.BarangTokoHolder target;

  @UiThread
  public BarangSayaAdapter$BarangTokoHolder_ViewBinding(BarangSayaAdapter.BarangTokoHolder target,
      View source) {
    this.target = target;

    target.product_name = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'product_name'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.seller_location = Utils.findRequiredViewAsType(source, R.id.seller_location, "field 'seller_location'", TextView.class);
    target.product_thumbnail_small = Utils.findRequiredViewAsType(source, R.id.product_thumbnail_small, "field 'product_thumbnail_small'", ImageView.class);
    target.product_cardview = Utils.findRequiredViewAsType(source, R.id.product_cardview, "field 'product_cardview'", CardView.class);
    target.bt_delete = Utils.findRequiredViewAsType(source, R.id.bt_delete, "field 'bt_delete'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BarangSayaAdapter.BarangTokoHolder target = this.target;
    // A second unbind call fails here, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.product_name = null;
    target.price = null;
    target.seller_location = null;
    target.product_thumbnail_small = null;
    target.product_cardview = null;
    target.bt_delete = null;
  }
}
