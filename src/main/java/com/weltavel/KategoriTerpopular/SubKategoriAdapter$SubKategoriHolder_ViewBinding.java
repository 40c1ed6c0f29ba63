/*
 * Binds and releases the two view fields of a SubKategoriHolder. The constructor finds and casts
 * each view by id inside the source view, and unbind clears the fields once.
 */
package com.weltavel.KategoriTerpopular;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltavel.R;

public class SubKategoriAdapter$SubKategoriHolder_ViewBinding implements Unbinder {
  private SubKategoriAdapter.SubKategoriHolder target;

  @UiThread
  public SubKategoriAdapter$SubKategoriHolder_ViewBinding(SubKategoriAdapter.SubKategoriHolder target,
      View source) {
    this.target = target;

    // The lookup fails at once, naming the field, when the id is missing or the view has another
    // type.
    target.sub_kategori_name = Utils.findRequiredViewAsType(source, R.id.sub_kategori_name, "field 'sub_kategori_name'", TextView.class);
    target.cvSubKategori = Utils.findRequiredViewAsType(source, R.id.cvSubKategori, "field 'cvSubKategori'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubKategoriAdapter.SubKategoriHolder target = this.target;
    // target is cleared first, so a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sub_kategori_name = null;
    target.cvSubKategori = null;
  }
}
