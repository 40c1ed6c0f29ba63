/*
 * Connects the activity's @BindView fields to views from its layout and clears them again. The
 * one-argument constructor searches the window's decor view, so it must run after setContentView;
 * for that reason onCreate binds right after setting the layout. Each lookup fails with an error
 * naming the field if the id is missing or the view has another type.
 */
package com.weltavel.BelumBayar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weltavel.R;

public class UploadBayarActivity_ViewBinding implements Unbinder {
    private UploadBayarActivity target;

    @UiThread
    public UploadBayarActivity_ViewBinding(UploadBayarActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UploadBayarActivity_ViewBinding(UploadBayarActivity target, View source) {
        this.target = target;

        target.totalbayar = Utils.findRequiredViewAsType(source, R.id.totalbayar, "field 'totalbayar'", TextView.class);
        target.jmltf = Utils.findRequiredViewAsType(source, R.id.jmltf, "field 'jmltf'", TextView.class);
        target.tglbayar = Utils.findRequiredViewAsType(source, R.id.tglbayar, "field 'tglbayar'", TextView.class);
        target.namapengirim = Utils.findRequiredViewAsType(source, R.id.namapengirim, "field 'namapengirim'", EditText.class);
        target.metodetf = Utils.findRequiredViewAsType(source, R.id.metodetf, "field 'metodetf'", RelativeLayout.class);
        target.bankkirim = Utils.findRequiredViewAsType(source, R.id.bankkirim, "field 'bankkirim'", RelativeLayout.class);
        target.bankterima = Utils.findRequiredViewAsType(source, R.id.bankterima, "field 'bankterima'", RelativeLayout.class);
        target.btnkirimbukti = Utils.findRequiredViewAsType(source, R.id.btnkirimbukti, "field 'btnkirimbukti'", Button.class);
        target.bt_back = Utils.findRequiredViewAsType(source, R.id.bt_back, "field 'bt_back'", ImageButton.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        UploadBayarActivity target = this.target;
        // A second unbind throws, because the target reference is cleared before the fields are,
        // which marks the binding as used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views, so any use of those
        // fields after unbind throws NullPointerException.
        target.totalbayar = null;
        target.jmltf = null;
        target.tglbayar = null;
        target.namapengirim = null;
        target.metodetf = null;
        target.bankkirim = null;
        target.bankterima = null;
        target.btnkirimbukti = null;
        target.bt_back = null;
    }
}
