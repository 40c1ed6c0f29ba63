/*
 * Fills the activity's back button and order list fields from its view tree and clears them again
 * on unbind; the one-argument constructor searches from the window's decor view.
 */
package com.weltavel.BelumBayar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltavel.R;

public class BelumBayarActivity_ViewBinding implements Unbinder {
  private BelumBayarActivity target;

  @UiThread
  public BelumBayarActivity_ViewBinding(BelumBayarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BelumBayarActivity_ViewBinding(BelumBayarActivity target, View source) {
    this.target = target;

    // Throws if either id is absent from the layout or names a view of another type.
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    target.list_belum_bayar = Utils.findRequiredViewAsType(source, R.id.list_item_belum_bayar, "field 'list_belum_bayar'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BelumBayarActivity target = this.target;
    // A second unbind throws rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_back = null;
    target.list_belum_bayar = null;
  }
}
