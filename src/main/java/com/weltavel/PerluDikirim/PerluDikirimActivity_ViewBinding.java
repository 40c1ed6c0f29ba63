/*
 * Binds PerluDikirimActivity's back button, list and progress bar to the views with matching ids
 * under a root view, by default the window's decor view. findRequiredViewAsType fails, citing the
 * quoted field name, when an id is absent or of another type. unbind nulls the same three fields
 * and can run once; a second call throws because target is already null.
 */
package com.weltavel.PerluDikirim;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltavel.R;

public class PerluDikirimActivity_ViewBinding implements Unbinder {
  private PerluDikirimActivity target;

  @UiThread
  public PerluDikirimActivity_ViewBinding(PerluDikirimActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PerluDikirimActivity_ViewBinding(PerluDikirimActivity target, View source) {
    this.target = target;

    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    target.list_perlu_dikirim = Utils.findRequiredViewAsType(source, R.id.list_item_perlu_dikirim, "field 'list_perlu_dikirim'", RecyclerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_perlu_dikirim, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PerluDikirimActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_back = null;
    target.list_perlu_dikirim = null;
    target.mProgressBar = null;
  }
}
