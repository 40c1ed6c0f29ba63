/*
 * Binds every view field of DetilBarangKeranjang from a view hierarchy by resource id, casting
 * each to its declared type, and clears the same fields again on unbind. The activity-only
 * constructor binds against the window's decor view, and unbind nulls both the stored target and
 * every field it set.
 */
package com.weltavel.Keranjang;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltavel.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class DetilBarangKeranjang_ViewBinding implements Unbinder {
  private DetilBarangKeranjang target;

  /**
   * Uses the window's decor view as the source, so any view in the activity's content can be
   * found.
   */
  @UiThread
  public DetilBarangKeranjang_ViewBinding(DetilBarangKeranjang target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetilBarangKeranjang_ViewBinding(DetilBarangKeranjang target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.product_name = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'product_name'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.informasi_barang = Utils.findRequiredViewAsType(source, R.id.informasi_barang, "field 'informasi_barang'", TextView.class);
    target.product_info_description = Utils.findRequiredViewAsType(source, R.id.product_info_description, "field 'product_info_description'", TextView.class);
    target.product_info_stock = Utils.findRequiredViewAsType(source, R.id.product_info_stock, "field 'product_info_stock'", TextView.class);
    // The product_thumbnail field is bound to the post_image id, not to an id of the same name.
    target.product_thumbnail = Utils.findRequiredViewAsType(source, R.id.post_image, "field 'product_thumbnail'", ImageView.class);
    target.seller_logo = Utils.findRequiredViewAsType(source, R.id.seller_logo, "field 'seller_logo'", CircleImageView.class);
    target.seller_name = Utils.findRequiredViewAsType(source, R.id.seller_name, "field 'seller_name'", TextView.class);
    target.seller_address = Utils.findRequiredViewAsType(source, R.id.seller_address, "field 'seller_address'", TextView.class);
    target.btnbeli = Utils.findRequiredViewAsType(source, R.id.btnbeli, "field 'btnbeli'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetilBarangKeranjang target = this.target;
    // A second unbind throws, because the first one cleared the stored target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so later unbind calls detect the repeat.
    this.target = null;

    target.product_name = null;
    target.price = null;
    target.informasi_barang = null;
    target.product_info_description = null;
    target.product_info_stock = null;
    target.product_thumbnail = null;
    target.seller_logo = null;
    target.seller_name = null;
    target.seller_address = null;
    target.btnbeli = null;
  }
}
