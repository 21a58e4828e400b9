/*
 * Connects the activity's view fields to views in its layout and later clears them. The
 * constructor looks up each id through the Finder and assigns the typed view to the matching
 * field. unbind sets those fields to null and drops the target, so it can succeed only once per
 * binding.
 */
package com.gardara.benefit.ui.activity;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gardara.benefit.R;
import com.gardara.benefit.ui.view.ListItem;

public class SendRedPacketActivity_ViewBinding<T extends SendRedPacketActivity> implements Unbinder {
  protected T target;

  public SendRedPacketActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when an id is absent or the view
    // has another type, so binding stops at the first layout mismatch.
    target.tv_total_people = finder.findRequiredViewAsType(source, R.id.tv_total_people, "field 'tv_total_people'", TextView.class);
    target.btn_send_red_packet = finder.findRequiredViewAsType(source, R.id.btn_send_red_packet, "field 'btn_send_red_packet'", Button.class);
    target.redPacketType = finder.findRequiredViewAsType(source, R.id.item_select_red_packet_type, "field 'redPacketType'", ListItem.class);
    target.redPacketTotalUnit = finder.findRequiredViewAsType(source, R.id.list_item_red_packet_total, "field 'redPacketTotalUnit'", ListItem.class);
    target.modular_type = finder.findRequiredViewAsType(source, R.id.modular_type, "field 'modular_type'", ListItem.class);
    target.mTotal = finder.findRequiredViewAsType(source, R.id.total, "field 'mTotal'", TextView.class);
    target.redPackNum = finder.findRequiredViewAsType(source, R.id.list_item_red_packet_number, "field 'redPackNum'", ListItem.class);
    target.message = finder.findRequiredViewAsType(source, R.id.message, "field 'message'", ListItem.class);
    target.changeType = finder.findRequiredViewAsType(source, R.id.change_type, "field 'changeType'", ListItem.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds the target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tv_total_people = null;
    target.btn_send_red_packet = null;
    target.redPacketType = null;
    target.redPacketTotalUnit = null;
    target.modular_type = null;
    target.mTotal = null;
    target.redPackNum = null;
    target.message = null;
    target.changeType = null;

    this.target = null;
  }
}
