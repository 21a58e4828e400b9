/*
 * Hosts the shop's web pages in one WebView and connects them to native features. onCreate sets
 * things up in a fixed order: chat login, session cookies, then the WebView with a JavaScript
 * bridge object named android that is handed mHandler, then an update check and a receiver for
 * comment results. Messages posted to mHandler are handled by MyHandler. Results from other
 * activities, broadcasts, event-bus messages and handler cases all go back to the page by loading
 * javascript: URLs that call page functions. The back key walks a fixed page hierarchy before it
 * falls back to WebView history and a press-twice-to-exit rule.
 */
package com.gardara.benefit.ui.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.ui.MainActivity;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.gardara.benefit.R;
import com.gardara.benefit.base.App;
import com.gardara.benefit.base.SC;
import com.gardara.benefit.bean.UpdataBean;
import com.gardara.benefit.manager.DialogHelper;
import com.gardara.benefit.manager.FileCacheManager;
import com.gardara.benefit.manager.JSManager;
import com.gardara.benefit.manager.UserManager;
import com.gardara.benefit.pay.alipay.PayResult;
import com.gardara.benefit.receiver.BusMessage;
import com.gardara.benefit.ui.view.MultiplexDialog;
import com.gardara.benefit.utils.ActivityHelper;
import com.xycode.xylibrary.base.BaseActivity;
import com.xycode.xylibrary.okHttp.OkHttp;
import com.xycode.xylibrary.okHttp.Param;
import com.xycode.xylibrary.utils.L;
import com.xycode.xylibrary.utils.TS;
import com.xycode.xylibrary.utils.downloadHelper.DownloadHelper;
import com.yingtexun.entity.RegisterEntity;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;

public class HomeActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Message codes for MyHandler; the public ones are available to any code holding mHandler,
     * such as the bridge object built in initWeb.
     */
    private static final int REGISTER_SUCESS = 1001;
    private static final int REGISTER_FAIL = 1002;
    public static final int EXIT = 1000;
    public static final int RECHARE_PASSWORD=1003;
    public static final int BEGIN_TIME = 1004;
    public static final int END_TIME = 1005;
    public static final int ORTHER_TIME = 1006;
    /**
     * Created in onCreate before initWeb, because the bridge object receives it; its queued
     * messages are cleared in onDestroy.
     */
    private MyHandler mHandler;

    //测试
    @BindView(R.id.test)
    Button button;
    //webView.
    @BindView(R.id.web)
    WebView mWeb;
    @BindView(R.id.load_progress)
    ProgressBar mPageLoadingProgressBar;
    /**
     * Time in milliseconds of the last back press that showed the exit hint; starting at 0 means
     * the first press always shows the hint instead of exiting.
     */
    long exitTime = 0;

    private RegisterEntity registerEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.home_activity);

        // The help dialog appears only while the stored first-login flag is 0; setting the flag to
        // 1 straight after keeps it from showing on later launches.
        if (UserManager.getFirstLogin() == 0) {
            DialogHelper.showTelephoneFareHelperDialog(this);
            UserManager.setFirstLogin(1);
        }
        UserManager.getUser(this);
        showLoadingDialog();
        // Binding must follow setContentView so the generated binding can find the web view,
        // progress bar and test button in the inflated layout.
        ButterKnife.bind(this);
        mHandler = new MyHandler(this);
         loginEaseMob();

        // Cookies are set before initWeb loads the home page, so the first request already carries
        // the platform, session and shop values.
        initCookies();
        initViews();
        initWeb();
        getUpdate();
        initListeners();

        // Comment results broadcast under this action reach the page through broadcastReceiver;
        // the registration is undone in onDestroy.
        IntentFilter filter = new IntentFilter("comment_action");
        registerReceiver(broadcastReceiver,filter);
        getFriendsList();
    }
    public void getFriendsList(){
    }

    /**
     * Logs in to the chat service with the stored credentials and returns early when either the id
     * or the password is null or empty. Success and failure are only logged.
     */
    private void loginEaseMob() {

        L.e("环信" + UserManager.getEaseMobId(), UserManager.getEasePassword());
        if (UserManager.getEaseMobId() == null || UserManager.getEasePassword() == null || UserManager.getEaseMobId().isEmpty() || UserManager.getEasePassword().isEmpty()) {
            return;
        }

        // Logging out before every login replaces any session left from an earlier user.
        EMClient.getInstance().logout(true);
        EMClient.getInstance().login(UserManager.getEaseMobId(), UserManager.getEasePassword(), new EMCallBack() {
            @Override
            public void onSuccess() {
                L.e("登录环信成功");
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, final String message) {
                L.e("登录环信失败" + message);
            }
        });
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWeb() {

        // Clears both the file-backed cache and the WebView's own cache, then recreates the cache
        // directory before the view is configured.
        FileCacheManager.clearCache(FileCacheManager.WEB_VIEW_CACHE);
        mWeb.clearCache(true);
        File file = new File(SC.WEB_VIEW_CACHE);
        if (!file.exists()) {
            file.mkdirs();
        }
        WebSettings webSettings = mWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDisplayZoomControls(false); // 隐藏webView缩放按钮
        webSettings.setBuiltInZoomControls(false);
        webSettings.setSupportZoom(false);
        webSettings.setSavePassword(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAppCacheEnabled(true);

        mWeb.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Exposes the bridge to page scripts as window.android; because it holds mHandler, calls
        // from the page can post messages that MyHandler handles on the main thread.
        mWeb.addJavascriptInterface(new JSManager(this.getThis(), mHandler), "android");

        mWeb.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The loading dialog shown here is dismissed by onPageFinished for site pages, and
                // immediately below for outside links, which never load in this view.
                showLoadingDialog();
                L.e("加载网址" + url);

                // 只有本站页面在带有android接口的webView中打开，其余交给系统
                if (url.startsWith("https://www.shop.example:9900/")) {
                    view.loadUrl(url);
                } else {
                    dismissLoadingDialog();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        // Outside links go to whatever app handles the URL; when no app does, the
                        // exception is only printed and the tap does nothing.
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // Returning true for every URL means the WebView never navigates on its own; site
                // pages load only through the explicit loadUrl call above.
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                dismissLoadingDialog();
                super.onPageFinished(webView, s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                // Cookies are applied again before every page, so session and shop values stay
                // current if the user changes.
                initCookies();
                super.onPageStarted(webView, s, bitmap);
            }
        });

        mWeb.setWebChromeClient(new WebChromeClient() {


            @Override
            public void onProgressChanged(WebView view, int newProgress) {

            }
        });
        // The home page loads last, after the client, the bridge and the cookies are in place.
        mWeb.loadUrl("https://www.shop.example:9900/home.html");

        // consume long clicks so no context menu is shown
        mWeb.setOnLongClickListener((View v) ->{
                return true;
        });
    }

    /**
     * Null until initCookies first runs, which is why onPause and onResume check it; each
     * initCookies call replaces it.
     */
    CookieSyncManager cookieSyncManager;
    public void initCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        // All three cookies are set on the home page address; the platform value is fixed, while
        // the session and shop ids are read from UserManager at call time.
        cookieManager.setCookie("https://www.shop.example:9900/home.html", "plaform=android");
        cookieManager.setCookie("https://www.shop.example:9900/home.html", "sessionId=" + UserManager.getSessionId());
        cookieManager.setCookie("https://www.shop.example:9900/home.html", "shopId=" + UserManager.getShopId());

        cookieSyncManager=CookieSyncManager.createInstance(this);
        // sync pushes the cookies just set to persistent storage.
        cookieSyncManager.sync();

    }

    @Override
    protected void onPause() {
        L.e("onPause");
        super.onPause();
        // Syncing pauses with the activity and restarts in onResume.
        if(cookieSyncManager!=null)
        cookieSyncManager.stopSync();
    }

    @Override
    protected void onResume() {
        L.e("onResume");
        super.onResume();
        if(cookieSyncManager!=null)
        cookieSyncManager.sync();
    }

    public void initViews() {

    }

    // Escapes a value for use inside a double-quoted JavaScript string in a javascript: URL
    private static String escapeJs(String value) {
        // Backslashes are escaped first so the backslashes added by the later replacements are not
        // doubled. For example, 5% "off" becomes 5\x25 \"off\". Percent signs become \x25 so the
        // javascript: URL cannot read them as percent-escapes.
        return value.replace("\\", "\\\\")
                .replace("\"", "\\\"")
                .replace("'", "\\'")
                .replace("%", "\\x25")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    // Passes numbers through as JavaScript number literals, anything else as a quoted string
    private static String jsArgument(String value) {
        // Only plain decimals with an optional minus sign and fraction pass through unquoted, so
        // 42 and -3.5 stay numbers while 3e5 or 0x1 get quoted. A null value becomes the
        // JavaScript literal null through String.valueOf.
        if (value == null || value.matches("-?\\d+(\\.\\d+)?")) {
            return String.valueOf(value);
        }
        return "\"" + escapeJs(value) + "\"";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code sends its result into the page through a javascript: call, which only
        // takes effect if the loaded page defines the named function.
        switch (requestCode) {

            case ActivityHelper.RequestCode.CAPTURE:
                if (data != null) {
                    // The scan text is escaped so quotes or backslashes in it cannot close the
                    // string literal early.
                    if (data.getStringExtra("result") != null) {
                        L.e(data.getStringExtra("result"));
                        mWeb.loadUrl("javascript:returnScan(\"" + escapeJs(data.getStringExtra("result")) + "\")");

                    }
                }
                break;
            // Request code 1500 returns a picked address; a missing or empty value sends nothing
            // to the page.
            case 1500:
                if (data != null) {
                    String returnAddressUrl = data.getStringExtra("addressInfo");
                    if (returnAddressUrl != null && !returnAddressUrl.isEmpty()) {
                        mWeb.loadUrl("javascript:" + "returnAddress('" + escapeJs(returnAddressUrl) + "')");
                    }
                }
                break;

            case ActivityHelper.RequestCode.UPLOAD_HEAD_ACTIVITY://照片选择图片后回调
                if (data != null) {
                    if (data.getStringArrayListExtra("select_result") != null) {
                         // Only the first selected path is uploaded, under the form key file,
                         // together with the current session id.
                         File file=new File( data.getStringArrayListExtra("select_result").get(0));
                        Map<String,File> files = new HashMap<>();
                        files.put("file",file);

                        // Both response handlers are empty and the progress callback only logs, so
                        // the page is not told about the upload.
                        OkHttp.uploadFiles(getThis(), "https://www.shop.example/mobile/user/uploadImage",files, new Param().add("sessionId",UserManager.getSessionId()),new OkHttp.OkResponseListener(){
               
                                @Override
                                public void handleJsonSuccess(Call call, Response response, JSONObject json) {

                                }

                                @Override
                                public void handleJsonError(Call call, Response response, JSONObject json) {

									
                                }
                            }, (bytesRead, contentLength, percent, done) -> {L.e(String.valueOf(bytesRead/contentLength)); });
                    }
                }
                break;
            case ActivityHelper.RequestCode.EASEMOB:
                // The page refreshes only when the child activity returns RESULT_OK; cancelling
                // leaves it unchanged.
                if (resultCode == RESULT_OK) {
                    mWeb.loadUrl("javascript:refreshHome()");
                }
                break;
            case ActivityHelper.RequestCode.UP_LOAD_TARNSFER:
                if (resultCode == RESULT_OK) {
                    mWeb.loadUrl("javascript:returnBack()");
                }
                break;
            case ActivityHelper.RequestCode.USER_INFO:
                // Unlike the other cases, the user view refreshes whatever the result code or
                // data.
                mWeb.loadUrl("javascript:refreshUser()");
                break;
            case ActivityHelper.RequestCode.EVALUATE:
                if (data != null) {
                    // A missing status reads as 0, so only an explicit status of 1 reaches the
                    // page. orderId goes through jsArgument, so 77 is sent as a number and A77 as
                    // a quoted string.
                    int status=data.getIntExtra("status",0);
                    String orderId = data.getStringExtra("orderId");
                    if (status ==1 ){
                        mWeb.loadUrl("javascript:returnComment(" + status + "," + jsArgument(orderId) + ")");
                    }
                }
                break;
            default:
                break;
        }


    }

    MultiplexDialog dialog;
    @Override
    protected AlertDialog setLoadingDialog() {
        // One dialog is created lazily and returned on every later call, so all showLoadingDialog
        // and dismissLoadingDialog calls share it.
        if (dialog == null) {
            synchronized (MultiplexDialog.class) {
                if (dialog == null) {
                    dialog = new MultiplexDialog(getThis());
                }
            }

        }
        return dialog;
    }

    public void initListeners() {
        button.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks fixed page parents. The my and wealth pages and the shop home go to the
        // home page, and any other shop page goes to the shop home. Only the remaining pages use
        // WebView history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            String url = mWeb.getUrl();
            L.e(url);
            // Calling equals on the constant also copes with a null URL; a null URL fails every
            // check and reaches the history branch.
            if ("https://www.shop.example:9900/home.html".equals(url)) {
                // Two presses within 2000 ms exit. For example, a press at 10000 ms shows the hint
                // and stores 10000; a press at 11500 ms is 1500 ms later, so it logs out of chat
                // and exits.
                if (System.currentTimeMillis() - exitTime > 2000) {
                    TS.show(getResources().getString(R.string.back_again_exit));
                    exitTime = System.currentTimeMillis();
                    return true;
                } else {
                    EMClient.getInstance().logout(false);
                    App.getInstance().exit();
                    return true;
                }
            } else if (("https://www.shop.example:9900/my.html".equals(url) || ("https://www.shop.example:9900/wealth.html".equals(url)))) {
                showLoadingDialog();
                mWeb.loadUrl("https://www.shop.example:9900/home.html");
                return true;
            } else if (url != null && url.contains("https://www.shop.example:9900/appshop/viewallorders.html")) {
                showLoadingDialog();
                mWeb.loadUrl("https://www.shop.example:9900/appshop/shophome.html");
                return true;
            } else if (url != null && url.contains("https://www.shop.example:9900/appshop/") && !"https://www.shop.example:9900/appshop/shophome.html".equals(url)) {
                showLoadingDialog();
                mWeb.loadUrl("https://www.shop.example:9900/appshop/shophome.html");
                return true;
            } else if ("https://www.shop.example:9900/appshop/shophome.html".equals(url)) {
                showLoadingDialog();
                mWeb.loadUrl("https://www.shop.example:9900/home.html");
                return true;
            } else {
                // Other pages go back through history first; with no history left, the same
                // two-press rule applies, and this path exits without the chat logout done on the
                // home page.
                if (mWeb.canGoBack()) {
                    mWeb.goBack();
                    return true;
                } else {
                    if (System.currentTimeMillis() - exitTime > 2000) {
                        TS.show(getResources().getString(R.string.back_again_exit));
                        exitTime = System.currentTimeMillis();
                        return true;
                    } else {
                        App.getInstance().exit();
                        return true;
                    }

                }
            }
        }
        // Keys other than back keep the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only the test button has this listener; it opens MainActivity.
        switch (v.getId()) {
            case R.id.test:
                start(MainActivity.class);
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping queued messages stops handler cases from reaching the web view after
        // destruction; unregistering pairs with the registration made in onCreate.
        mHandler.removeCallbacksAndMessages(null);
        unregisterReceiver(broadcastReceiver);
    }

    /**
     * Event-bus subscriber: type 1 sends the status and order id to returnComment as they are, and
     * other types are ignored.
     */
    @Subscribe
    public void ReComment(BusMessage message) {
        switch (message.getType()) {
            case 1:
                mWeb.loadUrl("javascript:returnComment(" +  message.getStatus() + "," + message.getOrderId() + ")");
                break;
        }
    }

    public static final String ACTION_INTENT_RECEIVER="receiver";
    /**
     * Both extras go through jsArgument, so status 1 and order id A12 produce
     * returnComment(1,"A12"), and a missing extra becomes null.
     */
    BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String status = intent.getStringExtra("status");

            String orderId = intent.getStringExtra("orderId");

            mWeb.loadUrl("javascript:returnComment(" + jsArgument(status) + "," + jsArgument(orderId) + ")");
        }
    };

    /**
     * Holding the activity only weakly lets a queued message outlive it without keeping it in
     * memory; messages that arrive after it has been collected are dropped.
     */
    private class MyHandler extends Handler {
        private WeakReference<Context> reference;

        public MyHandler(Context context) {
            reference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeActivity activity = (HomeActivity) reference.get();
            if (activity != null) {
                switch (msg.what) {
                    case REGISTER_SUCESS:
                        // The registration outcome is stored as a flag in UserManager.
                        UserManager.setTelephonyService(true);
                        break;
                    case REGISTER_FAIL:
                        UserManager.setTelephonyService(false);
                        break;

                    case SC.SDK_PAY_FLAG:
                        // msg.obj must be the raw result string from the payment SDK. Each known
                        // status constant maps to its own message, and only success also reloads
                        // the page through backurl.
                        PayResult payResult = new PayResult((String) msg.obj);
                        // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                        String resultInfo = payResult.getResult();
                        String resultStatus = payResult.getResultStatus();

                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, SC.ALI_SUCCESS)) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            TS.show(getThis(), R.string.ali_pay_success);
                            mWeb.loadUrl("javascript:backurl()");

                        } else if (TextUtils.equals(resultStatus, SC.ALI_WAITTING)) {
                            // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                            TS.show(getThis(), R.string.ali_pay_waiting);
                        } else if (TextUtils.equals(resultStatus, SC.ALI_CANCEL)) {
                            TS.show(getThis(), R.string.ali_pay_cancel);
                        } else if (TextUtils.equals(resultStatus, SC.ALI_NET_ERROR)) {
                            TS.show(getThis(), R.string.ali_pay_net_error);
                        } else {
                            TS.show(getThis(), R.string.ali_pay_fail);
                        }
                        break;
                    case RECHARE_PASSWORD:
                       // The password text is escaped before it goes into the double-quoted
                       // argument.
                       mWeb.loadUrl("javascript:getPWD(\""  + escapeJs((String)msg.obj) + "\")");

                        break;
                    case BEGIN_TIME:
                        // The text must be year-month-day; a parse failure leaves date1 null,
                        // which shows the illegal-time message.
                        SimpleDateFormat dformat=new SimpleDateFormat("yyyy-MM-dd");
                        Date date1=null;
                        Date date2 = new Date();
                        date2 = Calendar.getInstance().getTime();//获取当前时间
                        try {
                            date1 = dformat.parse((String) msg.obj);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (date1 == null){
                            TS.show(R.string.illegal_time);
                        }else {
                            // A parsed date means midnight of that day, so today's date is earlier
                            // than now and accepted, while tomorrow's date is rejected.
                            if(date1.getTime()>=date2.getTime()){
                                TS.show(R.string.begin_time_cannot_later_than_today);
                            }else {
                                // The accepted text is sent back unchanged.
                                mWeb.loadUrl("javascript:returnBeginTime(\"" + msg.obj + "\")");
                            }
                        }

                        break;
                    case END_TIME:
                        // End times are sent back without the parse or future-date check.
                        mWeb.loadUrl("javascript:returnEndTime(\"" + msg.obj + "\")");

                        break;
                    case ORTHER_TIME:
                        // Applies the same checks as BEGIN_TIME, and the accepted value also goes
                        // to returnBeginTime.
                        SimpleDateFormat dformat1=new SimpleDateFormat("yyyy-MM-dd");
                        Date date3=null;
                        Date date4 = new Date();
                        date4 = Calendar.getInstance().getTime();//获取当前时间
                        try {
                            date3 = dformat1.parse((String) msg.obj);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        if (date3 == null){
                            TS.show(R.string.illegal_time);
                        }else {
                            if(date3.getTime()>=date4.getTime()){
                                TS.show(R.string.begin_time_cannot_later_than_today);
                            }else {
                                mWeb.loadUrl("javascript:returnBeginTime(\"" + msg.obj + "\")");
                            }
                        }

                        break;
                }
            }
        }
    }

    /**
     * Asks the server whether a newer build exists by sending the version type and this app's
     * version code. Only status 1 opens the update dialog, and the loading dialog is dismissed on
     * both success and error.
     */
    private void getUpdate() {
        showLoadingDialog();
        OkHttp.getInstance().postForm(getThis(), "https://www.shop.example/mobile/appVersions/getNewVersions",
                OkHttp.setFormBody(new Param()
                        .add("versionsType", "1")
                        .add("interiorVersions", String.valueOf(App.getVersionCode(this)))), false, new OkHttp.OkResponseListener() {
                    @Override
                    public void handleJsonSuccess(Call call, Response response, JSONObject json) {
                        dismissLoadingDialog();
                        UpdataBean up = JSONObject.parseObject(json.toString(), UpdataBean.class);
                        switch (up.getStatus()) {
                            case "1":
                                showRecordDialog(up.getContent());
                                break;
                        }
                    }

                    @Override
                    public void handleJsonError(Call call, Response response, JSONObject json) {
                        dismissLoadingDialog();
                    }
                });

    }


    /**
     * Starts the update through DownloadHelper, with the server-relative download path appended to
     * the mobile base address; the callback it passes exits the app when the update is marked
     * mandatory.
     */
    private void showRecordDialog(UpdataBean.ContentBean Content) {

        DownloadHelper.getInstance().update(getThis(),()->{
            if (Content.isIsMust()) {
               App.getInstance().exit();
            }
        }, "https://www.shop.example/mobile"+Content.getDownloadUrl(), Content.getTurnoverExplain());
    }


}
