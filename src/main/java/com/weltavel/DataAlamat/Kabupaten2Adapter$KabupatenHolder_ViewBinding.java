/*
 * Fills the two view fields of a Kabupaten2Adapter.KabupatenHolder from a row view, and clears
 * them again when the binding is released with unbind.
 */
package com.weltavel.DataAlamat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltavel.R;

public class Kabupaten2Adapter$KabupatenHolder_ViewBinding implements Unbinder {
  private Kabupaten2Adapter.KabupatenHolder target;

  @UiThread
  public Kabupaten2Adapter$KabupatenHolder_ViewBinding(Kabupaten2Adapter.KabupatenHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if source has no view with this id or the view is of another
    // type, and the quoted field name appears in that error message.
    target.city_name = Utils.findRequiredViewAsType(source, R.id.metode_transfer, "field 'city_name'", TextView.class);
    target.cvMetode = Utils.findRequiredViewAsType(source, R.id.cvMetode, "field 'cvMetode'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Kabupaten2Adapter.KabupatenHolder target = this.target;
    // A second unbind call fails here because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.city_name = null;
    target.cvMetode = null;
  }
}
