/*
 * Shows one notice either read-only or as an editable form, depending on the IS_EDITED extra, and
 * leaves loading and saving to NoticeDetailVM. onCreate reads the NOTICE_ID and IS_EDITED extras
 * and passes the id to the view model. It then sets up the form, the attachment grid and the
 * detail observer in that order, since initEdit and initRecycleView both read isEdited. Loaded
 * details arrive through the view model's LiveData and fill the station, title and content fields.
 * The send button builds a request from the current fields and the view model's filter model, and
 * the station label opens a filter screen whose result replaces that filter model.
 */
package com.cn.briretix.models.query.notifications;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.patrol.AttachmentAdapter;
import app.patrol.IntentNavigator;
import app.patrol.PreferenceStore;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.selvenor.R;
import com.cn.selvenor.base.BaseActivity;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.brisarex.widget.CustomTextView;
import com.cn.briretix.app.AppState;
import com.cn.briretix.bean.FilterModel;
import com.cn.briretix.bean.NoticeDetailBean;
import com.cn.briretix.bean.requestbean.RequestNoticeBean;
import com.cn.briretix.widget.DefaultTitleBar;

import java.util.List;

public class NoticeDetailActivity extends BaseActivity<NoticeDetailVM> {

    @BindView(R.id.btn_send_notice)
    public CustomTextView btnSendNotice;
    @BindView(R.id.default_title_bar)
    public DefaultTitleBar defaultTitleBar;
    @BindView(R.id.tv_station)
    public TextView tvStation;
    @BindView(R.id.et_title)
    public EditText etTitle;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.rv_img)
    public RecyclerView rvImg;
    @BindView(R.id.img_to_down)
    public ImageView imgToDown;
    @BindView(R.id.tv_num)
    public TextView tvNum;
    @BindView(R.id.tv_label)
    public TextView tvLabel;
    /**
     * Intent extra keys: NOTICE_ID names the notice to load and is absent or null for a new
     * notice, while IS_EDITED picks the editable form over the read-only view.
     */
    public static final String NOTICE_ID = "NOTICE_ID";
    public static final String IS_EDITED = "IS_EDITED";

    /**
     * Read from the intent before initEdit and initRecycleView run, and false when the extra is
     * missing.
     */
    private boolean isEdited = false;

    @Override
    public int getLayoutId() {
        return R.layout.activity_notice_detail;
    }

    @Override
    public NoticeDetailVM getViewModel() {
        return new ViewModelProvider(this).get(NoticeDetailVM.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(R.color.white);
        defaultTitleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        String noticeId = null;
        // Without extras the id stays null and isEdited keeps its false default, which gives an
        // empty read-only screen.
        if (getIntent() != null && getIntent().getExtras() != null) {
            noticeId = getIntent().getExtras().getString(NOTICE_ID, null);
            isEdited = getIntent().getExtras().getBoolean(IS_EDITED, false);
        }
        // setNoticeId runs before initEdit, which chooses the create or edit title from the id. A
        // null id triggers no detail request, leaving the form empty for a new notice.
        mViewModel.setNoticeId(noticeId);
        initEdit();
        initRecycleView();
        observeDetail();

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String noticeId = null;
        if (intent != null && intent.getExtras() != null) {
            noticeId = intent.getExtras().getString(NOTICE_ID, null);
            isEdited = intent.getExtras().getBoolean(IS_EDITED, false);
        }
        // Only a non-empty id reloads the detail, so an intent without one leaves the current
        // notice on screen.
        if (!TextUtils.isEmpty(noticeId)) {
            mViewModel.setNoticeId(noticeId);
        }
    }


    /**
     * 初始化编辑视图
     */
    private void initEdit() {
        // Read-only mode hides the send button and imgToDown, and stops both text fields and the
        // station label from taking input.
        if (!isEdited) {
            btnSendNotice.setVisibility(View.INVISIBLE);
            imgToDown.setVisibility(View.INVISIBLE);
            etContent.setFocusable(false);
            etContent.setFocusableInTouchMode(false);
            etTitle.setFocusable(false);
            etTitle.setFocusableInTouchMode(false);
            tvStation.setEnabled(false);
            tvLabel.setText("查看图片");
            defaultTitleBar.setTitleText("消息详情");
        } else {
            btnSendNotice.setVisibility(View.VISIBLE);
            imgToDown.setVisibility(View.VISIBLE);
            tvStation.setEnabled(true);
            // Editing needs the logged-in user's station as the default target. When it is
            // missing, the stored login is cleared, the login screen opens and the method returns
            // before the title and the counter listener are set.
            if (AppState.getUser().getStation() == null) {
                ToastUtils.showShort("登录已过期,请重新登录");
                PreferenceStore.clearLastLoginUser();
                IntentNavigator.openLogin();
                return;
            }
            tvStation.setText(AppState.getUser().getStation().getName());
            // Seeds the filter model with the user's station, so a send made without picking a
            // station goes to it.
            mViewModel.getFilterModel().setStationId(AppState.getUser().getStationId());
            etTitle.setFocusable(true);
            etTitle.setFocusableInTouchMode(true);
            etContent.setFocusable(true);
            etContent.setFocusableInTouchMode(true);
            tvLabel.setText("添加图片");
            // A null id means a new notice, so the title reads as publish, and otherwise as
            // modify.
            if (mViewModel.getNoticeId() == null) {
                defaultTitleBar.setTitleText("发布消息");
            } else {
                defaultTitleBar.setTitleText("修改消息");
            }
        }
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable et) {
                // Shows the typed length against 500, so 12 characters give 12/500.
                tvNum.setText(etContent.getText().toString().length() + "/500");
            }
        });
    }

    private void initRecycleView() {
        // Five thumbnails per row, with the adapter capped at 10 items and its edit mode taken
        // from isEdited. The adapter gets the view model's own attachment and removed-attachment
        // list objects, which postAllAttachment and requestRemoveAllAttachment later read.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        rvImg.setLayoutManager(gridLayoutManager);
        AttachmentAdapter adapter = new AttachmentAdapter(this, mViewModel.getAllAttachment(), mViewModel.getAllRemoveAttachment());
        adapter.maxCount = 10;
        adapter.editMode = isEdited;
        rvImg.setAdapter(adapter);
        mViewModel.getAllAttachmentLiveData().observe(this, list -> onAttachmentsChanged(list));
    }

    private void onAttachmentsChanged(List attachments) {
        // The adapter already holds the view model's list object, so a redraw is enough when that
        // list is filled in place.
        rvImg.getAdapter().notifyDataSetChanged();
    }

    private void observeDetail() {
        mViewModel.getDetailBeanLiveData().observe(this, detailBean -> onDetailChanged(detailBean));
    }

    private void onDetailChanged(NoticeDetailBean noticeDetailBean) {
        // A notice with a station shows its name and makes it the station sent on save. A notice
        // without one is labelled as a system message and keeps the current station id.
        if (noticeDetailBean.getStation() != null) {
            tvStation.setText(noticeDetailBean.getStation().getName());
            mViewModel.getFilterModel().setStationId(noticeDetailBean.getStation().getStationId());
        } else {
            tvStation.setText("系统消息");
        }

        etTitle.setText(noticeDetailBean.getTitle());
        etContent.setText(noticeDetailBean.getContent());
    }


    @OnClick({R.id.btn_send_notice, R.id.tv_station})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_send_notice:
                // The view model picks create or update by whether its notice id is null.
                mViewModel.postNotice(new RequestNoticeBean(mViewModel.getFilterModel().getStationId(), mViewModel.getNoticeId(), etTitle.getText().toString(), etContent.getText().toString()));
                break;
            case R.id.tv_station:
                IntentNavigator.openFilter(this, mViewModel.getFilterModel(), (requestCode, resultCode, data) -> onFilterResult(requestCode, resultCode, data));
                break;
            default:
                break;
        }
    }

    private void onFilterResult(int requestCode, int resultCode, Intent data) {
        // Only a confirmed result replaces the filter model, and the chosen station then becomes
        // the one sent with the notice.
        if (resultCode == RESULT_OK) {
            FilterModel filterModel = data.getExtras().getParcelable("FILTER_RESULT");
            mViewModel.setFilterModel(filterModel);
            tvStation.setText(filterModel.getStationName());
        }
    }
}
