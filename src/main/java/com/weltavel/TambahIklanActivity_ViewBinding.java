/*
 * Connects each TambahIklanActivity field marked with @BindView to its view, found by id, and
 * clears those fields again on unbind. The one-argument constructor searches the activity window's
 * decor view. Each lookup fails if the id is missing or the view has the wrong type. unbind can
 * run once, and a second call throws.
 */
package com.weltavel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class TambahIklanActivity_ViewBinding implements Unbinder {
  private TambahIklanActivity target;

  @UiThread
  public TambahIklanActivity_ViewBinding(TambahIklanActivity target) {
    // Passes on the window's decor view as the search root, so every id in the layout set by
    // setContentView is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TambahIklanActivity_ViewBinding(TambahIklanActivity target, View source) {
    this.target = target;

    // Each description string is used in the error raised when the view is absent or of another
    // type.
    target.judul = Utils.findRequiredViewAsType(source, R.id.judul, "field 'judul'", EditText.class);
    target.deskripsi = Utils.findRequiredViewAsType(source, R.id.deskripsi, "field 'deskripsi'", EditText.class);
    target.nmpengiklan = Utils.findRequiredViewAsType(source, R.id.nmpengiklan, "field 'nmpengiklan'", EditText.class);
    target.notelp = Utils.findRequiredViewAsType(source, R.id.notelp, "field 'notelp'", EditText.class);
    target.alamat = Utils.findRequiredViewAsType(source, R.id.alamat, "field 'alamat'", EditText.class);
    target.tambahfoto = Utils.findRequiredViewAsType(source, R.id.tambahfoto, "field 'tambahfoto'", ImageView.class);
    target.bt_close = Utils.findRequiredViewAsType(source, R.id.bt_close, "field 'bt_close'", ImageButton.class);
    target.bt_simpan = Utils.findRequiredViewAsType(source, R.id.bt_simpan, "field 'bt_simpan'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TambahIklanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail the check above.
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.judul = null;
    target.deskripsi = null;
    target.nmpengiklan = null;
    target.notelp = null;
    target.alamat = null;
    target.tambahfoto = null;
    target.bt_close = null;
    target.bt_simpan = null;
  }
}
