/*
 * Shows the detail screen for one patrol record. onCreate copies the record id and local-record
 * flag from the intent into the view model, asks it to load the record, and observes the result in
 * showPatrolDetail. That method uses the station's patrol detail type to choose which sections
 * appear: operations bar, free-limit note, attachments, check results and repair. The check-result
 * and attachment lists are built when their sections finish expanding, and then follow the view
 * model's live data. Text, voice, camera and album input all end in view model upload calls, and
 * the shared static player in PlayerHolder is paused, resumed and released along with the
 * activity's lifecycle.
 */
package com.cn.briretix.models.patrolDetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.patrol.CameraPermissionCallback;
import app.patrol.DateUtils;
import app.patrol.IntentNavigator;
import app.patrol.PlayerHolder;
import app.patrol.PopupMenuHelper;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.RequestBuilder;
import com.cn.briretix.common.RepairState;
import com.cn.briretix.common.UserType;
import com.cn.briretix.greendao.bean.DbStationBean;
import com.cn.briretix.models.patrolDetail.attachment.CameraActivity;
import com.cn.selvenor.R;
import com.cn.selvenor.base.BaseActivity;
import com.cn.brisarex.glide.GlideApp;
import com.cn.brisarex.utils.PermissionTipsUtils;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.brisarex.widget.RoundImageView;
import com.cn.briretix.app.AppState;
import com.cn.briretix.bean.AttachmentBean;
import com.cn.briretix.bean.AttachmentDetailBean;
import com.cn.briretix.bean.CameraBean;
import com.cn.briretix.bean.CheckResultBean;
import com.cn.briretix.bean.DepartmentBean;
import com.cn.briretix.bean.InfoBean;
import com.cn.briretix.bean.PatrolDetailBean;
import com.cn.briretix.bean.RepairBean;
import com.cn.briretix.models.base.InfoAdapter;
import com.cn.briretix.utils.JumpUtils;
import com.cn.briretix.widget.DefaultTitleBar;
import com.cn.briretix.widget.LoadingRecycleView;
import com.cn.briretix.widget.RecordButton;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Every annotated field is a view bound from the layout. onCreate uses them straight after
 * super.onCreate, so binding must be done by then. mViewModel, used throughout, comes from
 * BaseActivity.
 */
@SuppressLint("NonConstantResourceId")
public class PatrolDetailActivity extends BaseActivity<PatrolDetailVM> {

  @BindView(R.id.layoutLoading)
  public View layoutLoading;

  @BindView(R.id.layoutOperation)
  public ConstraintLayout layoutOperation;

  @BindView(R.id.defaultTitleBar)
  public DefaultTitleBar defaultTitleBar;

  /**
   * The three groups show or hide a whole section at once. Only showPatrolDetail sets their
   * visibility.
   */
  @BindView(R.id.groupCheckResults)
  public Group groupCheckResults;

  @BindView(R.id.groupAttachments)
  public Group groupAttachments;

  @BindView(R.id.groupRepair)
  public Group groupRepair;

  @BindView(R.id.rvInfoes)
  public RecyclerView rvInfoes;

  @BindView(R.id.rvRepairContents)
  public RecyclerView rvRepairContents;

  @BindView(R.id.rvRepairResults)
  public RecyclerView rvRepairResults;

  @BindView(R.id.tvAttachmentsCount)
  public TextView tvAttachmentsCount;

  @BindView(R.id.tvCheckResultsCount)
  public TextView tvCheckResultsCount;

  @BindView(R.id.btnCamera)
  public ImageView btnCamera;

  @BindView(R.id.layoutInfo)
  public ExpandableLayout layoutInfo;

  @BindView(R.id.layoutRepair)
  public ExpandableLayout layoutRepair;

  @BindView(R.id.layoutCheckResults)
  public ExpandableLayout layoutCheckResults;

  @BindView(R.id.layoutAttachments)
  public ExpandableLayout layoutAttachments;

  /**
   * Wraps the attachments list together with a refresh layout. Refresh and load-more are both
   * turned off, so it only shows the list and a loading state.
   */
  @BindView(R.id.loading_rv_attachments)
  public LoadingRecycleView loading_rv_attachments;

  @BindView(R.id.layoutInfoHeader)
  public View layoutInfoHeader;

  @BindView(R.id.layoutCheckResultsHeader)
  public View layoutCheckResultsHeader;

  @BindView(R.id.layoutAttachmentsHeader)
  public View layoutAttachmentsHeader;

  @BindView(R.id.layoutRepairHeader)
  public View layoutRepairHeader;

  @BindView(R.id.ivRepairToggle)
  public ImageView ivRepairToggle;

  @BindView(R.id.imgRepairStatus)
  public ImageView imgRepairStatus;

  @BindView(R.id.tvRepairStatus)
  public TextView tvRepairStatus;

  @BindView(R.id.rvCheckResults)
  public RecyclerView rvCheckResults;

  @BindView(R.id.ivCheckResultsToggle)
  public ImageView ivCheckResultsToggle;

  @BindView(R.id.ivAttachmentsToggle)
  public ImageView ivAttachmentsToggle;

  @BindView(R.id.ivInfoToggle)
  public ImageView ivInfoToggle;

  @BindView(R.id.btnUploadCheckResults)
  public View btnUploadCheckResults;

  @BindView(R.id.tvPlaceName)
  public TextView tvPlaceName;

  @BindView(R.id.editInput)
  public EditText editInput;

  @BindView(R.id.btn_album)
  public ImageView btn_album;

  @BindView(R.id.btnVoice)
  public ImageView btnVoice;

  @BindView(R.id.btnRecorder)
  public RecordButton btnRecorder;

  /**
   * Shown only for the free patrol detail type.
   */
  @BindView(R.id.tvFreeLimit)
  public View tvFreeLimit;

  @BindView(R.id.layoutRepairHandle)
  public View layoutRepairHandle;

  @BindView(R.id.cbRepairRequest)
  public CheckBox cbRepairRequest;

  @BindView(R.id.cbRepairDone)
  public CheckBox cbRepairDone;

  @BindView(R.id.layoutRepairRequestInput)
  public View layoutRepairRequestInput;

  @BindView(R.id.layoutRepairResultInput)
  public View layoutRepairResultInput;

  @BindView(R.id.etRepairContent)
  public EditText etRepairContent;

  @BindView(R.id.spRepairDepartments)
  public Spinner spRepairDepartments;

  @BindView(R.id.btnRepairRequest)
  public View btnRepairRequest;

  @BindView(R.id.etRepairResult)
  public EditText etRepairResult;

  @BindView(R.id.btnRepairDone)
  public View btnRepairDone;

  @BindView(R.id.layoutRepairContent)
  public View layoutRepairContent;

  @BindView(R.id.layoutRepairResult)
  public View layoutRepairResult;

  @BindView(R.id.layoutRepairRequest)
  public View layoutRepairRequest;

  @BindView(R.id.imgRepairDone)
  public ImageView imgRepairDone;

  @BindView(R.id.imgRepairResult)
  public RoundImageView imgRepairResult;

  /**
   * Stays null until the attachments section first finishes expanding. initAttachments then takes
   * it from loading_rv_attachments.
   */
  public RecyclerView rvAttachments;
  /**
   * A new adapter is made each time the check-results section finishes expanding.
   */
  private PatrolDetailCheckResultAdapter checkResultAdapter;
  private PatrolDetailAttachmentAdapter attachmentAdapter;

  /**
   * Observer for the patrol detail live data. The loading view is hidden before the null check, so
   * a null result still removes it but leaves every section as it was.
   */
  private void showPatrolDetail(PatrolDetailBean patrol) {
    layoutLoading.setVisibility(View.GONE);

    if (patrol == null) {
      return;
    }
    // The type comes from the logged-in user's station, not from the record itself.
    int type = AppState.getUser().getStation().getPatrolDetailType();
    boolean showOperations = false;
    boolean showFreeLimit = false;
    boolean showAttachments = false;
    boolean showCheckResults = false;
    boolean showRepair = false;

    // For the check-items type on an online, non-editable record with 3 check results: operations
    // are hidden; check results, attachments and repair are shown; and the count text gets 3. The
    // free type shows only the free-limit note, and an unknown type shows none of the optional
    // parts.
    switch (type) {
      case DbStationBean.PatrolDetailType_Normal:
        showOperations = patrol.isEditable() || AppState.isOfflineMode;
        showAttachments = true;
        defaultTitleBar.setTitleText(R.string.patrol_detail_normal);
        break;
      case DbStationBean.PatrolDetailType_CheckItems:
        showOperations = patrol.isEditable() || AppState.isOfflineMode;
        showCheckResults = patrol.getCheckResults() != null && patrol.getCheckResults().size() > 0;
        showAttachments = true;
        showRepair = true;
        defaultTitleBar.setTitleText(R.string.patrol_detail_checkItem);
        break;
      case DbStationBean.PatrolDetailType_Free:
        defaultTitleBar.setTitleText(R.string.patrol_detail_default);
        showFreeLimit = true;
        break;
      default:
        break;
    }

    layoutOperation.setVisibility(showOperations ? View.VISIBLE : View.GONE);
    tvFreeLimit.setVisibility(showFreeLimit ? View.VISIBLE : View.GONE);
    groupAttachments.setVisibility(showAttachments ? View.VISIBLE : View.GONE);
    groupCheckResults.setVisibility(showCheckResults ? View.VISIBLE : View.GONE);
    groupRepair.setVisibility(showRepair ? View.VISIBLE : View.GONE);

    // Apart from the place name, initInfos reads the view model's patrol detail rather than this
    // argument.
    initInfos(patrol);
    layoutInfo.setExpanded(true);
    // The repair observer is attached only when online. In offline mode showRepairState never
    // runs, so the repair sub-layouts keep their layout defaults.
    if (!AppState.isOfflineMode) {
      initRepairs();
    }

    // The check-result count is filled only when that group is shown. The attachment count below
    // is filled for every type, so getAttachments() must not be null here.
    if (showCheckResults) {
      tvCheckResultsCount.setText(
          String.format(ResourcesUtils.getString(R.string.item_num),
              patrol.getCheckResults().size() + ""));
    }
    tvAttachmentsCount.setText(
        String.format(ResourcesUtils.getString(R.string.item_num),
            patrol.getAttachments().size() + ""));
  }

  /**
   * Builds the label/value rows for the info list. The station row and the coordinates row are
   * left out when their values are absent. The time string is parsed and then reformatted with
   * DateUtils.dateTimeSecondFormat, and each call sets a fresh adapter.
   */
  private void initInfos(PatrolDetailBean patrol) {
    tvPlaceName.setText(patrol.getPlaceName());

    ArrayList<InfoBean> infos = new ArrayList<>();
    infos.add(new InfoBean("时间", TimeUtils.date2String(
        TimeUtils.string2Date(mViewModel.getPatrolDetail().getTime()), DateUtils.dateTimeSecondFormat)));
    if (mViewModel.getPatrolDetail().getStation() != null) {
      infos.add(new InfoBean("站点", mViewModel.getPatrolDetail().getStation().getName()));
    }
    infos.add(new InfoBean("巡检员", mViewModel.getPatrolDetail().getPatrollerName()));
    infos.add(new InfoBean("线路", mViewModel.getPatrolDetail().getRouteName()));
    infos.add(new InfoBean("巡检点类型", mViewModel.getPatrolDetail().getCardTypeText()));
    infos.add(new InfoBean("巡检点卡号", mViewModel.getPatrolDetail().getPlaceCard()));
    infos.add(new InfoBean("巡检设备", mViewModel.getPatrolDetail().getDevice()));
    if (!TextUtils.isEmpty(mViewModel.getPatrolDetail().getLocationText())) {
      infos.add(new InfoBean("经纬度", mViewModel.getPatrolDetail().getLocationText()));
    }

    InfoAdapter adapter = new InfoAdapter(this, infos);
    rvInfoes.setLayoutManager(new LinearLayoutManager(this));
    rvInfoes.setAdapter(adapter);
  }

  /**
   * The header handlers only toggle. The expansion listeners set in initExpandableLayouts do the
   * follow-up work.
   */
  private void onInfoHeaderClick() {
    layoutInfo.toggle();
  }

  /**
   * Asks for storage permission on every start. A grant needs nothing further. A denial shows a
   * tips dialog built from the denied list, and its button closes the activity.
   */
  @Override
  public void onStart() {
    super.onStart();
    PermissionUtils.permission("STORAGE").callback(new PermissionUtils.FullCallback() {
      @Override
      public void onGranted(List<String> granted) {
      }

      @Override
      public void onDenied(List<String> deniedForever, List<String> denied) {
        PermissionTipsUtils.showDialog(PatrolDetailActivity.this,
            PermissionTipsUtils.transformText(denied),
            (dialog, which) -> finish());
      }
    }).request();
  }

  private void onRepairHeaderClick() {
    layoutRepair.toggle();
  }

  private void onCheckResultsHeaderClick() {
    layoutCheckResults.toggle();
  }

  private void onAttachmentsToggleClick() {
    layoutAttachments.toggle();
  }

  /**
   * Sends whatever result text was typed. The done checkbox and the repair photo are not checked
   * here.
   */
  private void onRepairDoneClick() {
    mViewModel.repairDone(etRepairResult.getText().toString());
  }

  /**
   * Wires the bottom input bar. The second argument to uploadAttachment is false for every source
   * here and true only for an album pick.
   */
  private void initOperationsView() {
    editInput.setOnEditorActionListener((v, actionId, event) -> {
      // Only the keyboard's send action uploads the typed text as an attachment and clears the
      // field. Returning true consumes the action, and any other action falls through to default
      // handling.
      if (actionId == EditorInfo.IME_ACTION_SEND) {
        mViewModel.uploadAttachment(editInput.getText().toString(), false);
        editInput.setText("");
        return true;
      }
      return false;
    });
    btnVoice.setOnClickListener(v -> onVoiceClick());
    // The recorded file's path is uploaded, and the recording time is not used.
    btnRecorder.setOnFinishedRecordListener((path, time) -> mViewModel.uploadAttachment(path, false));
    btnCamera.setOnClickListener(v -> onCameraClick());
    // The album button needs the station to allow album uploads and a user who is not a patroller.
    // Otherwise it is hidden and has no listener.
    if (AppState.getStation().isCanUploadFromAlbum() && !AppState.getUser().getUserType().equals(UserType.Patroller)) {
      btn_album.setVisibility(View.VISIBLE);
      btn_album.setOnClickListener(v -> onAlbumClick());
    } else {
      btn_album.setVisibility(View.GONE);
    }
  }

  /**
   * Opens the system image picker. onActivityResult matches its result by the same request code.
   */
  private void onAlbumClick() {
    Intent i = new Intent(Intent.ACTION_PICK,
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    ActivityUtils.startActivityForResult(this, i, JumpUtils.SELECT_PHOTOS_REQUEST_CODE);
  }

  /**
   * A null argument makes toCameraActivity allow both capture and record, and upload the result as
   * a general attachment.
   */
  private void onCameraClick() {
    toCameraActivity(null);
  }

  /**
   * Each granted tap flips the voice button's selected state, and the recorder is visible only
   * while it is selected. A denial leaves both unchanged.
   */
  private void onVoiceClick() {
    PermissionUtils.permission("MICROPHONE").callback(new PermissionUtils.FullCallback() {
      @Override
      public void onGranted(List<String> granted) {
        btnVoice.setSelected(!btnVoice.isSelected());
        btnRecorder.setVisibility(btnVoice.isSelected() ? View.VISIBLE : View.GONE);
      }

      @Override
      public void onDenied(List<String> deniedForever, List<String> denied) {
      }
    }).request();
  }

  private void onRepairRequestSubmit() {
    // A spinner with nothing selected reports a negative position, which is caught here before
    // indexing.
    if (spRepairDepartments.getSelectedItemPosition() < 0) {
      showToast("请选择报修部门");
      return;
    }
    // The position can index getDepartments() directly because showRepairState builds the spinner
    // from that same list in the same order. The content text is sent without any emptiness check.
    mViewModel.requestRepair(mViewModel.getDepartments().get(spRepairDepartments.getSelectedItemPosition()),
        etRepairContent.getText().toString());
  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_patrol_detail;
  }

  /**
   * A provider scoped to this activity, so repeated calls return the same view model instance.
   */
  @Override
  public PatrolDetailVM getViewModel() {
    return new ViewModelProvider(this).get(PatrolDetailVM.class);
  }

  /**
   * Order matters: the intent data reaches the view model before requestPatrolDetail, and the
   * expansion listeners and the detail observer are in place before any data arrives.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    defaultTitleBar.setBackListener(v -> finish());
    setWindowStatusBarColor(R.color.white);
    getIntentData();
    initExpandableLayouts();
    initOperationsView();
    initPatrolDetail();
    mViewModel.requestPatrolDetail();
  }

  /**
   * Observed with this activity as lifecycle owner, so showPatrolDetail runs only while the
   * activity is at least started.
   */
  private void initPatrolDetail() {
    mViewModel.getPatrolDetailLiveData().observe(this, this::showPatrolDetail);
  }

  /**
   * Each listener sets the arrow rotation on every animation update. The EXPANDED check fires only
   * when opening completes, so a collapse does no reload.
   */
  private void initExpandableLayouts() {
    layoutInfo.setOnExpansionUpdateListener((fraction, state) -> ivInfoToggle.setRotation(
        getLayoutStateImageRotation(layoutInfo.isExpanded())));

    layoutRepair.setOnExpansionUpdateListener((fraction, state) -> {
      ivRepairToggle.setRotation(getLayoutStateImageRotation(layoutRepair.isExpanded()));
      if (state == ExpandableLayout.State.EXPANDED) {
        // Setting the live data to its own current value makes its observers run again, so
        // showRepairState redraws each time the repair section opens.
        mViewModel.getRepairLiveData().setValue(mViewModel.getRepairLiveData().getValue());
      }
    });

    layoutCheckResults.setOnExpansionUpdateListener((fraction, state) -> {
      ivCheckResultsToggle.setRotation(
          getLayoutStateImageRotation(layoutCheckResults.isExpanded()));
      if (state == ExpandableLayout.State.EXPANDED) {
        // Runs on every completed expansion, so the grouping, the adapter and another observer are
        // rebuilt each time.
        initCheckResults();
      }
    });

    layoutAttachments.setOnExpansionUpdateListener((fraction, state) -> {
      ivAttachmentsToggle.setRotation(
          getLayoutStateImageRotation(layoutAttachments.isExpanded()));
      if (state == ExpandableLayout.State.EXPANDED) {
        initAttachments();
      }
    });

    layoutInfoHeader.setOnClickListener(v -> onInfoHeaderClick());
    layoutRepairHeader.setOnClickListener(v -> onRepairHeaderClick());
    layoutCheckResultsHeader.setOnClickListener(v -> onCheckResultsHeaderClick());
    layoutAttachmentsHeader.setOnClickListener(v -> onAttachmentsToggleClick());

    // initAttachments also disables load-more, and disables refresh as well.
    loading_rv_attachments.getRefreshLayout().setEnableLoadMore(false);
  }

  private void initRepairs() {
    // showRepairState is the single place that lays out the repair section.
    mViewModel.getRepairLiveData().observe(this, this::showRepairState);
  }

  /**
   * The repair state picks the sub-layouts: the request form only for NONE, the handling form only
   * for NEED_REPAIR, and the result only for REPAIRED. The request details use >=, so they show
   * for NEED_REPAIR and for any state with a larger value.
   */
  private void showRepairState(RepairBean bean) {
    if (bean == null) {
      return;
    }
    layoutRepairRequest.setVisibility(bean.getRepairState() == RepairState.NONE ? View.VISIBLE : View.GONE);
    layoutRepairContent.setVisibility(bean.getRepairState() >= RepairState.NEED_REPAIR ? View.VISIBLE : View.GONE);
    layoutRepairHandle.setVisibility(bean.getRepairState() == RepairState.NEED_REPAIR ? View.VISIBLE : View.GONE);
    layoutRepairResult.setVisibility(bean.getRepairState() == RepairState.REPAIRED ? View.VISIBLE : View.GONE);
    // The default branch covers NONE and any state not listed.
    switch (bean.getRepairState()) {
      case RepairState.REPAIRED:
        tvRepairStatus.setText("已处理");
        imgRepairStatus.setImageResource(R.drawable.icon_repaired);
        imgRepairStatus.setVisibility(View.VISIBLE);
        ShowRepairContent(bean);
        ArrayList<InfoBean> infos = new ArrayList<>();
        // getRepairUser() is dereferenced without a check, so a repaired bean needs a repair user.
        infos.add(new InfoBean("处理人", bean.getRepairUser().getName()));
        infos.add(new InfoBean("处理时间", TimeUtils.date2String(
            TimeUtils.string2Date(bean.getRepairTime()), DateUtils.dateTimeSecondFormat)));
        infos.add(new InfoBean("处理说明", bean.getResult()));
        InfoAdapter adapter = new InfoAdapter(this, infos);
        rvRepairResults.setLayoutManager(new LinearLayoutManager(this));
        rvRepairResults.setAdapter(adapter);
        // The repair photo is shown only when one exists. Tapping it opens the full-size image
        // from the same URL.
        imgRepairDone.setVisibility(bean.getRepairAttachment() != null ? View.VISIBLE : View.GONE);
        if (bean.getRepairAttachment() != null) {
          GlideApp.with(imgRepairDone)
              .load(bean.getRepairAttachment().getFileUrl())
              .into(imgRepairDone);
          imgRepairDone
              .setOnClickListener(v -> IntentNavigator.openBigPhoto(
                  bean.getRepairAttachment().getFileUrl()));
        }
        break;
      case RepairState.NEED_REPAIR:
        tvRepairStatus.setText("未处理");
        imgRepairStatus.setImageResource(R.drawable.icon_need_repair);
        imgRepairStatus.setVisibility(View.VISIBLE);
        ShowRepairContent(bean);

        // The listener is set before setChecked, so restoring bean.isRepairing() also shows or
        // hides the result input. The flag is kept on the bean, so a redraw restores the box.
        cbRepairDone.setOnCheckedChangeListener((v, isChecked) -> {
          layoutRepairResultInput.setVisibility(isChecked ? View.VISIBLE : View.GONE);
          bean.setRepairing(isChecked);
        });
        cbRepairDone.setChecked(bean.isRepairing());
        AttachmentBean file = bean.getRepairAttachment();
        // With no attachment, a camera icon is shown. Tapping it then opens the camera in
        // capture-only mode for this repair bean, while tapping a real photo opens it full size.
        RequestBuilder<Drawable> requestBuilder = file != null ? GlideApp.with(imgRepairResult)
            .load(file.getFileUrl()) : GlideApp
            .with(imgRepairResult).load(R.drawable.icon_camera_blue);
        requestBuilder.into(imgRepairResult);
        // Long-press is enabled only for an editable bean. The popup appears only when a photo
        // exists, and its item callback ignores position, so any chosen item deletes the repair
        // attachment.
        imgRepairResult.setLongClickable(bean.isEditable());

        imgRepairResult.setOnClickListener(view -> {
          if (bean.getRepairAttachment() == null) {
            toCameraActivity(bean);
          } else {
            IntentNavigator.openBigPhoto(bean.getRepairAttachment().getFileUrl());
          }
        });
        imgRepairResult.setOnLongClickListener(v -> {
          if (bean.getRepairAttachment() != null) {
            PopupMenuHelper.showPopup(this, v,
                (parent, view1, position, id) -> mViewModel.deleteRepairAttachment());
          }
          // Returning true consumes the long press, so no click follows it.
          return true;
        });
        btnRepairDone.setOnClickListener(v -> onRepairDoneClick());
        break;
      default:
        tvRepairStatus.setText("无报修");
        imgRepairStatus.setVisibility(View.GONE);
        // A click listener, not a change listener, is used, so the setChecked below does not run
        // the department check. With zero departments, a tap shows a toast and unticks the box
        // again.
        cbRepairRequest.setOnClickListener(v -> {
          if (mViewModel.getDepartments().size() <= 0) {
            showToast("无法报修:未找到报修部门,请先添加.");
            cbRepairRequest.setChecked(false);
            return;
          }
          bean.setRequesting(cbRepairRequest.isChecked());
          layoutRepairRequestInput.setVisibility(bean.isRequesting() ? View.VISIBLE : View.GONE);
        });
        cbRepairRequest.setChecked(bean.isRequesting());
        // Department names go into the spinner in getDepartments() order, which
        // onRepairRequestSubmit relies on when it indexes by position.
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this,
            android.R.layout.simple_spinner_item, mViewModel.getDepartments().stream()
            .map(DepartmentBean::getName).collect(Collectors.toList()));
        spinnerAdapter.setDropDownViewResource(
            android.R.layout.simple_spinner_dropdown_item);
        spRepairDepartments.setAdapter(spinnerAdapter);
        btnRepairRequest.setOnClickListener(view -> onRepairRequestSubmit());
        break;
    }
  }

  /**
   * Fills the request-details rows. A missing department becomes an empty string, but
   * getRequestUser() is dereferenced without a check.
   */
  private void ShowRepairContent(RepairBean bean) {
    ArrayList<InfoBean> infos = new ArrayList<>();
    infos.add(new InfoBean("申请人", bean.getRequestUser().getName()));
    infos.add(new InfoBean("申请时间", TimeUtils
        .date2String(TimeUtils.string2Date(bean.getRequestTime()), DateUtils.dateTimeSecondFormat)));
    infos.add(new InfoBean("报修部门",
        bean.getDepartment() != null ? bean.getDepartment().getName() : ""));
    infos.add(new InfoBean("报修内容", bean.getContent()));
    InfoAdapter adapter = new InfoAdapter(this, infos);
    rvRepairContents.setLayoutManager(new LinearLayoutManager(this));
    rvRepairContents.setAdapter(adapter);
  }

  /**
   * On each press, if an EditText has focus and the raw touch point lies outside its global
   * visible rectangle, focus is cleared and the keyboard hidden. The event is still passed to
   * super, so the tap also reaches its target.
   */
  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      View v = getCurrentFocus();
      if (v instanceof EditText) {
        Rect outRect = new Rect();
        v.getGlobalVisibleRect(outRect);
        if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
          v.clearFocus();
          InputMethodManager imm = (InputMethodManager) getBaseContext()
              .getSystemService(Context.INPUT_METHOD_SERVICE);
          imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
      }
    }
    return super.dispatchTouchEvent(ev);
  }

  /**
   * The player is static and shared, so it is released and nulled here, and later screens start
   * without a released instance.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (PlayerHolder.player != null) {
      PlayerHolder.player.release();
      PlayerHolder.player = null;
    }
  }

  /**
   * playing is used as a "resume later" flag. It is set only when the player was actually playing
   * at pause time.
   */
  @Override
  public void onPause() {
    super.onPause();

    if (PlayerHolder.player != null && PlayerHolder.player.isPlaying()) {
      PlayerHolder.player.pause();
      PlayerHolder.playing = true;
    }
  }

  /**
   * Example: playing at pause, so it is paused and the flag set to true; on resume it starts again
   * and the flag goes back to false. If it was idle at pause, nothing happens here.
   */
  @Override
  public void onResume() {
    super.onResume();

    if (PlayerHolder.player != null && PlayerHolder.playing) {
      PlayerHolder.player.start();
      PlayerHolder.playing = false;
    }
  }

  /**
   * Turns the picked content Uri into a file path through the MediaStore DATA column, then uploads
   * it with the album flag true.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The request code must match the one used in onAlbumClick. Only RESULT_OK is handled, so a
    // cancelled pick is ignored.
    if (requestCode == JumpUtils.SELECT_PHOTOS_REQUEST_CODE && resultCode == RESULT_OK) {
      try {
        Uri selectedImageUri = data.getData();
        String filemanagerstring;
        String[] filePathColumn = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver()
            .query(selectedImageUri, filePathColumn, null, null, null);
        // If the cursor has no row, getString throws, and the catch below skips the upload and
        // only prints the trace.
        cursor.moveToFirst();
        int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
        filemanagerstring = cursor.getString(columnIndex);
        cursor.close();
        mViewModel.uploadAttachment(filemanagerstring, true);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Builds one header bean per group. For results in groups A, A, B this gives two headers, A
   * holding 2 results and B holding 1. groupingBy collects into a map with no order guarantee, so
   * headers need not follow the original order.
   */
  private void initCheckResults() {
    // hideUploadButton is handed to the view model as a callback, so the button hides only when
    // the view model runs it.
    btnUploadCheckResults
        .setOnClickListener(v -> mViewModel.uploadCheckResults(PatrolDetailActivity.this::hideUploadButton));
    List<CheckResultBean> groups = new ArrayList<>();
    mViewModel.getCheckResults().stream().collect(
        Collectors.groupingBy(CheckResultBean::getGroup))
        .forEach((name, checkResults) -> {
          CheckResultBean check = new CheckResultBean();
          check.setHeader(true);
          check.setGroupHeaderName(name);
          check.setCheckResults(checkResults);
          groups.add(check);
        });
    checkResultAdapter = new PatrolDetailCheckResultAdapter(this, groups);
    checkResultAdapter
        .setCheckResultChangeListener(new PatrolDetailCheckResultAdapter.CheckResultChangeListener() {

          // Any change to a result brings back the upload button that hideUploadButton removed.
          @Override
          public void OnCheckResultsChanged() {
            btnUploadCheckResults.setVisibility(View.VISIBLE);
          }

          @Override
          public void OnEditStateChanged(boolean isEditing) {
            // Hides the bottom input bar while a check result is being edited, and shows it when
            // editing ends.
            layoutOperation.setVisibility(isEditing ? View.GONE : View.VISIBLE);
          }

          @Override
          public void onAttachmentClick(CheckResultBean checkResultBean) {
            // No photo yet means the camera opens in capture-only mode for this result. Otherwise
            // the existing photo opens full size.
            if (checkResultBean.getAttachment() == null) {
              toCameraActivity(checkResultBean);
            } else {
              IntentNavigator.openBigPhoto(checkResultBean.getAttachment().getFileUrl());
            }
          }

          @Override
          public void onDeleteAttachmentClick(CheckResultBean checkResultBean) {
            mViewModel.deleteCheckResultAttachment(checkResultBean);
          }
        });
    rvCheckResults.setAdapter(checkResultAdapter);
    rvCheckResults.setNestedScrollingEnabled(false);
    rvCheckResults.setVerticalScrollBarEnabled(false);
    rvCheckResults.setLayoutManager(new LinearLayoutManager(this));

    // The adapter still holds the groups built at expand time. The observed list supplies only the
    // count, and the view model supplies editability before the full redraw.
    mViewModel.getCheckResultLiveData().observe(this, checkResults -> {
      tvCheckResultsCount.setText(String.format(ResourcesUtils.getString(R.string.item_num),
          checkResults.size() + ""));
      checkResultAdapter.setEditable(mViewModel.getPatrolDetail().isEditable());
      checkResultAdapter.notifyDataSetChanged();
    });
  }

  private void hideUploadButton() {
    btnUploadCheckResults.setVisibility(View.GONE);
  }

  /**
   * Asks for camera and microphone permission and passes the result handler and button mode to
   * CameraPermissionCallback. A null intent or a missing CameraBean extra ends the handler without
   * uploading.
   */
  private void toCameraActivity(Object object) {
    int type;

    // Check-result and repair photos only capture. Everything else, including a null argument,
    // may also record and becomes a general attachment.
    if (object instanceof CheckResultBean || object instanceof RepairBean) {
      type = CameraActivity.BUTTON_STATE_ONLY_CAPTURE;
    } else {
      type = CameraActivity.BUTTON_STATE_BOTH;
    }
    PermissionUtils.permission("CAMERA", "MICROPHONE")
        .callback(new CameraPermissionCallback(this, (requestCode, resultCode, data) -> {
          if (data == null) {
            return;
          }
          CameraBean camera = data.getParcelableExtra(CameraActivity.FILE_PATH);
          if (camera == null) {
            return;
          }
          // The upload target follows the argument's type: check result, repair, or anything else
          // as a general attachment.
          if (!(object instanceof CheckResultBean || object instanceof RepairBean)) {
            mViewModel.uploadAttachment(camera.getUrl(), false);
          } else if (object instanceof CheckResultBean) {
            CheckResultBean checkResult = (CheckResultBean) object;
            mViewModel.uploadCheckResultAttachment(checkResult, camera.getUrl());
          } else {
            RepairBean repair = (RepairBean) object;
            mViewModel.uploadRepairAttachment(repair, camera.getUrl());
          }
        }, type))
        .request();
  }

  /**
   * The adapter starts from the view model's attachment list and is editable when the record is
   * editable or the app is offline.
   */
  private void initAttachments() {
    rvAttachments = loading_rv_attachments.getRecycleView();
    loading_rv_attachments.getRefreshLayout().setEnableRefresh(false);
    loading_rv_attachments.getRefreshLayout().setEnableLoadMore(false);
    attachmentAdapter = new PatrolDetailAttachmentAdapter(this, mViewModel.getAttachments());

    attachmentAdapter.setEditable(mViewModel.getPatrolDetail().isEditable() || AppState.isOfflineMode);

    attachmentAdapter.setReSendMsgListener(
        new PatrolDetailAttachmentAdapter.ReSendMsgListener() {
          @Override
          public void onResendClick(AttachmentDetailBean mDetailModel) {
            // The bean's upload flag is set and the list redrawn before the re-upload call, so the
            // row changes at once.
            mDetailModel.setUpload(true);
            attachmentAdapter.notifyDataSetChanged();
            mViewModel.reUploadAttachment(mDetailModel);
          }

          @Override
          public void onDeleteClick(AttachmentDetailBean mDetailModel) {
            mViewModel.deleteAttachment(mDetailModel);
          }
        });
    rvAttachments.setAdapter(attachmentAdapter);
    rvAttachments
        .setLayoutManager(new LinearLayoutManager(this));

    // The scroll runs before setDatas, so it targets the last row of the old list. For example, 4
    // items before and 5 after scrolls to position 3. The adapter then takes the new list and
    // redraws.
    mViewModel.getAttachmentsLiveData().observe(this, attachments -> {
      loading_rv_attachments.setLoadingVisibility(false);
      tvAttachmentsCount.setText(String.format(ResourcesUtils.getString(R.string.item_num),
          attachments.size() + ""));
      if (attachmentAdapter.getItemCount() > 0) {
        rvAttachments.scrollToPosition(attachmentAdapter.getItemCount() - 1);
      }
      attachmentAdapter.setDatas(attachments);
      attachmentAdapter.notifyDataSetChanged();
    });
  }

  /**
   * 0 when expanded and 180 when collapsed, so the toggle arrow flips.
   */
  private int getLayoutStateImageRotation(boolean isExpanded) {
    return isExpanded ? 0 : 180;
  }

  /**
   * Reads the record id and local-record flag. A missing boolean reads as false and a missing
   * string as null. With no extras at all, the activity finishes.
   */
  private void getIntentData() {
    if (getIntent() != null && getIntent().getExtras() != null) {

      mViewModel.setIsLocalRecord(getIntent().getExtras().getBoolean("IS_LOCAL_RECORD"));
      mViewModel.setRecordId(getIntent().getExtras().getString("RECORD_ID"));

    } else {
      finish();
    }

  }

}
