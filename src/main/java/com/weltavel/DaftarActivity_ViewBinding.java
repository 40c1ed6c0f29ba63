/*
 * Binds the registration screen's views onto the fields of a DaftarActivity and clears them again.
 * The constructor looks up each view by id under a root view and assigns it to the matching field.
 * It keeps the target so that unbind can null the same fields later, and unbind works only once
 * per binding.
 */
package com.weltavel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class DaftarActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which marks this binding as
   * already cleared.
   */
  private DaftarActivity target;

  @UiThread
  public DaftarActivity_ViewBinding(DaftarActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DaftarActivity_ViewBinding(DaftarActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view has another type, so
    // the layout must hold all thirteen views.
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etNoHP = Utils.findRequiredViewAsType(source, R.id.etNoHP, "field 'etNoHP'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.etNamaLengkap = Utils.findRequiredViewAsType(source, R.id.etNamaLengkap, "field 'etNamaLengkap'", EditText.class);
    target.bregister = Utils.findRequiredViewAsType(source, R.id.bregister, "field 'bregister'", Button.class);
    target.pilihprovinsi = Utils.findRequiredViewAsType(source, R.id.pilihprovinsi, "field 'pilihprovinsi'", RelativeLayout.class);
    target.jenkel = Utils.findRequiredViewAsType(source, R.id.jenkel, "field 'jenkel'", TextView.class);
    target.perempuan = Utils.findRequiredViewAsType(source, R.id.perempuan, "field 'perempuan'", CardView.class);
    target.lakilaki = Utils.findRequiredViewAsType(source, R.id.lakilaki, "field 'lakilaki'", CardView.class);
    target.imgperempuan = Utils.findRequiredViewAsType(source, R.id.imgperempuan, "field 'imgperempuan'", ImageView.class);
    target.imglaki = Utils.findRequiredViewAsType(source, R.id.imglaki, "field 'imglaki'", ImageView.class);
    target.pilihkabupaten = Utils.findRequiredViewAsType(source, R.id.pilihkabupaten, "field 'pilihkabupaten'", RelativeLayout.class);
    target.pilihkecamatan = Utils.findRequiredViewAsType(source, R.id.pilihkecamatan, "field 'pilihkecamatan'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DaftarActivity target = this.target;
    // A second call finds target already null and throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.etEmail = null;
    target.etNoHP = null;
    target.etPassword = null;
    target.etNamaLengkap = null;
    target.bregister = null;
    target.pilihprovinsi = null;
    target.jenkel = null;
    target.perempuan = null;
    target.lakilaki = null;
    target.imgperempuan = null;
    target.imglaki = null;
    target.pilihkabupaten = null;
    target.pilihkecamatan = null;
  }
}
