/*
 * Runs one patrol session: a two-page pager holds DutyFragment and RecordsFragment, and both share
 * this activity's mViewModel. The session's StartPatrolMode comes from the launching intent, and
 * without it the activity closes. Card reads come from NFC intents, the QR scanner callback and
 * the location-check result, and all of them reach mViewModel.onReadCard. NFC dispatch is switched
 * on in onResume and off in onPause, and the view model's isNFCScanning gates it too. Read sounds
 * are kept in the static SoundCache and released in onDestroy.
 */
package com.cn.briretix.models.startPatrol;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.SoundPool;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.cn.briretix.common.CardType;
import com.cn.briretix.databinding.ActivityStartPatrolBinding;

import app.patrol.ActivityResultFragment;
import app.patrol.DialogHolder;
import app.patrol.DismissClickListener;
import app.patrol.IntentNavigator;
import app.patrol.NfcHelper;
import app.patrol.NfcSettingsClickListener;
import app.patrol.NoOpDialogClickListener;
import app.patrol.SoundCache;

import com.blankj.utilcode.util.PermissionUtils;
import com.cn.briretix.models.startPatrol.faceRecognizer.FaceRecognizerActivity;
import com.cn.selvenor.R;
import com.cn.brisarex.adapter.FragmentAdapter;
import com.cn.brisarex.base.BaseApplication;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.briretix.app.AppState;
import com.cn.briretix.bean.PlacesBean;
import com.cn.briretix.models.startPatrol.checkLocation.PatrolCheckLocationActivity;
import com.cn.briretix.utils.JumpUtils;
import com.cn.briretix.utils.NfcSettingsChangedReceiver;

import com.cn.briretix.utils.QrCodeUtils;

import com.blankj.utilcode.util.BarUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import me.yokeyword.fragmentation.SupportActivity;

@SuppressLint("NonConstantResourceId")
public class StartPatrolActivity extends SupportActivity implements NfcSettingsChangedReceiver.OnNfcSettingsChangedListener {
    /**
     * Created with the field, before onCreate, so the fragments' getViewModel can read it as soon
     * as they attach.
     */
    public final StartPatrolActivityVM mViewModel = new StartPatrolActivityVM(BaseApplication.getInstance(), this);
    private ActivityStartPatrolBinding mBinding;
    public AnimationDrawable nfcAnimation;
    public AnimationDrawable bleAnimation;
    private NfcSettingsChangedReceiver nfcSettingsChangedReceiver;
    private NfcHelper nfcUtils;
    /**
     * Holds the last lifecycle request: true after onResume, false after onPause. A null update
     * keeps the previous value.
     */
    private boolean isDispatchingNFC = false;
    /**
     * Passed to the QR scanner so scan results come back through onQrCodeResult.
     */
    public ActivityResultFragment.ResultCallback callback = this::onQrCodeResult;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initViews sets the pager adapter before initViewModels selects a
        // page, and initObservers runs after mViewModel.initial.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_start_patrol);
        mBinding.setVM(mViewModel);
        mBinding.setLifecycleOwner(this);
        initViews();
        initViewModels();
        initObservers();
    }

    @Override
    public void onStart() {
        super.onStart();
        startButtonAnimation();
        mViewModel.onStart();
    }

    public void onViewClicked(View view) {
        // A true result from ClickUtils.check ends handling before any tab switch.
        if (ClickUtils.check(view)) return;
        switch (view.getId()) {
            case com.cn.briretix.R.id.tabPlans:
                // Switches page only for an unselected tab; the page listener then updates both
                // tabs' selected state.
                if (!mBinding.tabPlans.isSelected())
                    mBinding.fragmentPager.setCurrentItem(0);
                break;
            case com.cn.briretix.R.id.tabRecords:
                if (!mBinding.tabRecords.isSelected())
                    mBinding.fragmentPager.setCurrentItem(1);
                break;

            default:
        }
    }


    private void initFragments() {
        // Page 0 is the duty list and page 1 is the records list; onViewClicked and initViewModels
        // use these indexes.
        List<Fragment> fragmentList = Arrays.asList(new DutyFragment(), new RecordsFragment());
        FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), fragmentList);
        mBinding.fragmentPager.setAdapter(fragmentAdapter);
        mBinding.fragmentPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    mBinding.tabPlans.setSelected(true);
                    mBinding.tabRecords.setSelected(false);
                } else {
                    mBinding.tabPlans.setSelected(false);
                    mBinding.tabRecords.setSelected(true);
                }
            }
        });
    }


    private void initObservers() {
        mViewModel.isNFCScanning.observe(this, this::updateNfcState);
        mViewModel.getFinishThis().observe(this, finish -> finish());
        mViewModel.getError().observe(this, throwable -> ToastUtils.showShort(throwable.getMessage()));

        mViewModel.toScanQrCodeCamera.observe(this, b -> {
            // Asks for the camera permission each time a scan is requested. Denial shows the
            // can't-patrol warning, and its action opens a prompt dialog; a grant hides the
            // warning and launches the scanner.
            PermissionUtils.permission("CAMERA").callback(new PermissionUtils.FullCallback() {

                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    mViewModel.showUnableToPatrolWarning("当前无法扫码,请打开相机权限", () -> {
                        // DialogHolder keeps a single shared dialog, so any dialog already showing
                        // is dismissed before the slot is replaced.
                        DialogHolder.dismissDialog();
                        DialogHolder.dialog = new AlertDialog.Builder(StartPatrolActivity.this)
                                .setTitle(ResourcesUtils.getString(R.string.prompt))
                                .setMessage(ResourcesUtils.getString(R.string.qrcode_must_open_camera_forever))
                                .setCancelable(false)
                                .setNegativeButton(R.string.no, (dialog, which) -> {
                                })
                                .setPositiveButton(com.cn.brisarex.R.string.yes, DismissClickListener.INSTANCE)
                                .create();
                        DialogHolder.dialog.show();
                    });
                }

                @Override
                public void onGranted(List<String> permissionsGranted) {
                    mViewModel.hideUnableToPatrolWarning();
                    IntentNavigator.openScanQRCode(StartPatrolActivity.this, callback);
                }
            }).request();
        });

        mViewModel.locationCheckFailedLiveData.observe(this, locationCheckDTO -> {
            // A null value is ignored; onActivityResult sets null after a passed check so the
            // dialog is not raised again.
            if (locationCheckDTO == null) return;
            // Card reads are ignored while this dialog is open. The dismiss listener turns them
            // back on, and so does onResume after returning from the check screen.
            mViewModel.setIgnoreReadCard(true);
            final String msg = locationCheckDTO.getMessage();
            AlertDialog.OnClickListener okClickListener = (dialog, which) -> {
                List<PlacesBean> placesList = mViewModel.dutyPlaces;
                PlacesBean checkPlaceBean = locationCheckDTO.getPlace();
                Intent intent = new Intent(StartPatrolActivity.this, PatrolCheckLocationActivity.class);
                intent.putExtra("PLACES_JSON", JSON.toJSONString(placesList));
                intent.putExtra("CHECK_PLACE_JSON", JSON.toJSONString(checkPlaceBean));
                // This uses request code LOCATION_CHECK_RESULT_CODE, and the result is matched against it in
                // onActivityResult.
                startActivityForResult(intent, JumpUtils.LOCATION_CHECK_RESULT_CODE);
            };
            // AlertDialog buttons dismiss the dialog, so this runs after either button and
            // unuploaded records are deleted in both cases. After a passed check the read is sent
            // again from onActivityResult.
            AlertDialog.OnDismissListener onDismissListener = dialog -> {
                mViewModel.setIgnoreReadCard(false);
                mViewModel.deleteNotUploadRecords();
            };
            DialogHolder.dismissDialog();
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(ResourcesUtils.getString(R.string.gps_location_outside_title))
                    .setMessage(msg)
                    .setCancelable(false)
                    .setNegativeButton(R.string.gps_location_outside_button_no, NoOpDialogClickListener.INSTANCE)
                    .setPositiveButton(R.string.gps_location_outside_button_yes, okClickListener)
                    .setOnDismissListener(onDismissListener);
            DialogHolder.dialog = builder.create();
            DialogHolder.dialog.show();
        });
    }

    private void initViewModels() {
        Intent intent = getIntent();
        StartPatrolMode startPatrolMode = null;
        if (intent != null) {
            // The extra is read under the key StartPatrolModeIntentKEY; a missing intent or a
            // missing extra both end in the error toast and finish.
            startPatrolMode = getIntent().getParcelableExtra("StartPatrolModeIntentKEY");
        }
        if (startPatrolMode == null) {
            ToastUtils.showShort("巡检参数异常");
            finish();
            return;
        }
        // Tab selection is set directly because choosing page 0 while the pager is already on page
        // 0 does not fire onPageSelected. A plan patrol opens on duties; a no-plan patrol opens on
        // records.
        if (!startPatrolMode.IsNoPlanPatrol) {
            mBinding.tabPlans.setSelected(true);
            mBinding.fragmentPager.setCurrentItem(0);
        } else {
            mBinding.tabRecords.setSelected(true);
            mBinding.fragmentPager.setCurrentItem(1);
        }
        mViewModel.initial(startPatrolMode);
    }

    private void initViews() {
        BarUtils.setStatusBarColor(this, ContextCompat.getColor(this, R.color.white));
        BarUtils.setStatusBarLightMode(this, true);
        mBinding.defaultTitleBar.setTitleText(AppState.isOfflineMode ? R.string.patrol_offline : R.string.patrol_online);
        mBinding.defaultTitleBar.setBackListener(this::onBackClick);
        mBinding.tabPlans.setOnClickListener(this::onViewClicked);
        mBinding.tabRecords.setOnClickListener(this::onViewClicked);
        initFragments();
        loadSoundPool();
    }

    private void loadSoundPool() {
        SoundPool.Builder builder = new SoundPool.Builder();
        // At most two sounds play at once. The success sound's id goes into successSoundId and the
        // repeat-card sound's id into playSoundId.
        builder.setMaxStreams(2);
        SoundCache.soundPool = builder.build();
        AssetManager assetManager = BaseApplication.getInstance().getResources().getAssets();
        AssetFileDescriptor successCard = null;
        AssetFileDescriptor repeatCard = null;
        try {
            successCard = assetManager.openFd("read_card.ogg");
            repeatCard = assetManager.openFd("repeat_card.ogg");
        } catch (IOException e) {
            e.printStackTrace();
        }
        SoundCache.successSoundId = SoundCache.soundPool.load(successCard, 1);
        SoundCache.playSoundId = SoundCache.soundPool.load(repeatCard, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode, not requestCode, so the called activities must return
        // LOCATION_CHECK_RESULT_CODE or 296 as their result code. Both branches read extras without a null check.
        switch (resultCode) {
            // A passed check reads back the checked place's JSON, clears the failed-check value,
            // and sends the place's QR code and coordinates as a QR_CODE read. A failed check
            // deletes unuploaded records.
            case JumpUtils.LOCATION_CHECK_RESULT_CODE:
                boolean isCheckPassed = data.getExtras().getBoolean("IS_CHECK_PASS");
                if (isCheckPassed) {
                    String checkPlaceJson = data.getExtras().getString("CHECK_PLACE_JSON");
                    PlacesBean checkPlace = JSON.parseObject(checkPlaceJson, PlacesBean.class);
                    mViewModel.locationCheckFailedLiveData.setValue(null);
                    mViewModel.onReadCard(CardType.QR_CODE, checkPlace.getQRCode(), checkPlace.getLongitude(), checkPlace.getLatitude());
                } else {
                    mViewModel.deleteNotUploadRecords();
                }
                break;
            // Hands the boolean stored under FACE_RECOGNIZER_KEY to the view model.
            case 296:
                boolean isFaceRecognizePass = data.getExtras().getBoolean(FaceRecognizerActivity.FACE_RECOGNIZER_KEY);
                mViewModel.onFaceRecognized(isFaceRecognizePass);
                break;
        }
    }

    public void startButtonAnimation() {
        //NFC动画
        if (mViewModel.showNFC.get()) {
            // Each drawable is fetched from its ImageView once and cached. An animation starts
            // only when its showNFC or showBLE flag is set and it is not already running; onStop
            // stops them.
            if (nfcAnimation == null) {
                nfcAnimation = (AnimationDrawable) mBinding.imgNfcOn.getDrawable();
            }
            if (!nfcAnimation.isRunning())
                nfcAnimation.start();
        }

        //BLE动画
        if (mViewModel.showBLE.get()) {
            if (bleAnimation == null) {
                bleAnimation = (AnimationDrawable) mBinding.imgBleOn.getDrawable();
            }
            if (!bleAnimation.isRunning())
                bleAnimation.start();
        }
    }

    public void stopButtonAnimation() {
        //NFC动画
        if (nfcAnimation != null && nfcAnimation.isRunning()) {
            nfcAnimation.stop();
        }

        //BLE动画
        if (bleAnimation != null && bleAnimation.isRunning()) {
            bleAnimation.stop();
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onQrCodeResult(final int requestCode, final int resultCode, Intent intent) {
        // Only successful results for SCAN_REQUEST_CODE are handled; anything else is silently ignored.
        if (requestCode != JumpUtils.SCAN_REQUEST_CODE || resultCode != RESULT_OK) return;

        final String QRCode = intent.getExtras().getString("SCAN_RESULT_KEY");
        // QrCodeUtils.getPatrolQrCode extracts the card number from the raw scan text, and an
        // empty result gets the red invalid-code toast. QR reads send null coordinates.
        final String cardNumber = QrCodeUtils.getPatrolQrCode(QRCode);

        Log.w("QrCode", "二维码卡号" + cardNumber);

        if (TextUtils.isEmpty(cardNumber)) {
            mViewModel.showReadCardToast(ResourcesUtils.getString(R.string.invalid_qr_code), R.color.color_red);
            return;
        }

        mViewModel.onReadCard(CardType.QR_CODE, cardNumber, null, null);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String action = intent.getAction();

        Log.w("StartPatrol", intent.toString() + "," + action);

        // Intents with no action are ignored; only the three NFC discovery actions lead to a read,
        // and all three share one path.
        if (action == null) return;

        switch (action) {
            case NfcAdapter.ACTION_TECH_DISCOVERED:
            case NfcAdapter.ACTION_TAG_DISCOVERED:
            case NfcAdapter.ACTION_NDEF_DISCOVERED:
                String cardNumber = NfcHelper.readCardId(intent);
                // Failed reads and ids shorter than 8 characters are rejected. Longer ids are cut
                // to their first 10 characters, so "0123456789AB" becomes "0123456789", while ids
                // of 8 to 10 characters pass unchanged.
                if (cardNumber.equals("ReadNfcCardError") || TextUtils.isEmpty(cardNumber) || cardNumber.length() < 8) {
                    mViewModel.showReadCardToast(ResourcesUtils.getString(R.string.invalid_card), R.color.color_red);
                    return;
                }
                if (cardNumber.length() > 10) {
                    cardNumber = cardNumber.substring(0, 10);
                }
                mViewModel.onReadCard(CardType.NFC, cardNumber, null, null);
                break;
        }
    }

    private void updateNfcState(Boolean needUpdate_IsDispatch) {
        Log.i("NFC", "updateNfcState:" + needUpdate_IsDispatch);
        // NfcHelper is created lazily on the first update, which happens through the isNFCScanning
        // observer or onResume.
        if (nfcUtils == null) {
            nfcUtils = new NfcHelper(this);
        }
        if (needUpdate_IsDispatch != null) {
            isDispatchingNFC = needUpdate_IsDispatch;
        }

        // Reading needs both the view model's scanning flag and the resumed state. Otherwise the
        // settings receiver is unregistered and reading stops.
        if (mViewModel.isNFCScanning.getValue() && isDispatchingNFC) {
            // The adapter-state receiver is registered before the state is checked, so turning NFC
            // on later calls back into this method.
            registerNfcStateChanged();
            nfcUtils.updateNfcState();
            // 0: not supported, 1: disabled, 2: enabled
            switch (nfcUtils.nfcState.ordinal()) {
                case 0:
                    mViewModel.showUnableToPatrolWarning("手机不支持NFC,请切换读卡方式", null);
                    break;
                case 1:
                    mViewModel.showUnableToPatrolWarning("手机NFC未开启,请先打开NFC", () -> {
                        DialogHolder.dismissDialog();
                        AlertDialog.Builder builder = new AlertDialog.Builder(StartPatrolActivity.this)
                                .setTitle(ResourcesUtils.getString(R.string.open_nfc_prompt))
                                .setMessage(ResourcesUtils.getString(R.string.to_open_nfc_setting))
                                .setCancelable(false)
                                .setPositiveButton(com.cn.brisarex.R.string.yes, new NfcSettingsClickListener(StartPatrolActivity.this));
                        builder.setNegativeButton(R.string.no, (dialog, which) -> {
                        });
                        builder.setOnDismissListener(dialog -> {
                        });
                        DialogHolder.dialog = builder.create();
                        DialogHolder.dialog.show();
                    });
                    break;
                case 2:
                    mViewModel.hideUnableToPatrolWarning();
                    // The outer check already required isDispatchingNFC, so this branch starts
                    // reading.
                    if (isDispatchingNFC) {
                        nfcUtils.startReading();
                    } else {
                        nfcUtils.stopReading();
                    }
                    break;
            }
        } else {
            unregisterNfcStateChanged();
            nfcUtils.stopReading();
        }
    }

    @Override
    public void onNfcSettingsChanged(int nfcState) {
        // Turning NFC off stops reading first, then both on and off go through a full re-check
        // with null, which keeps the current dispatch flag. Transitional states are ignored.
        switch (nfcState) {
            case NfcAdapter.STATE_OFF:
                nfcUtils.stopReading();
                // falls through
            case NfcAdapter.STATE_ON:
                updateNfcState(null);
                break;
        }
    }

    private void registerNfcStateChanged() {
        // Returns early if a receiver is already registered, so repeated updates never register a
        // second one.
        if (nfcSettingsChangedReceiver != null) return;
        Log.i("NFC", "开始监听NFC状态变化");
        nfcSettingsChangedReceiver = new NfcSettingsChangedReceiver(this);
        IntentFilter intentFilter = new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED);
        registerReceiver(nfcSettingsChangedReceiver, intentFilter);
    }

    private void unregisterNfcStateChanged() {
        // Returns early when no receiver is registered, so unregisterReceiver is only called on a
        // receiver this activity registered.
        if (nfcSettingsChangedReceiver == null) return;
        Log.i("NFC", "停止监听NFC状态变化");
        unregisterReceiver(nfcSettingsChangedReceiver);
        nfcSettingsChangedReceiver = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Passing false turns off dispatch, so the same method unregisters the receiver and stops
        // reading whenever the activity leaves the foreground.
        updateNfcState(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        updateNfcState(true);
        // Card reads are turned back on here, which also covers coming back from
        // PatrolCheckLocationActivity after the location dialog turned them off.
        mViewModel.setIgnoreReadCard(false);
    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.w("LocationService", "onRequestPermissionS");
        // Permission results are forwarded only when the view model holds a location service
        // helper.
        if (mViewModel.getLocationServiceUtil() != null) {
            mViewModel.getLocationServiceUtil().onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping the animations in onStop matches onStart, which restarts them each time the
        // activity becomes visible.
        stopButtonAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view model is finished first, then the shared SoundPool in SoundCache is released if
        // one was built.
        mViewModel.onFinish();
        if (SoundCache.soundPool != null)
            SoundCache.soundPool.release();
    }
}
