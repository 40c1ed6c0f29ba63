/*
 * Attaches the bank, number, status and layout views of one user account row to an
 * AdapterRekeningUser.RekeningHolder, and detaches them in unbind(). The constructor needs each id
 * present in the source view with the given type. unbind() clears the holder reference first, so a
 * repeated call throws IllegalStateException rather than nulling the fields twice.
 */
package com.weltavel.DaftarRekening;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltavel.R;

public class AdapterRekeningUser$RekeningHolder_ViewBinding implements Unbinder {
  private AdapterRekeningUser.RekeningHolder target;

  @UiThread
  public AdapterRekeningUser$RekeningHolder_ViewBinding(AdapterRekeningUser.RekeningHolder target,
      View source) {
    this.target = target;

    target.bank = Utils.findRequiredViewAsType(source, R.id.bank, "field 'bank'", TextView.class);
    target.norekening = Utils.findRequiredViewAsType(source, R.id.norekening, "field 'norekening'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterRekeningUser.RekeningHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bank = null;
    target.norekening = null;
    target.status = null;
    target.layout = null;
  }
}
