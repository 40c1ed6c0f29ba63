/*
 * Binds the seller logo, name, address, info text and back button of a HalamTokoActivity into its
 * fields, and nulls them on unbind. The one-argument constructor searches the activity's decor
 * view, while the two-argument one can take any root view holding these ids. A second unbind
 * throws, because the target is cleared on the first.
 */
package com.weltavel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class HalamTokoActivity_ViewBinding implements Unbinder {
  private HalamTokoActivity target;

  @UiThread
  public HalamTokoActivity_ViewBinding(HalamTokoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HalamTokoActivity_ViewBinding(HalamTokoActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing under source or the view has a different class, and
    // the field name appears in the message.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.nmseller = Utils.findRequiredViewAsType(source, R.id.nmseller, "field 'nmseller'", TextView.class);
    target.alamatseller = Utils.findRequiredViewAsType(source, R.id.alamatseller, "field 'alamatseller'", TextView.class);
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    target.seller_info = Utils.findRequiredViewAsType(source, R.id.seller_info, "field 'seller_info'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HalamTokoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img = null;
    target.nmseller = null;
    target.alamatseller = null;
    target.bt_back = null;
    target.seller_info = null;
  }
}
