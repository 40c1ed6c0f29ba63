/*
 * Binds a MetodeAdapter.MetodeHolder's text view and card fields to views looked up by id under a
 * given root, and unbind nulls them again; a second unbind throws because the target is already
 * cleared.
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

public class MetodeAdapter$MetodeHolder_ViewBinding implements Unbinder {
  private MetodeAdapter.MetodeHolder target;

  @UiThread
  public MetodeAdapter$MetodeHolder_ViewBinding(MetodeAdapter.MetodeHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception when the id is missing or the view has another type.
    target.metode_transfer = Utils.findRequiredViewAsType(source, R.id.metode_transfer, "field 'metode_transfer'", TextView.class);
    target.cvMetode = Utils.findRequiredViewAsType(source, R.id.cvMetode, "field 'cvMetode'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MetodeAdapter.MetodeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.metode_transfer = null;
    target.cvMetode = null;
  }
}
