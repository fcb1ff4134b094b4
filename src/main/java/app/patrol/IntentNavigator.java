/*
 * Starts the app's screens with their extras from one place. Screens that return data are opened
 * through an ActivityResultFragment attached to the caller. The steps are attachTo, storing the
 * callback on the fragment, then startActivityForResult with a request code from JumpUtils, so the
 * result comes back to that callback. The other screens start from the application context through
 * ActivityUtils and return nothing. Extra keys are plain string literals that the target screens
 * must read under the same names.
 */
package app.patrol;

import android.content.Intent;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.cn.brisarex.base.BaseApplication;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.briretix.bean.FilterModel;
import com.cn.briretix.bean.PlacesBean;
import com.cn.briretix.models.base.InsideWebViewActivity;
import com.cn.briretix.models.base.filter.FilterDialog;
import com.cn.briretix.models.login.LoginActivity;
import com.cn.briretix.models.patrolDetail.PatrolDetailActivity;
import com.cn.briretix.models.patrolDetail.attachment.BigPhotoActivity;
import com.cn.briretix.models.query.notifications.NoticeDetailActivity;
import com.cn.briretix.models.query.notifications.NoticeListActivity;
import com.cn.briretix.models.query.places.edit.PlaceEditActivity;
import com.cn.briretix.models.query.places.edit.PlaceEditMapActivity;
import com.cn.briretix.models.startPatrol.checkLocation.PatrolCheckLocationActivity;
import com.cn.briretix.models.startPatrol.readCard.ScanQRCodeActivity;
import com.cn.briretix.utils.JumpUtils;

import com.alibaba.fastjson.JSON;

import java.util.List;

public final class IntentNavigator {
    /**
     * Evaluated when this class is first loaded, so BaseApplication's instance must already exist
     * by then.
     */
    public static final String FILE_PROVIDER_AUTHORITY = BaseApplication.getInstance().getPackageName() + ".fileProvider";
    /**
     * One loader engine shared by every album picker, including the one in AttachmentAdapter.
     */
    public static AlbumEngine engine = new AlbumEngine();

    /**
     * Does nothing when the activity is null, finishing or destroyed. Each of the three
     * result-based methods overwrites the fragment's callback, so only the most recent caller
     * receives results.
     */
    public static void openFilter(FragmentActivity activity, FilterModel initData, ActivityResultFragment.ResultCallback callback) {
        ActivityResultFragment resultFragment = ActivityResultFragment.attachTo(activity);
        if (resultFragment == null) return;
        resultFragment.resultCallback = callback;
        Intent intent = new Intent(Utils.getApp(), FilterDialog.class);
        intent.putExtra("FILTER_INIT_DATA", initData);
        ActivityUtils.startActivityForResult(resultFragment, intent, JumpUtils.FILTER_REQUEST_CODE);
    }

    public static void openPlaceEditMap(AppCompatActivity activity, Double longitude, Double latitude, ActivityResultFragment.ResultCallback callback) {
        ActivityResultFragment resultFragment = ActivityResultFragment.attachTo(activity);
        if (resultFragment == null) return;
        resultFragment.resultCallback = callback;
        Intent intent = new Intent(Utils.getApp(), PlaceEditMapActivity.class);
        // Boxed Double arguments match putExtra(String, Serializable), so they are stored as
        // Serializable extras and a null coordinate passes through as null.
        intent.putExtra("SELECT_LONGITUDE_KEY", longitude);
        intent.putExtra("SELECT_LATITUDE_KEY", latitude);
        ActivityUtils.startActivityForResult(resultFragment, intent, JumpUtils.SELECT_LOCATION_REQUEST_CODE);
    }

    public static void openScanQRCode(AppCompatActivity activity, ActivityResultFragment.ResultCallback callback) {
        ActivityResultFragment resultFragment = ActivityResultFragment.attachTo(activity);
        if (resultFragment == null) return;
        resultFragment.resultCallback = callback;
        Intent intent = new Intent(Utils.getApp(), ScanQRCodeActivity.class);
        ActivityUtils.startActivityForResult(resultFragment, intent, JumpUtils.SCAN_REQUEST_CODE);
    }

    public static void openBigPhoto(String url) {
        Intent intent = new Intent(Utils.getApp(), BigPhotoActivity.class);
        intent.putExtra("URL_KEY", url);
        ActivityUtils.startActivity(intent);
    }

    public static void openWebView(String webUrl) {
        // A null or empty URL shows a toast instead of opening the web view.
        if (TextUtils.isEmpty(webUrl)) {
            ToastUtils.showShort(ResourcesUtils.getString(com.cn.briretix.R.string.no_url));
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("WEB_URL", webUrl);
        intent.setClass(Utils.getApp(), InsideWebViewActivity.class);
        ActivityUtils.startActivity(intent);
    }

    public static void openLogin() {
        Intent intent = new Intent(Utils.getApp(), LoginActivity.class);
        // NEW_TASK combined with CLEAR_TASK removes every activity of the task, so login becomes
        // the only screen left.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        ActivityUtils.startActivity(intent);
    }

    public static void openNoticeDetail(String noticeId, boolean edited) {
        Intent intent = new Intent(Utils.getApp(), NoticeDetailActivity.class);
        intent.putExtra("NOTICE_ID", noticeId);
        intent.putExtra("IS_EDITED", edited);
        ActivityUtils.startActivity(intent);
    }

    public static void openNoticeList() {
        Intent intent = new Intent(Utils.getApp(), NoticeListActivity.class);
        ActivityUtils.startActivity(intent);
    }

    public static void openPatrolDetail(boolean isLocalRecord, String recordId) {
        Intent patrolDetailIntent = new Intent(Utils.getApp(), PatrolDetailActivity.class);
        patrolDetailIntent.putExtra("IS_LOCAL_RECORD", isLocalRecord);
        patrolDetailIntent.putExtra("RECORD_ID", recordId);
        ActivityUtils.startActivity(patrolDetailIntent);
    }

    public static void openPlaceEdit(PlacesBean placesBean, boolean isAdd, String selectedStationId) {
        Intent placeEdiIntent = new Intent(Utils.getApp(), PlaceEditActivity.class);
        // The place travels as a fastjson string, which the editor must parse back into an object.
        placeEdiIntent.putExtra("PLACE_JSON", JSON.toJSONString(placesBean));
        placeEdiIntent.putExtra("IS_ADD_MODE", isAdd);
        placeEdiIntent.putExtra("SELECTED_STATION_ID", selectedStationId);
        ActivityUtils.startActivity(placeEdiIntent);
    }

    public static void openCheckLocation(List<PlacesBean> placeList) {
        Intent checkLocationIntent = new Intent(Utils.getApp(), PatrolCheckLocationActivity.class);
        // The whole list travels as one JSON array string.
        checkLocationIntent.putExtra("PLACES_JSON", JSON.toJSONString(placeList));
        ActivityUtils.startActivity(checkLocationIntent);
    }

}
