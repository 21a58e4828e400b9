/*
 * Fills the five view fields of SettingInfoActivity from the layout and later clears them. The
 * constructor finds each view by id as a required view of the given class, so a missing id or
 * wrong view type fails the bind. unbind nulls the same fields and drops the target.
 */
package com.gardara.benefit.ui.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gardara.benefit.R;

public class SettingInfoActivity_ViewBinding<T extends SettingInfoActivity> implements Unbinder {
  protected T target;

  public SettingInfoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mVersions = finder.findRequiredViewAsType(source, R.id.versions, "field 'mVersions'", TextView.class);
    target.mUpdate = finder.findRequiredViewAsType(source, R.id.update, "field 'mUpdate'", LinearLayout.class);
    target.mCache = finder.findRequiredViewAsType(source, R.id.cache, "field 'mCache'", TextView.class);
    target.mEliminate = finder.findRequiredViewAsType(source, R.id.eliminate, "field 'mEliminate'", LinearLayout.class);
    target.mAbout = finder.findRequiredViewAsType(source, R.id.about, "field 'mAbout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target field doubles as the bound flag, because it is cleared last, so a second unbind
    // call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mVersions = null;
    target.mUpdate = null;
    target.mCache = null;
    target.mEliminate = null;
    target.mAbout = null;

    this.target = null;
  }
}
