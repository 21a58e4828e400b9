/*
 * Collects a real name, an identity number and three photos (front, back and one held in hand),
 * then uploads them together with the session id. Each picker button starts PhotoHelper with its
 * own request code, and onActivityResult maps that code back to the matching File field and
 * preview. submit checks the inputs in a fixed order and shows a hint for the first one missing.
 * Only when all are present does it post the files through OkHttp.uploadFiles. Success shows a
 * message and closes the screen; an error shows the server's message.
 */
package com.gardara.benefit.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gardara.benefit.R;
import com.gardara.benefit.manager.UserManager;
import com.gardara.benefit.ui.view.MultiplexDialog;
import com.gardara.benefit.ui.view.TitleBar;
import com.gardara.benefit.utils.ActivityHelper;
import com.gardara.benefit.utils.PhotoHelper;
import com.xycode.xylibrary.base.BaseActivity;
import com.xycode.xylibrary.okHttp.OkHttp;
import com.xycode.xylibrary.okHttp.Param;
import com.xycode.xylibrary.utils.L;
import com.xycode.xylibrary.utils.TS;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 实名认证
 */
public class CertificationActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.real_name_et)
    EditText realNameEt;
    @BindView(R.id.id_card_num_et)
    EditText idCardNumEt;
    @BindView(R.id.select_id_card_face_iv)
    ImageView selectIdCardFaceIv;
    @BindView(R.id.id_card_face)
    SimpleDraweeView idCardFace;
    @BindView(R.id.select_id_card_back_iv)
    ImageView selectIdCardBackIv;
    @BindView(R.id.id_card_back)
    SimpleDraweeView idCardBack;
    @BindView(R.id.title_bar)
    TitleBar mTitle;
    @BindView(R.id.select_id_card_hand_iv)
    ImageView selectIdCardHandIv;
    @BindView(R.id.id_card_hand)
    SimpleDraweeView idCardHand;
    @BindView(R.id.submit_btn)
    Button mSubmit;

    /**
     * Chosen photo files, null until a picker returns a path; submit will not send while any of
     * them is null.
     */
    File mFaceFile;
    File mBackFile;
    File mHandFile;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.certification_activity);
        ButterKnife.bind(this);
        initViews();
        initListeners();
    }

    public void initViews() {

    }

    public void initListeners() {
        selectIdCardBackIv.setOnClickListener(this);
        selectIdCardFaceIv.setOnClickListener(this);
        selectIdCardHandIv.setOnClickListener(this);
        mSubmit.setOnClickListener(this);
        // Sets each preview's width-to-height ratio to 1.33, so a preview 400 px wide is drawn
        // about 301 px tall.
        idCardBack.setAspectRatio(1.33f);
        idCardFace.setAspectRatio(1.33f);
        idCardHand.setAspectRatio(1.33f);
    }

    @Override
    public void onClick(View v) {

        // Views are matched by id; the three picker buttons differ only in the request code
        // passed, which onActivityResult uses to route the chosen path.
        switch (v.getId()) {
            case R.id.select_id_card_face_iv:
                PhotoHelper.startForResult(this, ActivityHelper.RequestCode.SELECT_ID_CARD_FACE, 0, null);
                break;
            case R.id.select_id_card_back_iv:
                PhotoHelper.startForResult(this, ActivityHelper.RequestCode.SELECT_ID_CARD_BACK, 0, null);
                break;
            case R.id.select_id_card_hand_iv:
                PhotoHelper.startForResult(this, ActivityHelper.RequestCode.SELECT_ID_CARD_HAND, 0, null);
                break;
            case R.id.submit_btn:
                submit();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The choice is read from the data intent alone: a result counts only when data carries a
        // "select_result" list, and only its first path is used. Null data leaves the earlier file
        // and preview unchanged.
        switch (requestCode) {
            case ActivityHelper.RequestCode.SELECT_ID_CARD_FACE:
                if (data != null && data.getStringArrayListExtra("select_result") != null) {
                    // Picking again for the same slot replaces the previous file and preview.
                    mFaceFile = new File(data.getStringArrayListExtra("select_result").get(0));
                    idCardFace.setImageURI(Uri.fromFile(mFaceFile));
                }
                break;
            case ActivityHelper.RequestCode.SELECT_ID_CARD_BACK:
                if (data != null && data.getStringArrayListExtra("select_result") != null) {
                    mBackFile = new File(data.getStringArrayListExtra("select_result").get(0));
                    idCardBack.setImageURI(Uri.fromFile(mBackFile));
                }
                break;
            case ActivityHelper.RequestCode.SELECT_ID_CARD_HAND:
                if (data != null && data.getStringArrayListExtra("select_result") != null) {
                    mHandFile = new File(data.getStringArrayListExtra("select_result").get(0));
                    idCardHand.setImageURI(Uri.fromFile(mHandFile));
                }
                break;
        }
    }

    /**
     * Created lazily by setLoadingDialog and reused for every later loading dialog on this screen.
     */
    MultiplexDialog dialog;

    /**
     * Returns one MultiplexDialog for this activity, built on the first call.
     */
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

    private void submit() {
        // Trimmed, so input made only of spaces counts as empty.
        String name = realNameEt.getText().toString().trim();
        // Checks run in the order name, number, front, back, hand, and only the first missing item
        // gets a hint. For example, with the name filled and no number, only the number hint shows
        // even if no photo was chosen.
        if (name.isEmpty()) TS.show(R.string.input_real_name_hint);
        else {
            String id_card_num = idCardNumEt.getText().toString().trim();
            if (id_card_num.isEmpty()) TS.show(R.string.input_id_card_num_hint);
            else if (mFaceFile == null) TS.show(R.string.choose_id_card_face_hint);
            else if (mBackFile == null) TS.show(R.string.choose_id_card_back_hint);
            else if (mHandFile == null) TS.show(R.string.choose_id_card_hand_hint);
            else {
                // Keys are the form field names the upload uses for each photo.
                Map<String, File> files = new HashMap<>();
                files.put("fileFront", mFaceFile);
                files.put("fileBack", mBackFile);
                files.put("fileHand", mHandFile);
                showLoadingDialog();
                // Text values go as parameters alongside the files: the session id from
                // UserManager, the trimmed number and the trimmed name.
                OkHttp.uploadFiles(getThis(), "https://www.app-host.example/mobile/user/identification", files,
                        new Param()
                                .add("sessionId", UserManager.getSessionId())
                                .add("idCard", id_card_num)
                                .add("realName", name),
                        new OkHttp.OkResponseListener() {
                            @Override
                            public void handleJsonSuccess(Call call, Response response, JSONObject object) {
                                // Closes the screen after the success message.
                                TS.show(R.string.save_success);
                                finish();
                            }

                            @Override
                            public void handleJsonError(Call call, Response response, JSONObject object) {
                                // The error text is read from the "message" key of the JSON the
                                // server returned.
                                TS.show(object.getString("message"));
                            }
                        },
                        (bytesRead, contentLength, percent, done) -> {
                            // Logs the uploaded fraction; for example, 512 of 2048 bytes logs
                            // 0.25. The cast to double avoids integer division, which would log 0
                            // until the upload completes.
                            L.e(String.valueOf((double) bytesRead / contentLength));
                        });
            }
        }
    }
}
