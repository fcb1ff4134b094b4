/*
 * Shows one employee's name, phone and station, taken from the intent extra, and offers buttons to
 * text or call that phone number. onCreate reads the extra into employeeBean before the buttons
 * can be used, and both actions read the number from that field. If the intent has no extras, the
 * screen finishes right away.
 */
package com.cn.briretix.models.query.employees;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.Utils;
import com.cn.selvenor.R;
import com.cn.selvenor.base.BaseActivity;
import com.cn.selvenor.base.BaseViewModel;
import com.cn.briretix.bean.ListEmployeeBean;
import com.cn.briretix.widget.DefaultTitleBar;

public class EmployeeDetailActivity extends BaseActivity {

    /**
     * The extra key that EmployeeAdapter uses when it starts this screen.
     */
    public static final String EMPLOYEE_DETAIL = "EMPLOYEE_DETAIL";
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;

    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.tv_station)
    public TextView tvStation;
    @BindView(R.id.default_title_bar)
    public DefaultTitleBar defaultTitleBar;
    private ListEmployeeBean employeeBean;

    /**
     * btn_code opens an SMS and btn_call places a call.
     */
    @OnClick({R.id.btn_call, R.id.btn_code})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.btn_code:
                sendMsg();
                break;
            case R.id.btn_call:
                callPhone();
                break;
        }
    }

    /**
     * Opens an SMS composer addressed to the employee's phone with an empty body. Because it
     * starts from the application context rather than an activity, FLAG_ACTIVITY_NEW_TASK is
     * required.
     */
    private void sendMsg() {
        String phone = employeeBean.getTelephone();
        Context context = Utils.getApp();
        Uri uri = Uri.parse("smsto:" + phone);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra("sms_body", "");
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    private void callPhone() {
        // ACTION_CALL dials at once instead of showing the dialer, so the intent is only sent from
        // onGranted. If the permission is denied, nothing happens.
        PermissionUtils.permission("PHONE").callback(new PermissionUtils.SimpleCallback() {
            @Override
            public void onGranted() {
                String phone = employeeBean.getTelephone();
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                Utils.getApp().startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            }

            @Override
            public void onDenied() {

            }
        }).request();
    }

    private void getIntentData() {

        // Without extras there is nothing to show. The return stops the text views from being
        // filled after finish.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finish();
            return;
        }
        // Only a missing bundle is guarded against; the bundle is expected to hold the bean under
        // EMPLOYEE_DETAIL.
        employeeBean = getIntent().getExtras().getParcelable(EMPLOYEE_DETAIL);

        tvPhone.setText(employeeBean.getTelephone());

        tvUserName.setText(employeeBean.getName());
        // Station is optional. When it is null, tvStation keeps whatever text the layout gives it.
        if (employeeBean.getStation() != null) {

            tvStation.setText(employeeBean.getStation().getName());
        }


    }

    @Override
    public int getLayoutId() {
        return R.layout.d_activity_employee_detail;
    }

    @Override
    public BaseViewModel getViewModel() {
        // No view model is used; everything shown comes from the intent.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWindowStatusBarColor(R.color.white);
        getIntentData();
        defaultTitleBar.setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
