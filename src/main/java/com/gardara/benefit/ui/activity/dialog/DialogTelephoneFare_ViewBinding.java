/*
 * Looks up the button and the close icon by resource id, fails if either is missing or of the
 * wrong type, and clears both fields again on unbind.
 */
package com.gardara.benefit.ui.activity.dialog;

import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gardara.benefit.R;

public class DialogTelephoneFare_ViewBinding<T extends DialogTelephoneFare> implements Unbinder {
  protected T target;

  public DialogTelephoneFare_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.btn_get_telephone_fare = finder.findRequiredViewAsType(source, R.id.btn_get_telephone_fare, "field 'btn_get_telephone_fare'", Button.class);
    target.mClose = finder.findRequiredViewAsType(source, R.id.close, "field 'mClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind can succeed only once: the first call nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btn_get_telephone_fare = null;
    target.mClose = null;

    this.target = null;
  }
}
