/*
 * Binds the two view fields of ItemFourFragment. The constructor looks up R.id.gbr and R.id.tvNama
 * in the given view and assigns them to the fragment, and unbind sets both back to null.
 */
package com.weltavel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import de.hdodenhof.circleimageview.CircleImageView;

public class ItemFourFragment_ViewBinding implements Unbinder {
    private ItemFourFragment target;

    @UiThread
    public ItemFourFragment_ViewBinding(ItemFourFragment target, View source) {
        this.target = target;

        target.profil = Utils.findRequiredViewAsType(source, R.id.gbr, "field 'profil'", CircleImageView.class);
        target.tvNama = Utils.findRequiredViewAsType(source, R.id.tvNama, "field 'tvNama'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ItemFourFragment target = this.target;
        // A second call throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.profil = null;
        target.tvNama = null;
    }
}
