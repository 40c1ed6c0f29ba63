/*
 * Fills the metode_transfer and cvMetode fields of a MetodeCheckoutAdapter.MetodeHolder from views
 * under the source root, and unbind sets them back to null.
 */
package com.weltavel.BelumBayar.MetodeBayar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltavel.R;

public class MetodeCheckoutAdapter$MetodeHolder_ViewBinding implements Unbinder {
  private MetodeCheckoutAdapter.MetodeHolder target;

  @UiThread
  public MetodeCheckoutAdapter$MetodeHolder_ViewBinding(MetodeCheckoutAdapter.MetodeHolder target, View source) {
    this.target = target;

    // Both lookups are required, so a layout without either id fails here.
    target.metode_transfer = Utils.findRequiredViewAsType(source, R.id.metode_transfer, "field 'metode_transfer'", TextView.class);
    target.cvMetode = Utils.findRequiredViewAsType(source, R.id.cvMetode, "field 'cvMetode'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taking and nulling target first makes unbind one-shot: a repeated call hits the null check
    // and throws IllegalStateException.
    MetodeCheckoutAdapter.MetodeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.metode_transfer = null;
    target.cvMetode = null;
  }
}
