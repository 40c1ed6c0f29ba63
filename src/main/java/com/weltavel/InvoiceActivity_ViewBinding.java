/*
 * Binds the eleven annotated fields of InvoiceActivity to views in a view tree, by default the
 * window's decor view, and sets them back to null on unbind. Each lookup goes through
 * findRequiredViewAsType with the field's id and its expected class.
 */
package com.weltavel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class InvoiceActivity_ViewBinding implements Unbinder {
  private InvoiceActivity target;

  @UiThread
  public InvoiceActivity_ViewBinding(InvoiceActivity target) {
    // The decor view is the root of the activity window, so the lookup covers the whole content
    // set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceActivity_ViewBinding(InvoiceActivity target, View source) {
    this.target = target;

    // Lookups run in declaration order, and each one needs its id in the layout with the expected
    // view class.
    target.rvRincianBeli = Utils.findRequiredViewAsType(source, R.id.rincianBeli, "field 'rvRincianBeli'", RecyclerView.class);
    target.tvNoTagihan = Utils.findRequiredViewAsType(source, R.id.tvNoTagihan, "field 'tvNoTagihan'", TextView.class);
    target.tvTotalTagihan = Utils.findRequiredViewAsType(source, R.id.tvTotalTagihan, "field 'tvTotalTagihan'", TextView.class);
    target.grandtotalbelanja = Utils.findRequiredViewAsType(source, R.id.grandtotalbelanja, "field 'grandtotalbelanja'", TextView.class);
    target.tvHargaOngkosKirim = Utils.findRequiredViewAsType(source, R.id.tvHargaOngkosKirim, "field 'tvHargaOngkosKirim'", TextView.class);
    target.tvHargaTotal = Utils.findRequiredViewAsType(source, R.id.tvHargaTotal, "field 'tvHargaTotal'", TextView.class);
    target.HargaKode = Utils.findRequiredViewAsType(source, R.id.HargaKode, "field 'HargaKode'", TextView.class);
    target.rekening = Utils.findRequiredViewAsType(source, R.id.rekening, "field 'rekening'", TextView.class);
    target.namapembeli = Utils.findRequiredViewAsType(source, R.id.namapembeli, "field 'namapembeli'", TextView.class);
    target.nohp = Utils.findRequiredViewAsType(source, R.id.nohp, "field 'nohp'", TextView.class);
    target.alamatpembeli = Utils.findRequiredViewAsType(source, R.id.alamatpembeli, "field 'alamatpembeli'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceActivity target = this.target;
    // unbind may be called only once; the second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is cleared here, so the activity holds no views after
    // unbind.
    target.rvRincianBeli = null;
    target.tvNoTagihan = null;
    target.tvTotalTagihan = null;
    target.grandtotalbelanja = null;
    target.tvHargaOngkosKirim = null;
    target.tvHargaTotal = null;
    target.HargaKode = null;
    target.rekening = null;
    target.namapembeli = null;
    target.nohp = null;
    target.alamatpembeli = null;
  }
}
