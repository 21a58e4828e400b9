/*
 * Collects feedback text and a contact method, then posts them with the session id to the feedback
 * endpoint. A submit button built in code sits in the title bar and is enabled only while both
 * inputs hold text. Its clicks reach onClick through this activity. Tapping the photo grid opens a
 * picker whose returned paths fill the adapter. The compression callbacks count finished images
 * against the selection size, and one lazily built dialog serves both submitting and compressing.
 */
package com.gardara.benefit.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.gardara.benefit.R;
import com.gardara.benefit.manager.UserManager;
import com.gardara.benefit.ui.adapter.SelectedThreePhotoAdapter;
import com.gardara.benefit.ui.view.MultiplexDialog;
import com.gardara.benefit.ui.view.TitleBar;
import com.gardara.benefit.utils.ActivityHelper;
import com.gardara.benefit.utils.PhotoHelper;
import com.gardara.benefit.utils.ScreenUtils;
import com.xycode.xylibrary.base.BaseActivity;
import com.xycode.xylibrary.okHttp.OkHttp;
import com.xycode.xylibrary.okHttp.Param;
import com.xycode.xylibrary.utils.TS;

import id.zelory.compressor.CompressListener;

import java.io.File;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Response;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener, CompressListener {
    @BindView(R.id.input_feedback_et)
    EditText inputFeedbackEt;
    @BindView(R.id.input_contact_way_et)
    EditText inputContactWayEt;
    @BindView(R.id.select_photo_rv)
    RecyclerView selectPhotoRv;
    @BindView(R.id.title_bar)
    TitleBar mTitle;
    /**
     * Number of compression callbacks received, success or failure, compared with the selection
     * size.
     */
    int compressNum = 0;
    /**
     * Paths from the last picker result; null until a picture is chosen, and passed back to the
     * picker as the current selection.
     */
    private ArrayList<String> mSelectPathPhoto;
    Button button;
    /**
     * Files reported by CompressDone, in arrival order.
     */
    private ArrayList<File> compressFile = new ArrayList<>();
    SelectedThreePhotoAdapter mAdapter;
    MultiplexDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_activity);
        ButterKnife.bind(this);
        initViews();
        initListeners();
    }

    /**
     * Puts the selected photos in a three-column grid and adds the submit button to the title bar,
     * disabled at first. The button is 50 by 25 dp and aligned right, and its id is set to
     * title_button so onClick can route it. The top margin is (50 - measured height) / 2; the
     * button has not been measured yet, so this gives (50 - 0) / 2 = 25 px.
     */
    public void initViews() {
        mAdapter = new SelectedThreePhotoAdapter(this);
        selectPhotoRv.setLayoutManager(new GridLayoutManager(this, 3));
        selectPhotoRv.setAdapter(mAdapter);
        button = new Button(this);
        button.setText(getString(R.string.submit));
        button.setEnabled(false);
        button.setTextSize(15);
        button.setBackgroundResource(R.drawable.blue_btn);
        button.setTextColor(Color.parseColor("#FFFFFF"));
        button.setPadding(0, 0, 0, 0);

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.instance(this).dip2px(50), ScreenUtils.instance(this).dip2px(25));
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.setMargins(0, (50 - button.getMeasuredHeight()) / 2, 20, 0);
        button.setLayoutParams(lp);
        button.setId(R.id.title_button);
        button.setOnClickListener(this);
        mTitle.addView(button);
    }

    /**
     * Each watcher re-checks both inputs, because a change to either one can enable or disable the
     * button. The edited text is tested untrimmed while the other field is trimmed, so feedback
     * "abc" with contact "  " leaves the button disabled.
     */
    public void initListeners() {
        inputFeedbackEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty() && !inputContactWayEt.getText().toString().trim().isEmpty()) {
                    button.setEnabled(true);
                } else {
                    button.setEnabled(false);
                }
            }

        });
        inputContactWayEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!s.toString().isEmpty() && !inputFeedbackEt.getText().toString().trim().isEmpty()) {
                    button.setEnabled(true);
                } else {
                    button.setEnabled(false);
                }
            }
        });
        // Any click on the photo grid opens the picker.
        mAdapter.setOnClickListener(view -> forwardAlbum());
    }

    public void forwardAlbum() {
        PhotoHelper.startForResult(this, ActivityHelper.RequestCode.FEEDBACK_ACTIVITY, 1, mSelectPathPhoto);//选择图片
    }

    /**
     * Handles only the picker's request code. A null intent or a missing select_result list keeps
     * the previous selection; otherwise the list replaces it and is shown in the grid. The paths
     * are also turned into File objects in a local list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ActivityHelper.RequestCode.FEEDBACK_ACTIVITY:
                //获取选择的图片路径
                if (data != null && data.getStringArrayListExtra("select_result") != null) {
                    mSelectPathPhoto = data.getStringArrayListExtra("select_result");
                    mAdapter.setData(mSelectPathPhoto);
                }
                ArrayList<File> mLubanFile = new ArrayList<>();

                if (data != null && data.getStringArrayListExtra("select_result") != null) {
                    for (int i = 0; i < mSelectPathPhoto.size(); i++) {
                        File file = new File(data.getStringArrayListExtra("select_result").get(i));
                        mLubanFile.add(file);
                    }
                }
                break;
        }
    }

    @Override
    protected AlertDialog setLoadingDialog() {
        // Created on first use and then reused, so every loading call shares one MultiplexDialog.
        if (dialog == null) {
            synchronized (MultiplexDialog.class) {
                if (dialog == null)
                    dialog = new MultiplexDialog(getThis());
            }
        }
        return dialog;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_button:
                submit();
                break;
        }
    }

    /**
     * Shows the loading dialog before posting, and both outcomes dismiss it. Success shows a toast
     * and closes the activity; an error shows the server's message.
     */
    private void submit() {
        showLoadingDialog();

        OkHttp.getInstance().postForm(getThis(), "https://www.shop.example/mobile/user/userFeedBack", OkHttp.setFormBody(new Param()
                .add("sessionId", UserManager.getSessionId())
                .add("contactInformation", inputContactWayEt.getText().toString().trim())//联系方式
                .add("content", inputFeedbackEt.getText().toString().trim())//反馈信息
                ), false, new OkHttp.OkResponseListener() {

            @Override
            public void handleJsonSuccess(Call call, Response response, JSONObject json) {
                dismissLoadingDialog();
                TS.show(R.string.submit_success);
                finish();
            }

            @Override
            public void handleJsonError(Call call, Response response, JSONObject json) {
                dismissLoadingDialog();
                TS.show(json.getString("message"));
            }
        });

    }

    /**
     * Success and error both advance the counter, so the last callback is detected even when some
     * images fail; only successes are stored in compressFile. With three photos, two done and one
     * failed, the third callback makes compressNum 3 and closes the dialog.
     */
    @Override
    public void CompressDone(File file) {//压缩完成
        compressNum++;
        compressFile.add(file);
        if (compressNum == mSelectPathPhoto.size()) {//都压缩完成
            dismissLoadingDialog();
            TS.show(R.string.compress_done);
        }
    }

    /**
     * Counts the failure without storing a file and applies the same completion check as
     * CompressDone.
     */
    @Override
    public void CompressError(Exception e) {
        compressNum++;
        if (compressNum == mSelectPathPhoto.size()) {
            dismissLoadingDialog();
            TS.show(R.string.compress_done);
        }
    }
}
