/*
 * Attaches a KecamatanHolder's name TextView and card view from a source view, and detaches them
 * again. The constructor fills both holder fields through ButterKnife lookups, which throw when a
 * required view is missing or has the wrong type; unbind nulls both fields and works only once.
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

public class Kecamatan2Adapter$KecamatanHolder_ViewBinding implements Unbinder {
  private Kecamatan2Adapter.KecamatanHolder target;

  @UiThread
  public Kecamatan2Adapter$KecamatanHolder_ViewBinding(Kecamatan2Adapter.KecamatanHolder target,
      View source) {
    this.target = target;

    target.subdistrict_name = Utils.findRequiredViewAsType(source, R.id.metode_transfer, "field 'subdistrict_name'", TextView.class);
    target.cvMetode = Utils.findRequiredViewAsType(source, R.id.cvMetode, "field 'cvMetode'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Kecamatan2Adapter.KecamatanHolder target = this.target;
    // Clearing target before the fields makes a second unbind call fail here instead of nulling
    // the holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subdistrict_name = null;
    target.cvMetode = null;
  }
}
