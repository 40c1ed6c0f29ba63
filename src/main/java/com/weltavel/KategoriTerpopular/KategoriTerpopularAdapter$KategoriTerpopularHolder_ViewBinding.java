/*
 * Binds and releases the three view fields of a KategoriTerpopularHolder. The constructor looks
 * each view up by id inside the given source view and casts it to the field's type. unbind clears
 * the fields, and it may run only once.
 */
package com.weltavel.KategoriTerpopular;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltavel.R;

public class KategoriTerpopularAdapter$KategoriTerpopularHolder_ViewBinding implements Unbinder {
  private KategoriTerpopularAdapter.KategoriTerpopularHolder target;

  @UiThread
  public KategoriTerpopularAdapter$KategoriTerpopularHolder_ViewBinding(KategoriTerpopularAdapter.KategoriTerpopularHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once, naming the field, when the id is absent or the view has another
    // type, so the layout must hold all three views.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.image_bg = Utils.findRequiredViewAsType(source, R.id.image_bg, "field 'image_bg'", ImageView.class);
    target.brief = Utils.findRequiredViewAsType(source, R.id.brief, "field 'brief'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KategoriTerpopularAdapter.KategoriTerpopularHolder target = this.target;
    // target is cleared before the fields, so a second unbind call throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.image_bg = null;
    target.brief = null;
  }
}
