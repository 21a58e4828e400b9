/*
 * Loading dialog: the constructor inflates costom_dialog under the loadingdialog theme, keeps its
 * image and loads the loading_bg animation once, and each show call starts that animation on the
 * image before the window appears; the back key may cancel it.
 */
package com.gardara.benefit.ui.view;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardara.benefit.R;

public class MultiplexDialog extends AlertDialog {

    Animation hyperspaceJumpAnimation;
    ImageView mImage;
    TextView tipTextView;

    public MultiplexDialog(Context context) {
        super(context, R.style.loadingdialog);
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.costom_dialog, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        mImage = (ImageView) v.findViewById(R.id.img);
        tipTextView = (TextView) v.findViewById(R.id.tipTextView);
        hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.loading_bg);

        setCancelable(true);// 可以用“返回键”取消
        setView(layout);
    }

    @Override
    public void show() {
        // A dialog already on screen is dismissed first, so a repeated show call starts again from
        // a dismissed state.
        if (isShowing())
            dismiss();// 如果已经显示，则取消显示
        // The same loaded Animation object is restarted on every show.
        mImage.startAnimation(hyperspaceJumpAnimation);
        super.show();
    }
}
