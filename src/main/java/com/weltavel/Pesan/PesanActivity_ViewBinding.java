/*
 * Binds the bt_back ImageButton of PesanActivity by id, searching the decor view when given only
 * the activity, and clears it in unbind. The lookup is required and fails with a message naming
 * the field. A second unbind throws IllegalStateException.
 */
package com.weltavel.Pesan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltavel.R;

public class PesanActivity_ViewBinding implements Unbinder {
  private PesanActivity target;

  @UiThread
  public PesanActivity_ViewBinding(PesanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PesanActivity_ViewBinding(PesanActivity target, View source) {
    this.target = target;

    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PesanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_back = null;
  }
}
