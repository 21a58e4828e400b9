/*
 * Connects PhotoSelectActivity's layout and three buttons to its fields. All four views are sent
 * to one debounced listener, which passes the clicked view to the activity's onClick. unbind
 * clears the fields and listeners and can run only once.
 */
package com.gardara.benefit.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.gardara.benefit.R;

public class PhotoSelectActivity_ViewBinding<T extends PhotoSelectActivity> implements Unbinder {
  protected T target;

  private View[] clickViews;

  public PhotoSelectActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    target.rlMain = finder.findRequiredViewAsType(source, R.id.rlMain, "field 'rlMain'", RelativeLayout.class);
    target.btnAlbum = finder.findRequiredViewAsType(source, R.id.btnAlbum, "field 'btnAlbum'", Button.class);
    target.btnCamera = finder.findRequiredViewAsType(source, R.id.btnCamera, "field 'btnCamera'", Button.class);
    target.btnCancel = finder.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", Button.class);
    // Keeps the four views in an array so unbind can reach them, even after the target's own
    // fields have been cleared.
    clickViews = new View[]{target.btnCamera, target.btnAlbum, target.btnCancel, target.rlMain};
    // One listener is shared by all four views, and the activity tells them apart by the view it
    // receives. Its debouncing stops a second tap that comes quickly after the first.
    DebouncingOnClickListener listener = new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    };
    // Puts the same listener on the camera, album and cancel buttons and on the outer layout.
    for (View view : clickViews) view.setOnClickListener(listener);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rlMain = null;
    target.btnAlbum = null;
    target.btnCamera = null;
    target.btnCancel = null;

    // Goes through the saved array rather than the target's fields, since the lines just above
    // have already set those fields to null.
    for (View view : clickViews) view.setOnClickListener(null);
    clickViews = null;

    this.target = null;
  }
}
