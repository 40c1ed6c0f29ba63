/*
 * Connects LoginActivity's four view fields to layout views by ID and clears them again. The
 * one-argument constructor searches the activity's decor view. findRequiredViewAsType fails if an
 * ID is missing or the view has the wrong type.
 */
package com.weltavel;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    target.etEmail = Utils.findRequiredViewAsType(source, R.id.etEmail, "field 'etEmail'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.etPassword, "field 'etPassword'", EditText.class);
    target.blogin = Utils.findRequiredViewAsType(source, R.id.blogin, "field 'blogin'", Button.class);
    target.daftar = Utils.findRequiredViewAsType(source, R.id.daftar, "field 'daftar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the fields so the activity no longer holds these views.
    target.etEmail = null;
    target.etPassword = null;
    target.blogin = null;
    target.daftar = null;
  }
}
