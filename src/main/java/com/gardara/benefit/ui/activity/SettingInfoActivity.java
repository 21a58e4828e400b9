/*
 * Settings screen that shows the app version and the combined cache size and has three rows:
 * update check, about, and clear cache. The update check posts the current version code, and on
 * status "1" it passes the returned content to DownloadHelper, whose callback exits the app when
 * the update is mandatory. Clearing asks for confirmation, empties the image pipeline caches and
 * the file cache, then after two seconds hides the loading dialog and shows the size again. The
 * loading dialog is a MultiplexDialog made on first use and reused after that.
 */
package com.gardara.benefit.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.gardara.benefit.R;
import com.gardara.benefit.base.App;
import com.gardara.benefit.bean.UpdataBean;
import com.gardara.benefit.manager.FileCacheManager;
import com.gardara.benefit.ui.view.MultiplexDialog;
import com.xycode.xylibrary.base.BaseActivity;
import com.xycode.xylibrary.okHttp.OkHttp;
import com.xycode.xylibrary.okHttp.Param;
import com.xycode.xylibrary.utils.TS;
import com.xycode.xylibrary.utils.downloadHelper.DownloadHelper;

import okhttp3.Call;
import okhttp3.Response;

public class SettingInfoActivity extends BaseActivity {
    @BindView(R.id.update)
    LinearLayout mUpdate;
    @BindView(R.id.about)
    LinearLayout mAbout;
    @BindView(R.id.eliminate)
    LinearLayout mEliminate;
    @BindView(R.id.versions)
    TextView mVersions;
    @BindView(R.id.cache)
    TextView mCache;
    MultiplexDialog dialog;
    @Override
    protected AlertDialog setLoadingDialog() {
        // Made on the first request and reused afterwards, so each show and dismiss acts on the
        // same dialog.
        if(dialog==null){
            synchronized (MultiplexDialog.class){
                if(dialog==null){
                    dialog=new MultiplexDialog(getThis());
                }
            }
        }
        return dialog;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_info);
        ButterKnife.bind(this);
        initview();
        initListeners();
    }

    private void initListeners() {
        // One listener serves all three rows and dispatches on the view id in onClick.
        View.OnClickListener onClickListener = view -> onClick(view);
        mUpdate.setOnClickListener(onClickListener);
        mAbout.setOnClickListener(onClickListener);
        mEliminate.setOnClickListener(onClickListener);
    }

    private void onClick(final View view) {
        switch (view.getId()){
            case R.id.update:
                getUpdate();
                break;
            case R.id.eliminate:
                showEliminateDialog();

                break;
            case R.id.about:
                // The aboutUs extra goes to AgreementActivity.
                start(AgreementActivity.class,intent->intent.putExtra("aboutUs","aboutUs"));
                break;
        }
    }

    private void showEliminateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingInfoActivity.this);
        builder.setMessage("确定清除缓存？");
        builder.setPositiveButton("确定", (dialog, which) -> {
            // The loading dialog stays up while the caches are cleared and is dismissed only by
            // the delayed task below.
            getThis().showLoadingDialog();
            dialog.dismiss();
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            imagePipeline.clearCaches();
            FileCacheManager.clearAllCache();
            //两秒之后执行消失
            new Handler().postDelayed(() -> {
                dismissLoadingDialog();
                showCacheSize();
            }, 2000);
        });
        builder.setNegativeButton("取消", (dialog, which)-> {
            if (dialog != null) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    private void initview() {
        mVersions.setText("v"+App.getVersionName(this));
        showCacheSize();
    }

    private void showCacheSize() {
        // Adds the image disk cache and the file cache in bytes before choosing a unit.
        long cacheSize = Fresco.getImagePipelineFactory().getMainDiskStorageCache().getSize();
        cacheSize += FileCacheManager.cacheSize();
        if (cacheSize <= 0) {
            mCache.setText("0.00B");
        } else {
            /** 太小 千字节取整 */
            if ((cacheSize / 1024) < 1024) {
                mCache.setText(cacheSize / 1024 + "KB");
            } else {
                /** 太大 兆取整 */
                float cacheSizeTemp1 = Math.round(cacheSize / 1024 / 1024);
                mCache.setText(cacheSizeTemp1 + "MB");
            }
        }
    }

    private void getUpdate() {
        showLoadingDialog();
        OkHttp.getInstance();
        // Sends versionsType "1" and the installed version code so the server can compare it with
        // its newest version.
        OkHttp.postForm(getThis(),"https://www.app-server.example/mobile/appVersions/getNewVersions", OkHttp.setFormBody(new Param().add("versionsType","1").add("interiorVersions",String.valueOf(App.getVersionCode(this)))), false, new OkHttp.OkResponseListener() {
            @Override
            public void handleJsonSuccess(Call call, Response response, JSONObject json) {
                dismissLoadingDialog();
                UpdataBean up = JSONObject.parseObject(json.toString(),UpdataBean.class);
                // Here the status is compared as text, and only "1" leads to the update dialog.
                switch (up.getStatus()){
                    case "1":
                        showRecordDialog(up.getContent());
                        break;
                    default:
                        TS.show(up.getMessage());
                        break;
                }
            }

            @Override
            public void handleJsonError(Call call, Response response, JSONObject json) {
                dismissLoadingDialog();
                TS.show(json.getString("message"));
            }
        });
    }

    private void showRecordDialog(UpdataBean.ContentBean Content) {
        // The download address is the server base joined to the relative path from the content,
        // and the explanation text is shown with it.
        DownloadHelper.getInstance().update(getThis(), ()->{
            if(Content.isIsMust()){
                App.getInstance().exit();
            }
        } ,"https://www.app-server.example/mobile"+Content.getDownloadUrl(),Content.getTurnoverExplain());
    }
}
