/*
 * Connects the view fields of a BarangTerbaruAdapter row holder to the child views of an inflated
 * row, looking each one up by its resource id and required type. unbind later detaches them, and
 * it may be called only once per binding.
 */
package com.weltavel.BarangTerbaru;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltavel.R;

public class BarangTerbaruAdapter$BarangTerbaruHolder_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound-state marker: non-null while bound and set to null by unbind.
   */
  private BarangTerbaruAdapter.BarangTerbaruHolder target;

  @UiThread
  public BarangTerbaruAdapter$BarangTerbaruHolder_ViewBinding(
      BarangTerbaruAdapter.BarangTerbaruHolder target, View source) {
    this.target = target;

    // Each lookup throws if the row layout lacks the id or the view has another type; the quoted
    // field name appears in that error. ratingBar is absent because it carries no @BindView, so
    // the holder's constructor finds it itself.
    target.product_name = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'product_name'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.seller_jual = Utils.findRequiredViewAsType(source, R.id.seller_jual, "field 'seller_jual'", TextView.class);
    target.seller_location = Utils.findRequiredViewAsType(source, R.id.seller_location, "field 'seller_location'", TextView.class);
    target.product_thumbnail_small = Utils.findRequiredViewAsType(source, R.id.product_thumbnail_small, "field 'product_thumbnail_small'", ImageView.class);
    target.product_cardview = Utils.findRequiredViewAsType(source, R.id.product_cardview, "field 'product_cardview'", CardView.class);
    target.habis = Utils.findRequiredViewAsType(source, R.id.habis, "field 'habis'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BarangTerbaruAdapter.BarangTerbaruHolder target = this.target;
    // A second unbind fails here instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The marker is cleared before the fields, so the holder is already treated as unbound while
    // its references are being dropped.
    this.target = null;

    target.product_name = null;
    target.price = null;
    target.seller_jual = null;
    target.seller_location = null;
    target.product_thumbnail_small = null;
    target.product_cardview = null;
    target.habis = null;
  }
}
