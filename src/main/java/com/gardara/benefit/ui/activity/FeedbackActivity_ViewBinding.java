/*
 * Wires the four view fields of a FeedbackActivity to views found by id in a source, and clears
 * them again on unbind. The constructor fills every field in one pass. Unbind nulls the fields and
 * drops the target, so a second unbind throws.
 */
package com.gardara.benefit.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gardara.benefit.R;
import com.gardara.benefit.ui.view.TitleBar;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required and typed. The finder fails if the id is absent or the view is not
     * of the named class, and its message quotes the field description.
     */
    public FeedbackActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.inputFeedbackEt = finder.findRequiredViewAsType(source, R.id.input_feedback_et, "field 'inputFeedbackEt'", EditText.class);
        target.selectPhotoRv = finder.findRequiredViewAsType(source, R.id.select_photo_rv, "field 'selectPhotoRv'", RecyclerView.class);
        target.inputContactWayEt = finder.findRequiredViewAsType(source, R.id.input_contact_way_et, "field 'inputContactWayEt'", EditText.class);
        target.mTitle = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitle'", TitleBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.inputFeedbackEt = null;
        target.selectPhotoRv = null;
        target.inputContactWayEt = null;
        target.mTitle = null;

        this.target = null;
    }
}
