/*
 * Lets the user rate an item, write a review, mark it anonymous and attach photos, then sends it
 * and returns the result to the calling screen. Picked photos are resized on a pool thread into
 * new local files, stored in fileDatas and shown in the MultiImageView, with an add tile after
 * them while there is room. Submitting shows the loading dialog and uploads every photo not yet
 * uploaded, one request each; each success stores the server path, and once every entry is
 * uploaded post() sends the review with those paths. The uploading counter shared by the upload
 * callbacks lets the dialog close once the last upload answers without all of them succeeding.
 */
package com.gardara.benefit.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.example.xlhratingbar_lib.XLHRatingBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardara.benefit.R;
import com.gardara.benefit.base.SC;
import com.gardara.benefit.bean.FileData;
import com.gardara.benefit.manager.FileCacheManager;
import com.gardara.benefit.manager.ThreadPoolManager;
import com.gardara.benefit.manager.UserManager;
import com.gardara.benefit.ui.view.MultiplexDialog;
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

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Response;

public class CommentActivity extends BaseActivity {
    @BindView(R.id.head)
    SimpleDraweeView mHead;
    @BindView(R.id.evaluateContent)
    EditText mEvaluateContent;
    @BindView(R.id.evaluate_bar)
    XLHRatingBar mEvaluateBar;
    @BindView(R.id.isAnonymous)
    CheckBox mIsAnonymous;
    @BindView(R.id.submitEvaluate)
    TextView mSubmitEvaluate;
    @BindView(R.id.multiImageView)
    MultiImageView mMultiImageView;
    /**
     * Created on the first setLoadingDialog call and returned on every later one, so the base
     * class always shows this same dialog.
     */
    MultiplexDialog dialog;
    /**
     * Read from extra "id"; posted as prodId and handed back as "orderId" in the result intent.
     */
    private String orderId;
    private String orderHead;
    private String subItemId;

    /**
     * The extra keys "id", "orderHead" and "s" must match what onCreate reads. "s" is posted as
     * subItemId.
     */
    public static void startThisForResult(BaseActivity activity, String orderId, String orderHead, String subItemId, int requestCode) {
        Intent intent = new Intent(activity, CommentActivity.class);
        intent.putExtra("id", orderId);
        intent.putExtra("orderHead", orderHead);
        intent.putExtra("s", subItemId);
        activity.startActivityForResult(intent, requestCode);
    }

    public static final String action="comment_action";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        ButterKnife.bind(this);
        // Empties the cache named EVALUATE_CACHE each time the screen is created, before this
        // screen adds any photo.
        FileCacheManager.clearCache(FileCacheManager.EVALUATE_CACHE);
        orderId = getIntent().getStringExtra("id");
        orderHead = getIntent().getStringExtra("orderHead");
        subItemId = getIntent().getStringExtra("s");
        // The head image is only set when a non-empty URL was passed; otherwise the view keeps its
        // layout default.
        if (!TextUtils.isEmpty(orderHead)) {
            mHead.setImageURI(Uri.parse(orderHead));
        }
        mMultiImageView.setOnItemClickListener((view, position, urlData) -> {
            // The add tile sits at index fileDatas.size() and exists only below
            // SC.maxUploadImageCount. With a limit of 3 and 2 photos, tiles 0 and 1 are photos and
            // tapping tile 2 opens the picker; with 3 photos there is no add tile, so every tap
            // opens the menu.
            if (SC.maxUploadImageCount > fileDatas.size() && fileDatas.size() == position) {
                lastUploadPos = position;
                PhotoSelectActivity.startForResult(getThis(), PhotoSelectBaseActivity.CropParam.out(0, 0));
            } else {
                // Menu item 0 opens the photo full screen; any other item deletes it.
                new AlertDialog.Builder(getThis(), R.style.AppThemeDialog).setItems(R.array.buttons_photo_item, (dialogInterface, i) -> {
                    switch (i) {
                        case 0://查看图片
                            PhotoActivity.startThis(getThis(), Uri.parse(urlData.getUrl()));
                            break;
                        default:
                            remove(position);  //删除图片
                    }
                }).create().show();
            }
        });
        // A null path adds no photo and only builds the tile list, which at this point is the add
        // tile alone.
        setMultiView(null);
    }

    @Override
    protected AlertDialog setLoadingDialog() {
        if (dialog == null) {
            synchronized (MultiplexDialog.class) {
                if (dialog == null) {
                    dialog = new MultiplexDialog(getThis());
                }
            }
        }
        return dialog;
    }

    private int lastUploadPos = -1;
    /**
     * A single id per activity instance, given to every FileData created here.
     */
    private String fileId = SC.getNewFileId();
    private List<FileData> fileDatas = new ArrayList<>();
    /**
     * Photos whose upload has started and not yet answered.
     */
    private int uploading = 0;

    @Override
    protected void onPhotoSelectResult(int resultCode, Uri filePath) {
        super.onPhotoSelectResult(resultCode, filePath);
        if (resultCode == RESULT_OK) {
            showLoadingDialog();
            ThreadPoolManager.getInstance().addTask(() -> {
                final File localFile = new File(SC.EVALUATE + UUID.randomUUID() + ".jpg");
                File soucer = null;
                try {
                    // A URI parse failure leaves soucer null, which the check below handles like a
                    // missing file.
                    soucer = new File(new URI(filePath.toString()));
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
                if (soucer != null && soucer.exists()) {
                    boolean flag = ImageUtils.saveBitmapToFile(getThis(), localFile, ImageUtils.resizeToBitmap(soucer.getPath(), SC.maxSide, SC.minSide));
                    if (flag) {
                        // setMultiView changes views, so the new photo is added on the UI thread.
                        runOnUiThread(() -> {
                            dismissLoadingDialog();
                            setMultiView(Uri.fromFile(localFile));
                        });
                    } else {
                        TS.show(R.string.error_while_compress_image);
                        dismissLoadingDialog();
                    }
                } else {
                    TS.show(R.string.error_while_compress_image);
                    dismissLoadingDialog();
                }

            });
        }
    }

    /**
     * Removes the entry when position is in range, then rebuilds the tiles as setMultiView does,
     * so freeing a slot brings the add tile back.
     */
    private void remove(int position) {
        if (fileDatas.size() > position) {
            fileDatas.remove(position);
        }
        List<UrlData> urlDataList = Tools.getUrlDataList(fileDatas, new Interfaces.OnStringData<FileData>() {
            @Override
            public String getDataString(FileData fileData) {
                return fileData.getUrl();
            }
        });
        if (SC.maxUploadImageCount > urlDataList.size()) {
            urlDataList.add(new UrlData(ImageUtils.getResUri(R.mipmap.ic_add_image).getPath()));
        }
        mMultiImageView.setList(urlDataList);
    }



    /**
     * 添加图片，记录图片信息
     */
    private void setMultiView(Uri filePath) {
        // The shown URI string is stored as the entry's url; its server path is only filled in
        // later by uploadFile.
        if (filePath != null) {
            FileData fileData = new FileData(new File(filePath.getPath()), fileId);
            fileData.setUrl(filePath.toString());
            fileDatas.add(fileData);
        }
        // Tiles are the photo urls in list order, then the add tile while the count is under the
        // limit. With a limit of 3, two photos give three tiles and three photos give three tiles
        // with no add tile.
        List<UrlData> urlDataList = Tools.getUrlDataList(fileDatas, new Interfaces.OnStringData<FileData>() {
            @Override
            public String getDataString(FileData fileData) {
                return fileData.getUrl();
            }
        });
        if (SC.maxUploadImageCount > urlDataList.size()) {
            urlDataList.add(new UrlData(ImageUtils.getResUri(R.mipmap.ic_add_image).getPath()));
        }
        mMultiImageView.setList(urlDataList);
    }

    /**
     * 上传文件
     *
     * @param pos 图片位置
     */
    private void uploadFile(int pos) {
        // Sends the one file at pos under the form field "file" with the session id. The callbacks
        // write back through pos, so fileDatas must keep the same order until the answer arrives.
        Param param = new Param();
        param.add("sessionId", UserManager.getSessionId());
        Map<String, File> files = new HashMap<>();
        files.put("file", fileDatas.get(pos).getFile());
        // Raised before the request starts, and lowered once in whichever callback answers, so it
        // reaches 0 only after every started upload has answered.
        uploading++;
        OkHttp.uploadFiles(getThis(), "https://www.shop.example/mobile/prod/uploadConmmentFile", files, param, new OkHttp.OkResponseListener() {
            @Override
            public void handleJsonSuccess(Call call, Response response, JSONObject json) {
                uploading--;
                // The server path read from content.pic becomes the entry's filePath, which
                // listToString joins for the post.
                String uploadPath = json.getJSONObject("content").getString("pic");
                fileDatas.get(pos).setFilePath(uploadPath);
                fileDatas.get(pos).setUploaded(true);
                // The dialog stays up through the post; after a failed photo it closes once the
                // last upload answers.
                if (FileData.isAllUploaded(fileDatas)) {
                    post();
                } else if (uploading == 0) {
                    dismissLoadingDialog();
                }
            }

            @Override
            public void handleJsonError(Call call, Response response, JSONObject json) {
                // A failed entry stays not uploaded, so the next submit only retries the entries
                // that are still pending.
                if (--uploading == 0) {
                    dismissLoadingDialog();
                }
            }

            @Override
            protected void handleAllFailureSituation(Call call, int resultCode) {
                if (--uploading == 0) {
                    dismissLoadingDialog();
                }
            }
        }, new OkFileHelper.FileProgressListener() {
            @Override
            public void update(long bytesRead, long contentLength, int percent, boolean done) {

            }

        });
    }

    /**
     * 提交评论数据
     */
    private void post() {
        // "1" when the anonymous box is checked, otherwise "0".
        String anonymousFlag = "";
        if (mIsAnonymous.isChecked()) {
            anonymousFlag = "1";
        } else {
            anonymousFlag = "0";
        }
        String imagesPaths = listToString();
        Param param = new Param();
        param.add("score", String.valueOf(mEvaluateBar.getCountSelected()))
                .add("content", mEvaluateContent.getText().toString())
                .add("prodId", orderId)
                .add("anonymousFlag", anonymousFlag)
                .add("sessionId", UserManager.getSessionId())
                .add("subItemId", subItemId)
                .add("comments", "0");
        if (!imagesPaths.isEmpty()) {
            param.add("imagesPaths", imagesPaths);
        } else {
            param.add("imagesPaths", "");
        }
        // On success the caller gets RESULT_OK with status 1 and orderId and the screen closes; on
        // any other answer the server message is shown and the screen stays open for another try.
        OkHttp.getInstance().postForm(getThis(), "https://www.shop.example/mobile/prod/saveEstimate", OkHttp.setFormBody(param, false), true, new OkHttp.OkResponseListener() {
            @Override
            public void handleJsonSuccess(Call call, Response response, JSONObject json) {
                dismissLoadingDialog();
                Intent intent = new Intent();
                intent.putExtra("status", 1);
                intent.putExtra("orderId", orderId);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void handleJsonError(Call call, Response response, JSONObject json) {
                dismissLoadingDialog();
                TS.show(json.getString("message"));
            }

            @Override
            protected void handleJsonOther(Call call, Response response, JSONObject json) {
                dismissLoadingDialog();
                TS.show(json.getString("message"));
            }
        });
    }


    /**
     * The dialog is shown in the mode that needs dismissLoadingDialog to close it. Example: with
     * three photos where photo 1 uploaded on an earlier try, photos 0 and 2 are uploaded and
     * uploading becomes 2; the first success leaves it at 1 and the dialog open, and the second
     * finds all uploaded and calls post().
     */
    @OnClick(R.id.submitEvaluate)
    public void onClick() {
        showLoadingDialogManualDismiss();
        if (FileData.isAllUploaded(fileDatas)) {
            post();
        } else {
            for (int i = 0; i < fileDatas.size(); i++) {
                if (!fileDatas.get(i).isUploaded()) {
                    uploadFile(i);
                }
            }
        }

    }

    /**
     * 取出传入Url
     */
    private String listToString() {
        // Joins the server path of each entry with commas and no trailing comma, in list order:
        // paths a, b and c give "a,b,c", and an empty list gives "".
        String result;
        if (fileDatas.size() < 1) {
            result = "";
        } else {
            StringBuilder sb = new StringBuilder(fileDatas.get(0).getFilePath());
            for (int i = 1; i < fileDatas.size(); i++) {
                sb.append(",").append(fileDatas.get(i).getFilePath());
            }
            result = sb.toString();
        }
        return result;
    }
}
