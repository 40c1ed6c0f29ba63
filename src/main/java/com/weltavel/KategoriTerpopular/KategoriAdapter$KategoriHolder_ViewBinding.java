/*
 * Connects a KategoriAdapter.KategoriHolder to its row view. The constructor looks up
 * kategori_name and cvKategori in source and stores them in the holder, failing if either is
 * missing or of the wrong type. unbind clears those fields and drops the holder reference, so it
 * can run only once.
 */
package com.weltavel.KategoriTerpopular;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltavel.R;

public class KategoriAdapter$KategoriHolder_ViewBinding implements Unbinder {
  private KategoriAdapter.KategoriHolder target;

  @UiThread
  public KategoriAdapter$KategoriHolder_ViewBinding(KategoriAdapter.KategoriHolder target,
      View source) {
    this.target = target;

    target.kategori_name = Utils.findRequiredViewAsType(source, R.id.kategori_name, "field 'kategori_name'", TextView.class);
    target.cvKategori = Utils.findRequiredViewAsType(source, R.id.cvKategori, "field 'cvKategori'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KategoriAdapter.KategoriHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields makes any later unbind hit the check above.
    this.target = null;

    target.kategori_name = null;
    target.cvKategori = null;
  }
}
