/*
 * Binds fifteen views of a DetilBarang screen into its fields and clears them again. The
 * one-argument constructor uses the window's decor view as the search root and passes it to the
 * two-argument one, which looks up each id and casts it to the field's type. unbind drops the
 * target and nulls every field, and it may run only once per binding.
 */
package com.weltavel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class DetilBarang_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; a null value here marks the binding as already cleared.
   */
  private DetilBarang target;

  @UiThread
  public DetilBarang_ViewBinding(DetilBarang target) {
    // For an activity the decor view is the root of the whole window, so every id in the content
    // layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetilBarang_ViewBinding(DetilBarang target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent under source or the view is not of the given class,
    // and the quoted field name goes into the error message.
    target.product_name = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'product_name'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.informasi_barang = Utils.findRequiredViewAsType(source, R.id.informasi_barang, "field 'informasi_barang'", TextView.class);
    target.chat = Utils.findRequiredViewAsType(source, R.id.chat, "field 'chat'", ImageButton.class);
    target.product_info_description = Utils.findRequiredViewAsType(source, R.id.product_info_description, "field 'product_info_description'", TextView.class);
    target.product_info_stock = Utils.findRequiredViewAsType(source, R.id.product_info_stock, "field 'product_info_stock'", TextView.class);
    // The field name and the view id differ here: product_thumbnail is filled from post_image.
    target.product_thumbnail = Utils.findRequiredViewAsType(source, R.id.post_image, "field 'product_thumbnail'", ImageView.class);
    target.seller_logo = Utils.findRequiredViewAsType(source, R.id.seller_logo, "field 'seller_logo'", CircleImageView.class);
    target.seller_name = Utils.findRequiredViewAsType(source, R.id.seller_name, "field 'seller_name'", TextView.class);
    target.btn_kunjungitoko = Utils.findRequiredViewAsType(source, R.id.btn_kunjungitoko, "field 'btn_kunjungitoko'", Button.class);
    target.favorite = Utils.findRequiredViewAsType(source, R.id.favorite, "field 'favorite'", ImageView.class);
    target.favoriteaktif = Utils.findRequiredViewAsType(source, R.id.favoriteaktif, "field 'favoriteaktif'", ImageView.class);
    // Likewise, count is filled from the pemberitahuan_badge view.
    target.count = Utils.findRequiredViewAsType(source, R.id.pemberitahuan_badge, "field 'count'", TextView.class);
    target.judul = Utils.findRequiredViewAsType(source, R.id.judul, "field 'judul'", TextView.class);
    target.seller_address = Utils.findRequiredViewAsType(source, R.id.seller_address, "field 'seller_address'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetilBarang target = this.target;
    // A second unbind call fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding no longer holds the screen.
    this.target = null;

    target.product_name = null;
    target.price = null;
    target.informasi_barang = null;
    target.chat = null;
    target.product_info_description = null;
    target.product_info_stock = null;
    target.product_thumbnail = null;
    target.seller_logo = null;
    target.seller_name = null;
    target.btn_kunjungitoko = null;
    target.favorite = null;
    target.favoriteaktif = null;
    target.count = null;
    target.judul = null;
    target.seller_address = null;
  }
}
