/*
 * Lets the user attach up to four voucher images, compresses them, and uploads them with a remark
 * and the order id as one multipart form. Tapping the add tile of the MultiImageView opens
 * PhotoSelectActivity. onPhotoSelectResult hands the chosen uri to an ImageCompressTask on the
 * thread pool, and done appends each compressed file to fileDatas and mFiles before redrawing the
 * grid on the UI thread. Tapping an image tile offers viewing or removal. Confirm sends mFiles
 * through uploadFiles, which routes the reply by its status field.
 */
package com.gardara.benefit.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.gardara.benefit.R;
import com.gardara.benefit.base.SC;
import com.gardara.benefit.bean.FileData;
import com.gardara.benefit.manager.ThreadPoolManager;
import com.gardara.benefit.manager.UserManager;
import com.xycode.xylibrary.base.BaseActivity;
import com.xycode.xylibrary.base.PhotoSelectBaseActivity;
import com.xycode.xylibrary.interfaces.Interfaces;
import com.xycode.xylibrary.okHttp.OkFileHelper;
import com.xycode.xylibrary.okHttp.OkHttp;
import com.xycode.xylibrary.okHttp.Param;
import com.xycode.xylibrary.uiKit.views.MultiImageView;
import com.xycode.xylibrary.unit.UrlData;
import com.xycode.xylibrary.utils.ImageUtils;
import com.xycode.xylibrary.utils.TS;
import com.xycode.xylibrary.utils.Tools;
import com.xycode.xylibrary.utils.imageCompress.ImageCompressTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 上传转账凭证
 */

public class UpLoadTransferVoucher extends BaseActivity implements ImageCompressTask.CompressListener,
        View.OnClickListener{

    @BindView(R.id.multiImageView)
    MultiImageView mMultiImageView;
    /**
     * Index of the add tile last tapped, or -1 before any tap.
     */
    private int lastUploadPos = -1;
    /**
     * Grid entries, one per attached image. This list and mFiles are index-aligned, so position i
     * in the grid is file i.
     */
    private List<FileData> fileDatas = new ArrayList<>();
    /**
     * One id from SC, taken when the activity is created and shared by every FileData built here.
     */
    private String fileId = SC.getNewFileId();
    /**
     * Compressed files to upload. done and remove change this list together with fileDatas to keep
     * both aligned.
     */
    private List<File> mFiles = new ArrayList<>();
    @BindView(R.id.confirm)
    Button mConfirm;
    @BindView(R.id.edit)
    EditText mEditText;
    /**
     * Order id from the launching intent's "id" extra, sent as shopCarItems. It is null if the
     * extra is absent.
     */
    private String shopCarItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_voucher);
        ButterKnife.bind(this);
        shopCarItems = getIntent().getStringExtra("id");
        initViews();
    }


    private void initViews() {
        mConfirm.setOnClickListener(this);

        mMultiImageView.setOnItemClickListener((view, position, urlData) -> {
            // The add tile sits at index fileDatas.size() and exists only below four images. For
            // example, with two images, tapping position 2 picks a photo, while tapping 0 or 1
            // opens the menu.
            if (4 > fileDatas.size() && fileDatas.size() == position) {
                lastUploadPos = position;
                PhotoSelectActivity.startForResult(getThis(), PhotoSelectBaseActivity.CropParam.out(0, 0));
            } else {
                // Menu item 0 shows the image full screen from its url. Any other item removes the
                // image at that position.
                new AlertDialog.Builder(getThis(), R.style.AppThemeDialog).setItems(R.array.buttons_photo_item, (dialogInterface, i) -> {
                    switch (i) {
                        case 0:
                            PhotoActivity.startThis(getThis(), Uri.parse(urlData.getUrl()));
                            break;
                        default:
                            remove(position);
                            break;
                    }
                }).create().show();
            }
        });
        setMultiView();
    }

    /**
     * Rebuilds the grid from fileDatas and appends the add tile while there are fewer than four
     * images. Three images give four tiles, the last being the add tile; four images give four
     * image tiles.
     */
    private void setMultiView() {
        List<UrlData> urlDataList = Tools.getUrlDataList(fileDatas, new Interfaces.OnStringData<FileData>() {
            @Override
            public String getDataString(FileData data) {
                return data.getUrl();
            }
        });
        if (4 > urlDataList.size()) {
            urlDataList.add(new UrlData(ImageUtils.getResUri(R.mipmap.ic_add_image).getPath()));
        }
        mMultiImageView.setList(urlDataList);

    }

    private void remove(int position) {
        // A position at or past the list end removes nothing but still redraws. Removing at the
        // same index in both lists keeps them aligned.
        if (fileDatas.size() > position) {
            fileDatas.remove(position);
            mFiles.remove(position);
        }
        List<UrlData> urlDataList = Tools.getUrlDataList(fileDatas, new Interfaces.OnStringData<FileData>() {
            @Override
            public String getDataString(FileData data) {
                return data.getUrl();
            }
        });
        if (4 > urlDataList.size()) {
            urlDataList.add(new UrlData(ImageUtils.getResUri(R.mipmap.ic_add_image).getPath()));
        }
        mMultiImageView.setList(urlDataList);
    }

    @Override
    protected AlertDialog setLoadingDialog() {
        return null;
    }

    @Override
    protected void onPhotoSelectResult(int resultCode, Uri uri) {
        super.onPhotoSelectResult(resultCode, uri);
        // The dialog is shown before the result check. Compression, started only on RESULT_OK,
        // dismisses it again in done or error.
        showLoadingDialog();
        if (resultCode == RESULT_OK) {
            // Compression runs as a task on the shared pool, with this activity as the listener
            // for done and error.
            ThreadPoolManager.getInstance().addTask(new ImageCompressTask(getThis(), uri, SC.TRANSFER_VOUCHER, this));
        }
    }

    @Override
    public void done(List<File> files, List<File> fails, boolean allSuccess) {
        dismissLoadingDialog();
        // Only successfully compressed files are added. Each one gets a file uri string so the
        // grid can load it from disk.
        for (File file : files) {
            FileData data = new FileData(file, fileId);
            Uri uri = Uri.fromFile(file);
            data.setUrl(uri.toString());
            fileDatas.add(data);
            mFiles.add(file);
        }
        // Redrawing through runOnUiThread keeps view changes on the main thread whatever thread
        // calls done.
        runOnUiThread(() -> {
            setMultiView();
        });
    }

    @Override
    public void error(Exception e) {
        dismissLoadingDialog();
        TS.show(e.getMessage());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                // At least one image is required. The remark may be empty.
                if (mFiles.size() > 0) {
                    upLoad();
                } else {
                    TS.show("请上传凭证");

                }
                break;
            default:
                break;
        }
    }

    private void upLoad() {
        String temp = mEditText.getText().toString().trim();
        // Sends sessionId, the trimmed remark and shopCarItems as text parts, and every file under
        // the key "files". On success the server message is shown, RESULT_OK is set and the screen
        // closes. Otherwise only the message is shown and the user stays. The progress listener
        // ignores updates.
        uploadFiles(getThis(), "files", "https://shop.example/mobile/order/uploadCertificate", mFiles, new Param().add("sessionId", UserManager.getSessionId()).add("remarks", temp).add("shopCarItems",shopCarItems), new OkHttp.OkResponseListener() {
            @Override
            public void handleJsonSuccess(Call call, Response response, JSONObject json) throws Exception {
                TS.show(json.getString("message"));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void handleJsonError(Call call, Response response, JSONObject json) throws Exception {
                TS.show(json.getString("message"));
            }
        }, (bytesRead, contentLength, percent, done) -> {
        });
    }

    /**
     * 以表单方式上传文件和参数，status为1时回调成功，否则回调失败；网络或解析出错时提示网络错误
     */
    public static Call uploadFiles(Activity activity, @NonNull String fileKey, String url, List<File> files, Param param, OkHttp.OkResponseListener okResponseListener, OkFileHelper.FileProgressListener fileProgressListener) {
        // The body is multipart/form-data. Text parts are added first, then one file part per
        // file, all under fileKey.
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        // With a null param only the files are sent.
        if (param != null) {
            for (String key : param.keySet()) {
                builder.addFormDataPart(key, param.get(key));
            }
        }
        for (File file : files) {
            // Each file part uses the file's own name as its filename and
            // OkHttp.MEDIA_TYPE_MULTI_DATA as its content type.
            builder.addFormDataPart(fileKey, file.getName(), RequestBody.create(OkHttp.MEDIA_TYPE_MULTI_DATA, file));
        }
        RequestBody requestBody = builder.build();
        // Wrapping the body lets the progress listener see bytes as they are written.
        RequestBody progressRequestBody = new OkFileHelper.ProgressRequestBody(requestBody, fileProgressListener);
        Request request = new Request.Builder().url(url).post(progressRequestBody).build();
        Call call = OkHttp.getClient().newCall(request);
        // enqueue sends the request asynchronously, and OkHttp runs these callbacks on a
        // background thread. The returned Call lets the caller cancel.
        call.enqueue(new Callback() {
            public void onResponse(Call call, Response response) {
                if (response != null) {
                    if (response.isSuccessful()) {
                        try {
                            String strResult = response.body().string();
                            JSONObject jsonObject = JSON.parseObject(strResult);
                            // Only a status string equal to "1" counts as success. {"status":"1"}
                            // goes to handleJsonSuccess, while {"status":"0"} or a missing status
                            // goes to handleJsonError.
                            if ("1".equals(jsonObject.getString("status"))) {
                                okResponseListener.handleJsonSuccess(call, response, jsonObject);
                            } else {
                                okResponseListener.handleJsonError(call, response, jsonObject);
                            }
                        } catch (Exception e) {
                            // Unparsable bodies and exceptions thrown by either listener method
                            // end here with the network error toast.
                            TS.show(R.string.network_error);
                        }
                    } else {
                        // Non-2xx HTTP replies skip the listener entirely.
                        TS.show(R.string.network_error);
                    }
                    // The response is closed after its body has been read, whichever branch ran.
                    response.close();
                }
            }
            public void onFailure(Call call, IOException e) {
                // Connection failures, timeouts and cancelled calls arrive here and never reach
                // the listener.
                TS.show(R.string.network_error);
            }
        });
        return call;
    }
}
