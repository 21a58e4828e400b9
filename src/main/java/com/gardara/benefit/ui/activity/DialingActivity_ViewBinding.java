/*
 * Connects DialingActivity's view fields to views found in source and clears them again. The
 * constructor looks up each id through the Finder and assigns the matching field. unbind sets
 * every field back to null and drops the target, so a second unbind throws IllegalStateException.
 * After unbind the activity's fields are null, which is why DialingActivity.setNumber checks
 * mShowNumBer before using it.
 */
package com.gardara.benefit.ui.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.gardara.benefit.R;

public class DialingActivity_ViewBinding<T extends DialingActivity> implements Unbinder {
  /**
   * Kept until unbind; null marks the bindings as already cleared.
   */
  protected T target;

  public DialingActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each quoted field name is used in the error raised when its id is absent from source.
    target.m0 = finder.findRequiredView(source, R.id.cpt_number_ib0, "field 'm0'");
    target.m1 = finder.findRequiredView(source, R.id.cpt_number_ib1, "field 'm1'");
    target.m2 = finder.findRequiredView(source, R.id.cpt_number_ib2, "field 'm2'");
    target.m3 = finder.findRequiredView(source, R.id.cpt_number_ib3, "field 'm3'");
    target.m4 = finder.findRequiredView(source, R.id.cpt_number_ib4, "field 'm4'");
    target.m5 = finder.findRequiredView(source, R.id.cpt_number_ib5, "field 'm5'");
    target.m6 = finder.findRequiredView(source, R.id.cpt_number_ib6, "field 'm6'");
    target.m7 = finder.findRequiredView(source, R.id.cpt_number_ib7, "field 'm7'");
    target.m8 = finder.findRequiredView(source, R.id.cpt_number_ib8, "field 'm8'");
    target.m9 = finder.findRequiredView(source, R.id.cpt_number_ib9, "field 'm9'");
    target.mHashKey = finder.findRequiredView(source, R.id.cpt_number_ibJin, "field 'mHashKey'");
    target.mStarKey = finder.findRequiredView(source, R.id.cpt_number_ibXin, "field 'mStarKey'");
    target.mCall = finder.findRequiredView(source, R.id.cpt_number_ibCall, "field 'mCall'");
    target.mDelete = finder.findRequiredView(source, R.id.cpt_number_ibDel, "field 'mDelete'");
    // mShowNumBer is the only field looked up as a TextView; all the others stay plain View.
    target.mShowNumBer = finder.findRequiredViewAsType(source, R.id.tv_number, "field 'mShowNumBer'", TextView.class);
    target.mBack = finder.findRequiredView(source, R.id.left_title, "field 'mBack'");
    target.mChoosePhone = finder.findRequiredView(source, R.id.iv_select_phone, "field 'mChoosePhone'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against clearing twice, since the target reference is gone after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.m0 = null;
    target.m1 = null;
    target.m2 = null;
    target.m3 = null;
    target.m4 = null;
    target.m5 = null;
    target.m6 = null;
    target.m7 = null;
    target.m8 = null;
    target.m9 = null;
    target.mHashKey = null;
    target.mStarKey = null;
    target.mCall = null;
    target.mDelete = null;
    target.mShowNumBer = null;
    target.mBack = null;
    target.mChoosePhone = null;

    // Clearing the reference last means every field is nulled before later calls hit the guard.
    this.target = null;
  }
}
