/*
 * Attaches a KecamatanAdapter holder's subdistrict TextView and card view from a source view, and
 * detaches them again. The constructor fills both fields through ButterKnife lookups, which throw
 * if a required view is absent or of another type; unbind nulls the fields and works only once.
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

public class KecamatanAdapter$KecamatanHolder_ViewBinding implements Unbinder {
  private KecamatanAdapter.KecamatanHolder target;

  @UiThread
  public KecamatanAdapter$KecamatanHolder_ViewBinding(KecamatanAdapter.KecamatanHolder target,
      View source) {
    this.target = target;

    target.subdistrict_name = Utils.findRequiredViewAsType(source, R.id.metode_transfer, "field 'subdistrict_name'", TextView.class);
    target.cvMetode = Utils.findRequiredViewAsType(source, R.id.cvMetode, "field 'cvMetode'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KecamatanAdapter.KecamatanHolder target = this.target;
    // A cleared target means unbind already ran, so a repeated call throws instead of touching the
    // holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subdistrict_name = null;
    target.cvMetode = null;
  }
}
