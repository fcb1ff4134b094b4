/*
 * Lets the user create a new place or edit an existing one, then sends it to the signed API with a
 * post for a new place or a put for an existing one. onCreate reads the place JSON, the add-mode
 * flag and a preselected station id from the intent. It fills the form, then shows either the RFID
 * field or the BLE, NFC and QR code fields, depending on the current station. The scan, NFC, BLE
 * and map-pick screens all report back through one shared callback, which writes their results
 * into the form, while a text watcher keeps the distance tip and the GPS card-type checkboxes in
 * step with the coordinate and distance fields. Saving copies every field into an EditPlaceBean
 * and closes the screen on success; requestStation fills the station spinner in the background.
 */
package com.cn.briretix.models.query.places.edit;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import app.patrol.ActivityResultFragment;
import app.patrol.ConfirmClickListener;
import app.patrol.DialogHolder;
import app.patrol.IntentNavigator;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.Utils;
import com.alibaba.fastjson.JSON;
import com.cn.selvenor.base.ApiResponseCallBack;
import com.cn.selvenor.base.BaseActivity;
import com.cn.selvenor.bean.ApiResponse;
import com.cn.brisarex.R;
import com.cn.brisarex.edittext.FileterEdittext;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.brisarex.utils.UploadUtils;
import com.cn.briretix.api.PatrolApiUtils;
import com.cn.briretix.app.AppState;
import com.cn.briretix.bean.PlacesBean;
import com.cn.briretix.bean.StationBean;
import com.cn.briretix.bean.requestbean.EditPlaceBean;
import com.cn.briretix.models.base.StationListAdapter;
import com.cn.briretix.models.query.places.PlaceListVM;
import com.cn.briretix.models.startPatrol.readCard.ReadNfcActivity;
import com.cn.briretix.utils.JumpUtils;
import com.cn.briretix.widget.DefaultTitleBar;

import com.rxjava.rxlife.RxLife;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import env.AppEnv;

/**
 * The starting intent must carry PLACE_JSON, because onCreate parses it into place and reads from
 * it before filling any field.
 */
public class PlaceEditActivity extends BaseActivity<PlaceListVM> {
    /**
     * Intent extra keys read in onCreate: PLACE_JSON holds the place as fastjson text, IS_ADD_MODE
     * chooses post or put on save, and SELECTED_STATION_ID names the spinner entry to preselect.
     */
    public static final String PLACE_JSON = "PLACE_JSON";
    public static final String IS_ADD_MODE = "IS_ADD_MODE";
    public static final String SELECTED_STATION_ID = "SELECTED_STATION_ID";
    @BindView(R.id.default_title_bar)
    public DefaultTitleBar defaultTitleBar;
    @BindView(R.id.et_name)
    public FileterEdittext etName;
    @BindView(R.id.et_note)
    public FileterEdittext etNote;
    @BindView(R.id.et_rfid)
    public FileterEdittext etRfid;
    @BindView(R.id.et_ble)
    public FileterEdittext etBle;
    @BindView(R.id.et_nfc)
    public FileterEdittext etNfc;
    @BindView(R.id.et_qrCode)
    public FileterEdittext etQrCode;
    @BindView(R.id.et_qrCode_distance)
    public FileterEdittext etQrCodeDistance;

    @BindView(R.id.tv_qrCode_distance_tips)
    public View tvQrcodeDistanceTips;

    @BindView(R.id.et_place_lng)
    public FileterEdittext etLng;
    @BindView(R.id.et_place_lat)
    public FileterEdittext etLat;
    @BindView(R.id.btn_ble_read)
    public View btnBleRead;
    @BindView(R.id.btn_nfc_read)
    public View btnNfcRead;
    @BindView(R.id.btn_qrCode_read)
    public View btnQrCodeRead;
    @BindView(R.id.tv_rfid)
    public View tvRfid;
    @BindView(R.id.tv_ble)
    public View tvBle;
    @BindView(R.id.tv_nfc)
    public View tvNfc;
    @BindView(R.id.tv_qrCode)
    public View tvQrCode;
    @BindView(R.id.layout_check_gps_cardTypes)
    public View layoutCheckGPSCardTypes;
    @BindView(R.id.cb_limit_ble)
    public CheckBox cbLimitBLE;
    @BindView(R.id.cb_limit_nfc)
    public CheckBox cbLimitNFC;
    @BindView(R.id.sp_station)
    public Spinner spStation;
    /**
     * Set once in onCreate. True makes save post a new place under the spinner's station; false
     * makes it put an update keyed by place's id and locks the spinner.
     */
    private boolean isAddMode;
    /**
     * Parsed from PLACE_JSON. It supplies the initial field values, the id for updates and the
     * map's starting point; map results also write their coordinates back into it.
     */
    private PlacesBean place;

    @Override
    public int getLayoutId() {
        return R.layout.activity_place_edit;
    }

    @Override
    public PlaceListVM getViewModel() {
        // ViewModelProvider scoped to this activity returns the same PlaceListVM on every call, so
        // the postError calls in both request callbacks reach one instance.
        return new ViewModelProvider(this).get(PlaceListVM.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        defaultTitleBar.setBackListener(v -> PlaceEditActivity.this.finish());
        this.setWindowStatusBarColor(com.cn.selvenor.R.color.white);
        // With no IS_ADD_MODE extra the screen acts in add mode.
        isAddMode = getIntent().getBooleanExtra(IS_ADD_MODE, true);
        place = JSON.parseObject(getIntent().getExtras().getString(PLACE_JSON), PlacesBean.class);
        String selectedStationId = getIntent().getStringExtra(SELECTED_STATION_ID);
        // In edit mode the station can't change, and save never reads the spinner in that branch.
        if (!isAddMode) spStation.setEnabled(false);
        etName.setText(place.getName());
        etNote.setText(place.getNote());
        // The current station decides which card fields appear. An RFID station hides BLE, NFC, QR
        // code, the QR distance field and their read buttons; any other station hides only the
        // RFID field. Hidden fields get no loaded value but are still read into the request on
        // save.
        if (AppState.getStation().getIsRFID()) {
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
            tvRfid.setVisibility(View.GONE);
            etRfid.setVisibility(View.GONE);
            etBle.setText(place.getBleCard());
            etNfc.setText(place.getNfcCard());
            etQrCode.setText(place.getQRCode());
            // The distance is shown rounded to a whole number, e.g. 12.6 is shown as 13. A null
            // distance leaves the field empty.
            if (place.getQrCodeLimitDistance() != null)
                etQrCodeDistance.setText(String.valueOf(Math.round(place.getQrCodeLimitDistance())));
        }
        // A null coordinate leaves its field empty, and that empty field then affects whether the
        // distance tip shows.
        if (place.getLongitude() != null) {
            etLng.setText(String.valueOf(place.getLongitude()));
        }
        if (place.getLatitude() != null) {
            etLat.setText(String.valueOf(place.getLatitude()));
        }
        cbLimitBLE.setChecked(place.isLimitBleLocation());
        cbLimitNFC.setChecked(place.isLimitNfcLocation());

        // Runs once before the watchers are attached, so the initial visibility matches the loaded
        // values; after that, each edit of the three watched fields runs it again.
        updateQrCodeLimitDistanceTipsVisibility();
        etLng.addTextChangedListener(qrCodeLimitTipsWatcher);
        etLat.addTextChangedListener(qrCodeLimitTipsWatcher);
        etQrCodeDistance.addTextChangedListener(qrCodeLimitTipsWatcher);

        // Runs last, after the form is filled; the spinner stays empty until the station list
        // arrives.
        requestStation(selectedStationId);
    }

    /**
     * Shared by the longitude, latitude and distance fields; only afterTextChanged does anything.
     */
    public TextWatcher qrCodeLimitTipsWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            updateQrCodeLimitDistanceTipsVisibility();
        }
    };

    /**
     * The tip shows when a distance is entered but either coordinate is blank, e.g. distance "50"
     * with latitude empty. The card-type checkboxes show only when the distance parses as a
     * non-zero int and both coordinates are filled. An empty distance, non-integer text such as
     * "12.5", zero, or the tip case all end in the catch, which hides them.
     */
    public void updateQrCodeLimitDistanceTipsVisibility() {
        String longitude = etLng.getText().toString();
        String latitude = etLat.getText().toString();
        String distanceText = etQrCodeDistance.getText().toString();
        boolean shouldShowTips = !TextUtils.isEmpty(distanceText) && (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude));
        tvQrcodeDistanceTips.setVisibility(shouldShowTips ? View.VISIBLE : View.GONE);

        try {
            //如果扫码距离没值，或者坐标没值，那么距离限制失效，不显示限制控件
            int distance = Integer.parseInt(distanceText);
            // Throwing here sends the zero case and the tip case to the same hiding branch as a
            // parse failure.
            if (distance == 0 || shouldShowTips) {
                throw new Exception("不显示限制的卡类型");
            }
            layoutCheckGPSCardTypes.setVisibility(View.VISIBLE);
        } catch (Exception ex) {
            layoutCheckGPSCardTypes.setVisibility(View.GONE);
        }

    }

    /**
     * One result handler, passed to the scan, NFC, BLE and map screens. Any result other than
     * RESULT_OK is dropped, so cancelling those screens leaves the form unchanged.
     */
    public ActivityResultFragment.ResultCallback callback = new ActivityResultFragment.ResultCallback() {
        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            if (resultCode != RESULT_OK) {
                return;
            }

            String strResult = null;
            switch (requestCode) {
                case JumpUtils.SCAN_REQUEST_CODE:
                    // The raw scan text goes through AppEnv.parseScanResult, and an empty result
                    // leaves the QR field unchanged.
                    strResult = AppEnv.parseScanResult(data.getExtras().getString("SCAN_RESULT_KEY"));
                    if (TextUtils.isEmpty(strResult)) return;
                    etQrCode.setText(strResult);
                    ToastUtils.showShort("扫码成功!");
                    break;
                // This code must match the one passed to startActivityForResult in the NFC read
                // branch of onViewClicked.
                case 285:
                    strResult = data.getExtras().getString("NFC_RESULT_KEY");
                    if (TextUtils.isEmpty(strResult)) return;
                    // Keeps only the first 10 characters, e.g. a 14-character id is cut to its
                    // first 10; shorter ids are kept whole.
                    if (strResult.length() > 10) {
                        strResult = strResult.substring(0, 10);
                    }
                    etNfc.setText(strResult);
                    ToastUtils.showShort("读卡成功!");
                    break;
                case JumpUtils.BLE_REQUEST_CODE:
                    strResult = data.getExtras().getString("BLE_RESULT_KEY");
                    if (TextUtils.isEmpty(strResult)) return;
                    etBle.setText(strResult);
                    ToastUtils.showShort("读卡成功!");
                    break;
                case JumpUtils.SELECT_LOCATION_REQUEST_CODE:
                    double longitude = data.getExtras().getDouble("SELECT_LONGITUDE_KEY", 0);
                    double latitude = data.getExtras().getDouble("SELECT_LATITUDE_KEY", 0);
                    // A coordinate of exactly 0, which is also the default when the extra is
                    // missing, counts as no selection, and the form is left unchanged.
                    if (longitude == 0 || latitude == 0) return;
                    // Locale.US keeps the decimal separator a dot, which Double.parseDouble on
                    // save accepts, e.g. 116.4 becomes "116.400000". These setText calls also fire
                    // the watcher.
                    etLng.setText(String.format(Locale.US, "%.6f", longitude));
                    etLat.setText(String.format(Locale.US, "%.6f", latitude));
                    // Storing the pick in place makes the next map open start from this point.
                    place.setLongitude(longitude);
                    place.setLatitude(latitude);
                    ToastUtils.showShort("定位成功!");
                    break;
            }
        }
    };

    @OnClick({R.id.btn_save, R.id.btn_qrCode_read, R.id.btn_nfc_read, R.id.btn_ble_read, R.id.btn_select_on_map})
    public void onViewClicked(View v) {
        // A true result from ClickUtils.check for this view id drops the click before any branch
        // runs.
        if (ClickUtils.check(v.getId())) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_qrCode_read:
                // The scanner opens only once camera permission is granted, and it reports back
                // through callback.
                PermissionUtils.permission("CAMERA").callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        IntentNavigator.openScanQRCode(PlaceEditActivity.this, callback);
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                        // Denying camera permission only skips the scan; the edit screen and its
                        // input stay.
                    }
                }).request();
                break;
            case R.id.btn_nfc_read:
                // The attached fragment receives the activity result and passes it to callback
                // under request code 285.
                ActivityResultFragment fragment = ActivityResultFragment.attachTo(this);
                // If attachTo returns null the NFC reader never opens, and the user gets no message.
                if (fragment == null) {
                    return;
                }
                fragment.resultCallback = callback;
                ActivityUtils.startActivityForResult(fragment, new Intent(Utils.getApp(), ReadNfcActivity.class), 285);
                break;
            case R.id.btn_ble_read:
                // BLE reading needs location permission; once granted it starts the BLE screen the
                // same way the NFC branch starts its reader, and a null fragment is silently
                // skipped.
                PermissionUtils.permission("LOCATION").callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissions) {
                        ActivityResultFragment fragment = ActivityResultFragment.attachTo(PlaceEditActivity.this);
                        if (fragment != null) {
                            fragment.resultCallback = callback;
                            ActivityUtils.startActivityForResult(fragment,
                                    new Intent(Utils.getApp(), PlaceEditScanBleDialogActivity.class), JumpUtils.BLE_REQUEST_CODE);
                        }
                    }

                    @Override
                    public void onDenied(List<String> deniedForever, List<String> denied) {
                        // Only a permanent denial shows the notice dialog; an ordinary denial does
                        // nothing. Any dialog already held is dismissed first, so DialogHolder
                        // keeps a single one.
                        if (deniedForever != null && deniedForever.size() > 0) {
                            DialogHolder.dismissDialog();
                            (DialogHolder.dialog = new AlertDialog.Builder(PlaceEditActivity.this)
                                    .setTitle(com.cn.brisarex.utils.ResourcesUtils.getString(R.string.notice))
                                    .setMessage(com.cn.brisarex.utils.ResourcesUtils.getString(R.string.open_ble_nofity))
                                    .setCancelable(false)
                                    .setNegativeButton(com.cn.selvenor.R.string.no, (dialog1, which) -> {
                                    })
                                    .setPositiveButton(R.string.yes, ConfirmClickListener.INSTANCE)
                                    .create()).show();
                        }
                    }
                }).request();
                break;
            case R.id.btn_save:
                // Only empty text is rejected, so a name made only of spaces passes.
                if (TextUtils.isEmpty(etName.getText().toString())) {
                    ToastUtils.showShort("名称不能为空!");
                    return;
                }

                EditPlaceBean editPlaceBean = new EditPlaceBean();
                editPlaceBean.Name = etName.getText().toString();
                editPlaceBean.Note = etNote.getText().toString();
                editPlaceBean.RfidCard = etRfid.getText().toString();
                editPlaceBean.NfcCard = etNfc.getText().toString();
                editPlaceBean.BleCard = etBle.getText().toString();
                editPlaceBean.QRCode = etQrCode.getText().toString();

                // The distance, longitude and latitude are sent only when non-empty, so blank
                // fields stay unset in the request. Text that isn't numeric stops the save with a
                // message.
                try {
                    if (!TextUtils.isEmpty(etQrCodeDistance.getText())) {
                        editPlaceBean.QrCodeLimitDistance = Double.parseDouble(etQrCodeDistance.getText().toString());
                    }

                    if (!TextUtils.isEmpty(etLng.getText()))
                        editPlaceBean.Longitude = Double.parseDouble(etLng.getText().toString());
                    if (!TextUtils.isEmpty(etLat.getText()))
                        editPlaceBean.Latitude = Double.parseDouble(etLat.getText().toString());
                } catch (NumberFormatException e) {
                    ToastUtils.showShort("请输入有效的数字!");
                    return;
                }

                // Both checkbox states are sent even while their layout is hidden.
                editPlaceBean.LimitBleLocation = cbLimitBLE.isChecked();
                editPlaceBean.LimitNfcLocation = cbLimitNFC.isChecked();

                Observable<ApiResponse> request;
                // In add mode the place goes under the spinner's station and is posted; in edit
                // mode its existing id is put.
                if (isAddMode) {
                    StationBean stationBean = (StationBean) spStation.getSelectedItem();
                    if (stationBean == null) {
                        ToastUtils.showShort("请选择站点!");
                        return;
                    }
                    editPlaceBean.StationId = Integer.parseInt(stationBean.getStationId());
                    request = PatrolApiUtils.getSignedApi().postPlace(UploadUtils.objectToRequestBody(editPlaceBean));
                } else {
                    editPlaceBean.Id = Integer.parseInt(place.getId());
                    request = PatrolApiUtils.getSignedApi().putPlace(UploadUtils.objectToRequestBody(editPlaceBean));
                }
                // The request runs on the io scheduler and delivers on the main thread; RxLife
                // ties the subscription to this activity's lifecycle.
                request.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .as(RxLife.as(this))
                        .subscribe(new ApiResponseCallBack<ApiResponse>() {
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // On failure the error goes to the view model and the screen stays
                                // open, so the user can retry.
                                getViewModel().postError(e);
                            }

                            @Override
                            public void onSuccess(ApiResponse data) {
                                ToastUtils.showShort("操作成功");
                                PlaceEditActivity.this.finish();
                            }
                        });
                break;
            case R.id.btn_select_on_map:
                // The map starts at place's stored coordinates, which are the loaded values or the
                // last map pick, not text typed into the fields; if either is missing it opens
                // with none.
                if (place.getLatitude() != null && place.getLongitude() != null) {
                    IntentNavigator.openPlaceEditMap(PlaceEditActivity.this, place.getLongitude(), place.getLatitude(), callback);
                } else {
                    IntentNavigator.openPlaceEditMap(PlaceEditActivity.this, null, null, callback);
                }
                break;
        }
    }


    /**
     * Shows the loading indicator, fetches the flat station list, filters it, and fills the
     * spinner. If the list comes back empty, a dialog offers to close the screen instead. Every
     * path ends by closing the loading indicator.
     */
    public void requestStation(String selectedStationId) {
        showLoading();
        PatrolApiUtils.getSignedApi().getFlatStations()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(RxLife.as(this))
                .subscribe(new ApiResponseCallBack<ApiResponse<ArrayList<StationBean>>>() {
                    @Override
                    public void onSuccess(ApiResponse<ArrayList<StationBean>> data) {
                        // If the user's station has the no-limit flag set, every station passes;
                        // otherwise only final stations remain.
                        List<StationBean> lists = data
                                .getContent()
                                .stream()
                                //如果不是末级车站，也可列出
                                .filter(x -> AppState.getUser().getStation().getNotLimitAtFinalStation() || x.isFinalStation())
                                .collect(Collectors.toList());
                        if (lists.isEmpty()) {
                            // Loading is closed here because the return below skips the
                            // closeLoading at the end.
                            closeLoading();
                            DialogHolder.dismissDialog();
                            (DialogHolder.dialog = new AlertDialog.Builder(PlaceEditActivity.this)
                                    .setTitle("未找到站点")
                                    .setMessage("请先在电脑端的[信息录入]-[设置站点]中添加站点")
                                    .setCancelable(true)
                                    .setPositiveButton(R.string.ok, (dialog1, which) -> {
                                        // OK closes the screen. The dialog is cancelable, so Back
                                        // only dismisses it and leaves an empty spinner, which
                                        // makes save in add mode stop at the station check.
                                        finish();
                                    })
                                    .create()).show();
                            return;
                        }
                        spStation.setAdapter(new StationListAdapter(PlaceEditActivity.this, lists));
                        // Index 0 is the default. A matching SELECTED_STATION_ID overrides it; an
                        // id that matches nothing keeps the first station.
                        spStation.setSelection(0);
                        if (selectedStationId != null) {
                            List<StationBean> demoList = lists;
                            IntStream.range(0, demoList.size())
                                    .filter(i -> selectedStationId.equals(demoList.get(i).getStationId()))
                                    .findFirst()
                                    .ifPresent(i -> spStation.setSelection(i));
                        }

                        closeLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Loading is closed before the error is passed to the view model, so a
                        // failed fetch doesn't leave the spinner indicator showing.
                        closeLoading();
                        getViewModel().postError(e);
                    }
                });
    }
}
