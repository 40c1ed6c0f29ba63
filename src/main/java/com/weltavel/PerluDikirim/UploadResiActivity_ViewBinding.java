/*
 * Binds the four annotated views of UploadResiActivity by id and clears them again. The
 * one-argument constructor searches the activity's decor view. Each lookup is required and cast to
 * the field's type, failing with a message that names the field. unbind nulls the fields and the
 * target, so a second call throws IllegalStateException.
 */
package com.weltavel.PerluDikirim;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltavel.R;

public class UploadResiActivity_ViewBinding implements Unbinder {
  private UploadResiActivity target;

  @UiThread
  public UploadResiActivity_ViewBinding(UploadResiActivity target) {
    // Uses the window's decor view as the root that the ids are searched under.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadResiActivity_ViewBinding(UploadResiActivity target, View source) {
    this.target = target;

    target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    target.tglkirim = Utils.findRequiredViewAsType(source, R.id.tglkirim, "field 'tglkirim'", TextView.class);
    target.nomorresi = Utils.findRequiredViewAsType(source, R.id.nomorresi, "field 'nomorresi'", EditText.class);
    target.btnsimpanresi = Utils.findRequiredViewAsType(source, R.id.btnsimpanresi, "field 'btnsimpanresi'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadResiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bt_back = null;
    target.tglkirim = null;
    target.nomorresi = null;
    target.btnsimpanresi = null;
  }
}
