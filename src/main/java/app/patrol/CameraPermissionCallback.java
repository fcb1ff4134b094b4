/*
 * Runs after a camera permission request. When permission is granted, it opens CameraActivity with
 * the given camera type through an ActivityResultFragment, so the camera's result reaches
 * callback. When permission is denied it does nothing.
 */
package app.patrol;

import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.Utils;
import com.cn.briretix.models.patrolDetail.attachment.CameraActivity;
import com.cn.briretix.utils.JumpUtils;

import java.util.List;

// 申请相机权限回调
public final class CameraPermissionCallback implements PermissionUtils.FullCallback {
  public final FragmentActivity activity;
  public final ActivityResultFragment.ResultCallback callback;
  public final int cameraType;

  @Override
  public void onGranted(List<String> permissions) {
    ActivityResultFragment resultFragment = ActivityResultFragment.attachTo(activity);
    // A null fragment means the activity is gone or finishing, so no camera screen is opened.
    if (resultFragment == null) return;
    // Set before starting the activity, because the fragment forwards the result to whatever
    // callback it holds when the result comes back.
    resultFragment.resultCallback = callback;
    Intent intent = new Intent(Utils.getApp() ,CameraActivity.class);
    intent.putExtra(CameraActivity.CAMERA_TYPE, cameraType);
    // CAMERA_RESULT_CODE separates camera results from the other codes used in IntentNavigator
    // (SCAN_REQUEST_CODE, FILTER_REQUEST_CODE, SELECT_LOCATION_REQUEST_CODE).
    ActivityUtils.startActivityForResult(resultFragment, intent, JumpUtils.CAMERA_RESULT_CODE);
  }

  @Override
  public void onDenied(List<String> deniedForever, List<String> denied) {
  }

  public CameraPermissionCallback(FragmentActivity activity, ActivityResultFragment.ResultCallback callback, int cameraType) {
    this.activity = activity;
    this.callback = callback;
    this.cameraType = cameraType;
  }
}
