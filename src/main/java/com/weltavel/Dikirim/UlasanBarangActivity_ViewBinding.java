/*
 * Assigns the review screen's send and back views to the activity's fields by looking them up
 * under a root view, and clears those fields again on unbind.
 */
package com.weltavel.Dikirim;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltavel.R;

public class UlasanBarangActivity_ViewBinding implements Unbinder {
  private UlasanBarangActivity target;

  @UiThread
  public UlasanBarangActivity_ViewBinding(UlasanBarangActivity target) {
    // Uses the window's decor view as the root, so both views are looked up within the whole
    // screen.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UlasanBarangActivity_ViewBinding(UlasanBarangActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message.
    target.bt_kirim = Utils.findRequiredViewAsType(source, R.id.bt_kirim, "field 'bt_kirim'", TextView.class);
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UlasanBarangActivity target = this.target;
    // A second unbind throws, because the first one has already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_kirim = null;
    target.bt_back = null;
  }
}
