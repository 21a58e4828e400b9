/*
 * Fills the eight view fields of a GroupRobedRedPacketActivity, among them the XRefresher list and
 * the SimpleDraweeView head image, from views found by id. Unbind nulls them and drops the target
 * reference last, so a repeated unbind finds it null and throws.
 */
package com.gardara.benefit.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardara.benefit.R;
import com.xycode.xylibrary.xRefresher.XRefresher;

public class GroupRobedRedPacketActivity_ViewBinding<T extends GroupRobedRedPacketActivity> implements Unbinder {
    protected T target;

    /**
     * Each lookup is required: a missing id or a view of the wrong class makes the finder throw,
     * naming the field.
     */
    public GroupRobedRedPacketActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.mBack = finder.findRequiredViewAsType(source, R.id.back, "field 'mBack'", ImageView.class);
        target.mSenderName = finder.findRequiredViewAsType(source, R.id.sender_name, "field 'mSenderName'", TextView.class);
        target.mType = finder.findRequiredViewAsType(source, R.id.type, "field 'mType'", TextView.class);
        target.mHead = finder.findRequiredViewAsType(source, R.id.head_image, "field 'mHead'", SimpleDraweeView.class);
        target.mExplain = finder.findRequiredViewAsType(source, R.id.explain, "field 'mExplain'", TextView.class);
        target.mMoney = finder.findRequiredViewAsType(source, R.id.money, "field 'mMoney'", TextView.class);
        // The list is looked up with the raw XRefresher class, so its element type is not checked
        // here.
        target.mList = finder.findRequiredViewAsType(source, R.id.red_packet_list, "field 'mList'", XRefresher.class);
        target.mRedPacketType = finder.findRequiredViewAsType(source, R.id.red_pack_type, "field 'mRedPacketType'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means the bindings were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mBack = null;
        target.mSenderName = null;
        target.mType = null;
        target.mHead = null;
        target.mExplain = null;
        target.mMoney = null;
        target.mList = null;
        target.mRedPacketType = null;

        this.target = null;
    }
}
