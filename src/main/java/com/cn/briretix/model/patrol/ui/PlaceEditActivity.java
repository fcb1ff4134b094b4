/*
 * Edits or creates a patrol place. The screen fills its inputs from a place passed in as JSON and
 * loads a station list into a spinner; on confirm it either posts a new place or puts an update,
 * then closes. A station-wide RFID flag decides whether the RFID field shows or the BLE, NFC and
 * QR-code fields show. The BLE, NFC, scan and map buttons open other screens through JumpUtils
 * with one shared callback, and its onActivityResult writes their results back into the fields.
 * The place field links the map result and the location button, so a picked point becomes the next
 * map's start.
 */
package com.cn.briretix.model.patrol.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Spinner;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.PermissionUtils;
import com.cn.selvenor.base.BaseActivity;
import com.cn.selvenor.base.BaseBeanCallBack;
import com.cn.selvenor.bean.BaseBean;
import com.cn.brisarex.edittext.FileterEdittext;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.brisarex.utils.UploadUtils;
import com.cn.briretix.R;
import com.cn.briretix.bean.PlacesBean;
import com.cn.briretix.bean.StationBean;
import com.cn.briretix.bean.requestbean.EditPlaceBean;
import com.cn.briretix.config.AppConfig;
import com.cn.briretix.model.patrol.adapter.StationListAdapter;
import com.cn.briretix.model.patrol.viewmodel.PlaceListVM;
import com.cn.briretix.network.ApiUtils;
import com.cn.briretix.utils.CallBackFragment;
import com.cn.briretix.utils.JumpUtils;
import com.cn.briretix.widget.DefaultTitleBar;
import com.rxjava.rxlife.ObservableLife;
import com.rxjava.rxlife.RxLife;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

public class PlaceEditActivity extends BaseActivity<PlaceListVM> {

    /**
     * Intent extra key for a boolean; when it is absent the screen runs in add mode.
     */
    public static final String IS_ADD_MODE = "IS_ADD_MODE";
    /**
     * Intent extra key for the place as a JSON string. onCreate parses it and reads from the
     * result in both modes, so it is needed in add mode too, where it supplies the starting
     * values.
     */
    public static final String PLACE_JSON = "PLACE_JSON";

    /**
     * Intent extra key for a station id string; the matching station is preselected once the
     * station list loads.
     */
    public static final String SELECTED_STATION_ID = "SELECTED_STATION_ID";


    @BindView(R.id.default_title_bar)
    DefaultTitleBar defaultTitleBar;
    @BindView(R.id.et_name)
    FileterEdittext etName;
    @BindView(R.id.et_rfid)
    FileterEdittext etRfid;
    @BindView(R.id.et_ble)
    FileterEdittext etBle;
    @BindView(R.id.et_nfc)
    FileterEdittext etNfc;
    @BindView(R.id.et_qrcode)
    FileterEdittext etQrCode;
    @BindView(R.id.et_qrcode_distance)
    FileterEdittext etQrCodeDistance;
    @BindView(R.id.etLng)
    FileterEdittext etLng;
    @BindView(R.id.etLat)
    FileterEdittext etLat;

    @BindView(R.id.ble_read)
    View btnBleRead;
    @BindView(R.id.nfc_read)
    View btnNfcRead;
    @BindView(R.id.qrcode_read)
    View btnQrCodeRead;
    @BindView(R.id.sp_station)
    Spinner spStation;

    /**
     * Set once in onCreate. It chooses between a post with the spinner's station and a put with
     * the place id, and it locks the spinner in edit mode.
     */
    private boolean isAddMode;
    /**
     * Parsed from PLACE_JSON. It fills the inputs, supplies the id for an update, and takes the
     * coordinates picked on the map so the location button reopens the map there.
     */
    private PlacesBean place;


    @Override
    protected PlaceListVM getViewModel() {
        return new ViewModelProvider(this).get(PlaceListVM.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_place_edit;
    }

    /**
     * Labels beside the card inputs; the RFID switch in onCreate hides them together with their
     * fields.
     */
    @BindView(R.id.tvRfid)
    View tvRfid;
    @BindView(R.id.tvBle)
    View tvBle;
    @BindView(R.id.tvNfc)
    View tvNfc;
    @BindView(R.id.tvQrCode)
    View tvQrCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        defaultTitleBar.setBackListener(view -> finish());
        setWindowStatusBarColor(R.color.white);

        // A missing extra counts as add mode.
        isAddMode = getIntent().getBooleanExtra(IS_ADD_MODE, true);
        place = JSON.parseObject(getIntent().getExtras().getString(PLACE_JSON), PlacesBean.class);
        String selectedStationId = getIntent().getStringExtra(SELECTED_STATION_ID);

        // In edit mode the station cannot be changed, because the update sends only the place id
        // and never reads the spinner.
        if (!isAddMode) {
            spStation.setEnabled(false);
        }

        etName.setText(place.getName());

        //RFID模式
        if (AppConfig.getStationInfo().getIsRFID()) {
            // With the station in RFID mode only the RFID card input shows, and the BLE, NFC and
            // QR-code labels, inputs and read buttons are hidden. Hidden fields are still read on
            // confirm, so they send whatever text they hold.
            tvBle.setVisibility(View.GONE);
            tvNfc.setVisibility(View.GONE);
            tvQrCode.setVisibility(View.GONE);

            etBle.setVisibility(View.GONE);
            etNfc.setVisibility(View.GONE);
            etQrCode.setVisibility(View.GONE);
            etQrCodeDistance.setVisibility(View.GONE);

            btnBleRead.setVisibility(View.GONE);
            btnNfcRead.setVisibility(View.GONE);
            btnQrCodeRead.setVisibility(View.GONE);

            etRfid.setText(place.getRfidCard());
        } else {
            // Otherwise the RFID input is hidden, and the other card values and the QR distance
            // are filled from the place.
            tvRfid.setVisibility(View.GONE);
            etRfid.setVisibility(View.GONE);

            etBle.setText(place.getBleCard());
            etNfc.setText(place.getNfcCard());
            etQrCode.setText(place.getQRCode());
            if (place.getQrCodeLimitDistance() != null) {
                etQrCodeDistance.setText(place.getQrCodeLimitDistance().toString());
            }
        }

        // Each coordinate fills on its own; a null value leaves that field empty.
        if (place.getLongitude() != null) {
            etLng.setText(place.getLongitude().toString());
        }
        if (place.getLatitude() != null) {
            etLat.setText(place.getLatitude().toString());
        }
        // Runs after the fields are filled; the spinner stays empty until the station list
        // arrives.
        requestStation(selectedStationId);
    }


    /**
     * Shows loading, fetches the flat station list on the io scheduler and fills the spinner on
     * the main thread. RxLife ties the subscription to this activity. Loading is closed on both
     * success and error.
     */
    public void requestStation(String selectedStationId) {
        showLoading();
        ApiUtils.getTokenApi()
                .getFlatStations()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(new BaseBeanCallBack<BaseBean<ArrayList<StationBean>>>() {
                    @Override
                    protected void onSuccess(BaseBean<ArrayList<StationBean>> bean) {
                        // Keeps every station when the user's station has the not-limit flag set,
                        // and only final stations otherwise. An empty result leaves the spinner
                        // with no selected item, which blocks saving in add mode.
                        List<StationBean> stationBeans = bean.getContent().stream().filter(p -> AppConfig.getUserInfo().getStation().getNotLimitAtFinalStation() || p.isFinalStation()).collect(Collectors.toList());
                        spStation.setAdapter(new StationListAdapter(PlaceEditActivity.this, stationBeans));
                        // Selecting index 0 first means a missing or unmatched id still leaves a
                        // choice.
                        spStation.setSelection(0);
                        // Picks the first index whose station id equals the requested one. For
                        // example, ids "3", "7", "9" with "7" select index 1; no match keeps index
                        // 0.
                        if (selectedStationId != null) {
                            IntStream.range(0, stationBeans.size())
                                    .filter(i -> selectedStationId.equals(stationBeans.get(i).getStationId()))
                                    .findFirst().ifPresent(value -> spStation.setSelection(value));
                        }
                        closeLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        closeLoading();
                        // The error goes to the view model after loading is closed.
                        getViewModel().postError(e);
                    }
                });
    }


    /**
     * Shared result handler for every screen opened from here. Each request code reads its own
     * extra key and fills one field, with a toast on success. Results other than RESULT_OK are
     * ignored.
     */
    CallBackFragment.Callback callback = new CallBackFragment.Callback() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode != RESULT_OK) return;
            switch (requestCode) {
                // 二维码扫描结果
                case 287:
                    // 处理扫描结果（在界面上显示）
                    String code = data.getExtras().getString("SCAN_RESULT_KEY");
                    // An empty or missing scan result leaves the field unchanged.
                    if (!TextUtils.isEmpty(code)) {
                        etQrCode.setText(code);
                        ToastUtils.showShort("扫码成功!");
                    }
                    break;
                // NFC读卡结果
                case 286:
                    String nfcCode = data.getExtras().getString("NFC_RESULT_KEY");
                    if (!TextUtils.isEmpty(nfcCode)) {
                        // Only the first ten characters of the read value are kept.
                        etNfc.setText(nfcCode.substring(0, 10));
                        ToastUtils.showShort("读卡成功!");
                    }
                    break;
                // 地图选点结果
                case 293:
                    // A missing coordinate reads as 0, and a 0 in either one skips the whole
                    // update.
                    double longitude = data.getExtras().getDouble(PlaceEditMapActivity.SELECT_LONGITUDE_KEY, 0);
                    double latitude = data.getExtras().getDouble(PlaceEditMapActivity.SELECT_LATITUDE_KEY, 0);
                    if (longitude != 0 && latitude != 0) {
                        // Six decimals, e.g. 116.3974128 shows as "116.397413". The save step
                        // re-parses this text. Locale.US keeps a dot decimal separator so it
                        // always parses back.
                        etLng.setText(String.format(Locale.US, "%.6f", longitude));
                        etLat.setText(String.format(Locale.US, "%.6f", latitude));
                        // Storing the picked point on place makes the location button reopen the
                        // map there. Hand-typed coordinates never reach place; they only go out as
                        // text on confirm.
                        place.setLongitude(longitude);
                        place.setLatitude(latitude);
                        ToastUtils.showShort("定位成功!");
                    }
                    break;

                // 蓝牙读卡结果
                case 292:
                    String bleCode = data.getExtras().getString("BLE_RESULT_KEY");
                    // Unlike the NFC value, the BLE value is stored whole.
                    if (!TextUtils.isEmpty(bleCode)) {
                        etBle.setText(bleCode);
                        ToastUtils.showShort("读卡成功!");
                    }
                    break;
            }
        }
    };

    /**
     * One handler serves the five bound buttons and dispatches on the view id.
     */
    @OnClick({R.id.ble_read, R.id.btnSelectLocation, R.id.btn_confirm, R.id.nfc_read, R.id.qrcode_read})
    public void onViewClicked(View view) {
        // When ClickUtils.check reports true for this id, the click is dropped.
        if (ClickUtils.check(view.getId()))
            return;

        switch (view.getId()) {
            case R.id.btnSelectLocation:
                // Opens the map at the place's stored point only when both coordinates exist;
                // otherwise it passes nulls.
                if (place.getLatitude() == null || place.getLongitude() == null) {
                    JumpUtils.toPlaceEditMap(this, null, null, callback);
                } else {
                    JumpUtils.toPlaceEditMap(this, place.getLongitude(), place.getLatitude(), callback);
                }
                break;
            case R.id.btn_confirm:

                // The name is the only required input; the other text fields are sent as they are,
                // empty strings included.
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    ToastUtils.showShort("名称不能为空!");
                    return;
                }
                EditPlaceBean bean = new EditPlaceBean();
                bean.Name = etName.getText().toString();
                bean.RfidCard = etRfid.getText().toString();
                bean.NfcCard = etNfc.getText().toString();
                bean.BleCard = etBle.getText().toString();
                bean.QRCode = etQrCode.getText().toString();
                // The distance and coordinates are parsed only when their fields are non-empty and
                // stay unset otherwise. For example, "116.397413" becomes 116.397413.
                if (!TextUtils.isEmpty(etQrCodeDistance.getText())) {
                    bean.QrCodeLimitDistance = Double.parseDouble(etQrCodeDistance.getText().toString());
                }
                if (!TextUtils.isEmpty(etLng.getText())) {
                    bean.Longitude = Double.parseDouble(etLng.getText().toString());
                }
                if (!TextUtils.isEmpty(etLat.getText())) {
                    bean.Latitude = Double.parseDouble(etLat.getText().toString());
                }

                Observable observable;

                // Add mode needs a station from the spinner and posts; edit mode takes the id from
                // the place and puts.
                if (isAddMode) {
                    // The selected item is null when the station list is empty or not yet loaded.
                    if (spStation.getSelectedItem() == null) {
                        ToastUtils.showShort("请选择站点!");
                        return;
                    }
                    // Station ids arrive as strings and are sent as integers.
                    bean.StationId = Integer.parseInt(((StationBean) spStation.getSelectedItem()).getStationId());
                    observable = ApiUtils.getTokenApi().postPlace(UploadUtils.objectToRequestBody(bean));
                } else {
                    bean.Id = Integer.parseInt(place.getId());
                    observable = ApiUtils.getTokenApi().putPlace(UploadUtils.objectToRequestBody(bean));
                }

                ((ObservableLife) observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(RxLife.as(this)))
                        .subscribe(new BaseBeanCallBack<BaseBean>() {
                            // On success the screen closes without setting a result.
                            @Override
                            protected void onSuccess(BaseBean bean) {
                                ToastUtils.showShort("操作成功");
                                finish();
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // The error is passed to the view model and the screen stays open,
                                // so the entry can be sent again.
                                getViewModel().postError(e);
                            }
                        });
                break;
            case R.id.ble_read:
                JumpUtils.toBleAct(this, callback);
                break;
            case R.id.nfc_read:
                JumpUtils.toNfcAct(this, callback);
                break;
            case R.id.qrcode_read:
                // Camera permission is requested first, and the scanner opens only once it is
                // granted.
                PermissionUtils
                        .permission("CAMERA")
                        .callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(List<String> permissionsGranted) {
                                JumpUtils.toScanAct(PlaceEditActivity.this, callback);
                            }

                            @Override
                            public void onDenied(List<String> permissionsDeniedForever,
                                                 List<String> permissionsDenied) {
                                // Denying the camera only skips the scan; the edit screen and its
                                // input stay.
                            }
                        })
                        .request();
                break;
        }
    }
}
