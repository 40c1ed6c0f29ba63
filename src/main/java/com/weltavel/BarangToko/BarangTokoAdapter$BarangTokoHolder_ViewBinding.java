/*
 * Binds the five view fields of the shop-list row holder to views in a row layout, and clears them
 * on unbind. Each view is looked up by resource id and expected type, and a missing or mistyped
 * view throws. unbind nulls every field, and calling it a second time throws.
 */
package com.weltavel.BarangToko;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltavel.R;

public class BarangTokoAdapter$BarangTokoHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound; set to null after the first unbind.
   */
  private BarangTokoAdapter.BarangTokoHolder target;

  @UiThread
  public BarangTokoAdapter$BarangTokoHolder_ViewBinding(BarangTokoAdapter.BarangTokoHolder target,
      View source) {
    this.target = target;

    target.product_name = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'product_name'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.seller_location = Utils.findRequiredViewAsType(source, R.id.seller_location, "field 'seller_location'", TextView.class);
    target.product_thumbnail_small = Utils.findRequiredViewAsType(source, R.id.product_thumbnail_small, "field 'product_thumbnail_small'", ImageView.class);
    target.product_cardview = Utils.findRequiredViewAsType(source, R.id.product_cardview, "field 'product_cardview'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BarangTokoAdapter.BarangTokoHolder target = this.target;
    // Guards against a second unbind on the same binding object.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.product_name = null;
    target.price = null;
    target.seller_location = null;
    target.product_thumbnail_small = null;
    target.product_cardview = null;
  }
}
