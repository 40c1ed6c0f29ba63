/*
 * Binds the views of TambahProdukActivity's layout to its fields and clears them again. The
 * one-argument constructor searches the activity window's decor view, and the two-argument one
 * searches any given root view. Each Utils.findRequiredViewAsType call throws if the id is missing
 * or the view has a different type, and names the field in the message. unbind() works once: it
 * drops target first, then nulls every field it set.
 */
package com.weltavel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TambahProdukActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and the first unbind(); unbind() uses it to detect a second
   * call.
   */
  private TambahProdukActivity target;

  @UiThread
  public TambahProdukActivity_ViewBinding(TambahProdukActivity target) {
    // Uses the decor view, so every view in the activity's window can be found, not only those
    // inside the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TambahProdukActivity_ViewBinding(TambahProdukActivity target, View source) {
    this.target = target;

    // Fields are assigned in order, so a failure on one id leaves the fields before it already
    // set.
    target.product_name = Utils.findRequiredViewAsType(source, R.id.product_name, "field 'product_name'", EditText.class);
    target.product_info_description = Utils.findRequiredViewAsType(source, R.id.product_info_description, "field 'product_info_description'", EditText.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", EditText.class);
    target.product_info_stock = Utils.findRequiredViewAsType(source, R.id.product_info_stock, "field 'product_info_stock'", EditText.class);
    target.product_info_weight = Utils.findRequiredViewAsType(source, R.id.product_info_weight, "field 'product_info_weight'", EditText.class);
    target.variasi = Utils.findRequiredViewAsType(source, R.id.variasi, "field 'variasi'", EditText.class);
    target.kondisi = Utils.findRequiredViewAsType(source, R.id.kondisi, "field 'kondisi'", RadioGroup.class);
    target.kategori = Utils.findRequiredViewAsType(source, R.id.kategori, "field 'kategori'", RelativeLayout.class);
    target.tambahfoto = Utils.findRequiredViewAsType(source, R.id.tambahfoto, "field 'tambahfoto'", ImageView.class);
    target.bt_close = Utils.findRequiredViewAsType(source, R.id.bt_close, "field 'bt_close'", ImageButton.class);
    target.bt_simpan = Utils.findRequiredViewAsType(source, R.id.bt_simpan, "field 'bt_simpan'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TambahProdukActivity target = this.target;
    // A second unbind() throws instead of silently nulling fields that may have been bound again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null lets the views be collected while the activity object lives on.
    target.product_name = null;
    target.product_info_description = null;
    target.price = null;
    target.product_info_stock = null;
    target.product_info_weight = null;
    target.variasi = null;
    target.kondisi = null;
    target.kategori = null;
    target.tambahfoto = null;
    target.bt_close = null;
    target.bt_simpan = null;
  }
}
