/*
 * Static helpers that show the app's dialogs: a phone-credit scratch card opened as its own
 * activity, a red-packet grab prompt, a red-packet style picker and a payment-password entry. Each
 * dialog is built from an inflated layout and passes its result back through the CallBack
 * interface or a click listener after dismissing itself. The constructor only records screen size
 * in shared static fields.
 */
package com.gardara.benefit.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMMessage;
import com.gardara.benefit.R;
import com.gardara.benefit.base.App;
import com.gardara.benefit.ui.activity.dialog.DialogTelephoneFare;
import com.gardara.benefit.utils.ScreenUtils;
import com.xycode.xylibrary.base.BaseActivity;
import com.xycode.xylibrary.utils.TS;

public class DialogHelper {
    /**
     * Shared by all instances and filled only when the constructor runs; the static methods here
     * do not read them, so they stay 0 until a DialogHelper is constructed.
     */
    static int width = 0;
    static int height = 0;

    /**
     * Each construction overwrites both shared fields with the current screen width and height in
     * dp as reported by ScreenUtils.
     */
    public DialogHelper()
    {
        width = ScreenUtils.instance(App.getInstance()).getScreenWidthDP();
        height = ScreenUtils.instance(App.getInstance()).getScreenHeightDP();
    }
    //话费刮刮卡的弹窗
    public static void showTelephoneFareHelperDialog(Activity activity) {
        // Opens a separate activity rather than a dialog, so it returns at once and yields no
        // result here.
        activity.startActivity(new Intent(activity, DialogTelephoneFare.class));
    }
    //抢红包弹窗
    public static void robRedPacket(Activity activity, EMMessage message, CallBack<EMMessage> callBack ,String nickName ,String headUrl){
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_rob_redpacket ,null);
        alertDialog.setView(view);
        alertDialog.show();
        // Makes the window background transparent so only the inflated layout is visible around
        // the content.
        alertDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
        TextView sender_name = (TextView) view.findViewById(R.id.sender_name);
        TextView explain = (TextView) view.findViewById(R.id.explain);
        TextView type = (TextView) view.findViewById(R.id.type);
        ImageView close = (ImageView) view.findViewById(R.id.close);
        SimpleDraweeView head = (SimpleDraweeView) view.findViewById(R.id.head_image);
        // A null headUrl skips loading, leaving whatever image the layout defines.
        if (headUrl != null) {
            head.setImageURI(Uri.parse(headUrl));
        }
        ImageView button = (ImageView) view.findViewById(R.id.rob_red_packet);
        // The message rides on the button's tag, and the click handler reads it back from the view
        // instead of capturing it.
        button.setTag(message);
        sender_name.setText(nickName);
        // Falls back to the given default when the attribute is absent, so a message without
        // bottom shows 发了一个红包.
        type.setText("发了一个" + message.getStringAttribute("bottom" ,"红包"));
        explain.setText(message.getStringAttribute("money_greeting","恭喜发财！大吉大利！"));
        button.setOnClickListener((V)->{
            alertDialog.dismiss();
            EMMessage message1 = (EMMessage) V.getTag();
            if (callBack != null)callBack.callBack(message1 ,headUrl);
        });
        // Closing also dismisses and calls back; the first argument is the close icon's own tag,
        // which this method never sets, and the second is still headUrl.
        close.setOnClickListener((V)->{
            alertDialog.dismiss();
            EMMessage message1 = (EMMessage) V.getTag();
            if (callBack != null)callBack.callBack(message1 ,headUrl);
        });
    }
    //选择红包样式
    public static void selectRedPacketType(Activity activity ,View.OnClickListener listener){
        AlertDialog alertDialog = new AlertDialog.Builder(activity).create();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_select_red_packet_type ,null);
        // Each of the three options dismisses first and then forwards the clicked view, so the
        // listener tells them apart by the view's id.
        view.findViewById(R.id.happy).setOnClickListener((V)->{
            alertDialog.dismiss();
            listener.onClick(V);
        });
        view.findViewById(R.id.happiness).setOnClickListener((V)->{
            alertDialog.dismiss();
            listener.onClick(V);
        });
        view.findViewById(R.id.cash).setOnClickListener((V)->{
            alertDialog.dismiss();
            listener.onClick(V);
        });
        alertDialog.setView(view);
        alertDialog.show();
        
    }
    //输入密码
    public static void inputPassword(BaseActivity activity , CallBack<String> callBack){
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        // Requested before the view is attached and before show, since a window feature cannot be
        // requested once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_password , null);
        EditText passwordView = (EditText) view.findViewById(R.id.password);
        dialog.setView(view);
        dialog.show();
        view.findViewById(R.id.confirm_pay_btn).setOnClickListener((V)->{
            String psw = passwordView.getText().toString();
            // Accepts 6 to 20 characters inclusive: a 5-character entry shows the hint and keeps
            // the dialog open, while a 6-character entry closes it and passes the text on.
            if (psw.length() < 6 || psw.length() > 20){
                TS.show(R.string.please_input_pay_password);
            } else {
                dialog.dismiss();
                // The extra argument is always null for this callback.
                callBack.callBack(psw ,null);
            }
        });
        // Cancelling only dismisses, so the callback is never called and callers get no signal of
        // a cancel.
        view.findViewById(R.id.cancel_pay_btn).setOnClickListener((V)->{
            dialog.dismiss();
        });
    }
    /**
     * Single-method result channel; what extra holds depends on the sender: robRedPacket passes
     * the avatar URL and inputPassword passes null.
     */
    public interface CallBack<T>{
        void callBack(T t ,Object extra);
    }
}
