/*
 * Fills the two view fields of a ProvinsiHolder from an inflated item view, and clears them again
 * on unbind. The constructor looks up each view by id and expected type and fails if one is
 * missing. This means the holder's text and card fields are set before any bind code reads them.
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

public class ProvinsiAdapter$ProvinsiHolder_ViewBinding implements Unbinder {
  private ProvinsiAdapter.ProvinsiHolder target;

  @UiThread
  public ProvinsiAdapter$ProvinsiHolder_ViewBinding(ProvinsiAdapter.ProvinsiHolder target,
                                                    View source) {
    this.target = target;

    target.province_name = Utils.findRequiredViewAsType(source, R.id.metode_transfer, "field 'province_name'", TextView.class);
    target.cvMetode = Utils.findRequiredViewAsType(source, R.id.cvMetode, "field 'cvMetode'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProvinsiAdapter.ProvinsiHolder target = this.target;
    // The first unbind sets target to null, so a second call on the same instance throws instead
    // of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.province_name = null;
    target.cvMetode = null;
  }
}
