/*
 * Ties a BankTerimaHolder to the views of its row: the constructor looks up each required view by
 * id and stores it in the holder's fields, and unbind sets them back to null.
 */
package com.weltavel.BelumBayar.Bank;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltavel.R;

public class BankAdapter$BankTerimaHolder_ViewBinding implements Unbinder {
  private BankAdapter.BankTerimaHolder target;

  @UiThread
  public BankAdapter$BankTerimaHolder_ViewBinding(BankAdapter.BankTerimaHolder target,
      View source) {
    this.target = target;

    // Throws if source lacks this id or the view has another type; the quoted field name is used
    // in that error message.
    target.bank_name = Utils.findRequiredViewAsType(source, R.id.metode_transfer, "field 'bank_name'", TextView.class);
    target.cvMetode = Utils.findRequiredViewAsType(source, R.id.cvMetode, "field 'cvMetode'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankAdapter.BankTerimaHolder target = this.target;
    // Because target is nulled before the fields are cleared, a second unbind fails here, so
    // bindings can be released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bank_name = null;
    target.cvMetode = null;
  }
}
