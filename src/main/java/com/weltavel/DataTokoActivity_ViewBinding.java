/*
 * Fills DataTokoActivity's ten @BindView fields from its view tree and clears them again on
 * unbind. ButterKnife.bind locates this class by the activity's name and calls the one-argument
 * constructor, which searches the whole window.
 */
package com.weltavel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DataTokoActivity_ViewBinding implements Unbinder {
  private DataTokoActivity target;

  @UiThread
  public DataTokoActivity_ViewBinding(DataTokoActivity target) {
    // Uses the window's decor view as root, so ids anywhere in the activity's content are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataTokoActivity_ViewBinding(DataTokoActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or the view has a
    // different type, so a layout change breaks binding at once.
    target.pilihprovinsi = Utils.findRequiredViewAsType(source, R.id.pilihprovinsi, "field 'pilihprovinsi'", RelativeLayout.class);
    target.pilihkabupaten = Utils.findRequiredViewAsType(source, R.id.pilihkabupaten, "field 'pilihkabupaten'", RelativeLayout.class);
    target.pilihkecamatan = Utils.findRequiredViewAsType(source, R.id.pilihkecamatan, "field 'pilihkecamatan'", RelativeLayout.class);
    target.namatoko = Utils.findRequiredViewAsType(source, R.id.namatoko, "field 'namatoko'", AutoCompleteTextView.class);
    target.infotoko = Utils.findRequiredViewAsType(source, R.id.infotoko, "field 'infotoko'", AutoCompleteTextView.class);
    target.catatantoko = Utils.findRequiredViewAsType(source, R.id.catatantoko, "field 'catatantoko'", AutoCompleteTextView.class);
    target.alamattoko = Utils.findRequiredViewAsType(source, R.id.alamattoko, "field 'alamattoko'", AutoCompleteTextView.class);
    target.btnsimpan = Utils.findRequiredViewAsType(source, R.id.btnsimpan, "field 'btnsimpan'", Button.class);
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataTokoActivity target = this.target;
    // Unbind works only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets views be released, and any later use of them in the activity throws
    // NullPointerException.
    target.pilihprovinsi = null;
    target.pilihkabupaten = null;
    target.pilihkecamatan = null;
    target.namatoko = null;
    target.infotoko = null;
    target.catatantoko = null;
    target.alamattoko = null;
    target.btnsimpan = null;
    target.bt_back = null;
    target.img = null;
  }
}
