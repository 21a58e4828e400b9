/*
 * Lets the user add or edit a delivery address. Three cascading spinners pick the province, city
 * and area, and text inputs hold the receiver, detail address, phone and postal code. The intent's
 * "type" extra sets the mode: 1 adds, and 2 edits a serialized address that prefills the form.
 * Area lists load from the server in a chain, provinces then cities then areas, and each finished
 * load starts the next level at position 0. Choosing a province or city reloads the level below
 * it. Confirm validates the inputs, then posts them to the add or update endpoint and returns a
 * result on success.
 */
package com.gardara.benefit.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.gardara.benefit.R;
import com.gardara.benefit.base.SC;
import com.gardara.benefit.bean.AddressBean;
import com.gardara.benefit.bean.AreaBean;
import com.gardara.benefit.manager.UserManager;
import com.gardara.benefit.ui.view.ListItem;
import com.xycode.xylibrary.base.BaseActivity;
import com.xycode.xylibrary.interfaces.Interfaces;
import com.xycode.xylibrary.okHttp.OkHttp;
import com.xycode.xylibrary.okHttp.Param;
import com.xycode.xylibrary.uiKit.views.nicespinner.NiceSpinner;
import com.xycode.xylibrary.utils.TS;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class EditAddressActivity extends BaseActivity {
    private static final int TYPE_PROVINCE = 0;
    private static final int TYPE_CITY = 1;
    private static final int TYPE_TOWN = 2;
    @BindView(R.id.province)
    NiceSpinner<AreaBean> spinnerProv;
    @BindView(R.id.city)
    NiceSpinner<AreaBean> spinnerCity;
    @BindView(R.id.town)
    NiceSpinner<AreaBean> spinnerTown;
    @BindView(R.id.cancel)
    Button mCancel;
    @BindView(R.id.confirm)
    Button mConfirm;
    @BindView(R.id.postalcode)
    ListItem mPostalcode;
    @BindView(R.id.receiver)
    ListItem mReceiver;
    @BindView(R.id.address)
    ListItem mAddress;
    @BindView(R.id.phone)
    ListItem mPhone;
    /**
     * Inner input fields taken from the ListItem rows in initView; the form reads and prefills
     * these rather than the rows.
     */
    private EditText Postalcode_et, Telephone_et, Contacts_et, Address_et;
    /**
     * Mode from the intent: 1 posts to the add endpoint, 2 to the update endpoint; any value but 1
     * also turns on the reordering in setSpinnerKeys.
     */
    private int type;
    /**
     * Id of the address being edited, copied in setView and sent as addrId only in mode 2.
     */
    private int addrID;
    /**
     * Result code passed to setResult after a successful save; this field holds 1000.
     */
    private int RESULT_OK = 1000;

    /**
     * Lists behind each spinner, replaced whenever a level loads; spinner positions index into
     * provList and cityList.
     */
    private List<AreaBean> provList, cityList, townList;
    private AddressBean.ContentBean.ListBean address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_address);
        ButterKnife.bind(this);
        initView();
        initListener();
        // A missing extra yields TYPE_PROVINCE (0), which reaches the default branch below and
        // finishes the activity.
        type = getIntent().getIntExtra("type", TYPE_PROVINCE);
        provList = new ArrayList<>();
        cityList = new ArrayList<>();
        townList = new ArrayList<>();
        switch (type) {
            case 1:
                break;
            case 2:
                // The address must be read here, before any area list loads, because
                // setSpinnerKeys reads its ids.
                address = (AddressBean.ContentBean.ListBean) getIntent().getSerializableExtra("address");
                setView();
                break;
            default:
                finish();
                break;
        }
        // Starts the province load; its response triggers the city load and then the area load.
        getSpinnerList(TYPE_PROVINCE, TYPE_PROVINCE);
    }

    /**
     * Copies the edited address into the inputs; it needs a non-null address, so only mode 2 calls
     * it.
     */
    private void setView() {
        Contacts_et.setText(address.getUserName());//收件人
        Address_et.setText(address.getSubAdds());
        Telephone_et.setText(address.getMobile());
        Postalcode_et.setText(address.getSubPost());
        addrID = address.getAddrId();
    }

    private void initView() {
        Postalcode_et = mPostalcode.getView(R.id.input_et);
        Telephone_et = mPhone.getView(R.id.input_et);
        Contacts_et = mReceiver.getView(R.id.input_et);
        Address_et = mAddress.getView(R.id.input_et);
        Postalcode_et.setInputType(InputType.TYPE_CLASS_NUMBER);
        Telephone_et.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    View.OnClickListener onSelectArea;

    /**
     * Cancel and confirm share one click listener that branches on the view id; province and city
     * selections reload the next level down for the chosen position.
     */
    private void initListener() {
        onSelectArea = view -> {
            switch (view.getId()) {
                case R.id.cancel:
                    onBackPressed();
                    break;
                case R.id.confirm:
                    address();
                    break;
            }
        };
        spinnerProv.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getSpinnerList(TYPE_CITY, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        spinnerCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getSpinnerList(TYPE_TOWN, position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mCancel.setOnClickListener(onSelectArea);
        mConfirm.setOnClickListener(onSelectArea);
    }

    /**
     * Builds and immediately shows a dialog with the submit message, and hands it to the base
     * activity as its loading dialog.
     */
    @Override
    protected AlertDialog setLoadingDialog() {
        return new AlertDialog.Builder(this).setMessage(R.string.submit).show();
    }

    /**
     * Checks the receiver, detail address, phone presence and phone length, in that order, and
     * shows a toast for the first check that fails without sending anything. The phone passes only
     * when its trimmed length equals SC.correctPhoneLength. All three spinners need a selection
     * with a non-null key. On success the activity shows a toast, returns RESULT_OK and closes; on
     * error it shows the server's message.
     */
    private void address() {
        if (Contacts_et.getText().toString().trim().isEmpty()) {
            TS.show("请填写收件人");
        } else if (Address_et.getText().toString().trim().isEmpty()) {
            TS.show("请填写详细地址");
        } else if (Telephone_et.getText().toString().trim().isEmpty()) {
            TS.show("请填写收件人联系方式");
        } else if (Telephone_et.getText().toString().trim().length() != SC.correctPhoneLength) {
            TS.show("请输入正确的手机号码");
        } else {
            if (spinnerTown.getSelectedData().getKey() == null || spinnerCity.getSelectedData().getKey() == null || spinnerProv.getSelectedData().getKey() == null) {
                TS.show("请选择所在地");
                return;
            }
            String url = null;
            Param param = new Param();
            param.add("sessionId", UserManager.getSessionId())
                    .add("areaId", spinnerTown.getSelectedData().getKey())
                    .add("cityId", spinnerCity.getSelectedData().getKey())
                    .add("provinceId", spinnerProv.getSelectedData().getKey())
                    .add("receiver", Contacts_et.getText().toString().trim())//收件人
                    .add("mobile", Telephone_et.getText().toString().trim())
                    .add("subAdds", Address_et.getText().toString().trim())//详细地址
                    .add("subPost", Postalcode_et.getText().toString().trim());
            // Only modes 1 and 2 set a url; the update request also carries the address id.
            switch (type) {
                case 1:
                    url = "https://www.shop.example/mobile/addressManger/add";
                    break;
                case 2:
                    url = "https://www.shop.example/mobile/addressManger/updateAddr";
                    param.add("addrId", String.valueOf(addrID));
                    break;
            }
            showLoadingDialog();
            postForm(url, param, false, new OkHttp.OkResponseListener() {
                @Override
                public void handleJsonSuccess(Call call, Response response, JSONObject json) {
                    TS.show(R.string.save_success);
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void handleJsonError(Call call, Response response, JSONObject json) {
                    TS.show(json.getString("message"));
                }

            });
        }
    }

    /**
     * Spinner rows show each AreaBean's value, while its key is what gets submitted.
     */
    Interfaces.OnStringData<AreaBean> dataFormat = area -> area.getValue();//返回显示的数据

    /**
     * Loads one level's list. Provinces need no parent, cities use the key of provList at itemPos,
     * and areas use the key of cityList at itemPos. An unknown level returns without making a
     * request.
     */
    public void getSpinnerList(int spinnerType, int itemPos) {
        String url;
        switch (spinnerType) {
            case TYPE_PROVINCE:
                url = "https://www.shop.example/common/loadProvinces";
                break;
            case TYPE_CITY:
                url = "https://www.shop.example/common/loadCities/" + provList.get(itemPos).getKey();
                break;
            case TYPE_TOWN:
                url = "https://www.shop.example/common/loadAreas/" + cityList.get(itemPos).getKey();
                break;
            default:
                return;
        }
        // The list is read in handleParseError, where the raw body is parsed as a JSON array of
        // AreaBean; the JSON success and error handlers do nothing.
        postForm(url, new Param(), false, new OkHttp.OkResponseListener() {
            @Override
            public void handleJsonSuccess(Call call, Response response, JSONObject json) {

            }

            @Override
            public void handleJsonError(Call call, Response response, JSONObject json) {

            }

            @Override
            protected void handleParseError(Call call, String responseResult) throws Exception {
                List<AreaBean> list = JSONArray.parseArray(responseResult, AreaBean.class);
                switch (spinnerType) {
                    case TYPE_PROVINCE:
                        provList = setSpinnerKeys(list, spinnerType);
                        spinnerProv.setDataList(provList, dataFormat);
                        // Cascades to the cities of the first province; TYPE_PROVINCE serves here
                        // as position 0.
                        getSpinnerList(TYPE_CITY, TYPE_PROVINCE);
                        break;
                    case TYPE_CITY:
                        cityList = setSpinnerKeys(list, spinnerType);
                        spinnerCity.setDataList(cityList, dataFormat);
                        getSpinnerList(TYPE_TOWN, TYPE_PROVINCE);
                        break;
                    case TYPE_TOWN:
                        townList = setSpinnerKeys(list, spinnerType);
                        spinnerTown.setDataList(townList, dataFormat);
                        break;
                }
            }
        });
    }

    /**
     * In any mode but 1, moves the edited address's entry for this level to index 0 so the spinner
     * starts on it. The entry whose key equals the address id (as a string) is removed, and a new
     * bean built from the address's id and name is inserted first. If no key matches, the list
     * comes back unchanged. Example: keys [11, 12, 13] and province id 12 give [12, 11, 13].
     */
    private List<AreaBean> setSpinnerKeys(List<AreaBean> list, int spinnerType) {
        if (type != 1) {
            AreaBean areaBean;
            boolean isReplace = false;
            switch (spinnerType) {
                case TYPE_PROVINCE:
                    areaBean = new AreaBean(String.valueOf(address.getProvinceId()), address.getProvince());
                    break;
                case TYPE_CITY:
                    areaBean = new AreaBean(String.valueOf(address.getCityId()), address.getCity());
                    break;
                case TYPE_TOWN:
                    areaBean = new AreaBean(String.valueOf(address.getAreaId()), address.getArea());
                    break;
                default:
                    return list;
            }
            for (AreaBean bean : list) {
                if (bean.getKey().equals(areaBean.getKey())) {
                    // The break right after remove stops the for-each from advancing over the
                    // changed list, which would throw ConcurrentModificationException.
                    list.remove(bean);
                    isReplace = true;
                    break;
                }
            }
            if (isReplace) list.add(0, areaBean);
            return list;
        }
        return list;
    }
}
