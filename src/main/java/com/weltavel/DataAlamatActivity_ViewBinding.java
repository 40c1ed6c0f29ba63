/*
 * Fills the view fields of a DataAlamatActivity from a root view and clears them on unbind. It
 * covers the nine annotated fields; the static text views there are looked up by the activity
 * itself and are not touched here.
 */
package com.weltavel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DataAlamatActivity_ViewBinding implements Unbinder {
  private DataAlamatActivity target;

  @UiThread
  public DataAlamatActivity_ViewBinding(DataAlamatActivity target) {
    // The lookup root is the window's decor view, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataAlamatActivity_ViewBinding(DataAlamatActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes the lookup throw, naming the field in the message.
    target.namaalamat = Utils.findRequiredViewAsType(source, R.id.namaalamat, "field 'namaalamat'", AutoCompleteTextView.class);
    target.namapenerima = Utils.findRequiredViewAsType(source, R.id.namapenerima, "field 'namapenerima'", AutoCompleteTextView.class);
    target.nohppenerima = Utils.findRequiredViewAsType(source, R.id.nohppenerima, "field 'nohppenerima'", AutoCompleteTextView.class);
    target.alamatpenerima = Utils.findRequiredViewAsType(source, R.id.alamatpenerima, "field 'alamatpenerima'", AutoCompleteTextView.class);
    target.btnsimpan = Utils.findRequiredViewAsType(source, R.id.btnsimpan, "field 'btnsimpan'", Button.class);
    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    target.pilihprovinsi = Utils.findRequiredViewAsType(source, R.id.pilihprovinsi, "field 'pilihprovinsi'", RelativeLayout.class);
    target.pilihkabupaten = Utils.findRequiredViewAsType(source, R.id.pilihkabupaten, "field 'pilihkabupaten'", RelativeLayout.class);
    target.pilihkecamatan = Utils.findRequiredViewAsType(source, R.id.pilihkecamatan, "field 'pilihkecamatan'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataAlamatActivity target = this.target;
    // Throws on a second unbind because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same set of fields that the constructor assigned.
    target.namaalamat = null;
    target.namapenerima = null;
    target.nohppenerima = null;
    target.alamatpenerima = null;
    target.btnsimpan = null;
    target.bt_back = null;
    target.pilihprovinsi = null;
    target.pilihkabupaten = null;
    target.pilihkecamatan = null;
  }
}
