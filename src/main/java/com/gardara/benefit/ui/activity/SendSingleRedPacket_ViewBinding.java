/*
 * Binds the activity's six view fields on construction and clears them on unbind, with the fields
 * listed in the same order both times. Each lookup goes through findRequiredViewAsType, which
 * takes the field name as text for its error message when a view is missing or has the wrong type.
 */
package com.gardara.benefit.ui.activity;

import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gardara.benefit.R;
import com.gardara.benefit.ui.view.ListItem;

public class SendSingleRedPacket_ViewBinding<T extends SendSingleRedPacket> implements Unbinder {
  protected T target;

  public SendSingleRedPacket_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.redPacketType = finder.findRequiredViewAsType(source, R.id.item_select_red_packet_type, "field 'redPacketType'", ListItem.class);
    target.redPacketTotalUnit = finder.findRequiredViewAsType(source, R.id.list_item_red_packet_total, "field 'redPacketTotalUnit'", ListItem.class);
    target.mTotal = finder.findRequiredViewAsType(source, R.id.total, "field 'mTotal'", TextView.class);
    target.btn_send_red_packet = finder.findRequiredViewAsType(source, R.id.btn_send_red_packet, "field 'btn_send_red_packet'", Button.class);
    target.message = finder.findRequiredViewAsType(source, R.id.message, "field 'message'", ListItem.class);
    target.changeType = finder.findRequiredViewAsType(source, R.id.change_type, "field 'changeType'", ListItem.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.redPacketType = null;
    target.redPacketTotalUnit = null;
    target.mTotal = null;
    target.btn_send_red_packet = null;
    target.message = null;
    target.changeType = null;

    // Dropping the target lets the activity be collected and marks this binding as used.
    this.target = null;
  }
}
