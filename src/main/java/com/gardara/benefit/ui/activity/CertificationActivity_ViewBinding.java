/*
 * Fills CertificationActivity's ten view fields from the layout when constructed and resets all of
 * them to null in unbind. It keeps a reference to the activity between those two calls. unbind can
 * be called only once, and after it the activity's view fields are null.
 */
package com.gardara.benefit.ui.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardara.benefit.R;
import com.gardara.benefit.ui.view.TitleBar;

public class CertificationActivity_ViewBinding<T extends CertificationActivity> implements Unbinder {
  /**
   * Null after unbind; this is how a repeated unbind is detected.
   */
  protected T target;

  public CertificationActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws an error naming the quoted field if the layout lacks the id or the view
    // has another type, so a layout change surfaces at bind time rather than at first use.
    target.realNameEt = finder.findRequiredViewAsType(source, R.id.real_name_et, "field 'realNameEt'", EditText.class);
    target.idCardNumEt = finder.findRequiredViewAsType(source, R.id.id_card_num_et, "field 'idCardNumEt'", EditText.class);
    target.selectIdCardFaceIv = finder.findRequiredViewAsType(source, R.id.select_id_card_face_iv, "field 'selectIdCardFaceIv'", ImageView.class);
    target.idCardFace = finder.findRequiredViewAsType(source, R.id.id_card_face, "field 'idCardFace'", SimpleDraweeView.class);
    target.selectIdCardBackIv = finder.findRequiredViewAsType(source, R.id.select_id_card_back_iv, "field 'selectIdCardBackIv'", ImageView.class);
    target.idCardBack = finder.findRequiredViewAsType(source, R.id.id_card_back, "field 'idCardBack'", SimpleDraweeView.class);
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitle'", TitleBar.class);
    target.selectIdCardHandIv = finder.findRequiredViewAsType(source, R.id.select_id_card_hand_iv, "field 'selectIdCardHandIv'", ImageView.class);
    target.idCardHand = finder.findRequiredViewAsType(source, R.id.id_card_hand, "field 'idCardHand'", SimpleDraweeView.class);
    // All ten lookups must succeed for the constructor to return.
    target.mSubmit = finder.findRequiredViewAsType(source, R.id.submit_btn, "field 'mSubmit'", Button.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields stay null until another bind assigns them again.
    target.realNameEt = null;
    target.idCardNumEt = null;
    target.selectIdCardFaceIv = null;
    target.idCardFace = null;
    target.selectIdCardBackIv = null;
    target.idCardBack = null;
    target.mTitle = null;
    target.selectIdCardHandIv = null;
    target.idCardHand = null;
    target.mSubmit = null;

    // Releases the activity so this binding no longer keeps it alive.
    this.target = null;
  }
}
