/*
 * Sets up the application process: on creation it installs MultiDex, stores itself as the static
 * instance that getInstance returns, then initializes the HTTP, web, image, sharing, chat and
 * update-download libraries in a fixed order. The OkHttp hooks pull a code from each JSON
 * response's "result" or "status" field and, for codes treated as an expired session, call TS.show
 * and restart, which finishes every activity and opens LoginActivity. A chat connection listener
 * logs the user out when the account signs in on another device, and the logout callback also ends
 * in restart. The remaining methods read package version data, process names, the top activity and
 * shared preferences.
 */
package com.gardara.benefit.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;

import cn.sharesdk.framework.ShareSDK;

import com.alibaba.fastjson.JSONObject;
import com.easemob.redpacketsdk.RedPacket;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.easeui.controller.EaseUI;
import com.hyphenate.util.NetUtils;
import com.tencent.smtt.sdk.TbsDownloader;
import com.gardara.benefit.R;
import com.gardara.benefit.manager.UserManager;
import com.gardara.benefit.ui.activity.LoginActivity;
import com.xycode.xylibrary.base.BaseActivity;
import com.xycode.xylibrary.okHttp.Header;
import com.xycode.xylibrary.okHttp.OkHttp;
import com.xycode.xylibrary.okHttp.Param;
import com.xycode.xylibrary.utils.L;
import com.xycode.xylibrary.utils.TS;
import com.xycode.xylibrary.utils.downloadHelper.DownloadHelper;

import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.litepal.LitePalApplication;

public class App extends LitePalApplication {
	/**
	 * Set once by initInsacnce from onCreate; getInstance returns null until then, and SC reads it
	 * in its static initializer, so SC must not be loaded earlier.
	 */
	private static App instance;
	/**
	 * Mutable global shared across the process; it starts empty and App itself never changes it.
	 */
	public static String currentUserNick = "";
	private List<Activity> activities = new LinkedList<Activity>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Repeats the install already done in attachBaseContext, which runs before onCreate.
		MultiDex.install(this);
		// Runs before SDK setup so that getInstance is non-null for the download dialog and chat
		// callbacks, which call App.getInstance().
		initInsacnce();
		initSDK();
		// After SDK setup, the stored chat id and password are reset on every process start.
		UserManager.setEaseMobId("");
		UserManager.setEaseMobPassword("");
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}

	private void initRongPush() {
	}

	/**
	 * Turns off automatic acceptance of contact and group invitations, initializes the UI kit, the
	 * red-packet context and DemoHelper with this application, and only then registers
	 * mConnectionListener on EMClient.
	 */
	private void initEaseMob() {
		EMOptions options = new EMOptions();
		options.setAcceptInvitationAlways(false);
		options.setAutoAcceptGroupInvitation(false);
		EaseUI.getInstance().init(this, options);

		RedPacket.getInstance().initContext(this);

		DemoHelper.getInstance().init(this);
		EMClient.getInstance().addConnectionListener(mConnectionListener);
	}

	/**
	 * Called once from onCreate; each step initializes one library against this application
	 * context, with HTTP first and the update downloader last.
	 */
	private void initSDK() {
		initOKHttp();
		initUtils();
		initWeb();
		initFresco();
		initShareSDK();
		initEaseMob();
		initDownload();
	}

	private void initDownload() {
		// The options carry the update-now, updating and cancel-update texts, and the second slot
		// is passed as null.
		DownloadHelper.DownloadOptions downloadOptions = new DownloadHelper.DownloadOptions(getString(R.string.text_update_now), null, getString(R.string.text_updating),
				getString(R.string.text_cancel_update));

		DownloadHelper.init(downloadOptions, new DownloadHelper.OnShowDownloadDialog() {
			@Override
			public AlertDialog.Builder getConfirmDialogBuilder(Activity activity, String updateMessage) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(getString(R.string.text_update_now)).setMessage(updateMessage);
				// Declining the update does more than close the dialog: it calls exit, which
				// finishes all activities through BaseActivity.
				builder.setNegativeButton(getString(R.string.text_update_next_time), (dialog, which) -> {
					App.getInstance().exit();
				});

				return builder;
			}

			@Override
			public AlertDialog.Builder getProgressDialogBuilder(Activity activity) {
				return null;
			}
		});
	}

	private void initShareSDK() {
		ShareSDK.initSDK(this);
	}

	private void initFresco() {
		Fresco.initialize(this);
	}

	private void initWeb() {
		TbsDownloader.needDownload(this, false);
	}

	private void initUtils() {
		TS.init(this);
	}

	private void initOKHttp() {
		OkHttp.init(this, new OkHttp.IOkInit() {
			@Override
			public Param setDefaultParams(Param defaultParams) {
				return defaultParams;
			}

			@Override
			public Header setDefaultHeader(Header defaultHeader) {
				return defaultHeader;
			}

			@Override
			public boolean resultSuccessByJudge(Call call, Response response, JSONObject resultJson, int judgeResult) {
				L.e("resultSuccessByJudge",resultJson.toString());

				// sessionId过期
				if (resultJson.containsKey("result")) {
					if (judgeResult == -1) {
						TS.show(R.string.session_expired);
						restart();
						return true;
					}
				} else if (resultJson.containsKey("status")) {
					if (judgeResult == -1 || judgeResult == -3) {
						TS.show(R.string.session_expired);
						restart();
						return true;
					}
				} else {
					if (resultJson.containsKey("status")) {
						int sta = resultJson.getInteger("status");
						if (sta == -3) {
							TS.show(R.string.session_expired);
							restart();
							return true;
						}
					}
				}
				return false;
			}

			@Override
			public void networkError(Call call, boolean reachHere) {
				TS.show(R.string.network_error);
			}

			@Override
			public void receivedNetworkErrorCode(Call call, Response response) {
				L.e("code===" + response.code());
			}

			@Override
			public void judgeResultParseResponseFailed(Call call, String result, Exception e) {
				L.e(e.getMessage());
			}

			@Override
			public int judgeResultWhenFirstReceivedResponse(Call call, Response response, JSONObject
					resultJson) {
				int result = SC.NET_RESPONE_OK_CODE;
				// Compares the full request URL string exactly, so any difference from
				// Statics.RECHARGE, such as an added query string, means the body is parsed as
				// usual.
				if (!call.request().url().url().toString().equals(Statics.RECHARGE)) {
					if (resultJson.containsKey("result")) {
						result = resultJson.getInteger("result");
					} else if (resultJson.containsKey("status")) {
						result = resultJson.getInteger("status");
					}
				}
				return result;
			}
		});
	}

	/**
	 * get the name of the current process
	 */
	public static String getCurProcessName(Context context) {
		// Matches this process's pid against the running app processes and returns null when no
		// entry matches.
		int pid = android.os.Process.myPid();
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

		for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				return appProcess.processName;
			}
		}
		return null;
	}

	private void initInsacnce() {
		// Only the first App to reach this point is stored; later calls leave it unchanged.
		if (instance == null) {
			instance = this;
		}
	}

	// 单例模式中获取唯一的App实例
	public static App getInstance() {
		return instance;
	}

	public void exit() {

		// Exceptions raised while finishing activities are printed and swallowed, so exit does not
		// throw them.
		try {
			BaseActivity.finishAllActivity();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void clearAppCache() {
	}

	// 获取版本号
	public int getVersionCode() {
		PackageInfo pi;
		// Returns -1 instead of throwing when the package lookup fails.
		try {
			pi = getPackageInfo();
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return -1;
		}
		return pi.versionCode;
	}

	public PackageInfo getPackageInfo() throws PackageManager.NameNotFoundException {
		return getPackageManager().getPackageInfo(getPackageName(), 0);
	}

	public SharedPreferences getPreferences(String name) {
		return getSharedPreferences(name, MODE_PRIVATE);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	public void restart() {
		// Runs in two passes: first the local broadcast to receivers registered for
		// "FinishBaseActivity", then BaseActivity.finishAllActivity; only after both is
		// LoginActivity started with this application context.
		finishAllActivities();
		BaseActivity.finishAllActivity();
		LoginActivity.start(this);
	}

	public void finishAllActivities() {
		LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("FinishBaseActivity"));
	}

	public String getTopActivity() {
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		// Asks for a single task; the class name returned is that of the first task's top
		// activity, and null is returned only when the list itself is null.
		List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
		if (runningTaskInfos != null) {
			return (runningTaskInfos.get(0).topActivity).getClassName();
		} else {
			return null;
		}
	}

	// 获取版本信息
	public String getAppVersionCode() {
		// Despite its name, this returns versionName: "1.00" when the name is null or empty, and
		// the initial empty string when the lookup throws.
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = getPackageManager();
			PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
			versionName = pi.versionName;
			if (versionName == null || versionName.length() <= 0) {
				versionName = "1.00";
			}
		} catch (Exception e) {
			Log.e("VersionInfo", "Exception", e);
		}
		return versionName;
	}

	public static String getVersionName(Context context) {
		return getPackageInfo(context).versionName;
	}

	public static int getVersionCode(Context context) {
		return getPackageInfo(context).versionCode;
	}

	/**
	 * Unlike the instance getPackageInfo above, this requests GET_CONFIGURATIONS and returns null
	 * instead of throwing when the lookup fails.
	 */
	private static PackageInfo getPackageInfo(Context context) {
		PackageInfo pi = null;

		try {
			PackageManager pm = context.getPackageManager();
			pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);

			return pi;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return pi;
	}

	/**
	 * Chat logout callback: on success it calls TS.show with a message and then restart; on
	 * failure it logs and retries.
	 */
	EMCallBack mCallBack = new EMCallBack() {

		@Override
		public void onSuccess() {
			L.e("退出成功");
			TS.show("您的帐号在别的地方登陆，请退出重新登陆");
			App.getInstance().restart();
		}

		@Override
		public void onProgress(int arg0, String arg1) {

		}

		@Override
		public void onError(int arg0, String arg1) {
			L.e("退出失败");
			//不解绑推送再次退出，无需网络
			EMClient.getInstance().logout(false, mCallBack);

			UserManager.setLoginStatue(false);
		}
	};
	// im(环信)帐号在别的地方登陆
	EMConnectionListener mConnectionListener = new EMConnectionListener() {
		// Only USER_LOGIN_ANOTHER_DEVICE triggers any action; user removal and all other errors
		// fall into empty branches.
		public void onDisconnected(int error) {
			if (error == EMError.USER_REMOVED) { // 环信服务器移除的处理
			} else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {  //当前登录账号被其他设备踢掉
				// Guarded by isLogin, so a repeat event while logged out does nothing; the local
				// logout runs before the chat logout, which passes true and reports to mCallBack.
				if (UserManager.isLogin()) {
					UserManager.logOut();
					EMClient.getInstance().logout(true, mCallBack);
				}

			} else {
				if (NetUtils.hasNetwork(App.this)) {// 当前有网络
				}
			}
		}

		@Override
		public void onConnected() {

		}
	};
}
