/*
 * Edits a working copy of the patrol inspection config held in PreferenceStore, and also handles
 * the default map navigation mode and the WeChat account binding. onCreate loads the config twice,
 * once as a starting snapshot and once as the copy to edit, and initView draws every control from
 * the edited copy. The switches and text watchers then write straight into that copy, and button
 * clicks change state and call initView again to redraw. The edited config is saved in finish and
 * in onDestroy, and finish tells the caller whether offline patrol went from off to on. WeChat
 * binding runs through the view model: a login code arriving on RxBus starts the binding, and the
 * view model's LiveData redraws the bind button.
 */
package com.cn.briretix.models.settings;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import app.patrol.MapNavigator;
import app.patrol.PreferenceStore;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.selvenor.base.BaseActivity;
import com.cn.brisarex.R;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.brisarex.utils.RxBus;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.briretix.app.AppState;
import com.cn.briretix.bean.PatrolUserConfigBean;
import com.cn.briretix.common.PatrolScanType;
import com.cn.briretix.widget.DefaultTitleBar;
import com.cn.briretix.wxapi.WXUtil;

import com.rxjava.rxlife.RxLife;

import io.reactivex.observers.DefaultObserver;

public class SettingActivity extends BaseActivity<SettingVM> {
    /**
     * Result-intent extra key whose value is true only when offline patrol was off on entry and is
     * on when the screen finishes.
     */
    public static final String SETTING_UPDATE_OFFLINE_PATROL = "SETTING_UPDATE_OFFLINE_PATROL";

    /**
     * Navigation mode drawn as selected by initView; unlike the inspection config, it is written
     * to PreferenceStore on each click rather than on finish.
     */
    private MapNavigator.NavigationMode defaultNavigationType;

    @BindView(R.id.btn_walk)
    public LinearLayout btnWalk;
    @BindView(R.id.btn_ride)
    public LinearLayout btnRide;
    @BindView(R.id.btn_drive)
    public LinearLayout btnDrive;
    @BindView(R.id.btn_bluetooth)
    public LinearLayout btnBluetooth;
    @BindView(R.id.btn_qr_code)
    public LinearLayout btnQrCode;
    @BindView(R.id.btn_nfc)
    public LinearLayout btnNfc;
    @BindView(R.id.default_title_bar)
    public DefaultTitleBar defaultTitleBar;
    @BindView(R.id.switch_show_finish_duties)
    public SwitchCompat switchShowFinishDuties;
    @BindView(R.id.switch_show_not_start_duties)
    public SwitchCompat switchShowNotStartDuties;
    @BindView(R.id.switch_offline_patrol_enable)
    public SwitchCompat switchOfflinePatrolEnable;
    @BindView(R.id.et_records_query_days)
    public EditText etRecordsQueryDays;
    @BindView(R.id.et_duties_query_days)
    public EditText etDutiesQueryDays;
    @BindView(R.id.et_records_filter_save_hours)
    public EditText etRecordsFilterSaveHours;
    @BindView(R.id.et_duties_filter_save_hours)
    public EditText etDutiesFilterSaveHours;
    @BindView(R.id.group_offline_patrol_cache_days)
    public View groupOfflinePatrolCacheDays;
    @BindView(R.id.et_offline_patrol_cache_days)
    public EditText etOfflinePatrolCacheDays;
    /**
     * Config as it was on entry; in this class it is only read in finish, to compare the offline
     * patrol flag.
     */
    private PatrolUserConfigBean oldUserConfig;
    /**
     * Config being edited; every listener and click handler writes into it, and initView reads
     * only from it.
     */
    private PatrolUserConfigBean userConfig;
    @BindView(R.id.btn_open_nfc)
    public ConstraintLayout btnOpenNfc;
    @BindView(R.id.btn_open_bluetooth)
    public ConstraintLayout btnOpenBluetooth;
    @BindView(R.id.btn_open_qr_code)
    public ConstraintLayout btnOpenQrCode;
    @BindView(R.id.tv_bluetooth_open)
    public TextView tvBluetoothOpen;
    @BindView(R.id.tv_nfc_open)
    public TextView tvNfcOpen;
    @BindView(R.id.tv_qr_code_open)
    public TextView tvQrCodeOpen;
    @BindView(R.id.layout_patrol_setting)
    public ConstraintLayout layoutPatrolSetting;
    @BindView(R.id.tv_weixin)
    public TextView tvWeixin;
    @BindView(R.id.tv_label)
    public TextView tvLabel;
    @BindView(R.id.btn_binding)
    public CustomTextView btnBinding;


    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    public SettingVM getViewModel() {
        return new ViewModelProvider(this).get(SettingVM.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oldUserConfig = PreferenceStore.getInspectionConfig();
        // Loaded by a second call so it can be edited apart from the snapshot; the off-to-on check
        // in finish depends on the two being distinct objects.
        userConfig = PreferenceStore.getInspectionConfig();
        // initView switches on this value, so a null mode would throw there.
        defaultNavigationType = PreferenceStore.getNavigationMode();
        defaultTitleBar.setBackListener(v -> finish());
        // initView fills the fields and switches before initListener adds their listeners, so
        // filling them the first time does not write back into userConfig or hide the keyboard.
        initView();
        registerWechatCode();
        initBinding();
        observeBinding();
        initListener();
    }

    // Binds the account with the WeChat login code posted on the bus, for as long as this screen lives
    private void registerWechatCode() {
        // Subscribes to login codes posted on the bus under this key; RxLife ends the subscription
        // with this screen's lifecycle.
        RxBus.getDefault().register("WECHAT_LOGIN_CODE", String.class)
                .as(RxLife.as(this))
                .subscribe(new DefaultObserver<String>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(String s) {
                // Each code received starts a binding request; the outcome returns through the
                // view model's binding LiveData.
                mViewModel.wechatBinding(s);
            }
        });
    }

    /**
     * Chooses the bind button's colour and label and the account text from the current user's bind
     * flag; it runs on create and again on each binding LiveData emission.
     */
    private void initBinding() {
        if (AppState.getUser().getIsWechatBind()) {
            btnBinding.setSolidColorInt(Color.parseColor("#f4f3f9"));
            btnBinding.setText("已绑定");
            tvWeixin.setText(AppState.getUser().getWechatNickname());
        } else {
            btnBinding.setSolidColorInt(ResourcesUtils.getColor(R.color.main_blue));
            btnBinding.setText("绑定");
            tvWeixin.setText("微信");
        }
    }

    private void initListener() {
        // The switches change only userConfig in memory; nothing is persisted until finish or
        // onDestroy.
        switchShowFinishDuties.setOnCheckedChangeListener((v, isChecked) -> {
            userConfig.setShowFinishDuties(isChecked);
        });
        switchShowNotStartDuties.setOnCheckedChangeListener((v, isChecked) -> {
            userConfig.setShowNotStartDuties(isChecked);
        });
        switchOfflinePatrolEnable.setOnCheckedChangeListener((v, isChecked) -> {
            userConfig.setOfflinePatrolEnable(isChecked);
            // Shows the cache-days field only while offline patrol is enabled, matching what
            // initView does on redraw.
            groupOfflinePatrolCacheDays.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });
        etRecordsQueryDays.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Empty or non-numeric text throws here and is ignored, so userConfig keeps
                    // its last valid value.
                    int days = Integer.parseInt(s.toString());
                    userConfig.getRecordsQueryConfig().setDefaultQueryDays(days);
                    // A single digit already fills the 1..7 range, so a successful parse ends
                    // editing by clearing focus and hiding the keyboard.
                    etRecordsQueryDays.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etRecordsQueryDays.getWindowToken(), 0);
                } catch (Exception e) {
                }
            }
        });
        etDutiesQueryDays.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    int days = Integer.parseInt(s.toString());
                    userConfig.getDutiesQueryConfig().setDefaultQueryDays(days);
                    etDutiesQueryDays.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etDutiesQueryDays.getWindowToken(), 0);
                } catch (Exception e) {
                }
            }
        });
        etRecordsFilterSaveHours.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // No keyboard hiding here, because values up to 168 can need three keystrokes.
                    int hours = Integer.parseInt(s.toString());
                    userConfig.getRecordsQueryConfig().setSaveFilterDateHours(hours);
                } catch (Exception e) {
                }
            }
        });
        etDutiesFilterSaveHours.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    int hours = Integer.parseInt(s.toString());
                    userConfig.getDutiesQueryConfig().setSaveFilterDateHours(hours);
                } catch (Exception e) {
                }
            }
        });
        etOfflinePatrolCacheDays.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    int days = Integer.parseInt(s.toString());
                    // Unlike the two query-days watchers, this one does not clear focus before
                    // hiding the keyboard.
                    userConfig.setOfflinePatrolCacheDays(days);
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etDutiesFilterSaveHours.getWindowToken(), 0);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Redraws every control from userConfig and defaultNavigationType, and is called again after
     * each click. Because it also resets the text fields, each later run fires their watchers,
     * which parse the same values back into userConfig.
     */
    private void initView() {
        setWindowStatusBarColor(com.cn.selvenor.R.color.white);
        // Exactly one scan button is selected, the one matching the current scan type.
        btnNfc.setSelected(userConfig.getCurrentScanType() == PatrolScanType.NFC);
        btnBluetooth.setSelected(userConfig.getCurrentScanType() == PatrolScanType.BLE);
        btnQrCode.setSelected(userConfig.getCurrentScanType() == PatrolScanType.QrCode);
        // The hide flags are inverted for display: a visible source is selected and shows "开", a
        // hidden one is not selected and shows "关".
        btnOpenBluetooth.setSelected(!userConfig.isBluetoothHide());
        btnOpenNfc.setSelected(!userConfig.isNfcHide());
        btnOpenQrCode.setSelected(!userConfig.isScanHide());
        tvBluetoothOpen.setText(userConfig.isBluetoothHide() ? "关" : "开");
        tvNfcOpen.setText(userConfig.isNfcHide() ? "关" : "开");
        tvQrCodeOpen.setText(userConfig.isScanHide() ? "关" : "开");
        // There is no default case, so any other mode leaves the three buttons as they were.
        switch (defaultNavigationType) {
            case Walking:
                btnWalk.setSelected(true);
                btnRide.setSelected(false);
                btnDrive.setSelected(false);
                break;
            case Riding:
                btnWalk.setSelected(false);
                btnRide.setSelected(true);
                btnDrive.setSelected(false);
                break;
            case Driving:
                btnWalk.setSelected(false);
                btnRide.setSelected(false);
                btnDrive.setSelected(true);
                break;
        }

        // On an RFID station the whole patrol settings block is hidden; the values in userConfig
        // are still saved on exit.
        if (AppState.getStation().getIsRFID()) {
            layoutPatrolSetting.setVisibility(View.GONE);
        } else {
            layoutPatrolSetting.setVisibility(View.VISIBLE);
        }

        // The filters are set before the text, and TextView runs its filters on setText too. A
        // stored value outside 1..7, such as 10, is therefore rejected and the field shows empty.
        etRecordsQueryDays.setFilters(new InputFilter[]{new IntRangeInputFilter(1, 7)});
        etDutiesQueryDays.setFilters(new InputFilter[]{new IntRangeInputFilter(1, 7)});

        etRecordsQueryDays.setText(String.valueOf(userConfig.getRecordsQueryConfig().getDefaultQueryDays()));
        etDutiesQueryDays.setText(String.valueOf(userConfig.getDutiesQueryConfig().getDefaultQueryDays()));

        // Filter-save hours accept 0..168 inclusive, so 0 is allowed here while the day fields
        // start at 1.
        etRecordsFilterSaveHours.setFilters(new InputFilter[]{new IntRangeInputFilter(0, 168)});
        etDutiesFilterSaveHours.setFilters(new InputFilter[]{new IntRangeInputFilter(0, 168)});

        etRecordsFilterSaveHours.setText(String.valueOf(userConfig.getRecordsQueryConfig().getSaveFilterDateHours()));
        etDutiesFilterSaveHours.setText(String.valueOf(userConfig.getDutiesQueryConfig().getSaveFilterDateHours()));

        switchShowFinishDuties.setChecked(userConfig.isShowFinishDuties());
        switchShowNotStartDuties.setChecked(userConfig.isShowNotStartDuties());
        switchOfflinePatrolEnable.setChecked(userConfig.isOfflinePatrolEnable());
        // On the first call this text is set before its filter exists, so an out-of-range stored
        // value shows up once; on later redraws the filter is already in place.
        etOfflinePatrolCacheDays.setText(String.valueOf(userConfig.getOfflinePatrolCacheDays()));
        etOfflinePatrolCacheDays.setFilters(new InputFilter[]{new IntRangeInputFilter(1, 7)});
        groupOfflinePatrolCacheDays.setVisibility(userConfig.isOfflinePatrolEnable() ? View.VISIBLE : View.GONE);
    }


    /**
     * Accepts an edit only when the whole resulting text parses as an int within the two bounds,
     * inclusive, whichever bound is larger.
     */
    public class IntRangeInputFilter implements InputFilter {
        private float min, max;

        public IntRangeInputFilter(float min, float max) {
            this.min = min;
            this.max = max;
        }

        /**
         * Float.valueOf throws NumberFormatException on non-numeric bounds, so this constructor
         * fails rather than storing a default.
         */
        public IntRangeInputFilter(String min, String max) {
            this.min = Float.valueOf(min);
            this.max = Float.valueOf(max);
        }

        /**
         * Orders the bounds itself: isInRange(7, 1, 3) and isInRange(1, 7, 3) are both true, and
         * equal bounds accept only that value.
         */
        private boolean isInRange(float bound1, float bound2, float value) {
            return bound2 > bound1 ? value >= bound1 && value <= bound2 : value >= bound2 && value <= bound1;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            try {
                // Android passes the text being inserted as source and the current field text as
                // dest, and this puts source in place of dest's dstart..dend range to get the new
                // value. A single digit 5 typed after "1" gives 15, which 1..7 rejects.
                int input = Integer.parseInt(dest.subSequence(0, dstart).toString()
                        + source.subSequence(start, end).toString()
                        + dest.subSequence(dend, dest.length()).toString());
                // Returning null keeps the edit as typed; with bounds 0..168, typing 9 after "16"
                // makes 169, which fails, so 9 is dropped.
                if (isInRange(min, max, input))
                    return null;
            } catch (NumberFormatException nfe) {
            }
            // Returning "" drops the inserted text. For a deletion the source is already empty, so
            // clearing the field still works, and the watcher's parse then fails and keeps the old
            // value.
            return "";
        }
    }

    /**
     * Scan-type and visibility changes only update userConfig and redraw, except the NFC toggle,
     * which also saves. Navigation choices are saved at once.
     */
    @OnClick({R.id.btn_bluetooth, R.id.btn_nfc, R.id.btn_qr_code, R.id.btn_walk, R.id.btn_ride, R.id.btn_drive, R.id.btn_open_bluetooth, R.id.btn_open_qr_code, R.id.btn_open_nfc, R.id.btn_binding})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_nfc:
                userConfig.setCurrentScanType(PatrolScanType.NFC);
                initView();
                break;
            case R.id.btn_bluetooth:
                userConfig.setCurrentScanType(PatrolScanType.BLE);
                initView();
                break;
            case R.id.btn_qr_code:
                userConfig.setCurrentScanType(PatrolScanType.QrCode);
                initView();
                break;
            case R.id.btn_walk:
                defaultNavigationType = MapNavigator.NavigationMode.Walking;
                initView();
                // Saved after the redraw so the stored mode matches the button now shown as
                // selected.
                PreferenceStore.saveNavigationMode(defaultNavigationType);
                break;
            case R.id.btn_ride:
                defaultNavigationType = MapNavigator.NavigationMode.Riding;
                initView();
                PreferenceStore.saveNavigationMode(defaultNavigationType);
                break;
            case R.id.btn_drive:
                defaultNavigationType = MapNavigator.NavigationMode.Driving;
                initView();
                PreferenceStore.saveNavigationMode(defaultNavigationType);
                break;
            case R.id.btn_open_bluetooth:
                // Flips the hide flag; initView then updates both the selected state and the
                // "开"/"关" label.
                userConfig.setBluetoothHide(!userConfig.isBluetoothHide());
                initView();
                break;
            case R.id.btn_open_nfc:
                userConfig.setNfcHide(!userConfig.isNfcHide());
                initView();
                // Only this toggle writes the config at once; the Bluetooth and QR toggles wait
                // for finish or onDestroy.
                PreferenceStore.saveInspectionConfig(userConfig);
                break;
            case R.id.btn_open_qr_code:
                userConfig.setScanHide(!userConfig.isScanHide());
                initView();
                break;
            case R.id.btn_binding:
                // When bound, asks the view model to unbind. Otherwise it starts the WeChat login,
                // whose code comes back through the bus subscription set up in registerWechatCode.
                if (AppState.getUser().getIsWechatBind()) {
                    mViewModel.wechatUnbinding();
                } else {
                    WXUtil.toWeChatLogin(this);
                }
                break;
        }
    }

    /**
     * Saves the config and sets the result before calling super, so the caller receives the result
     * when this screen closes.
     */
    @Override
    public void finish() {
        PreferenceStore.saveInspectionConfig(userConfig);
        Intent intent = new Intent();
        // True only for an off-to-on change; turning offline patrol off, or leaving it as it was,
        // gives false.
        intent.putExtra(SETTING_UPDATE_OFFLINE_PATROL, !oldUserConfig.isOfflinePatrolEnable() && userConfig.isOfflinePatrolEnable());
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Logs the switch states and both query configs, then saves again, so edits are kept even
        // when the screen is destroyed without going through finish.
        Log.i("保存设置", "显示过期班次:" + switchShowFinishDuties.isChecked() + ",显示未开始班次:" + switchShowNotStartDuties.isChecked() + ",记录查询配置" + userConfig.getRecordsQueryConfig() + ",考核查询配置" + userConfig.getDutiesQueryConfig());
        PreferenceStore.saveInspectionConfig(userConfig);
        super.onDestroy();
    }

    private void observeBinding() {
        // The emitted value is not used; initBinding reads the bind state from AppState.getUser()
        // on each change.
        mViewModel.getBindingLiveData().observe(this, bound -> initBinding());
    }

}
