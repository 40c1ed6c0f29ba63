/*
 * Connects BelumBayarTokoActivity's back button, progress bar and list fields to views found by
 * id, and clears them again on unbind.
 */
package com.weltavel.BelumBayarToko;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltavel.R;

public class BelumBayarTokoActivity_ViewBinding implements Unbinder {
  private BelumBayarTokoActivity target;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set with
   * setContentView before binding.
   */
  @UiThread
  public BelumBayarTokoActivity_ViewBinding(BelumBayarTokoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BelumBayarTokoActivity_ViewBinding(BelumBayarTokoActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception if its id is absent from the layout or the view found
    // there has another type.
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_belum_bayar, "field 'mProgressBar'", ProgressBar.class);
    target.list_belum_bayar = Utils.findRequiredViewAsType(source, R.id.list_item_belum_bayar_toko, "field 'list_belum_bayar'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind works once: it clears the target reference first, so a second call throws instead of
    // nulling the fields twice.
    BelumBayarTokoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_back = null;
    target.mProgressBar = null;
    target.list_belum_bayar = null;
  }
}
