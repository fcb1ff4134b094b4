/*
 * Acts as the app's central screen launcher: each static method builds an Intent for one activity,
 * attaches its extras and starts it through ActivityUtils or through the caller. Screens that send
 * data back come in two forms. The plain form hands a caller activity and one of the request codes
 * below to startActivityForResult. The callback form gets a CallBackFragment for the given
 * activity, stores the caller's callback on it, and starts the activity from that fragment, so the
 * result arrives at the fragment rather than the activity. toSelectPhoto is separate: it
 * configures the album library's gallery and camera and passes results to a PickerCallback,
 * drawing images through the Glide-backed pictureLoader.
 */
package com.cn.briretix.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.Utils;
import com.cn.brisarex.base.BaseApplication;
import com.cn.brisarex.glide.GlideApp;
import com.cn.brisarex.photo.PhotoSelectActivity;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.briretix.R;
import com.cn.briretix.bean.FilterModel;
import com.cn.briretix.bean.ListEmployeeBean;
import com.cn.briretix.bean.PlacesBean;
import com.cn.briretix.models.base.InsideWebViewActivity;
import com.cn.briretix.models.base.filter.FilterDialog;
import com.cn.briretix.models.login.LoginActivity;
import com.cn.briretix.models.login.modifyHost.ModifyHostActivity;
import com.cn.briretix.models.navigation.NavigationActivity;
import com.cn.briretix.models.patrolDetail.PatrolDetailActivity;
import com.cn.briretix.models.patrolDetail.attachment.BigPhotoActivity;
import com.cn.briretix.models.patrolDetail.attachment.CameraActivity;
import com.cn.briretix.models.patrolDetail.attachment.PlayerActivity;
import com.cn.briretix.models.query.attendances.AttendanceResultActivity;
import com.cn.briretix.models.query.devices.DeviceListActivity;
import com.cn.briretix.models.query.employees.EmployeeDetailActivity;
import com.cn.briretix.models.query.employees.EmployeeListActivity;
import com.cn.briretix.models.query.locations.latest.LatestLocationActivity;
import com.cn.briretix.models.query.locations.trails.TrailsMapActivity;
import com.cn.briretix.models.query.notifications.NoticeDetailActivity;
import com.cn.briretix.models.query.notifications.NoticeListActivity;
import com.cn.briretix.models.query.places.PlaceListActivity;
import com.cn.briretix.models.query.places.edit.PlaceEditActivity;
import com.cn.briretix.models.query.places.edit.PlaceEditMapActivity;
import com.cn.briretix.models.query.places.edit.PlaceEditScanBleDialogActivity;
import com.cn.briretix.models.query.routes.RoutePlaceListActivity;
import com.cn.briretix.models.query.statistics.chart.ChartActivity;
import com.cn.briretix.models.query.statistics.form.StatisticsFormActivity;
import com.cn.briretix.models.settings.SettingActivity;
import com.cn.briretix.models.settings.feedback.PostFeedbackActivity;
import com.cn.briretix.models.startPatrol.StartPatrolActivity;
import com.cn.briretix.models.startPatrol.StartPatrolMode;
import com.cn.briretix.models.startPatrol.checkLocation.PatrolCheckLocationActivity;
import com.cn.briretix.models.startPatrol.readCard.ReadNfcActivity;
import com.cn.briretix.models.startPatrol.readCard.ScanQRCodeActivity;
import com.cn.briretix.models.startPatrol.selectDuty.SelectDutyActivity;
import com.dralania.lib.album.ILoaderEngine;
import com.dralania.lib.album.MediaMeta;
import com.dralania.lib.album.PickerCallback;
import com.dralania.lib.album.PickerConfig;
import com.dralania.lib.album.PickerManager;
import com.dralania.lib.album.TakerConfig;

import java.util.List;

public class JumpUtils {
    /**
     * Request codes for startActivityForResult; whichever onActivityResult receives the answer
     * must compare requestCode against the same constant to tell which screen replied.
     */
    public static final int NFC_REQUEST_CODE = 286;
    public static final int PHOTO_REQUEST_CODE = 286;
    public static final int SCAN_REQUEST_CODE = 287;
    public static final int FILTER_REQUEST_CODE = 288;
    public static final int TIME_SELECT_REQUEST_CODE = 289;
    public static final int CAMERA_RESULT_CODE = 290;
    public static final int LOCATION_CHECK_RESULT_CODE = 291;
    public static final int BLE_REQUEST_CODE = 292;
    public static final int SELECT_LOCATION_REQUEST_CODE = 293;
    public static final int SELECT_PHOTOS_REQUEST_CODE = 294;
    public static final int SETTING_REQUEST_CODE = 295;

    /**
     * Relative folder given to the camera config in toSelectPhoto for captured media.
     */
    private static final String RELATIVE_PATH = "Patrol";
    /**
     * Computed once when the class is first loaded, so BaseApplication.getInstance() must already
     * return the application before JumpUtils is first touched. For a package named
     * com.example.app the value is com.example.app.fileProvider, which the camera config uses as
     * its content authority.
     */
    private static final String AUTH_PATH = BaseApplication.getInstance().getPackageName() + ".fileProvider";

    /**
     * Image loader handed to the picker; each hook loads the item's content URI with Glide
     * straight into the given view.
     */
    private static ILoaderEngine pictureLoader = new ILoaderEngine() {
        @Override
        public void loadPicture(Context context, MediaMeta mediaMeta, ImageView imageView) {
            GlideApp.with(context).asBitmap().load(mediaMeta.getContentUri()).into(imageView);
        }

        @Override
        public void loadGif(Context context, MediaMeta mediaMeta, ImageView imageView) {
            GlideApp.with(context).asGif().load(mediaMeta.getContentUri()).into(imageView);
        }

        @Override
        public void loadVideoThumbnails(Context context, MediaMeta mediaMeta, ImageView imageView) {
            GlideApp.with(context).asBitmap().load(mediaMeta.getContentUri()).into(imageView);
        }
    };

    public static void toNavigationAct() {
        Intent intent = new Intent(Utils.getApp(), NavigationActivity.class);
        ActivityUtils.startActivity(intent);
    }

    public static void toSelectDutyActivity() {
        Intent intent = new Intent(Utils.getApp(), SelectDutyActivity.class);
        ActivityUtils.startActivity(intent);
    }


    /**
     * The mode travels as a Serializable extra, which an enum always is, under the key
     * StartPatrolModeIntentKEY.
     */
    public static void toStartPatrol(StartPatrolMode startPatrolMode) {
        Intent intent = new Intent(Utils.getApp(), StartPatrolActivity.class);
        intent.putExtra("StartPatrolModeIntentKEY", startPatrolMode);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Started from the given activity itself, so that activity's own onActivityResult receives
     * LOCATION_CHECK_RESULT_CODE. The whole place list and the single place being checked are sent
     * as fastjson strings under PLACES_JSON and CHECK_PLACE_JSON, and the map screen must parse
     * them back.
     */
    public static void toPlaceLocationCheckMap(FragmentActivity appCompatActivity, List<PlacesBean> list, PlacesBean placesBean) {
        Intent intent = new Intent(appCompatActivity, PatrolCheckLocationActivity.class);
        intent.putExtra("PLACES_JSON", JSON.toJSONString(list));
        intent.putExtra("CHECK_PLACE_JSON", JSON.toJSONString(placesBean));

        appCompatActivity.startActivityForResult(intent, LOCATION_CHECK_RESULT_CODE);
    }

    /**
     * Opens the same map screen with only PLACES_JSON set and expects no result, so the screen
     * gets no CHECK_PLACE_JSON extra in this path.
     */
    public static void toPlacesMap(List<PlacesBean> list) {
        Intent intent = new Intent(Utils.getApp(), PatrolCheckLocationActivity.class);
        intent.putExtra("PLACES_JSON", JSON.toJSONString(list));
        ActivityUtils.startActivity(intent);
    }

    public static void toPatrolDetail(boolean isLocalRecord, String recordId) {
        Intent intent = new Intent(Utils.getApp(), PatrolDetailActivity.class);
        intent.putExtra("IS_LOCAL_RECORD", isLocalRecord);
        intent.putExtra("RECORD_ID", recordId);
        ActivityUtils.startActivity(intent);
    }


    public static void toDefaultWebAct(String url) {
        // A null or empty url only shows a toast and returns, so no web screen is started for it.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showShort(ResourcesUtils.getString(R.string.url_is_null));
            return;
        }
        //----> 默认使用自己的WebView
        Intent intent = new Intent();
        intent.putExtra("WEB_URL", url);
        intent.setClass(Utils.getApp(), InsideWebViewActivity.class);
        ActivityUtils.startActivity(intent);
    }


    public static void toAttendanceResult() {
        Intent intent = new Intent(Utils.getApp(), AttendanceResultActivity.class);
        ActivityUtils.startActivity(intent);
    }

    public static void toEmployeeList() {
        Intent intent = new Intent(Utils.getApp(), EmployeeListActivity.class);
        ActivityUtils.startActivity(intent);
    }

    public static void toRoutePlaceList() {
        Intent intent = new Intent(Utils.getApp(), RoutePlaceListActivity.class);
        ActivityUtils.startActivity(intent);
    }

    public static void toPlaceManageList() {
        Intent intent = new Intent(Utils.getApp(), PlaceListActivity.class);
        ActivityUtils.startActivity(intent);
    }

    /**
     * The place is serialized to JSON under PLACE_JSON, and the add-mode flag and station id are
     * passed as given; the edit screen reads all three keys.
     */
    public static void toPlaceEdit(PlacesBean placesBean, boolean isAdd, String stationId) {
        Intent intent = new Intent(Utils.getApp(), PlaceEditActivity.class);
        intent.putExtra("PLACE_JSON", JSON.toJSONString(placesBean));
        intent.putExtra("IS_ADD_MODE", isAdd);
        intent.putExtra("SELECTED_STATION_ID", stationId);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Callback form: if no CallBackFragment can be obtained the method returns and no map opens.
     * The callback is stored before launch, and the fragment is passed as the starter, so the
     * chosen location comes back to that fragment under SELECT_LOCATION_REQUEST_CODE. The
     * coordinates are boxed Doubles sent as the initial position.
     */
    public static void toPlaceEditMap(AppCompatActivity appCompatActivity, Double longitude, Double latitude, CallBackFragment.Callback callback) {
        CallBackFragment callBackFragment = CallBackFragment.getInstance(appCompatActivity);
        if (callBackFragment == null) return;
        callBackFragment.setCallback(callback);
        Intent intent = new Intent(Utils.getApp(), PlaceEditMapActivity.class);
        intent.putExtra("SELECT_LONGITUDE_KEY", longitude);
        intent.putExtra("SELECT_LATITUDE_KEY", latitude);
        ActivityUtils.startActivityForResult(callBackFragment, intent, SELECT_LOCATION_REQUEST_CODE);
    }

    public static void toLoginAct() {
        Intent intent = new Intent(Utils.getApp(), LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK removes every existing activity in the task before
        // login starts, so Back from the login screen cannot return to earlier screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ActivityUtils.startActivity(intent);
    }

    public static void toEmployeeDetail(ListEmployeeBean listEmployeeBean) {
        Intent intent = new Intent(Utils.getApp(), EmployeeDetailActivity.class);
        intent.putExtra("EMPLOYEE_DETAIL", listEmployeeBean);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Same callback form as toPlaceEditMap; the scan dialog's result is delivered under
     * BLE_REQUEST_CODE.
     */
    public static void toBleAct(AppCompatActivity appCompatActivity, CallBackFragment.Callback callback) {
        final CallBackFragment callBackFragment = CallBackFragment.getInstance(appCompatActivity);
        if (callBackFragment == null) return;
        callBackFragment.setCallback(callback);
        Intent intent = new Intent(Utils.getApp(), PlaceEditScanBleDialogActivity.class);
        ActivityUtils.startActivityForResult(callBackFragment, intent, BLE_REQUEST_CODE);
    }

    /**
     * Same callback form; the NFC reader's result is delivered under NFC_REQUEST_CODE.
     */
    public static void toReadNfcActivity(AppCompatActivity appCompatActivity, CallBackFragment.Callback callback) {
        final CallBackFragment callBackFragment = CallBackFragment.getInstance(appCompatActivity);
        if (callBackFragment == null) return;
        callBackFragment.setCallback(callback);
        Intent intent = new Intent(Utils.getApp(), ReadNfcActivity.class);
        ActivityUtils.startActivityForResult(callBackFragment, intent, NFC_REQUEST_CODE);
    }

    public static void toPhotoSelectActResult(AppCompatActivity appCompatActivity, CallBackFragment.Callback callback) {
        final CallBackFragment callBackFragment = CallBackFragment.getInstance(appCompatActivity);
        if (callBackFragment == null) return;
        callBackFragment.setCallback(callback);
        // Unlike the other callback-form methods, this intent is built on the activity rather than
        // the application context, and it passes maxsize 1 to the selector.
        Intent intent = new Intent(appCompatActivity, PhotoSelectActivity.class);
        intent.putExtra("maxsize", 1);
        ActivityUtils.startActivityForResult(callBackFragment, intent, PHOTO_REQUEST_CODE);
    }


    /**
     * Same callback form; the scanned code comes back under SCAN_REQUEST_CODE.
     */
    public static void toScanQRCodeAct(AppCompatActivity appCompatActivity, CallBackFragment.Callback callback) {
        final CallBackFragment callBackFragment = CallBackFragment.getInstance(appCompatActivity);
        if (callBackFragment == null) return;
        callBackFragment.setCallback(callback);
        Intent intent = new Intent(Utils.getApp(), ScanQRCodeActivity.class);
        ActivityUtils.startActivityForResult(callBackFragment, intent, SCAN_REQUEST_CODE);
    }

    /**
     * Accepts any FragmentActivity. The initial filter state is sent as the FILTER_INIT_DATA
     * extra, and the dialog activity answers the callback fragment under FILTER_REQUEST_CODE.
     */
    public static void showFilterDialog(FragmentActivity appCompatActivity, FilterModel filterModel, CallBackFragment.Callback callback) {
        final CallBackFragment callBackFragment = CallBackFragment.getInstance(appCompatActivity);
        if (callBackFragment == null) return;
        callBackFragment.setCallback(callback);
        Intent intent = new Intent(Utils.getApp(), FilterDialog.class);
        intent.putExtra("FILTER_INIT_DATA", filterModel);
        ActivityUtils.startActivityForResult(callBackFragment, intent, FILTER_REQUEST_CODE);
    }

    /**
     * The picture address is passed unchanged under URL_KEY.
     */
    public static void toBigPhotoAct(String picUrl) {
        Intent intent = new Intent(Utils.getApp(), BigPhotoActivity.class);
        intent.putExtra("URL_KEY", picUrl);
        ActivityUtils.startActivity(intent);
    }

    /**
     * Both the notice id and the edit flag are forwarded as given under NOTICE_ID and IS_EDITED.
     */
    public static void toNoticeDetail(String id, boolean isEdit) {
        Intent intent = new Intent(Utils.getApp(), NoticeDetailActivity.class);
        intent.putExtra("NOTICE_ID", id);
        intent.putExtra("IS_EDITED", isEdit);
        ActivityUtils.startActivity(intent);
    }

    public static void toNoticeList() {
        Intent intent = new Intent(Utils.getApp(), NoticeListActivity.class);
        ActivityUtils.startActivity(intent);
    }

    public static void toStatisticsForm() {
        Intent intent = new Intent(Utils.getApp(), StatisticsFormActivity.class);
        ActivityUtils.startActivity(intent);
    }

    public static void toStatisticsChart() {
        Intent intent = new Intent(Utils.getApp(), ChartActivity.class);
        ActivityUtils.startActivity(intent);
    }

    /**
     * The given activity is the starter, so its onActivityResult sees SETTING_REQUEST_CODE when
     * the settings screen closes.
     */
    public static void toSettingActivity(Activity activity) {
        Intent intent = new Intent(Utils.getApp(), SettingActivity.class);
        ActivityUtils.startActivityForResult(activity, intent, SETTING_REQUEST_CODE);
    }

    public static void toLatestLocations() {
        Intent intent = new Intent(Utils.getApp(), LatestLocationActivity.class);
        ActivityUtils.startActivity(intent);
    }

    public static void toTrails() {
        Intent intent = new Intent(Utils.getApp(), TrailsMapActivity.class);
        ActivityUtils.startActivity(intent);
    }

    public static void toDeviceAct() {
        Intent intent = new Intent(Utils.getApp(), DeviceListActivity.class);
        ActivityUtils.startActivity(intent);
    }

    public static void toFeedbackAct() {
        Intent intent = new Intent(Utils.getApp(), PostFeedbackActivity.class);
        ActivityUtils.startActivity(intent);
    }

    /**
     * The media path is passed unchanged under PATH.
     */
    public static void toPlayer(String path) {
        Intent intent = new Intent(Utils.getApp(), PlayerActivity.class);
        intent.putExtra("PATH", path);
        ActivityUtils.startActivity(intent);
    }

    public static void toCamera(FragmentActivity context, int type, CallBackFragment.Callback callback) {
        // The camera opens only after the CAMERA and MICROPHONE permission groups are granted. On
        // denial nothing is launched and the callback is never stored. The fragment lookup and
        // launch run inside onGranted, after the permission prompt has been answered, using the
        // context and callback captured from the outer call.
        PermissionUtils.permission("CAMERA", "MICROPHONE")
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        CallBackFragment callBackFragment = CallBackFragment.getInstance(context);
                        if (callBackFragment == null) return;
                        callBackFragment.setCallback(callback);
                        Intent intent = new Intent(Utils.getApp(), CameraActivity.class);
                        // The type argument is forwarded under CameraActivity.CAMERA_TYPE; the
                        // camera screen reads it and sends its result to the fragment under
                        // CAMERA_RESULT_CODE.
                        intent.putExtra(CameraActivity.CAMERA_TYPE, type);
                        ActivityUtils.startActivityForResult(callBackFragment, intent, CAMERA_RESULT_CODE);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    }
                })
                .request();
    }

    public static void toPickPhotos(AppCompatActivity activity) {
        // Uses the system's pick action over images in shared external storage; the chosen item's
        // URI comes back to the given activity under SELECT_PHOTOS_REQUEST_CODE.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ActivityUtils.startActivityForResult(activity, intent, SELECT_PHOTOS_REQUEST_CODE);
    }

    public static void toModifyHost() {
        Intent intent = new Intent(Utils.getApp(), ModifyHostActivity.class);
        ActivityUtils.startActivity(intent);
    }

    public static void toSelectPhoto(Context context, PickerCallback callback) {
        // Camera settings for the picker: both video flags are false, picture quality is 80, and
        // record limits are 10 * 1000 = 10000 ms maximum and 1000 ms minimum. Captures use
        // AUTH_PATH as authority and RELATIVE_PATH as folder.
        TakerConfig takerConfig = TakerConfig.Builder()
                .setAuthority(AUTH_PATH)
                .setRelativePath(RELATIVE_PATH)
                .setPreviewAspect(917)
                .setFullScreen(true)
                .setVideoRecord(false)
                .setJustVideoRecord(false)
                .setMaxRecordDuration(10 * 1000L)
                .setMinRecordDuration(1000L)
                .setRecordResolution(1920 * 1080)
                .setPictureQuality(80)
                .build();
        // Gallery settings: pictures only with GIFs and videos excluded, a grid of three columns,
        // threshold 1, the camera config above for new shots, and a null crop config. Colours come
        // from app resources.
        PickerConfig pickerConfig = PickerConfig.Builder()
                .setToolbarBackgroundColor(ResourcesUtils.getColor(R.color.white))
                .setIndicatorSolidColor(ResourcesUtils.getColor(R.color.main_blue))
                .setIndicatorTextColor(ResourcesUtils.getColor(R.color.text_color_c1))
                .setPickerItemBackgroundColor(ResourcesUtils.getColor(R.color.white))
                .setIndicatorBorderColor(ResourcesUtils.getColor(R.color.main_blue), ResourcesUtils.getColor(R.color.white))
                .setThreshold(1)
                .setSpanCount(3)
                .isToolbarScrollable(true)
                .isFabScrollable(true)
                .isPickPicture(true)
                .isPickGif(false)
                .isPickVideo(false)
                .setCameraConfig(takerConfig)
                .setCropConfig(null)
                .build();
        // Starts the picker with both configs and pictureLoader; the picked media are delivered to
        // the given callback.
        PickerManager.with(context)
                .setPickerConfig(pickerConfig)
                .setLoaderEngine(pictureLoader)
                .start(callback);
    }
}
