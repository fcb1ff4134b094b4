/*
 * Shows one patrol record and lets the user add to it. The record id and local flag are read from
 * the intent, the view model is asked for the detail, and the activity then redraws from the
 * LiveData it emits. The station's patrol detail type picks which collapsible sections (info,
 * check results, repair, attachments) and which input bar are visible. Check results and
 * attachments build their adapters only when their section expands, and the repair section draws
 * one of three states. Text, voice, camera and album input all become view-model upload calls, and
 * media playback follows the activity lifecycle.
 */
package com.cn.briretix.model.patrol.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Rect;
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

import butterknife.BindView;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.cn.selvenor.base.BaseActivity;
import com.cn.brisarex.glide.GlideApp;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.brisarex.widget.RoundImageView;
import com.cn.briretix.R;
import com.cn.briretix.bean.AttachmentBean;
import com.cn.briretix.bean.AttachmentDetailBean;
import com.cn.briretix.bean.CameraBean;
import com.cn.briretix.bean.CheckResultBean;
import com.cn.briretix.bean.DepartmentBean;
import com.cn.briretix.bean.InfoBean;
import com.cn.briretix.bean.PatrolDetailBean;
import com.cn.briretix.bean.RepairBean;
import com.cn.briretix.config.AppConfig;
import com.cn.briretix.model.patrol.adapter.InfoAdapter;
import com.cn.briretix.model.patrol.adapter.PatrolDetailAttachmentAdapter;
import com.cn.briretix.model.patrol.adapter.PatrolDetailCheckResultAdapter;
import com.cn.briretix.model.patrol.viewmodel.PatrolDetailVM;
import com.cn.briretix.utils.DialogUtils;
import com.cn.briretix.utils.JumpUtils;
import com.cn.briretix.utils.MediaManager;
import com.cn.briretix.utils.TimeUtil;
import com.cn.briretix.widget.DefaultTitleBar;
import com.cn.briretix.widget.LoadingRecycleView;
import com.cn.briretix.widget.RecordButton;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Views are injected by the base class's binding, so every annotated field is usable from onCreate
 * onward; the two adapters and rvAttachments stay null until their sections are first expanded.
 */
public class PatrolDetailActivity extends BaseActivity<PatrolDetailVM> {
    @BindView(R.id.default_title_bar)
    DefaultTitleBar defaultTitleBar;
    @BindView(R.id.layoutRepair)
    ExpandableLayout layoutRepair;
    @BindView(R.id.ivRepairToggle)
    ImageView ivRepairToggle;
    @BindView(R.id.layoutRepairHeader)
    View layoutRepairHeader;

    @BindView(R.id.layoutInfo)
    ExpandableLayout layoutInfo;
    @BindView(R.id.ivInfoToggle)
    ImageView ivInfoToggle;
    @BindView(R.id.layoutInfoHeader)
    View layoutInfoHeader;

    @BindView(R.id.layoutCheckResults)
    ExpandableLayout layoutCheckResults;
    @BindView(R.id.ivCheckResultsToggle)
    ImageView ivCheckResultsToggle;
    @BindView(R.id.layoutCheckResultsHeader)
    View layoutCheckResultsHeader;
    @BindView(R.id.tvCheckResultsCount)
    TextView tvCheckResultsCount;
    @BindView(R.id.rvCheckResults)
    RecyclerView rvCheckResults;
    @BindView(R.id.btnUploadCheckResults)
    View btnUploadCheckResults;
    @BindView(R.id.layoutAttachments)
    ExpandableLayout layoutAttachments;

    @BindView(R.id.etRepairResult)
    EditText etRepairResult;
    @BindView(R.id.btnRepairRequest)
    View btnRepairRequest;
    @BindView(R.id.layoutAttachmentsHeader)
    View layoutAttachmentsHeader;
    @BindView(R.id.tvAttachmentsCount)
    TextView tvAttachmentsCount;
    @BindView(R.id.rvInfoes)
    RecyclerView rvInfoes;
    @BindView(R.id.ivAttachmentsToggle)
    ImageView ivAttachmentsToggle;
    /**
     * Not injected: initAttachments takes it from the LoadingRecycleView wrapper, so it is null
     * before the attachments section first expands.
     */
    RecyclerView rvAttachments;
    @BindView(R.id.cbRepairRequest)
    CheckBox cbRepairRequest;
    @BindView(R.id.cbRepairDone)
    CheckBox cbRepairDone;
    @BindView(R.id.tvRepairStatus)
    TextView tvRepairStatus;
    @BindView(R.id.imgRepairStatus)
    ImageView imgRepairStatus;
    @BindView(R.id.imgRepairResult)
    RoundImageView imgRepairResult;
    @BindView(R.id.edit_input)
    EditText editInput;
    @BindView(R.id.btnRepairDone)
    View btnRepairDone;
    @BindView(R.id.layoutLoading)
    View layoutLoading;
    @BindView(R.id.layoutRepairContent)
    View layoutRepairContent;
    @BindView(R.id.layoutRepairHandle)
    View layoutRepairHandle;
    @BindView(R.id.layoutOperation)
    ConstraintLayout layoutOperation;
    @BindView(R.id.btn_voice)
    ImageView btnVoice;
    @BindView(R.id.btn_album)
    ImageView btn_album;
    @BindView(R.id.btn_recorder)
    RecordButton btnRecorder;
    @BindView(R.id.loadingRvAttachments)
    LoadingRecycleView loading_rv_attachments;
    @BindView(R.id.btn_camera)
    ImageView btnCamera;
    @BindView(R.id.layoutRepairResult)
    View layoutRepairResult;
    @BindView(R.id.layoutRepairRequest)
    View layoutRepairRequest;
    @BindView(R.id.etRepairContent)
    EditText etRepairContent;
    @BindView(R.id.groupCheckResults)
    Group groupCheckResults;
    @BindView(R.id.groupAttachments)
    Group groupAttachments;
    @BindView(R.id.layoutRepairRequestInput)
    View layoutRepairRequestInput;
    @BindView(R.id.groupRepair)
    Group groupRepair;
    @BindView(R.id.layoutRepairHandleInput)
    View layoutRepairResultInput;
    @BindView(R.id.spRepairDepartments)
    Spinner spRepairDepartments;
    @BindView(R.id.rvRepairResults)
    RecyclerView rvRepairResults;
    @BindView(R.id.imgRepairDone)
    ImageView imgRepairDone;
    @BindView(R.id.rvRepairContents)
    RecyclerView rvRepairContents;


    @BindView(R.id.tv_place_name)
    TextView tvPlaceName;
    /**
     * Visible only for detail type 2, where neither operations nor attachments are offered.
     */
    @BindView(R.id.tvFreeLimit)
    View tvFreeLimit;

    /**
     * Created in initAttachments on each expansion of the attachments section; the resend listener
     * refers to this field, so it must point at the adapter currently attached.
     */
    private PatrolDetailAttachmentAdapter attachmentAdapter;
    private PatrolDetailCheckResultAdapter checkResultAdapter;

    /**
     * Layout that the base class inflates before the fields above are bound.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_patrol_detail;
    }

    /**
     * Scoped to this activity through ViewModelProvider, so the same instance, and the same
     * LiveData, survives configuration changes.
     */
    @Override
    protected PatrolDetailVM getViewModel() {
        return new ViewModelProvider(this).get(PatrolDetailVM.class);
    }

    /**
     * Order matters: the record id and local flag must reach the view model before
     * requestPatrolDetail, and the patrol-detail observer is attached before the request, so the
     * first result is drawn.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        defaultTitleBar.setBackListener(view -> finish());
        setWindowStatusBarColor(R.color.white);
        getIntentData();
        initExpandableLayouts();
        initOperationsView();
        initPatrolDetail();
        mViewModel.requestPatrolDetail();
    }

    /**
     * A missing intent or extras closes the screen; otherwise getBoolean falls back to false and
     * getString to null when a key is absent.
     */
    private void getIntentData() {
        if (getIntent() == null || getIntent().getExtras() == null) {
            finish();
            return;
        }
        mViewModel.setIsLocalRecord(getIntent().getExtras().getBoolean("IS_LOCAL_RECORD"));
        mViewModel.setRecordId(getIntent().getExtras().getString("RECORD_ID"));
    }

    private void initExpandableLayouts() {
        // Each listener runs on every animation step, and getLayoutStateImageRotation turns the
        // arrow to 0 degrees when expanded and to 180 when collapsed.
        layoutInfo.setOnExpansionUpdateListener((expansionFraction, state) -> ivInfoToggle.setRotation(getLayoutStateImageRotation(layoutInfo.isExpanded())));
        layoutRepair.setOnExpansionUpdateListener((expansionFraction, state) -> {
            ivRepairToggle.setRotation(getLayoutStateImageRotation(layoutRepair.isExpanded()));
            // Re-setting the repair LiveData to its current value makes the initRepairs observer
            // run again, so repair views are rebound each time the section finishes opening.
            if (state == ExpandableLayout.State.EXPANDED)
                mViewModel.getRepairLiveData().setValue(mViewModel.getRepairLiveData().getValue());
        });

        layoutCheckResults.setOnExpansionUpdateListener((expansionFraction, state) -> {
            ivCheckResultsToggle.setRotation(getLayoutStateImageRotation(layoutCheckResults.isExpanded()));
            // Check results are bound lazily: the adapter and observer are created only once the
            // section reaches EXPANDED, and again on each later expansion.
            if (state == ExpandableLayout.State.EXPANDED) {
                initCheckResults();
            }
        });
        layoutAttachments.setOnExpansionUpdateListener((expansionFraction, state) -> {
            ivAttachmentsToggle.setRotation(getLayoutStateImageRotation(layoutAttachments.isExpanded()));
            if (state == ExpandableLayout.State.EXPANDED) {
                initAttachments();
            }
        });
        // Tapping a header toggles its section; the update listeners above then rotate the arrow
        // and do any lazy binding.
        layoutInfoHeader.setOnClickListener(v -> layoutInfo.toggle());
        layoutRepairHeader.setOnClickListener(v -> layoutRepair.toggle());
        layoutCheckResultsHeader.setOnClickListener(v -> layoutCheckResults.toggle());
        layoutAttachmentsHeader.setOnClickListener(v -> layoutAttachments.toggle());
        // Load-more is disabled here as well as in initAttachments, because the wrapper is visible
        // before the section is first expanded.
        loading_rv_attachments.getRefreshLayout().setEnableLoadMore(false);
    }

    private void initPatrolDetail() {
        // Runs on each detail emission. The loading overlay is hidden even for a null result,
        // which then leaves every section as the layout defines it.
        mViewModel.getPatrolDetailLiveData().observe(this, patrolDetail -> {
            layoutLoading.setVisibility(View.GONE);
            if (patrolDetail == null) {
                return;
            }
            // Every section starts hidden, so a detail type other than 0, 1 or 2 shows nothing and
            // leaves the title unchanged.
            boolean showRepair = false;
            boolean showInfo = false;
            boolean showCheckResults = false;
            boolean showOperation = false;
            boolean showAttachments = false;
            boolean showFreeLimit = false;
            switch (AppConfig.getUserInfo().getStation().getPatrolDetailType()) {
                case 0:
                    showInfo = true;
                    showAttachments = true;
                    showOperation = true;
                    // The input bar is hidden only for a non-editable record in online mode. For
                    // example, editable=false and isOfflineMode=false hides it, while the same
                    // record in offline mode keeps it.
                    if (!patrolDetail.isEditable() && !AppConfig.isOfflineMode)
                        showOperation = false;
                    defaultTitleBar.setTitleText(R.string.patrol_detail_normal);
                    break;
                case 1:
                    showInfo = true;
                    showCheckResults = true;
                    showRepair = true;
                    showAttachments = true;
                    defaultTitleBar.setTitleText(R.string.patrol_detail_checkItem);
                    // A null or empty check-result list hides that section even for type 1, which
                    // also keeps the count text below from reading a null list.
                    if (patrolDetail.getCheckResults() == null || patrolDetail.getCheckResults().size() <= 0)
                        showCheckResults = false;
                    showOperation = true;
                    if (!patrolDetail.isEditable() && !AppConfig.isOfflineMode)
                        showOperation = false;
                    break;
                // Type 2 shows only the info section and the free-limit hint, with no operation
                // bar, attachments or repair.
                case 2:
                    showInfo = true;
                    showFreeLimit = true;
                    defaultTitleBar.setTitleText(R.string.patrol_detail_default);
            }
            layoutOperation.setVisibility(showOperation ? View.VISIBLE : View.GONE);
            tvFreeLimit.setVisibility(showFreeLimit ? View.VISIBLE : View.GONE);
            groupAttachments.setVisibility(showAttachments ? View.VISIBLE : View.GONE);
            groupCheckResults.setVisibility(showCheckResults ? View.VISIBLE : View.GONE);
            groupRepair.setVisibility(showRepair ? View.VISIBLE : View.GONE);
            initInfos(patrolDetail);
            layoutInfo.setExpanded(showInfo);
            // Repair LiveData is observed only online, so in offline mode the repair group can be
            // visible but never filled.
            if (!AppConfig.isOfflineMode)
                initRepairs();
            // Guarded by showCheckResults because that flag is true only when the list is non-null
            // and non-empty.
            if (showCheckResults)
                tvCheckResultsCount.setText(String.format(ResourcesUtils.getString(R.string.item_num), "" + patrolDetail.getCheckResults().size()));
            // Attachment count comes from the loaded detail; initAttachments later replaces it
            // with the count from the attachments LiveData.
            tvAttachmentsCount.setText(String.format(ResourcesUtils.getString(R.string.item_num), "" + patrolDetail.getAttachments().size()));
        });

    }

    /**
     * Builds the label/value rows of the info list and attaches a fresh adapter and layout manager
     * on each call.
     */
    private void initInfos(PatrolDetailBean patrolDetail) {
        tvPlaceName.setText(patrolDetail.getPlaceName());
        List<InfoBean> datas = new ArrayList<>();
        // The time string is parsed to millis and re-formatted with TimeUtil.DATE_FORMAT, so it is
        // displayed in the app's own date layout rather than as received.
        datas.add(new InfoBean("时间", TimeUtils.millis2String(TimeUtils.string2Millis(mViewModel.getPatrolDetail().getTime()), TimeUtil.DATE_FORMAT)));
        datas.add(new InfoBean("站点", mViewModel.getPatrolDetail().getStation().getName()));
        datas.add(new InfoBean("巡检员", mViewModel.getPatrolDetail().getPatrollerName()));
        datas.add(new InfoBean("线路", mViewModel.getPatrolDetail().getRouteName()));
        datas.add(new InfoBean("巡检点类型", mViewModel.getPatrolDetail().getCardTypeText()));
        datas.add(new InfoBean("巡检点卡号", mViewModel.getPatrolDetail().getPlaceCard()));
        datas.add(new InfoBean("巡检设备", mViewModel.getPatrolDetail().getDevice()));
        // The location row is appended only when the text is non-empty, so the list has seven or
        // eight rows.
        if (!TextUtils.isEmpty(mViewModel.getPatrolDetail().getLocationText())) {
            datas.add(new InfoBean("经纬度", mViewModel.getPatrolDetail().getLocationText()));
        }
        InfoAdapter infoAdapter = new InfoAdapter(this, datas);
        rvInfoes.setLayoutManager(new LinearLayoutManager(this));
        rvInfoes.setAdapter(infoAdapter);
    }

    /**
     * Runs on each expansion of the attachments section, replacing the adapter and adding another
     * observer on the attachments LiveData.
     */
    private void initAttachments() {
        rvAttachments = loading_rv_attachments.getRecycleView();
        loading_rv_attachments.getRefreshLayout().setEnableRefresh(false);
        loading_rv_attachments.getRefreshLayout().setEnableLoadMore(false);
        attachmentAdapter = new PatrolDetailAttachmentAdapter(this, mViewModel.getAttachments());
        // Rows are editable when the record is editable or the app is in offline mode, the same
        // rule that shows the operation bar for type 0.
        attachmentAdapter.setEditable(mViewModel.getPatrolDetail().isEditable() || AppConfig.isOfflineMode);
        attachmentAdapter.setReSendMsgListener(new PatrolDetailAttachmentAdapter.ReSendMsgListener() {
            @Override
            public void onResendClick(AttachmentDetailBean detailMsgBean) {
                // The item is flagged as uploading and the list refreshed before
                // reUploadAttachment is called, so the row changes state at once instead of
                // waiting for the view model.
                detailMsgBean.setUpload(true);
                attachmentAdapter.notifyDataSetChanged();
                mViewModel.reUploadAttachment(detailMsgBean);
            }

            @Override
            public void onDeleteClick(AttachmentDetailBean detailMsgBean) {
                mViewModel.deleteAttachment(detailMsgBean);
            }
        });
        rvAttachments.setAdapter(attachmentAdapter);
        rvAttachments.setLayoutManager(new LinearLayoutManager(this));
        // Each emission hides the loading indicator, refreshes the count, scrolls toward the last
        // row and then swaps the adapter's data.
        mViewModel.getAttachmentsLiveData().observe(this, attachmentDetailBeans -> {
            loading_rv_attachments.setLoadingVisibility(false);
            tvAttachmentsCount.setText(String.format(ResourcesUtils.getString(R.string.item_num), "" + attachmentDetailBeans.size()));
            if (attachmentAdapter.getItemCount() > 0)
                rvAttachments.scrollToPosition(attachmentAdapter.getItemCount() - 1);
            attachmentAdapter.setDatas(attachmentDetailBeans);
            attachmentAdapter.notifyDataSetChanged();
        });
    }

    private void initCheckResults() {
        // The upload button hides itself only through the view model's success callback;
        // OnCheckResultsChanged shows it again when the user edits a result.
        btnUploadCheckResults.setOnClickListener(v -> mViewModel.uploadCheckResults(() -> btnUploadCheckResults.setVisibility(View.GONE)));
        checkResultAdapter = new PatrolDetailCheckResultAdapter(this, mViewModel.getCheckResults());
        checkResultAdapter.setCheckResultChangeListener(new PatrolDetailCheckResultAdapter.CheckResultChangeListener() {
            @Override
            public void OnCheckResultsChanged() {
                btnUploadCheckResults.setVisibility(View.VISIBLE);
            }

            @Override
            public void OnEditStateChanged(boolean editable) {
                // While a check result is being edited, the bottom input bar is hidden; it comes
                // back when editing ends.
                layoutOperation.setVisibility(editable ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onAttachmentClick(CheckResultBean checkResult) {
                // With no photo yet, a tap opens the camera in check-result mode; otherwise it
                // opens the existing photo full-screen.
                if (checkResult.getAttachment() == null) {
                    toCameraActivity(checkResult);
                } else {
                    JumpUtils.toBigPhotoAct(checkResult.getAttachment().getFileUrl());
                }
            }

            @Override
            public void onDeleteAttachmentClick(CheckResultBean checkResult) {
                mViewModel.deleteCheckResultAttachment(checkResult);
            }
        });
        rvCheckResults.setAdapter(checkResultAdapter);
        // Nested scrolling and the scroll bar are off so the list scrolls with the page instead of
        // on its own.
        rvCheckResults.setNestedScrollingEnabled(false);
        rvCheckResults.setVerticalScrollBarEnabled(false);
        rvCheckResults.setLayoutManager(new LinearLayoutManager(this));
        mViewModel.getCheckResultLiveData().observe(this, checkResultBeans -> {
            tvCheckResultsCount.setText(String.format(ResourcesUtils.getString(R.string.item_num), "" + checkResultBeans.size()));
            // Editability follows the record alone, without the offline-mode exception used for
            // attachments.
            checkResultAdapter.setEditable(mViewModel.getPatrolDetail().isEditable());
            checkResultAdapter.notifyDataSetChanged();
        });
    }

    /**
     * Observes repair data and redraws the section from repairState: 0 shows the request form, 1
     * shows the request details plus the handling form, 2 shows the request details plus the
     * result. For example, state 1 makes layoutRepairContent and layoutRepairHandle visible and
     * hides the request and result layouts.
     */
    private void initRepairs() {
        mViewModel.getRepairLiveData().observe(this, repairBean -> {
            if (repairBean == null)
                return;
            layoutRepairRequest.setVisibility(repairBean.getRepairState() == 0 ? View.VISIBLE : View.GONE);
            layoutRepairContent.setVisibility(repairBean.getRepairState() >= 1 ? View.VISIBLE : View.GONE);
            layoutRepairHandle.setVisibility(repairBean.getRepairState() == 1 ? View.VISIBLE : View.GONE);
            layoutRepairResult.setVisibility(repairBean.getRepairState() == 2 ? View.VISIBLE : View.GONE);
            switch (repairBean.getRepairState()) {
                case 1:
                    tvRepairStatus.setText("未处理");
                    imgRepairStatus.setImageResource(R.drawable.icon_need_repair);
                    imgRepairStatus.setVisibility(View.VISIBLE);
                    // Listeners set in this branch capture this emission's repairBean, so each
                    // redraw replaces them with ones bound to the newest bean.
                    ShowRepairContent(repairBean);
                    // The listener is attached before setChecked, so restoring the bean's
                    // repairing flag also sets the visibility of the result input.
                    cbRepairDone.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        layoutRepairResultInput.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                        repairBean.setRepairing(isChecked);
                    });
                    cbRepairDone.setChecked(repairBean.isRepairing());
                    AttachmentBean repairAttachment = repairBean.getRepairAttachment();
                    if (repairAttachment != null) {
                        GlideApp.with(imgRepairResult).load(repairAttachment.getFileUrl()).into(imgRepairResult);
                    } else {
                        GlideApp.with(imgRepairResult).load(R.drawable.icon_camera_blue).into(imgRepairResult);
                    }
                    // A long press is allowed only when the repair is editable, and only then can
                    // the delete dialog be reached.
                    imgRepairResult.setLongClickable(repairBean.isEditable());
                    imgRepairResult.setOnClickListener(view -> {
                        if (repairBean.getRepairAttachment() == null)
                            toCameraActivity(repairBean);
                        else
                            JumpUtils.toBigPhotoAct(repairBean.getRepairAttachment().getFileUrl());
                    });
                    // Returning true consumes the long press, so the click listener does not also
                    // open the camera or the photo.
                    imgRepairResult.setOnLongClickListener(view -> {
                        if (repairBean.getRepairAttachment() != null) {
                            DialogUtils.showDelete(PatrolDetailActivity.this, view, (parent, v, position, id) -> mViewModel.deleteRepairAttachment());
                        }
                        return true;
                    });
                    // Sends whatever the result field holds, including an empty string; the view
                    // model decides what to do with it.
                    btnRepairDone.setOnClickListener(view -> mViewModel.repairDone(etRepairResult.getText().toString()));
                    break;
                case 2:
                    tvRepairStatus.setText("已处理");
                    imgRepairStatus.setImageResource(R.drawable.icon_repaired);
                    imgRepairStatus.setVisibility(View.VISIBLE);
                    ShowRepairContent(repairBean);
                    List<InfoBean> datas = new ArrayList<>();
                    // Rows show who handled the repair, when (re-formatted like the patrol time)
                    // and the result text.
                    datas.add(new InfoBean("处理人", repairBean.getRepairUser().getName()));
                    datas.add(new InfoBean("处理时间", TimeUtils.millis2String(TimeUtils.string2Millis(repairBean.getRepairTime()), TimeUtil.DATE_FORMAT)));
                    datas.add(new InfoBean("处理说明", repairBean.getResult()));
                    InfoAdapter infoAdapter = new InfoAdapter(this, datas);
                    rvRepairResults.setLayoutManager(new LinearLayoutManager(this));
                    rvRepairResults.setAdapter(infoAdapter);
                    // The done photo is shown and made tappable only when a repair attachment
                    // exists.
                    imgRepairDone.setVisibility(repairBean.getRepairAttachment() != null ? View.VISIBLE : View.GONE);
                    if (repairBean.getRepairAttachment() != null) {
                        GlideApp.with(imgRepairDone).load(repairBean.getRepairAttachment().getFileUrl()).into(imgRepairDone);
                        imgRepairDone.setOnClickListener(view -> JumpUtils.toBigPhotoAct(repairBean.getRepairAttachment().getFileUrl()));
                    }
                    break;
                // Any state other than 1 or 2 is drawn as no repair yet, matching the state-0
                // visibility set above.
                default:
                    tvRepairStatus.setText("无报修");
                    imgRepairStatus.setVisibility(View.GONE);
                    cbRepairRequest.setOnClickListener(v -> {
                        // With no departments a request cannot target anyone, so the box is
                        // unchecked again and the toggle stops before touching the bean.
                        if (mViewModel.getDepartments().size() <= 0) {
                            showToast("无法报修:未找到报修部门,请先添加.");
                            cbRepairRequest.setChecked(false);
                            return;
                        }
                        repairBean.setRequesting(cbRepairRequest.isChecked());
                        layoutRepairRequestInput.setVisibility(repairBean.isRequesting() ? View.VISIBLE : View.GONE);
                    });
                    cbRepairRequest.setChecked(repairBean.isRequesting());

                    // Spinner items are department names in the same order as getDepartments(), so
                    // the selected position can index that list directly.
                    ArrayAdapter<String> departmentAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                            mViewModel.getDepartments().stream().map(DepartmentBean::getName).collect(Collectors.toList()));
                    departmentAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spRepairDepartments.setAdapter(departmentAdapter);

                    btnRepairRequest.setOnClickListener(view -> {
                        // getSelectedItemPosition is negative (INVALID_POSITION) when the spinner
                        // has no items, which leads to the prompt instead of a request.
                        if (spRepairDepartments.getSelectedItemPosition() >= 0) {
                            mViewModel.requestRepair(mViewModel.getDepartments().get(spRepairDepartments.getSelectedItemPosition()),
                                    etRepairContent.getText().toString());
                        } else {
                            showToast("请选择报修部门");
                        }
                    });
                    break;
            }
        });
    }

    /**
     * Fills the request-details list used by both state 1 and state 2; a null department is shown
     * as an empty string.
     */
    private void ShowRepairContent(RepairBean repairBean) {
        List<InfoBean> datas = new ArrayList<>();
        datas.add(new InfoBean("申请人", repairBean.getRequestUser().getName()));
        datas.add(new InfoBean("申请时间", TimeUtils.millis2String(TimeUtils.string2Millis(repairBean.getRequestTime()), TimeUtil.DATE_FORMAT)));
        datas.add(new InfoBean("报修部门", repairBean.getDepartment() != null ? repairBean.getDepartment().getName() : ""));
        datas.add(new InfoBean("报修内容", repairBean.getContent()));
        InfoAdapter infoAdapter = new InfoAdapter(this, datas);
        rvRepairContents.setLayoutManager(new LinearLayoutManager(this));
        rvRepairContents.setAdapter(infoAdapter);
    }

    private void initOperationsView() {
        // The keyboard's send action uploads the typed text as an attachment and clears the field;
        // other actions return false so default handling still runs.
        editInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                mViewModel.uploadAttachment(editInput.getText().toString(), false);
                editInput.setText("");
                return true;
            }
            return false;
        });
        // Only a granted microphone permission toggles the voice button and the recorder's
        // visibility; a denial leaves both unchanged.
        btnVoice.setOnClickListener(v -> PermissionUtils.permission(PermissionConstants.MICROPHONE)
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(List<String> permissionsGranted) {
                        btnVoice.setSelected(!btnVoice.isSelected());
                        if (btnVoice.isSelected())
                            btnRecorder.setVisibility(View.VISIBLE);
                        else
                            btnRecorder.setVisibility(View.GONE);
                    }

                    @Override
                    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    }
                }).request());
        // When recording finishes, the audio file path is uploaded as an attachment.
        btnRecorder.setOnFinishedRecordListener((audioPath, time) -> mViewModel.uploadAttachment(audioPath, false));
        // Passing null makes toCameraActivity use the general-attachment request code and upload
        // the photo as an ordinary attachment.
        btnCamera.setOnClickListener(v -> toCameraActivity(null));
        // The album button appears only when the station allows album upload and the user's type
        // is not "11"; the picked image returns through onActivityResult.
        if (AppConfig.getStationInfo().isCanUploadFromAlbum() && !AppConfig.getUserInfo().getUserType().equals("11")) {
            btn_album.setVisibility(View.VISIBLE);
            btn_album.setOnClickListener(v -> JumpUtils.toPickPhotos(this));
        } else {
            btn_album.setVisibility(View.GONE);
        }
    }

    /**
     * The argument's runtime type picks both the camera request code and the upload call made with
     * the returned photo: a CheckResultBean or RepairBean gets its own attachment, and anything
     * else, including null, becomes a general attachment.
     */
    private void toCameraActivity(Object checkResultOrRepairOrUrlOrText) {
        // 257: check result / repair photo, 259: general attachment
        JumpUtils.toCamera(this, (checkResultOrRepairOrUrlOrText instanceof CheckResultBean) || (checkResultOrRepairOrUrlOrText instanceof RepairBean) ? 257 : 259, (requestCode, resultCode, data) -> {
            // A missing intent or FILE_PATH extra ends the callback quietly, so a cancelled
            // capture uploads nothing.
            if (data == null) return;
            CameraBean file = data.getParcelableExtra("FILE_PATH");
            if (file == null) return;
            if (checkResultOrRepairOrUrlOrText instanceof CheckResultBean)
                mViewModel.uploadCheckResultAttachment((CheckResultBean) checkResultOrRepairOrUrlOrText, file.getUrl());
            else if (checkResultOrRepairOrUrlOrText instanceof RepairBean)
                mViewModel.uploadRepairAttachment((RepairBean) checkResultOrRepairOrUrlOrText, file.getUrl());
            else
                mViewModel.uploadAttachment(file.getUrl(), false);
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles the album result started by JumpUtils.toPickPhotos, and acts only on a RESULT_OK
        // return.
        if (requestCode == 294 && resultCode == RESULT_OK) {//选择相册
            try {
                //获得图片的uri
                Uri originalUri = data.getData();
                // The picked content URI is resolved to a file path by querying its DATA column
                // and reading the first row.
                String[] proj = {MediaStore.Images.Media.DATA};
                @SuppressLint("Recycle")
                Cursor cursor = getContentResolver().query(originalUri, proj, null, null, null);
                cursor.moveToFirst();

                //最后根据索引值获取图片路径,上传照片
                String url = cursor.getString(cursor.getColumnIndex(proj[0]));
                cursor.close();
                // Album uploads pass true as the second argument, where text, voice and camera
                // uploads pass false.
                mViewModel.uploadAttachment(url, true);
            } catch (Exception e) {
                // Any failure while resolving the path is only printed, so nothing is uploaded and
                // the screen stays as it was.
                e.printStackTrace();
            }
        }
    }

    /**
     * 触摸编辑框外,关闭键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard is dismissed once, at the start of a touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            // Focus is cleared and the keyboard hidden only when the touch lands outside the
            // focused EditText's on-screen bounds, taken in raw screen coordinates to match
            // getRawX and getRawY.
            if (v instanceof EditText) {
                Rect outRect = new Rect();
                v.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                    v.clearFocus();
                    InputMethodManager inputManager = (InputMethodManager) getBaseContext().getSystemService(INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
        }
        // The event is always passed on, so the tapped view still gets the touch after the
        // keyboard closes.
        return super.dispatchTouchEvent(ev);
    }


    /**
     * MediaManager is used statically, so its playback is released with this screen rather than
     * left running.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MediaManager.release();
    }

    /**
     * Playback pauses while the screen is not in the foreground and resumes in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MediaManager.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MediaManager.resume();
    }

    /**
     * 0 degrees while expanded, 180 while collapsed; the toggle arrow is rotated by this value.
     */
    private int getLayoutStateImageRotation(boolean isExpanded) {
        return isExpanded ? 0 : 180;
    }
}
