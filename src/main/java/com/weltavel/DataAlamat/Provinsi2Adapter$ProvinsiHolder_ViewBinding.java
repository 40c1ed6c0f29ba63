/*
 * Attaches a Provinsi2Adapter holder's province TextView and card view from a source view, and
 * detaches them again. The constructor assigns both fields through ButterKnife lookups, which
 * throw when a required view is missing or mistyped; unbind clears the fields and may run only
 * once.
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

public class Provinsi2Adapter$ProvinsiHolder_ViewBinding implements Unbinder {
  private Provinsi2Adapter.ProvinsiHolder target;

  @UiThread
  public Provinsi2Adapter$ProvinsiHolder_ViewBinding(Provinsi2Adapter.ProvinsiHolder target,
      View source) {
    this.target = target;

    target.province_name = Utils.findRequiredViewAsType(source, R.id.metode_transfer, "field 'province_name'", TextView.class);
    target.cvMetode = Utils.findRequiredViewAsType(source, R.id.cvMetode, "field 'cvMetode'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Provinsi2Adapter.ProvinsiHolder target = this.target;
    // Nulling target first turns any second unbind call into this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.province_name = null;
    target.cvMetode = null;
  }
}
