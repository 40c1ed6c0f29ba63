/*
 * Fills and clears BatalBeliActivity's bt_back field. The one-argument constructor searches the
 * activity's decor view. The two-argument one looks up R.id.bt_back in the given view and fails if
 * that view is missing or is not an ImageButton.
 */
package com.weltavel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BatalBeliActivity_ViewBinding implements Unbinder {
  private BatalBeliActivity target;

  @UiThread
  public BatalBeliActivity_ViewBinding(BatalBeliActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatalBeliActivity_ViewBinding(BatalBeliActivity target, View source) {
    this.target = target;

    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatalBeliActivity target = this.target;
    // target is set to null just after this check, so calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_back = null;
  }
}
