/*
 * Looks up seven widgets of a DataDiriActivity layout, stores them in the activity's fields, and
 * clears them again on unbind. The one-argument constructor searches from the window's decor view.
 * The two-argument constructor does the lookups, and unbind may run only once after either.
 */
package com.weltavel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DataDiriActivity_ViewBinding implements Unbinder {
  private DataDiriActivity target;

  @UiThread
  public DataDiriActivity_ViewBinding(DataDiriActivity target) {
    // Searching from the decor view covers the whole activity content, so the activity's layout
    // must already be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataDiriActivity_ViewBinding(DataDiriActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // is the text used in that error.
    target.nama = Utils.findRequiredViewAsType(source, R.id.nama, "field 'nama'", AutoCompleteTextView.class);
    target.tgllahir = Utils.findRequiredViewAsType(source, R.id.tgllahir, "field 'tgllahir'", AutoCompleteTextView.class);
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", AutoCompleteTextView.class);
    target.nohp = Utils.findRequiredViewAsType(source, R.id.nohp, "field 'nohp'", AutoCompleteTextView.class);
    target.btnsimpan = Utils.findRequiredViewAsType(source, R.id.btnsimpan, "field 'btnsimpan'", Button.class);
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataDiriActivity target = this.target;
    // A second unbind fails here instead of passing quietly, because target was set to null on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nama = null;
    target.tgllahir = null;
    target.email = null;
    target.nohp = null;
    target.btnsimpan = null;
    target.bt_back = null;
    target.img = null;
  }
}
