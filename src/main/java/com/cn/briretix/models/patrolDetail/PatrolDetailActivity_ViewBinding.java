/*
 * Binds the patrol detail activity's views to its fields with ButterKnife, covering info, repair,
 * check result and attachment sections plus a bottom input bar. The constructor looks up every
 * view in a given root by its resource id, casts it where a class is named, and assigns it
 * straight into the activity. No click listeners are attached here. unbind reverses this by
 * setting each of those fields to null, and it may be called only once per binding.
 */
package com.cn.briretix.models.patrolDetail;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import butterknife.Unbinder;

import com.cn.brisarex.widget.RoundImageView;
import com.cn.briretix.R;
import com.cn.briretix.widget.DefaultTitleBar;
import com.cn.briretix.widget.LoadingRecycleView;
import com.cn.briretix.widget.RecordButton;

import net.cachapa.expandablelayout.ExpandableLayout;

public class PatrolDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the two-argument constructor and cleared by unbind; null means the bindings were
     * already cleared.
     */
    private PatrolDetailActivity target;

    public PatrolDetailActivity_ViewBinding(PatrolDetailActivity source) {
        // Searches the whole window through its decor view, so the activity's content view must
        // already be set before this constructor runs or the required lookups throw.
        this(source, source.getWindow().getDecorView());
    }

    public PatrolDetailActivity_ViewBinding(PatrolDetailActivity target, View source) {
        // The target is stored first so unbind can later clear the fields of this same activity.
        this.target = target;

        // The inner findRequiredView throws when the id is absent from source and names the field
        // in its message; findRequiredViewAsType then casts the found view to the given class.
        target.defaultTitleBar = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.defaultTitleBar, "field 'defaultTitleBar'"), R.id.defaultTitleBar, "field 'defaultTitleBar'", DefaultTitleBar.class);
        // Looked up without a cast, so layoutLoading stays a plain View and any layout type may
        // back this id.
        target.layoutLoading = Utils.findRequiredView(source, R.id.layoutLoading, "field 'layoutLoading'");
        // Count labels for the attachment and check result sections.
        target.tvAttachmentsCount = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.tvAttachmentsCount, "field 'tvAttachmentsCount'"), R.id.tvAttachmentsCount, "field 'tvAttachmentsCount'", TextView.class);
        target.tvCheckResultsCount = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.tvCheckResultsCount, "field 'tvCheckResultsCount'"), R.id.tvCheckResultsCount, "field 'tvCheckResultsCount'", TextView.class);
        // Header rows of the four sections, bound as plain views; this class attaches no listeners
        // to them.
        target.layoutInfoHeader = Utils.findRequiredView(source, R.id.layoutInfoHeader, "field 'layoutInfoHeader'");
        target.layoutRepairHeader = Utils.findRequiredView(source, R.id.layoutRepairHeader, "field 'layoutRepairHeader'");
        target.layoutCheckResultsHeader = Utils.findRequiredView(source, R.id.layoutCheckResultsHeader, "field 'layoutCheckResultsHeader'");
        target.layoutAttachmentsHeader = Utils.findRequiredView(source, R.id.layoutAttachmentsHeader, "field 'layoutAttachmentsHeader'");
        // ExpandableLayout bodies that pair with the headers above, one each for info, repair,
        // check results and attachments.
        target.layoutInfo = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.layoutInfo, "field 'layoutInfo'"), R.id.layoutInfo, "field 'layoutInfo'", ExpandableLayout.class);
        target.layoutRepair = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.layoutRepair, "field 'layoutRepair'"), R.id.layoutRepair, "field 'layoutRepair'", ExpandableLayout.class);
        target.layoutCheckResults = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.layoutCheckResults, "field 'layoutCheckResults'"), R.id.layoutCheckResults, "field 'layoutCheckResults'", ExpandableLayout.class);
        target.layoutAttachments = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.layoutAttachments, "field 'layoutAttachments'"), R.id.layoutAttachments, "field 'layoutAttachments'", ExpandableLayout.class);
        // ConstraintLayout Group views set the visibility of every view they reference at once;
        // there is one each for repair, check results and attachments, and none for info.
        target.groupRepair = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.groupRepair, "field 'groupRepair'"), R.id.groupRepair, "field 'groupRepair'", Group.class);
        target.groupCheckResults = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.groupCheckResults, "field 'groupCheckResults'"), R.id.groupCheckResults, "field 'groupCheckResults'", Group.class);
        target.groupAttachments = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.groupAttachments, "field 'groupAttachments'"), R.id.groupAttachments, "field 'groupAttachments'", Group.class);
        // One toggle icon per section header, in the same order as the headers.
        target.ivInfoToggle = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.ivInfoToggle, "field 'ivInfoToggle'"), R.id.ivInfoToggle, "field 'ivInfoToggle'", ImageView.class);
        target.ivRepairToggle = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.ivRepairToggle, "field 'ivRepairToggle'"), R.id.ivRepairToggle, "field 'ivRepairToggle'", ImageView.class);
        target.ivCheckResultsToggle = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.ivCheckResultsToggle, "field 'ivCheckResultsToggle'"), R.id.ivCheckResultsToggle, "field 'ivCheckResultsToggle'", ImageView.class);
        target.ivAttachmentsToggle = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.ivAttachmentsToggle, "field 'ivAttachmentsToggle'"), R.id.ivAttachmentsToggle, "field 'ivAttachmentsToggle'", ImageView.class);
        target.tvPlaceName = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.tvPlaceName, "field 'tvPlaceName'"), R.id.tvPlaceName, "field 'tvPlaceName'", TextView.class);
        // Plain RecyclerViews sit beside a LoadingRecycleView for attachments; the underscored
        // field name is used as declared in the activity.
        target.rvInfoes = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.rvInfoes, "field 'rvInfoes'"), R.id.rvInfoes, "field 'rvInfoes'", RecyclerView.class);
        target.loading_rv_attachments = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.loading_rv_attachments, "field 'loading_rv_attachments'"), R.id.loading_rv_attachments, "field 'loading_rv_attachments'", LoadingRecycleView.class);
        target.rvCheckResults = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.rvCheckResults, "field 'rvCheckResults'"), R.id.rvCheckResults, "field 'rvCheckResults'", RecyclerView.class);
        // Bound as a plain View, so any widget may back btnUploadCheckResults.
        target.btnUploadCheckResults = Utils.findRequiredView(source, R.id.btnUploadCheckResults, "field 'btnUploadCheckResults'");
        // Repair status is shown both as text and as an image.
        target.tvRepairStatus = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.tvRepairStatus, "field 'tvRepairStatus'"), R.id.tvRepairStatus, "field 'tvRepairStatus'", TextView.class);
        target.imgRepairStatus = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.imgRepairStatus, "field 'imgRepairStatus'"), R.id.imgRepairStatus, "field 'imgRepairStatus'", ImageView.class);
        // Four plain container views for the repair steps: request, content, handle and result.
        target.layoutRepairRequest = Utils.findRequiredView(source, R.id.layoutRepairRequest, "field 'layoutRepairRequest'");
        target.layoutRepairContent = Utils.findRequiredView(source, R.id.layoutRepairContent, "field 'layoutRepairContent'");
        target.layoutRepairHandle = Utils.findRequiredView(source, R.id.layoutRepairHandle, "field 'layoutRepairHandle'");
        target.layoutRepairResult = Utils.findRequiredView(source, R.id.layoutRepairResult, "field 'layoutRepairResult'");
        // The request step binds a CheckBox, its input container, a Spinner of departments, a text
        // field and a send view.
        target.cbRepairRequest = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.cbRepairRequest, "field 'cbRepairRequest'"), R.id.cbRepairRequest, "field 'cbRepairRequest'", CheckBox.class);
        target.layoutRepairRequestInput = Utils.findRequiredView(source, R.id.layoutRepairRequestInput, "field 'layoutRepairRequestInput'");
        target.spRepairDepartments = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.spRepairDepartments, "field 'spRepairDepartments'"), R.id.spRepairDepartments, "field 'spRepairDepartments'", Spinner.class);
        target.etRepairContent = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.etRepairContent, "field 'etRepairContent'"), R.id.etRepairContent, "field 'etRepairContent'", EditText.class);
        target.btnRepairRequest = Utils.findRequiredView(source, R.id.btnRepairRequest, "field 'btnRepairRequest'");
        // List of repair contents, bound between the request and done steps.
        target.rvRepairContents = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.rvRepairContents, "field 'rvRepairContents'"), R.id.rvRepairContents, "field 'rvRepairContents'", RecyclerView.class);
        // The done step mirrors the request step with a CheckBox, its input container, a text
        // field, an image and a done view.
        target.cbRepairDone = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.cbRepairDone, "field 'cbRepairDone'"), R.id.cbRepairDone, "field 'cbRepairDone'", CheckBox.class);
        target.layoutRepairResultInput = Utils.findRequiredView(source, R.id.layoutRepairResultInput, "field 'layoutRepairResultInput'");
        target.etRepairResult = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.etRepairResult, "field 'etRepairResult'"), R.id.etRepairResult, "field 'etRepairResult'", EditText.class);
        // RoundImageView comes from a separate widget package, so a different view type at this id
        // fails the cast.
        target.imgRepairResult = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.imgRepairResult, "field 'imgRepairResult'"), R.id.imgRepairResult, "field 'imgRepairResult'", RoundImageView.class);
        target.btnRepairDone = Utils.findRequiredView(source, R.id.btnRepairDone, "field 'btnRepairDone'");
        // Results list and done image for the repair result.
        target.rvRepairResults = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.rvRepairResults, "field 'rvRepairResults'"), R.id.rvRepairResults, "field 'rvRepairResults'", RecyclerView.class);
        target.imgRepairDone = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.imgRepairDone, "field 'imgRepairDone'"), R.id.imgRepairDone, "field 'imgRepairDone'", ImageView.class);
        // The bottom operation bar is held in a ConstraintLayout and followed by its voice, album,
        // text, camera and recorder controls.
        target.layoutOperation = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.layoutOperation, "field 'layoutOperation'"), R.id.layoutOperation, "field 'layoutOperation'", ConstraintLayout.class);
        target.btnVoice = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.btnVoice, "field 'btnVoice'"), R.id.btnVoice, "field 'btnVoice'", ImageView.class);
        target.btn_album = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.btn_album, "field 'btn_album'"), R.id.btn_album, "field 'btn_album'", ImageView.class);
        target.editInput = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.editInput, "field 'editInput'"), R.id.editInput, "field 'editInput'", EditText.class);
        target.btnCamera = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.btnCamera, "field 'btnCamera'"), R.id.btnCamera, "field 'btnCamera'", ImageView.class);
        // RecordButton is the app's own widget class, so a different view type at this id fails
        // the cast.
        target.btnRecorder = Utils.findRequiredViewAsType(Utils.findRequiredView(source, R.id.btnRecorder, "field 'btnRecorder'"), R.id.btnRecorder, "field 'btnRecorder'", RecordButton.class);
        // tvFreeLimit is bound without a cast and stays a plain View.
        target.tvFreeLimit = Utils.findRequiredView(source, R.id.tvFreeLimit, "field 'tvFreeLimit'");
    }

    @Override
    public void unbind() {
        PatrolDetailActivity target = this.target;
        // Calling unbind a second time throws rather than touching a target that is already
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared before the activity fields, so the check above sees null on any
        // later call.
        this.target = null;

        // Each field assigned in the constructor is set back to null here. A field added to the
        // constructor needs a matching line here, or the activity keeps that view after unbind.
        target.defaultTitleBar = null;
        target.layoutLoading = null;
        target.tvAttachmentsCount = null;
        target.tvCheckResultsCount = null;
        target.layoutInfoHeader = null;
        target.layoutRepairHeader = null;
        target.layoutCheckResultsHeader = null;
        target.layoutAttachmentsHeader = null;
        target.layoutInfo = null;
        target.layoutRepair = null;
        target.layoutCheckResults = null;
        target.layoutAttachments = null;
        target.groupRepair = null;
        target.groupCheckResults = null;
        target.groupAttachments = null;
        target.ivInfoToggle = null;
        target.ivRepairToggle = null;
        target.ivCheckResultsToggle = null;
        target.ivAttachmentsToggle = null;
        target.tvPlaceName = null;
        target.rvInfoes = null;
        target.loading_rv_attachments = null;
        target.rvCheckResults = null;
        target.btnUploadCheckResults = null;
        target.tvRepairStatus = null;
        target.imgRepairStatus = null;
        target.layoutRepairRequest = null;
        target.layoutRepairContent = null;
        target.layoutRepairHandle = null;
        target.layoutRepairResult = null;
        target.cbRepairRequest = null;
        target.layoutRepairRequestInput = null;
        target.spRepairDepartments = null;
        target.etRepairContent = null;
        target.btnRepairRequest = null;
        target.rvRepairContents = null;
        target.cbRepairDone = null;
        target.layoutRepairResultInput = null;
        target.etRepairResult = null;
        target.imgRepairResult = null;
        target.btnRepairDone = null;
        target.rvRepairResults = null;
        target.imgRepairDone = null;
        target.layoutOperation = null;
        target.btnVoice = null;
        target.btn_album = null;
        target.editInput = null;
        target.btnCamera = null;
        target.btnRecorder = null;
        target.tvFreeLimit = null;
    }
}
