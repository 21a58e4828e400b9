/*
 * Shows and edits the signed-in user's profile as a list of rows: avatar, user name, nickname, sex
 * and, when the launching intent asks for it, an address-management row. Each row's Integer item,
 * 0 to 4, picks its layout in getViewTypeUnitForLayout and its click action in
 * handleItemViewClick. Tapping the avatar runs PhotoHelper's picker; the chosen image returns in
 * onActivityResult, is resized and saved on a pool thread, then sent by upLoadHead. The nickname
 * and sex dialogs both call submit, which posts both fields together and, on success, stores them
 * in UserManager and redraws the list from it.
 */
package com.gardara.benefit.ui.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.gardara.benefit.R;
import com.gardara.benefit.base.SC;
import com.gardara.benefit.manager.FileCacheManager;
import com.gardara.benefit.manager.ThreadPoolManager;
import com.gardara.benefit.manager.UserManager;
import com.gardara.benefit.ui.view.MultiplexDialog;
import com.gardara.benefit.utils.ActivityHelper;
import com.gardara.benefit.utils.PhotoHelper;
import com.xycode.xylibrary.adapter.XAdapter;
import com.xycode.xylibrary.base.BaseActivity;
import com.xycode.xylibrary.okHttp.OkHttp;
import com.xycode.xylibrary.okHttp.Param;
import com.xycode.xylibrary.unit.ViewTypeUnit;
import com.xycode.xylibrary.utils.ImageUtils;
import com.xycode.xylibrary.utils.L;
import com.xycode.xylibrary.utils.TS;
import com.xycode.xylibrary.xRefresher.XRefresher;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Response;

public class PersonalInfoActivity extends BaseActivity {

    @BindView(R.id.info_refresh)
    XRefresher infoRefresh;

    /**
     * Row identifiers. The item value decides layout and click action, while bindingHolder
     * switches on adapter position, so each value must equal its index, as the in-order adds of 0
     * to 4 keep it.
     */
    ArrayList<Integer> mArrayList = new ArrayList<>();
    XAdapter<Integer> mAdapter;
    /**
     * These three views are reassigned each time the nickname or sex dialog opens and are read by
     * that dialog's confirm button.
     */
    EditText mNickName;
    RadioButton mManButton;
    RadioButton mFemaleButton;
    /**
     * Loading dialog, created on first request by setLoadingDialog and reused afterwards.
     */
    MultiplexDialog dialog;

    /**
     * Fills rows 0 to 3 at construction, so avatar, user name, nickname and sex are always listed;
     * initViews may append row 4.
     */
    public PersonalInfoActivity() {
        for (int i = 0; i < 4; i++) {
            mArrayList.add(i);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_info_activity);
        ButterKnife.bind(this);
        Fresco.getImagePipelineFactory().getMainDiskStorageCache().getSize();
        /*加载视图*/
        initViews();

    }

    /**
     * 加载视图
     */
    public void initViews() {
        // Row 4 is added only when the intent extra equals SC.showAddressManager; a missing extra
        // reads as 0.
        if (getIntent().getIntExtra(SC.showAddressManagerKey, 0) == SC.showAddressManager) {
            mArrayList.add(4);
        }
        mAdapter = new XAdapter<Integer>(this, mArrayList) {
            @Override
            public void bindingHolder(CustomHolder holder, List dataList, final int pos) {
                // Position equals item value here (see mArrayList). Row 1 registers no click, so
                // the user name is display-only.
                switch (pos) {
                    case 0:
                        L.e(UserManager.getHead());
                        // The avatar URL is reread from UserManager on every bind, so after
                        // setHead a notifyDataSetChanged shows the new image.
                        holder.setImageUrl(R.id.user_head, UserManager.getHead());
                        holder.setClick(R.id.person_item);
                        break;
                    case 1:
                        holder.setText(R.id.user_id, UserManager.getUserName());
                        break;
                    case 2:
                        holder.setText(R.id.info_title, R.string.user_nick_name)
                                .setText(R.id.item_info, UserManager.getNickName());
                        holder.setClick(R.id.person_item);
                        break;
                    case 3:
                        // Any sex other than "M", including null, is shown as female.
                        holder.setText(R.id.info_title, R.string.user_sex)
                                .setText(R.id.item_info, "M".equals(UserManager.getSex()) ? R.string.man : R.string.female);
                        holder.setClick(R.id.person_item);
                        break;
                    case 4:
                        holder.setText(R.id.info_title, R.string.address_manager);
                        holder.setClick(R.id.person_item);
                        break;
                }
            }

            @Override
            protected ViewTypeUnit getViewTypeUnitForLayout(Integer item) {
                // An item outside 0 to 4 leaves unit null.
                ViewTypeUnit unit = null;
                switch (item) {
                    case 0:
                        unit = new ViewTypeUnit(item, R.layout.item_person_info_head);
                        break;
                    case 1:
                        unit = new ViewTypeUnit(item, R.layout.item_person_info_id);
                        break;
                    case 2:
                    case 3:
                    case 4:
                        unit = new ViewTypeUnit(item, R.layout.item_person_info_more);
                        break;
                }
                return unit;
            }

            @Override
            protected void handleItemViewClick(CustomHolder holder, Integer item, int viewId, ViewTypeUnit viewTypeUnit) {
                switch (item) {
                    case 0:
                        // When checkPermission returns false nothing starts here;
                        // onRequestPermissionsResult starts the same picker once the STORAGE
                        // permission is granted.
                        if (PhotoHelper.checkPermission(getThis())) {
                            PhotoHelper.startForResult(getThis(), ActivityHelper.RequestCode.SELECT_HEAD, 0, null);
                        }
                        break;
                    case 2:
                        View nickNameView = LayoutInflater.from(getThis()).inflate(R.layout.info_person_name_item, null);
                        mNickName = (EditText) nickNameView.findViewById(R.id.nick_name_et);
                        new AlertDialog.Builder(getThis())
                                .setView(nickNameView)
                                .setPositiveButton(R.string.confirm, (dialogInterface, which) -> {
                                    // A blank or whitespace-only name sends nothing; the dialog
                                    // just closes.
                                    String nickName = mNickName.getText().toString().trim();
                                    if (!nickName.isEmpty()) {
                                        submit(nickName, UserManager.getSex());
                                    }
                                    dialogInterface.dismiss();
                                })
                                .setNegativeButton(R.string.cancel, (dialogInterface, which) -> {
                                    dialogInterface.dismiss();
                                })
                                .show();
                        break;
                    case 3:
                        View sexView = LayoutInflater.from(getThis()).inflate(R.layout.info_person_sex_item, null);
                        mManButton = (RadioButton) sexView.findViewById(R.id.man_button);
                        mFemaleButton = (RadioButton) sexView.findViewById(R.id.female_button);
                        if ("M".equals(UserManager.getSex())) {
                            mManButton.setChecked(true);
                        } else {
                            mFemaleButton.setChecked(true);
                        }
                        new AlertDialog.Builder(getThis())
                                .setView(sexView)
                                .setPositiveButton(R.string.confirm, (dialogInterface, which) -> {
                                    // The request always carries both fields, so the current
                                    // nickname is resent with the chosen sex: female checked sends
                                    // "F", otherwise "M".
                                    submit(UserManager.getNickName(), mFemaleButton.isChecked() ? "F" : "M");
                                    dialogInterface.dismiss();
                                })
                                .setNegativeButton(R.string.cancel, (dialogInterface, which) -> {
                                    dialogInterface.dismiss();
                                })
                                .show();
                        break;
                    case 4:
                        start(AddressManagerActivity.class);
                        break;
                }
            }
        };
        // Pull-to-refresh only stops the spinner; rows are reread from UserManager whenever the
        // adapter is notified.
        infoRefresh.setup(this, mAdapter, false, () -> infoRefresh.setRefreshing(false), null);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case ActivityHelper.RequestCode.SELECT_HEAD:
                // A cancelled pick with null data does nothing; of the "select_result" list only
                // the first path is used.
                if (data != null && data.getStringArrayListExtra("select_result") != null) {
                    // Earlier avatar files are cleared before a new one is written under
                    // SC.HEAD_CACHE with a random UUID name.
                    FileCacheManager.clearCache(FileCacheManager.HEAD_CACHE);
                    File file = new File(data.getStringArrayListExtra("select_result").get(0));
                    showLoadingDialog();
                    ThreadPoolManager.getInstance().addTask(() -> {
                        File local = new File(SC.HEAD_CACHE + UUID.randomUUID() + ".jpg");
                        // Resizing and saving run on the pool thread; on success upLoadHead starts
                        // from that thread, on failure an error toast is shown and the loading
                        // dialog closed.
                        boolean flag = ImageUtils.saveBitmapToFile(getThis(), local, ImageUtils.resizeToBitmap(file.getPath(), 1600, 512));
                        if (flag) {
                            upLoadHead(local);
                        } else {
                            TS.show(R.string.error_while_compress_image);
                            dismissLoadingDialog();
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case ActivityHelper.PermissionResult.STORAGE: {
                // A grant starts the picker; an explicit denial and an empty result array show
                // different messages.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    PhotoHelper.startForResult(getThis(), ActivityHelper.RequestCode.SELECT_HEAD, 0, null);
                } else if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    TS.show(R.string.storage_permission_denied);
                } else {
                    TS.show(R.string.need_storage_permission);
                }
                break;
            }
        }
    }

    @Override
    protected android.support.v7.app.AlertDialog setLoadingDialog() {
        // Checked twice, with a lock on the class in between, so one MultiplexDialog is built and
        // then returned on every later call.
        if (dialog == null) {
            synchronized (MultiplexDialog.class) {
                if (dialog == null) {
                    dialog = new MultiplexDialog(getThis());
                }
            }
        }
        return dialog;
    }

    /**
     * Uploads the file as multipart field "file" with the session id. A success reply's "content"
     * becomes the stored head URL and the list is redrawn so row 0 loads it; an error reply shows
     * its "message". The progress callback does nothing.
     */
    public void upLoadHead(File file) {
        Param param = new Param();
        param.add("sessionId", UserManager.getSessionId());
        Map<String, File> files = new HashMap<>();
        files.put("file", file);
        showLoadingDialogManualDismiss();
        OkHttp.uploadFiles(getThis(), "https://www.app.example/mobile/user/uploadImage", files, param, new OkHttp.OkResponseListener() {
            @Override
            public void handleJsonSuccess(Call call, Response response, JSONObject json) {
                BaseActivity.dismissLoadingDialog();
                L.e(json.getString("content"));
                UserManager.setHead(json.getString("content"));
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void handleJsonError(Call call, Response response, JSONObject json) {
                BaseActivity.dismissLoadingDialog();
                TS.show(json.getString("message"));
            }
        }, (bytesRead, contentLength, percent, done) -> {

        });
    }

    /**
     * Posts nickname and sex together. UserManager is updated only on a success reply, so a failed
     * request leaves the rows as they were and shows the server's "message" instead.
     */
    public void submit(final String nickName, final String sex) {
        Param param = new Param();
        param.add("sessionId", UserManager.getSessionId())
                .add("nickName", nickName)
                .add("sex", sex);
        showLoadingDialog();
        OkHttp.getInstance().postForm(getThis(), "https://www.app.example/mobile/user/modifyUser", OkHttp.setFormBody(param), false, new OkHttp.OkResponseListener() {
            @Override
            public void handleJsonSuccess(Call call, Response response, JSONObject json) {
                BaseActivity.dismissLoadingDialog();
                UserManager.setNickName(nickName);
                UserManager.setSex(sex);
                TS.show(R.string.change_success);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void handleJsonError(Call call, Response response, JSONObject json) {
                BaseActivity.dismissLoadingDialog();
                TS.show(json.getString("message"));
            }
        });
    }

}
