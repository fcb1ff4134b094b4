/*
 * Collects a title and a body from two text fields and posts them as feedback through the signed
 * API. If either field is empty, a toast is shown and no request is sent. The click handler first
 * passes the view id through ClickUtils.check, then builds a request body from both strings. It
 * runs the call through the RxUtil scheduler transformer and ties the subscription to this
 * activity's lifecycle through RxLife. Success shows a thank-you toast and closes the screen;
 * failure keeps it open and shows the error message.
 */
package com.cn.briretix.models.settings.feedback;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.ViewModelProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.cn.selvenor.base.ApiResponseCallBack;
import com.cn.selvenor.base.BaseActivity;
import com.cn.selvenor.bean.ApiResponse;
import com.cn.brisarex.utils.ClickUtils;
import com.cn.brisarex.utils.RxUtil;
import com.cn.brisarex.utils.ToastUtils;
import com.cn.brisarex.utils.UploadUtils;
import com.cn.briretix.R;
import com.cn.briretix.api.PatrolApiUtils;
import com.cn.briretix.bean.requestbean.UploadFeedbackBean;
import com.cn.briretix.models.query.devices.DeviceListVM;
import com.cn.briretix.widget.DefaultTitleBar;

import com.rxjava.rxlife.RxLife;

public class PostFeedbackActivity extends BaseActivity<DeviceListVM> {
    /**
     * onCreate calls setBackListener on this field right after super.onCreate, so the binding must
     * be in place by then or that call throws.
     */
    @BindView(R.id.defaultTitleBar)     public DefaultTitleBar defaultTitleBar;
    @BindView(R.id.et_title)            public EditText etTitle;
    @BindView(R.id.et_content)          public EditText etContent;

    @Override
    public int getLayoutId() {
        return R.layout.activity_post_feedback;
    }

    @Override
    public DeviceListVM getViewModel() {
        // A ViewModelProvider scoped to this activity returns the same instance across
        // configuration changes.
        return new ViewModelProvider(this).get(DeviceListVM.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar's back action only closes this screen; nothing is submitted.
        defaultTitleBar.setBackListener(view -> finish());
        setWindowStatusBarColor(com.cn.selvenor.R.color.white);
    }

    @OnClick({R.id.btn_commit})
    public void onViewClicked(View view) {
        // When ClickUtils.check reports true for this id, the click is dropped before any
        // validation or request.
        if (ClickUtils.check(view.getId())) return;

        switch (view.getId()) {
            case R.id.btn_commit:
                String sTitle = etTitle.getText().toString();
                // TextUtils.isEmpty rejects only an empty string; a title made of spaces such as "
                // " is not trimmed and passes.
                if(TextUtils.isEmpty(sTitle)){
                    ToastUtils.showShort("标题不能为空");
                    return;
                }
                String sContent = etContent.getText().toString();
                if(TextUtils.isEmpty(sContent)){
                    ToastUtils.showShort("反馈内容不能为空");
                    return;
                }

               // The body is built from both strings. Results come back through
               // ApiResponseCallBack, and RxLife disposes the subscription with the activity, so
               // neither callback runs after the activity is gone.
               PatrolApiUtils.getSignedApi()
                        .postFeedback(
                                UploadUtils.objectToRequestBody(new UploadFeedbackBean(sTitle , sContent))
                        )
                        .compose(RxUtil.rxSchedulerHelper())
                        .as(RxLife.as(this))
                        .subscribe(new ApiResponseCallBack<ApiResponse>() {

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                closeLoading();
                                // The typed text is kept, so the user can press commit again after
                                // a failure.
                                ToastUtils.showShort("提交失败:" + e.getMessage());
                            }

                            @Override
                            public void onSuccess(ApiResponse response) {
                                ToastUtils.showShort("提交成功,感谢您的反馈!");
                                // The screen closes only on success.
                                finish();
                            }
                        });
                break;
        }
    }

}
