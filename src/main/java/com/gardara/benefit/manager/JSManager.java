/*
 * Bridges JavaScript in a WebView page to the host activity's native screens, dialogs, social
 * sharing, payment and account actions. The @JavascriptInterface methods are the entry points the
 * page calls. Android runs those calls off the main thread, so the methods that build dialogs or
 * make network calls post their work to the UI handler passed to the constructor. Results travel
 * back through that same handler as Message objects, using what-codes defined on HomeActivity, and
 * the JSHEAD strings are the pieces used to build javascript: URLs that call page functions.
 * onShareClick(String) must run before any platform button is tapped, because it fills D_shareUrl
 * and D_shareDialog, which the click listener then reads.
 */
package com.gardara.benefit.manager;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.EditText;
import android.widget.TextView;

import cn.aigestudio.datepicker.cons.DPMode;
import cn.aigestudio.datepicker.views.DatePicker;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.tencent.weibo.TencentWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.gardara.benefit.R;
import com.gardara.benefit.base.App;
import com.gardara.benefit.base.SC;
import com.gardara.benefit.bean.AliPay;
import com.gardara.benefit.bean.UPUserBean;
import com.gardara.benefit.pay.alipay.AlipayUtils;
import com.gardara.benefit.ui.activity.AddressManagerActivity;
import com.gardara.benefit.ui.activity.CertificationActivity;
import com.gardara.benefit.ui.activity.CommentActivity;
import com.gardara.benefit.ui.activity.FeedbackActivity;
import com.gardara.benefit.ui.activity.HomeActivity;
import com.gardara.benefit.ui.activity.PersonalInfoActivity;
import com.gardara.benefit.ui.activity.QRCodeActivity;
import com.gardara.benefit.ui.activity.SettingInfoActivity;
import com.gardara.benefit.ui.activity.TelephonyServiceActivity;
import com.gardara.benefit.ui.activity.UpLoadTransferVoucher;
import com.gardara.benefit.ui.activity.WinningRecordActivity;
import com.gardara.benefit.utils.ActivityHelper;
import com.gardara.benefit.utils.PhotoHelper;
import com.gardara.benefit.utils.ScreenUtils;
import com.xycode.xylibrary.base.BaseActivity;
import com.xycode.xylibrary.okHttp.OkHttp;
import com.xycode.xylibrary.okHttp.Param;
import com.xycode.xylibrary.utils.L;
import com.xycode.xylibrary.utils.TS;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import java.util.Calendar;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

public class JSManager {

    /**
     * Host activity. It inflates every dialog, supplies string and image resources, and starts
     * each child screen, so its request codes come back to its onActivityResult.
     */
    public BaseActivity mActivity;
    /**
     * Screen size in dp, read once in the constructor from the application-wide ScreenUtils; the
     * width sizes the share dialog and its title text.
     */
    int D_width = 0;
    int D_height = 0;
    /**
     * URL from the page's latest onShareClick call; each platform branch reads it, and it stays
     * set until the next call replaces it.
     */
    String D_shareUrl;
    /**
     * Most recently shown share dialog, kept so the click listener can close it once a platform is
     * chosen.
     */
    Dialog D_shareDialog;
    /**
     * Handler of the owning screen, used both to run work on its thread through post and to
     * deliver results to its handleMessage.
     */
    Handler D_uiHandler;
    /**
     * Values the page passes as the type argument of showDataPicker; any other value is reported
     * with HomeActivity.ORTHER_TIME.
     */
    static final int BEGIN_TIME = 1;
    static final int END_TIME = 2;
    /**
     * The number androidFunction matches to open the winning record screen.
     */
    private static final int FORWARD_WINNINGRECORD = 0;

    public JSManager(BaseActivity baseActivity, Handler uiHandler) {
        D_width = ScreenUtils.instance(App.getInstance()).getScreenWidthDP();
        D_height = ScreenUtils.instance(App.getInstance()).getScreenHeightDP();
        mActivity = baseActivity;
        D_uiHandler = uiHandler;
    }

    /**
     * 获取用户信息，成功后进入电话服务页面
     */
    public void getUser() {
        // Sends the stored session id as a form post. On status "1" it copies four credential
        // fields into UserManager and then opens the telephony screen.
        OkHttp.getInstance().postForm(mActivity, "https://www.app-host.example/mobile/call/get",
                OkHttp.setFormBody(new Param().add("sessionId", UserManager.getSessionId())),
                false, new OkHttp.OkResponseListener() {
                    @Override
                    public void handleJsonSuccess(Call call, Response response, JSONObject jsonObject) {
                        // The whole JSON body is mapped onto UPUserBean, and the status is
                        // compared as a string, so only an exact "1" counts as success.
                        UPUserBean xhUser = JSONObject.parseObject(jsonObject.toString(), UPUserBean.class);
                        switch (xhUser.getStatus()) {
                            case "1":
                                UserManager.setUid(xhUser.getContent().getUid());
                                UserManager.setPwd(xhUser.getContent().getPwd());
                                UserManager.setPsign(xhUser.getContent().getPsign());
                                UserManager.setUsign(xhUser.getContent().getUsign());
                                // Checked after the stores, so a response whose content has a null
                                // uid saves the other fields but does not navigate.
                                if (UserManager.getUid() != null) {
                                    mActivity.start(TelephonyServiceActivity.class);
                                }
                                break;
                            default:
                                TS.show(xhUser.getMessage());
                                break;
                        }
                    }

                    @Override
                    public void handleJsonError(Call call, Response response, JSONObject jsonObject) {
                        // The error path reads the "message" key straight from the raw JSON, not
                        // through UPUserBean.
                        TS.show(jsonObject.getString("message"));
                    }
                });
    }

    @JavascriptInterface
    public void onShareClick(String url) {
        // Builds the dialog on the handler's thread, and all six platform buttons share the one
        // onShareClick listener below.
        D_uiHandler.post(() -> {
            D_shareUrl = url;
            D_shareDialog = new Dialog(mActivity);
            D_shareDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_share, null);
            view.findViewById(R.id.share_weixin).setOnClickListener(onShareClick);
            view.findViewById(R.id.share_circle_of_friend).setOnClickListener(onShareClick);
            view.findViewById(R.id.share_micro_blog_of_sina).setOnClickListener(onShareClick);
            view.findViewById(R.id.share_micro_blog_qq).setOnClickListener(onShareClick);
            view.findViewById(R.id.share_qq).setOnClickListener(onShareClick);
            view.findViewById(R.id.share_qq_zone).setOnClickListener(onShareClick);
            D_shareDialog.setContentView(view);
            D_shareDialog.show();
            TextView textView = (TextView) view.findViewById(R.id.share_title);
            // Title size is screen width divided by eight times density, and setTextSize treats it
            // as sp; for example, 360 dp at density 3.0 gives 360 / 24 = 15.
            float size = D_width / (8 * getDensity());
            textView.setTextSize(size);
            WindowManager.LayoutParams lp = D_shareDialog.getWindow().getAttributes();
            // Width is the full screen width converted from dp back to px, and the window
            // attributes are applied after show().
            lp.width = ScreenUtils.instance(mActivity).dip2px(D_width);
            // Integer division happens before multiplying, so a 1080 px width gives 1080 / 4 =
            // 270, then 270 * 3 = 810 px of height.
            lp.height = (lp.width / 4) * 3;
            D_shareDialog.getWindow().setAttributes(lp);
        });
    }

    /**
     * Dispatches on the tapped button's id. Each branch hands its ShareParams to ShareSDK with the
     * shared mPlatformActionListener, so success or failure is reported later by that listener,
     * not here.
     */
    View.OnClickListener onShareClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The app icon is decoded on every tap, but only the two Wechat branches attach it as
            // image data.
            Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), R.mipmap.ico);
            switch (v.getId()) {
                case R.id.share_weixin: {
                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    Wechat.ShareParams sp = new Wechat.ShareParams();
                    sp.setTitle(mActivity.getResources().getString(R.string.share_content_title));
                    sp.setText(mActivity.getResources().getString(R.string.share_content));
                    sp.setUrl(D_shareUrl);
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setImageData(bitmap);
                    wechat.setPlatformActionListener(mPlatformActionListener);
                    wechat.share(sp);
                }
                break;

                case R.id.share_circle_of_friend: {
                    Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
                    WechatMoments.ShareParams sp = new WechatMoments.ShareParams();
                    sp.setTitle(mActivity.getResources().getString(R.string.share_content_title));
                    sp.setText(mActivity.getResources().getString(R.string.share_content));
                    sp.setUrl(D_shareUrl);
                    sp.setShareType(Platform.SHARE_WEBPAGE);
                    sp.setImageData(bitmap);
                    wechat.setPlatformActionListener(mPlatformActionListener);
                    wechat.share(sp);
                }
                break;

                case R.id.share_micro_blog_of_sina: {
                    Platform sina = ShareSDK.getPlatform(SinaWeibo.NAME);
                    SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
                    sina.SSOSetting(true);
                    // Sina Weibo gets text only: the title with the URL appended directly, with no
                    // separator.
                    sp.setText(mActivity.getResources().getString(R.string.share_content_title) + D_shareUrl);
                    sina.setPlatformActionListener(mPlatformActionListener);
                    sina.share(sp);
                }
                break;

                case R.id.share_qq: {
                    Platform qq = ShareSDK.getPlatform(QQ.NAME);
                    QQ.ShareParams sp = new QQ.ShareParams();
                    sp.setTitle(mActivity.getResources().getString(R.string.share_content_title));
                    // QQ uses the shared URL as the link behind the title and a fixed network
                    // image instead of the app icon bitmap.
                    sp.setTitleUrl(D_shareUrl); // 标题的超链接
                    sp.setText(mActivity.getResources().getString(R.string.share_content));
                    sp.setImageUrl("http://f1.sharesdk.cn/imgs/2014/02/26/owWpLZo_638x960.jpg");
                    qq.setPlatformActionListener(mPlatformActionListener);
                    qq.share(sp);
                }
                break;

                case R.id.share_qq_zone: {
                    QZone.ShareParams sp = new QZone.ShareParams();
                    sp.setTitle(mActivity.getResources().getString(R.string.share_content_title));
                    sp.setTitleUrl(D_shareUrl); // 标题的超链接
                    sp.setText(mActivity.getResources().getString(R.string.share_content));
                    sp.setImageUrl("http://www.someserver.com/测试图片网络地址.jpg");
                    // QZone sets the same URL as both the title link and the site URL.
                    sp.setSiteUrl(D_shareUrl);

                    Platform qzone = ShareSDK.getPlatform(QZone.NAME);
                    qzone.setPlatformActionListener(mPlatformActionListener);
                    qzone.share(sp);
                }
                break;

                case R.id.share_micro_blog_qq: {
                    // Tencent Weibo is delegated to shareTencentWeibo, which sends a text-only
                    // message.
                    shareTencentWeibo();
                }
                break;
            }
            // Runs after every branch, whatever the share outcome, so the dialog closes as soon as
            // a platform is picked.
            if (D_shareDialog != null && D_shareDialog.isShowing()) {
                D_shareDialog.dismiss();
            }
        }
    };

    /**
     * Reads fresh metrics from the activity's default display on each call; density is px per dp,
     * for example 3.0 where 1 dp is 3 px.
     */
    public float getDensity() {
        DisplayMetrics metric = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
        return metric.density;
    }

    /**
     * Shared by every platform, so each outcome only shows a generic toast, and the callback does
     * not say which platform finished.
     */
    public PlatformActionListener mPlatformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            TS.show(R.string.share_success);
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            TS.show(R.string.share_fail);
        }

        @Override
        public void onCancel(Platform platform, int i) {
            TS.show(R.string.share_cancel);
        }
    };

    private void shareTencentWeibo() {
        Platform tencentWeibo = ShareSDK.getPlatform(TencentWeibo.NAME);
        TencentWeibo.ShareParams sp = new TencentWeibo.ShareParams();
        // Same text format as the Sina branch: the title with the URL appended.
        sp.setText(mActivity.getResources().getString(R.string.share_content_title) + D_shareUrl);
        tencentWeibo.setPlatformActionListener(mPlatformActionListener);
        tencentWeibo.share(sp);
    }

    @JavascriptInterface
    public void inputPassword(int type) {
        // Shows a password dialog; the type argument is not read.
        D_uiHandler.post(() -> {
            AlertDialog passwordDialog = new AlertDialog.Builder(mActivity).create();
            passwordDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_password, null);
            EditText et_password = (EditText) view.findViewById(R.id.password);
            passwordDialog.setView(view);
            passwordDialog.show();
            view.findViewById(R.id.confirm_pay_btn).setOnClickListener(view1 -> {
                String et = et_password.getText().toString();
                // The accepted length is 6 to 20 characters inclusive. A 5-character entry shows a
                // toast and leaves the dialog open, while 6 to 20 characters pass the password on
                // and close it.
                if (et.length() < 6 || et.length() > 20) {
                    TS.show(R.string.please_input_pay_password);
                } else {
                    // The password travels as the message obj under HomeActivity.RECHARE_PASSWORD,
                    // and the owning screen decides what to do with it.
                    Message message = D_uiHandler.obtainMessage(HomeActivity.RECHARE_PASSWORD);
                    message.obj = et;
                    D_uiHandler.sendMessage(message);
                    passwordDialog.dismiss();
                }
            });
            // Cancelling only closes the dialog and sends no message, so the page gets no
            // callback.
            view.findViewById(R.id.cancel_pay_btn).setOnClickListener(view12 -> passwordDialog.dismiss());
        });
    }

    @JavascriptInterface
    public void showDataPicker(int type) {
        D_uiHandler.post(() -> {
            Dialog dataPickerView = new Dialog(mActivity);
            dataPickerView.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(mActivity).inflate(R.layout.dialog_data, null);
            DatePicker datePicker = (DatePicker) view.findViewById(R.id.sss);
            // type is kept both as the picker's tag and in the lambda below, which uses it to
            // choose the message code.
            datePicker.setTag(type);
            datePicker.setFestivalDisplay(false);
            // Calendar.MONTH counts from 0, so adding 1 opens the picker on the current month; for
            // example, March gives 2 + 1 = 3.
            datePicker.setDate(Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH) + 1);
            datePicker.setMode(DPMode.SINGLE);
            datePicker.setOnDatePickedListener(new DatePicker.OnDatePickedListener() {
                @Override
                public void onDatePicked(String date) {
                    switch (type) {
                        case BEGIN_TIME:
                            Message beginMsg = D_uiHandler.obtainMessage(HomeActivity.BEGIN_TIME);
                            // The picked date string is forwarded unchanged as the message obj.
                            beginMsg.obj = date;
                            D_uiHandler.sendMessage(beginMsg);
                            break;
                        case END_TIME:
                            Message endMsg = D_uiHandler.obtainMessage(HomeActivity.END_TIME);
                            endMsg.obj = date;
                            D_uiHandler.sendMessage(endMsg);
                            break;
                        default:
                            Message otherMsg = D_uiHandler.obtainMessage(HomeActivity.ORTHER_TIME);
                            otherMsg.obj = date;
                            D_uiHandler.sendMessage(otherMsg);
                            break;
                    }
                    // Closed after the first pick, so each call yields at most one date.
                    dataPickerView.dismiss();
                }
            });
            dataPickerView.setContentView(view);
            dataPickerView.show();
        });
    }

    @JavascriptInterface
    public void forwardFeedBack() {
        // Plain navigation methods like this call the activity directly instead of going through
        // the handler.
        mActivity.start(FeedbackActivity.class);
    }

    @JavascriptInterface
    public void forwardSetting() {
        mActivity.start(SettingInfoActivity.class);
    }

    @JavascriptInterface
    public void forwardCertification() {
        mActivity.start(CertificationActivity.class);
    }

    @JavascriptInterface
    public void forwardAlbum() {
        // The chosen photo returns to the host's onActivityResult under UPLOAD_HEAD_ACTIVITY.
        PhotoHelper.startForResult(mActivity, ActivityHelper.RequestCode.UPLOAD_HEAD_ACTIVITY, 0, null);
    }

    @JavascriptInterface
    public void userInfo() {
        Intent intent = new Intent(mActivity, PersonalInfoActivity.class);
        // Both user-info methods use request code USER_INFO, so the host cannot tell them apart by
        // code; only the next method adds the address-manager extra.
        mActivity.startActivityForResult(intent, ActivityHelper.RequestCode.USER_INFO);
    }

    @JavascriptInterface
    public void userInfoWithAddress() {
        Intent intent = new Intent(mActivity, PersonalInfoActivity.class);
        intent.putExtra(SC.showAddressManagerKey, SC.showAddressManager);
        mActivity.startActivityForResult(intent, ActivityHelper.RequestCode.USER_INFO);
    }

    @JavascriptInterface
    public void logOut() {
        // Clears local user data, then signs out of the EMClient chat session, and only then
        // restarts the app, which must come last.
        L.e("退出");
        UserManager.logOut();
        EMClient.getInstance().logout(true);
        App.getInstance().restart();
    }

    @JavascriptInterface
    public void telephonyService() {
        // Posted so that getUser, whose success path starts an activity, runs on the handler's
        // thread.
        D_uiHandler.post(() -> getUser());
    }

    @JavascriptInterface
    public void comment(String orderId, String goodsThumb, String content) {
        // The comment screen's result returns under EVALUATE with the order id, thumbnail and
        // content the page passed in.
        D_uiHandler.post(() -> CommentActivity.startThisForResult(mActivity, orderId, goodsThumb, content, ActivityHelper.RequestCode.EVALUATE));
    }

    @JavascriptInterface
    public void payAlipay(String price) {
        // Despite its name, price is a JSON object whose fields map onto AliPay. A null argument
        // only shows a toast.
        if (price == null) {
            TS.show("");
        } else {
            AliPay aliPay = JSON.parseObject(price, AliPay.class);
            // If parsing yields null, nothing happens and the page gets no reply.
            if (aliPay != null)
                AlipayUtils.pay(mActivity, D_uiHandler, aliPay.getSubject(), aliPay.getBody(), aliPay.getTotal_fee(),
                        aliPay.getOut_trade_no(), aliPay.getNotify_url());
        }
    }

    @JavascriptInterface
    public void choiceAddress() {
        // Opens the address list with extra type = 1 and request code 1500, so the chosen address
        // comes back to the host under 1500.
        D_uiHandler.post(() -> mActivity.start(AddressManagerActivity.class, intent -> intent.putExtra("type", 1), 1500));
    }

    @JavascriptInterface
    public void toChat() {
        // Chat opens only while the EMClient connection is up; otherwise a toast shows and nothing
        // starts.
        if (EMClient.getInstance().isConnected()) {
            mActivity.start(MainActivity.class, ActivityHelper.RequestCode.EASEMOB);
        } else {
            TS.show(mActivity.getString(R.string.tips_chat_system_loging));
        }
    }

    @JavascriptInterface
    public void forwardRQ() {
        mActivity.start(QRCodeActivity.class);
    }

    @JavascriptInterface
    public void scan() {
        // The scan result returns to the host's onActivityResult under CAPTURE.
        mActivity.start(CaptureActivity.class, ActivityHelper.RequestCode.CAPTURE);
    }

    @JavascriptInterface
    public void upLoadTransferVoucher(String id) {
        // The page's id travels to the upload screen as the "id" extra, and the result returns
        // under UP_LOAD_TARNSFER.
        mActivity.start(UpLoadTransferVoucher.class, intent -> intent.putExtra("id", id), ActivityHelper.RequestCode.UP_LOAD_TARNSFER);
    }

    @JavascriptInterface
    public void androidFunction(int number) {
        // Numbers other than FORWARD_WINNINGRECORD fall through the switch and are ignored.
        switch (number) {
            case FORWARD_WINNINGRECORD:
                forwardWinningRecord();
                break;
        }
    }

    public void forwardWinningRecord() {
        mActivity.start(WinningRecordActivity.class);
    }

    /**
     * Each call string is a prefix plus a payload plus one of the three endings. For example, psw
     * + "abc" + end_with_normal_string gives javascript:getPWD("abc"). A single-quote prefix such
     * as returnAddress pairs with end_with_json_string, and returnComment pairs with
     * end_with_not_thing.
     */
    public interface JSHEAD {
        String backurl = "javascript:backurl()";
        String returnAddress = "javascript:returnAddress('";
        String psw = "javascript:getPWD(\"";
        String begin_time = "javascript:returnBeginTime(\"";
        String end_time = "javascript:returnEndTime(\"";
        String returnBack = "javascript:returnBack()";
        String refresh = "javascript:refreshUser()";
        String refreshHome = "javascript:refreshHome()";
        String returnComment = "javascript:returnComment(";
        String scan = "javascript:returnScan(\"";

        String end_with_json_string = "')";
        String end_with_normal_string = "\")";
        String end_with_not_thing = ")";
    }
}
