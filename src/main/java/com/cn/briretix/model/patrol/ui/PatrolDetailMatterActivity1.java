/*
 * Shows one patrol record: a header, a list of check results, repair and dispose sections, and
 * text, audio, image and video attachments, all driven by PatrolDetailMatterVM1. onCreate wires
 * the views and registers LiveData observers, reads the record id and local flag from the intent,
 * then asks the view model for the detail; each observer redraws its own part when the view model
 * publishes. Flags from the view model (isRepairEdited) and from the repair bean (isEditable,
 * repair state) decide which inputs are focusable and which add and delete controls appear. Camera
 * results, recordings, long-press deletes and the confirm button all call back into view model
 * methods, and MediaManager playback follows the activity lifecycle.
 */
package com.cn.briretix.model.patrol.ui;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.FlashlightUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.cn.selvenor.base.BaseActivity;
import com.cn.brisarex.glide.GlideApp;
import com.cn.brisarex.utils.ResourcesUtils;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.brisarex.widget.RoundImageView;
import com.cn.briretix.R;
import com.cn.briretix.bean.CameraBean;
import com.cn.briretix.bean.CheckResultBean;
import com.cn.briretix.bean.DetailMsgBean;
import com.cn.briretix.bean.PatrolDetailBean;
import com.cn.briretix.bean.RepairBean;
import com.cn.briretix.config.AppConfig;
import com.cn.briretix.model.patrol.adapter.PatrolDetailMatterAdapter1;
import com.cn.briretix.model.patrol.viewmodel.PatrolDetailMatterVM1;
import com.cn.briretix.utils.CallBackFragment;
import com.cn.briretix.utils.DialogUtils;
import com.cn.briretix.utils.JumpUtils;
import com.cn.briretix.utils.MediaManager;
import com.cn.briretix.utils.OtherUtils;
import com.cn.briretix.utils.TimeUtil;
import com.cn.briretix.widget.DefaultTitleBar;
import com.cn.briretix.widget.RecordButton;

import java.util.Arrays;
import java.util.List;

/**
 * Keeps almost no state of its own: each observer and click handler reads and writes record state
 * through mViewModel, and only the list adapter is held in a field.
 */
public class PatrolDetailMatterActivity1 extends BaseActivity<PatrolDetailMatterVM1> {
    @BindView(R.id.default_title_bar)
    DefaultTitleBar defaultTitleBar;
    @BindView(R.id.btn_confirm)
    CustomTextView btnConfirm;
    @BindView(R.id.btn_flashlight)
    ImageView btnFlashlight;
    @BindView(R.id.layout_loading)
    ConstraintLayout layoutLoading;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_place_name)
    TextView tvPlaceName;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_route)
    TextView tvRoute;
    /**
     * Holds one row per check result; its adapter reads the view model's check-result list.
     */
    @BindView(R.id.rv_data)
    RecyclerView rvData;
    @BindView(R.id.label_repairs)
    TextView labelRepairs;
    @BindView(R.id.tv_is_repairs)
    TextView tvIsRepairs;
    @BindView(R.id.tv_repairs_statue)
    CustomTextView tvRepairsStatue;
    @BindView(R.id.img_repair_open)
    ImageView imgRepairOpen;
    @BindView(R.id.line_1)
    View line1;
    @BindView(R.id.edit_repairs_content)
    EditText editRepairsContent;
    @BindView(R.id.layout_repairs)
    ConstraintLayout layoutRepairs;
    @BindView(R.id.audio_detail_content)
    ImageView audioDetailContent;
    @BindView(R.id.tv_audio_time)
    TextView tvAudioTime;
    @BindView(R.id.img_detail_content)
    ImageView imgDetailContent;
    @BindView(R.id.video_detail_content)
    ImageView videoDetailContent;
    @BindView(R.id.label_video)
    ImageView labelVideo;
    @BindView(R.id.edit_detail_content)
    EditText editDetailContent;
    @BindView(R.id.label_dispose)
    TextView labelDispose;
    @BindView(R.id.tv_dispose_statue)
    CustomTextView tvDisposeStatue;
    @BindView(R.id.img_dispose_open)
    ImageView imgDisposeOpen;
    @BindView(R.id.layout_dispose)
    ConstraintLayout layoutDispose;
    @BindView(R.id.img_dispose)
    RoundImageView imgDispose;
    @BindView(R.id.label_dispose_result)
    TextView labelDisposeResult;
    @BindView(R.id.tv_dispose_people)
    TextView tvDisposePeople;
    @BindView(R.id.edit_dispose_content)
    EditText editDisposeContent;
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.layout_base_head)
    ConstraintLayout layoutBaseHead;
    /**
     * Hidden unless microphone permission is granted and no audio attachment exists; a finished
     * recording is sent as a file through the view model.
     */
    @BindView(R.id.btn_recorder)
    RecordButton btnRecorder;
    @BindView(R.id.guideline1)
    Guideline guideline1;
    @BindView(R.id.guideline2)
    Guideline guideline2;
    /**
     * Created once in initRecycle; the list observer refreshes it and never swaps its data.
     */
    private PatrolDetailMatterAdapter1 detailAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_patrol_detail_matter1;
    }

    @Override
    protected PatrolDetailMatterVM1 getViewModel() {
        // ViewModelProvider scopes the instance to this activity, so the same view model and its
        // LiveData survive configuration changes.
        return new ViewModelProvider(this).get(PatrolDetailMatterVM1.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(R.color.white);
        defaultTitleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Observers are registered before the intent is read and the detail is requested, so
        // values the request publishes reach the views.
        initRecycle();
        observeDetail();
        initRepairView();
        // Has to run before requestDetail, because the request needs the record id and the
        // local-record flag set here.
        getIntentData();
        mViewModel.requestDetail();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the shared audio player and flashlight helper; onPause and onResume only pause
        // and resume playback, so audio stops while the screen is hidden.
        MediaManager.release();
        FlashlightUtils.destroy();
    }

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

    private void getIntentData() {
        // Without extras there is no record to show, so the screen closes. When a key is absent,
        // getBoolean gives false and getString gives null.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finish();
        } else {
            mViewModel.setIsLocalRecord(getIntent().getExtras().getBoolean("IS_LOCAL_RECORD"));
            mViewModel.setRecordId(getIntent().getExtras().getString("RECORD_ID"));
        }
    }

    private void initRecycle() {
        // The adapter gets the list from getAllCheckResult once; later updates only call
        // notifyDataSetChanged and never pass a new list.
        detailAdapter = new PatrolDetailMatterAdapter1(this, mViewModel.getAllCheckResult());
        rvData.setAdapter(detailAdapter);
        rvData.setNestedScrollingEnabled(false);
        rvData.setVerticalScrollBarEnabled(false);
        rvData.setLayoutManager(new LinearLayoutManager(this));
        detailAdapter.setAttachmentClickListener(new PatrolDetailMatterAdapter1.AttachmentClickListener() {
            @Override
            public void onImageClick(CheckResultBean bean) {
                // A check result with no attachment opens the camera. Because the bean is passed,
                // the photo is posted with postMatterFile; an existing attachment opens the
                // full-size viewer.
                if (bean.getAttachment() == null) {
                    toCamera(bean, null, 257);
                } else {
                    JumpUtils.toBigPhotoAct(bean.getAttachment().getFileUrl());
                }
            }

            @Override
            public void onDeleteClick(CheckResultBean bean) {
                // The view model deletes the file, and the list redraws when it republishes the
                // check results.
                mViewModel.deleteMatterFile(bean);
            }
        });
        mViewModel.getAllCheckResultLiveData().observe(this, new Observer<List<CheckResultBean>>() {
            @Override
            public void onChanged(List<CheckResultBean> checkResultBeans) {
                // The loading overlay stays visible until isRequest() reports true.
                layoutLoading.setVisibility(mViewModel.isRequest() ? View.GONE : View.VISIBLE);
                // Rows are editable only when the view model reports repair edits and the detail's
                // repair state is 0. For example, state 1 makes every row read-only even if edits
                // are enabled.
                detailAdapter.setEdited(mViewModel.isRepairEdited() && mViewModel.getPatrolDetail().getRepairState() == 0);
                detailAdapter.notifyDataSetChanged();
                detailAdapter.notifyDataSetChanged();
            }
        });
    }

    private void observeDetail() {
        mViewModel.getPatrolDetailLiveData().observe(this, new Observer<PatrolDetailBean>() {
            @Override
            public void onChanged(PatrolDetailBean patrolDetailBean) {
                // A null detail leaves the header as it was.
                if (patrolDetailBean != null) {
                    initBaseView(patrolDetailBean);
                }
            }
        });
    }

    private void initBaseView(PatrolDetailBean patrolDetailBean) {
        // The count is the number of check results formatted into the item_num template; five
        // results give "5".
        tvNum.setText(String.format(ResourcesUtils.getString(R.string.item_num), patrolDetailBean.getCheckResults().size() + ""));
        tvPlaceName.setText(patrolDetailBean.getPlaceName());
        // The detail time arrives as text; it is parsed to milliseconds and reformatted with
        // TimeUtil.DATE_FORMAT.
        tvTime.setText(TimeUtils.millis2String(TimeUtils.string2Millis(patrolDetailBean.getTime()), TimeUtil.DATE_FORMAT));
        tvName.setText(patrolDetailBean.getPatrollerName());
        tvRoute.setText(patrolDetailBean.getRouteName());
        // Confirm shows when the detail is editable, or when a repair exists in state 0 and is
        // editable. For example, a read-only detail whose repair is in state 1 hides it.
        if (patrolDetailBean.isEditable()) {
            btnConfirm.setVisibility(View.VISIBLE);
        } else {
            if (patrolDetailBean.getRepair() != null && patrolDetailBean.getRepair().getRepairState() == 0 && patrolDetailBean.getRepair().isEditable()) {
                btnConfirm.setVisibility(View.VISIBLE);
            } else {
                btnConfirm.setVisibility(View.GONE);
            }
        }
    }

    private void initRepairView() {
        // Offline mode hides the repair and dispose controls, but the observers below are still
        // registered, so attachments keep working.
        if (AppConfig.isOfflineMode) {
            tvIsRepairs.setVisibility(View.INVISIBLE);
            tvRepairsStatue.setVisibility(View.INVISIBLE);
            imgRepairOpen.setVisibility(View.INVISIBLE);
            layoutRepairs.setVisibility(View.GONE);
            layoutDispose.setVisibility(View.GONE);
        }
        observeRepair();
        observeAudio();
        observeImg();
        observeText();
        observeVideo();
    }

    private void observeRepair() {
        mViewModel.getRepairLiveData().observe(this, new Observer<RepairBean>() {
            @Override
            public void onChanged(RepairBean repairBean) {
                // A null repair leaves both sections as they were.
                if (repairBean != null) {
                    setRepair(repairBean);
                    setDispose(repairBean);
                }
            }
        });
    }

    private void setRepair(RepairBean repairBean) {
        // An editable repair in state 0 turns the department selector into a white 24 by 85 dp
        // dropdown and the repair text into an editable field. Any other case gives a blue,
        // content-sized, read-only chip with a fixed label.
        if (repairBean.isEditable() && repairBean.getRepairState() == 0) {
            imgRepairOpen.setVisibility(View.VISIBLE);
            tvRepairsStatue.setEnabled(true);
            tvRepairsStatue.setTextColor(ResourcesUtils.getColor(R.color.text_color_c1));
            tvRepairsStatue.setSolidColor(R.color.white);
            tvRepairsStatue.getLayoutParams().height = (int) ResourcesUtils.getDimension(R.dimen.dp_24);
            tvRepairsStatue.getLayoutParams().width = (int) ResourcesUtils.getDimension(R.dimen.dp_85);
            tvIsRepairs.setText(ResourcesUtils.getString(R.string.is_repairs));
            editRepairsContent.setBackgroundResource(R.drawable.edit_text_bg);
            editRepairsContent.setFocusable(true);
            editRepairsContent.setFocusableInTouchMode(true);
            editRepairsContent.setTextColor(ResourcesUtils.getColor(R.color.text_color_c1));

        } else {
            imgRepairOpen.setVisibility(View.GONE);
            tvRepairsStatue.setEnabled(false);
            tvRepairsStatue.setTextColor(ResourcesUtils.getColor(R.color.white));
            tvRepairsStatue.setSolidColor(R.color.main_blue);
            tvRepairsStatue.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            tvRepairsStatue.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
            tvIsRepairs.setText("报修：");
            editRepairsContent.setBackgroundResource(R.color.main_blue);
            editRepairsContent.setFocusable(false);
            editRepairsContent.setFocusableInTouchMode(false);
            editRepairsContent.setTextColor(ResourcesUtils.getColor(R.color.white));
        }
        // A state-0 repair with empty content hides the repair text box; it appears again once a
        // department is chosen in onViewClicked.
        if (repairBean.getRepairState() == 0 && TextUtils.isEmpty(repairBean.getContent())) {
            layoutRepairs.setVisibility(View.GONE);
        } else {
            editRepairsContent.setText(repairBean.getContent());
            layoutRepairs.setVisibility(View.VISIBLE);
        }
        editRepairsContent.setText(repairBean.getContent());
    }

    private void setDispose(RepairBean repairBean) {
        // The dispose section exists only once the repair has left state 0.
        if (repairBean.getRepairState() == 0) {
            layoutDispose.setVisibility(View.GONE);
        } else {
            layoutDispose.setVisibility(View.VISIBLE);
            // Editability here depends only on the bean's isEditable flag, not on isRepairEdited.
            if (repairBean.isEditable()) {
                editDisposeContent.setBackgroundResource(R.drawable.edit_text_bg);
                editDisposeContent.setFocusable(true);
                editDisposeContent.setFocusableInTouchMode(true);
                editDisposeContent.setTextColor(ResourcesUtils.getColor(R.color.text_color_c1));
                imgDisposeOpen.setVisibility(View.VISIBLE);
                tvDisposeStatue.setEnabled(true);
                tvDisposeStatue.setTextColor(ResourcesUtils.getColor(R.color.text_color_c1));
                tvDisposeStatue.setSolidColor(R.color.white);
            } else {
                editDisposeContent.setBackgroundResource(R.color.main_blue);
                editDisposeContent.setFocusable(false);
                editDisposeContent.setFocusableInTouchMode(false);
                editDisposeContent.setTextColor(ResourcesUtils.getColor(R.color.white));
                imgDisposeOpen.setVisibility(View.GONE);
                tvDisposeStatue.setEnabled(false);
                tvDisposeStatue.setTextColor(ResourcesUtils.getColor(R.color.white));
                tvDisposeStatue.setSolidColor(R.color.main_blue);
            }
            // State 1 shows dispose_1, and every other non-zero state shows dispose_2; state 2,
            // for example, shows dispose_2.
            if (repairBean.getRepairState() == 1) {
                tvDisposeStatue.setText(ResourcesUtils.getString(R.string.dispose_1));
            } else {
                tvDisposeStatue.setText(ResourcesUtils.getString(R.string.dispose_2));
            }
            if (repairBean.getRepairUser() != null) {
                tvDisposePeople.setText(repairBean.getRepairUser().getName());
            }
            if (repairBean.getDepartment() != null) {
                // The department name goes to the repair section's selector, not to a dispose
                // view.
                tvRepairsStatue.setText(repairBean.getDepartment().getName());
            }


            // If an attachment exists, its URL is loaded. With no attachment, state 1 shows a
            // camera placeholder to tap, and other states hide the image.
            if (repairBean.getRepairAttachment() != null) {
                GlideApp.with(imgDispose).load(repairBean.getRepairAttachment().getFileUrl()).into(imgDispose);
            } else {
                if (repairBean.getRepairState() == 1) {
                    imgDispose.setVisibility(View.VISIBLE);
                    GlideApp.with(imgDispose).load(R.drawable.icon_camera_2).into(imgDispose);
                } else {
                    imgDispose.setVisibility(View.INVISIBLE);
                }
            }
            editDisposeContent.setText(repairBean.getResult());
            // Long-press delete works only for an editable repair; the shared onLongClickListener
            // sends img_dispose to deleteRepairImg.
            imgDispose.setLongClickable(repairBean.isEditable());
            imgDispose.setOnLongClickListener(onLongClickListener);
            // Each edit is copied into the bean's result, so the repair bean holds the typed
            // dispose text without a separate read.
            editDisposeContent.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    repairBean.setResult(editDisposeContent.getText().toString());
                }
            });
        }
    }

    private void observeText() {
        mViewModel.getTextLiveData().observe(this, new Observer<DetailMsgBean>() {
            @Override
            public void onChanged(DetailMsgBean detailMsgBean) {
                setTextAttach(detailMsgBean);
            }
        });
    }

    private void setTextAttach(DetailMsgBean detailMsgBean) {
        // setEnabled is toggled along with focus, so the read-only text also looks disabled.
        if (mViewModel.isRepairEdited()) {
            editDetailContent.setFocusable(true);
            editDetailContent.setEnabled(true);
            editDetailContent.setFocusableInTouchMode(true);
        } else {
            editDetailContent.setFocusable(false);
            editDetailContent.setEnabled(false);
            editDetailContent.setFocusableInTouchMode(false);
        }
        // A null message keeps whatever text is already in the field.
        if (detailMsgBean != null) {
            editDetailContent.setText(detailMsgBean.getText());
        }
    }

    private void observeAudio() {
        mViewModel.getAudioLiveData().observe(this, new Observer<DetailMsgBean>() {
            @Override
            public void onChanged(DetailMsgBean detailMsgBean) {
                setAudioAttach(detailMsgBean);
            }
        });
    }

    private void setAudioAttach(DetailMsgBean detailMsgBean) {
        // With no audio, editable mode shows an add-audio icon. The recorder appears only if
        // RECORD_AUDIO is already granted; otherwise audioClick asks for it when the icon is
        // tapped.
        if (detailMsgBean == null) {
            if (mViewModel.isRepairEdited()) {
                audioDetailContent.setVisibility(View.VISIBLE);

                GlideApp.with(audioDetailContent).load(R.drawable.icon_audio).into(audioDetailContent);
                if (PermissionUtils.isGranted(Manifest.permission.RECORD_AUDIO)) {
                    btnRecorder.setVisibility(View.VISIBLE);
                } else {
                    btnRecorder.setVisibility(View.GONE);
                }
                btnRecorder.setOnFinishedRecordListener(new RecordButton.OnFinishedRecordListener() {
                    @Override
                    public void onFinishedRecord(String audioPath, int time) {
                        // An empty path means nothing was recorded, so nothing is sent.
                        if (!TextUtils.isEmpty(audioPath)) {
                            mViewModel.sendFile(audioPath);
                        }
                    }
                });

            } else {
                audioDetailContent.setVisibility(View.INVISIBLE);
                btnRecorder.setVisibility(View.GONE);
            }
            // With no audio, the duration is cleared and long-press delete is off.
            tvAudioTime.setText("");
            audioDetailContent.setLongClickable(false);
        } else {
            audioDetailContent.setVisibility(View.VISIBLE);
            btnRecorder.setVisibility(View.GONE);
            // The duration is followed by a double quote mark, so 12 is shown as 12".
            tvAudioTime.setText(detailMsgBean.getDuration() + "\"");
            GlideApp.with(audioDetailContent).load(R.drawable.icon_audio_1).into(audioDetailContent);
            audioDetailContent.setLongClickable(mViewModel.isRepairEdited());
            audioDetailContent.setOnLongClickListener(onLongClickListener);
        }
    }

    /**
     * One long-click handler serves the audio, image, video and dispose views. Each opens a delete
     * popup, and choosing an item deletes the LiveData value (or repair) current at that moment.
     * Returning true consumes the press so no click follows; other ids return false.
     */
    View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()) {
                case R.id.audio_detail_content:
                    DialogUtils.showDelete(PatrolDetailMatterActivity1.this, v, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            mViewModel.deleteFile(mViewModel.getAudioLiveData().getValue());
                        }
                    });
                    return true;
                case R.id.img_detail_content:
                    DialogUtils.showDelete(PatrolDetailMatterActivity1.this, v, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            mViewModel.deleteFile(mViewModel.getImageLiveData().getValue());
                        }
                    });
                    return true;
                case R.id.img_dispose:
                    DialogUtils.showDelete(PatrolDetailMatterActivity1.this, v, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            mViewModel.deleteRepairImg(mViewModel.getPatrolDetail().getRepair());
                        }
                    });
                    return true;
                case R.id.video_detail_content:
                    DialogUtils.showDelete(PatrolDetailMatterActivity1.this, v, new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            mViewModel.deleteFile(mViewModel.getVideoLiveData().getValue());
                        }
                    });
                    return true;
                default:
                    return false;
            }
        }
    };

    private void observeVideo() {
        mViewModel.getVideoLiveData().observe(this, new Observer<DetailMsgBean>() {
            @Override
            public void onChanged(DetailMsgBean detailMsgBean) {
                setVideoAttach(detailMsgBean);
            }
        });
    }

    private void setVideoAttach(DetailMsgBean detailMsgBean) {
        // Like the image view: with no video, editable mode shows a camera icon and read-only mode
        // hides the view and its label.
        if (detailMsgBean == null) {
            if (mViewModel.isRepairEdited()) {
                videoDetailContent.setVisibility(View.VISIBLE);
                labelVideo.setVisibility(View.VISIBLE);
                GlideApp.with(videoDetailContent).load(R.drawable.icon_camera_1).into(videoDetailContent);
            } else {
                videoDetailContent.setVisibility(View.INVISIBLE);
                labelVideo.setVisibility(View.INVISIBLE);
            }
            videoDetailContent.setLongClickable(false);
        } else {
            videoDetailContent.setVisibility(View.VISIBLE);
            labelVideo.setVisibility(View.VISIBLE);
            // An existing video shows a solid color fill instead of a thumbnail, with the label
            // marking it as video.
            videoDetailContent.setImageResource(R.color.text_color_c1);
            videoDetailContent.setLongClickable(mViewModel.isRepairEdited());
            videoDetailContent.setOnLongClickListener(onLongClickListener);
        }
    }

    private void observeImg() {
        mViewModel.getImageLiveData().observe(this, new Observer<DetailMsgBean>() {
            @Override
            public void onChanged(DetailMsgBean detailMsgBean) {
                setImgAttach(detailMsgBean);
            }
        });
    }

    /**
     * With no image, editable mode shows a camera icon to add one; an existing image loads from
     * its URL and can be long-pressed to delete only in editable mode.
     */
    private void setImgAttach(DetailMsgBean detailMsgBean) {
        if (detailMsgBean == null) {
            if (mViewModel.isRepairEdited()) {
                imgDetailContent.setVisibility(View.VISIBLE);
                GlideApp.with(imgDetailContent).load(R.drawable.icon_camera_1).into(imgDetailContent);
            } else {
                imgDetailContent.setVisibility(View.INVISIBLE);
            }
            imgDetailContent.setLongClickable(false);
        } else {
            imgDetailContent.setVisibility(View.VISIBLE);
            GlideApp.with(imgDetailContent).load(detailMsgBean.getFileUrl()).into(imgDetailContent);
            imgDetailContent.setLongClickable(mViewModel.isRepairEdited());
            imgDetailContent.setOnLongClickListener(onLongClickListener);
        }
    }

    /**
     * The argument that is not null picks where the photo goes: a check result goes to
     * postMatterFile, a repair to postRepairImg, and neither to sendFile as a detail attachment.
     * The type value is passed straight to JumpUtils.toCamera.
     */
    private void toCamera(CheckResultBean bean, RepairBean repairBean, int type) {
        JumpUtils.toCamera(this, type, new CallBackFragment.Callback() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Null data comes back when the camera returns nothing, so nothing is uploaded.
                if (data == null) {
                    return;
                }
                CameraBean cameraBean = data.getParcelableExtra("FILE_PATH");
                if (bean != null) {
                    mViewModel.postMatterFile(bean, cameraBean.getUrl());
                } else if (repairBean != null) {
                    mViewModel.postRepairImg(repairBean, cameraBean.getUrl());
                } else {
                    mViewModel.sendFile(cameraBean.getUrl());
                }
            }
        });
    }

    @OnClick({R.id.tv_dispose_statue, R.id.btn_flashlight, R.id.img_detail_content, R.id.audio_detail_content, R.id.video_detail_content, R.id.tv_repairs_statue, R.id.btn_confirm, R.id.img_dispose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_flashlight:
                // The button's selected state is the single flag for the light; setFlash follows
                // it after each toggle.
                btnFlashlight.setSelected(!btnFlashlight.isSelected());
                OtherUtils.setFlash(btnFlashlight.isSelected());
                break;
            case R.id.img_detail_content:
                imageClick();
                break;
            case R.id.audio_detail_content:
                audioClick();
                break;
            case R.id.video_detail_content:
                videoClick();
                break;
            case R.id.tv_repairs_statue:
                // Choosing a department sets the chip text and selects it in the view model by
                // that name. The repair text box shows only if the lookup found a department.
                DialogUtils.showLisPop(this, tvRepairsStatue, mViewModel.getDepartmentName(), new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        tvRepairsStatue.setText(mViewModel.getDepartmentName().get(position));
                        mViewModel.selectDepartment(tvRepairsStatue.getText().toString());
                        if (mViewModel.getSelectDepartment() != null) {
                            layoutRepairs.setVisibility(View.VISIBLE);
                        } else {
                            layoutRepairs.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            case R.id.tv_dispose_statue:
                // Position 0 shows dispose_1, clears the handler name and hides confirm. Any other
                // position shows dispose_2, fills in the current user as handler and shows confirm
                // with a fixed label. Only the views change here; the repair bean is not updated.
                DialogUtils.showLisPop(this, tvDisposeStatue, Arrays.asList(ResourcesUtils.getStringList(R.array.dispose)), new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position == 0) {
                            tvDisposeStatue.setText(ResourcesUtils.getString(R.string.dispose_1));
                            tvDisposePeople.setText("");
                            btnConfirm.setVisibility(View.GONE);

                        } else {
                            tvDisposeStatue.setText(ResourcesUtils.getString(R.string.dispose_2));
                            tvDisposePeople.setText(AppConfig.getUserInfo().getName());
                            btnConfirm.setVisibility(View.VISIBLE);
                            btnConfirm.setText("确认处理");
                        }
                    }
                });
                break;
            case R.id.btn_confirm:
                // Repair state chooses the action: state 0 or no repair posts the detail and
                // repair text, state 1 submits the dispose result.
                RepairBean confirmRepair = mViewModel.getPatrolDetail().getRepair();
                // Both branches also require edits to be flagged. A state-1 repair with
                // isRepairEdited false, or a repair in state 2, does nothing on click.
                if ((confirmRepair == null || confirmRepair.getRepairState() == 0) && (mViewModel.isEdited() || mViewModel.isRepairEdited())) {
                    mViewModel.postTextAttachment(editDetailContent.getText().toString(), editRepairsContent.getText().toString());
                } else if (confirmRepair != null && confirmRepair.getRepairState() == 1 && mViewModel.isRepairEdited()) {

                    mViewModel.putRepair(editDisposeContent.getText().toString());
                }
                break;
            case R.id.img_dispose:
                // Nothing happens until the detail and its repair are loaded.
                if (mViewModel.getPatrolDetail() == null || mViewModel.getPatrolDetail().getRepair() == null) {
                    return;
                }
                // With no repair photo, the camera is opened with the repair bean, so the photo
                // goes to postRepairImg; otherwise the existing photo opens full size.
                if (mViewModel.getPatrolDetail().getRepair().getRepairAttachment() == null) {
                    toCamera(null, mViewModel.getPatrolDetail().getRepair(), 257);
                } else {
                    JumpUtils.toBigPhotoAct(mViewModel.getPatrolDetail().getRepair().getRepairAttachment().getFileUrl());
                }
                break;
        }
    }

    private void audioClick() {
        // With no recording, the microphone permission group is requested and the recorder button
        // appears once granted; a denial leaves it hidden. With an existing recording, any current
        // playback is reset first, the icon switches to the playing image and returns to the audio
        // icon on completion.
        DetailMsgBean detailMsgBean = mViewModel.getAudioLiveData().getValue();
        if (detailMsgBean == null) {
            PermissionUtils.permission("MICROPHONE").callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    btnRecorder.setVisibility(View.VISIBLE);
                }

                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {

                }
            }).request();
        } else {
            if (MediaManager.isStart()) {
                MediaManager.reset();
            }
            GlideApp.with(audioDetailContent).load(R.drawable.voice_1).into(audioDetailContent);
            MediaManager.playSound(this, detailMsgBean.getFileUrl(), new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    GlideApp.with(audioDetailContent).load(R.drawable.icon_audio_1).into(audioDetailContent);
                }
            });
        }
    }

    private void imageClick() {
        // A missing image opens the camera with neither bean, so the result goes to sendFile; an
        // existing one opens full size.
        DetailMsgBean detailMsgBean = mViewModel.getImageLiveData().getValue();
        if (detailMsgBean == null) {
            toCamera(null, null, 257);
        } else {
            JumpUtils.toBigPhotoAct(detailMsgBean.getFileUrl());
        }
    }

    private void videoClick() {
        // A missing video opens the camera with type 258 instead of 257 and sends the result
        // through sendFile; an existing video opens in the player.
        DetailMsgBean detailMsgBean = mViewModel.getVideoLiveData().getValue();
        if (detailMsgBean == null) {
            toCamera(null, null, 258);
        } else {
            JumpUtils.toPlayer(detailMsgBean.getFileUrl());
        }

    }

}
