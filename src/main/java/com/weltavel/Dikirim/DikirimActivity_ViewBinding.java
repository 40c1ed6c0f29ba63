/*
 * Looks up the back button, order list and progress bar in a DikirimActivity's layout and stores
 * them in its fields, then sets them back to null on unbind. The constructor fails if any id is
 * missing or has the wrong view type.
 */
package com.weltavel.Dikirim;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltavel.R;

public class DikirimActivity_ViewBinding implements Unbinder {
  private DikirimActivity target;

  @UiThread
  public DikirimActivity_ViewBinding(DikirimActivity target) {
    // Uses the window's decor view as the search root, so the ids are found anywhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DikirimActivity_ViewBinding(DikirimActivity target, View source) {
    this.target = target;

    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    target.list_dikirim = Utils.findRequiredViewAsType(source, R.id.list_item_dikirim, "field 'list_dikirim'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_dikirim, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DikirimActivity target = this.target;
    // After the first unbind, target is null, so a second call throws instead of nulling fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_back = null;
    target.list_dikirim = null;
    target.mProgressBar = null;
  }
}
