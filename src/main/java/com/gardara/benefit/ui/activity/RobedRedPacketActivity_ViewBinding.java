/*
 * Looks up the seven views of a RobedRedPacketActivity by id and stores them in its fields, then
 * clears those fields in unbind. Lookups run in a fixed order, and the first missing or wrongly
 * typed view throws, leaving the later fields unset. The target is set to null at the end of
 * unbind, so a second call throws IllegalStateException.
 */
package com.gardara.benefit.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardara.benefit.R;

public class RobedRedPacketActivity_ViewBinding<T extends RobedRedPacketActivity> implements Unbinder {

    /**
     * Held from construction until unbind; null means the bindings are already gone.
     */
    protected T target;

    public RobedRedPacketActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mBack = finder.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
        target.mSenderName = finder.findRequiredViewAsType(source, R.id.sender_name, "field 'mSenderName'", TextView.class);
        target.mType = finder.findRequiredViewAsType(source, R.id.type, "field 'mType'", TextView.class);
        target.mHead = finder.findRequiredViewAsType(source, R.id.head_image, "field 'mHead'", SimpleDraweeView.class);
        target.mExplain = finder.findRequiredViewAsType(source, R.id.explain, "field 'mExplain'", TextView.class);
        target.mMoney = finder.findRequiredViewAsType(source, R.id.money, "field 'mMoney'", TextView.class);
        target.mRedPacketType = finder.findRequiredViewAsType(source, R.id.red_pack_type, "field 'mRedPacketType'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBack = null;
        target.mSenderName = null;
        target.mType = null;
        target.mHead = null;
        target.mExplain = null;
        target.mMoney = null;
        target.mRedPacketType = null;

        this.target = null;
    }
}
