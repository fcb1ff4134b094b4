/*
 * A modal dialog that shows download progress as a percentage. On failure or success it shows a
 * single button that retries or installs. Percent and message text are kept in fields, so values
 * set before onInit finds the views are applied once the views are found. Callers call
 * uploadProgress while bytes arrive, then downFail or downSuccess. Each of those accepts either of
 * two helper types and turns it into a Runnable for the button.
 */
package com.cn.brisarex.dowmserveice;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.cn.brisarex.R;
import com.cn.brisarex.base.BaseDialog;
import com.cn.brisarex.utils.Utils;

public class ProgressLoadingDialog extends BaseDialog {
    private TextView tvName, tvProgress, tvMessage, btnPositive;
    private ProgressBar pb;
    private View line;

    /**
     * The last reported percentage, 0 to 100 to match the bar's max. findAllView applies it if it
     * was set before the views existed.
     */
    private int percent;
    private String textMsg;


    public ProgressLoadingDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_progress;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setGravity(Gravity.CENTER);
    }

    @Override
    public void onInit() {
        super.onInit();
        textMsg = getContext().getResources().getString(R.string.downloading);
        setCanceledOnTouchOutside(false);
        // Returning true consumes every key, so no key dismisses the dialog. Releasing Back calls
        // Utils.exit() instead.
        setOnKeyListener((di, i, keyEvent) -> {
            if (i == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                Utils.exit();
            }
            return true;
        });
        findAllView();
    }

    private void findAllView() {
        tvName = (TextView) findViewById(R.id.tv_name);
        tvProgress = (TextView) findViewById(R.id.tv_progress);
        pb = (ProgressBar) findViewById(R.id.pb);
        tvMessage = (TextView) findViewById(R.id.tv_message);
        line = (View) findViewById(R.id.line);
        btnPositive = (TextView) findViewById(R.id.btn_positive);
        // Progress is a plain percentage, so with a max of 100, uploadProgress can pass its value
        // through unchanged.
        pb.setMax(100);
        pb.setProgress(percent);
        tvMessage.setText(textMsg);

        tvName.setText(AppUtils.getAppName() + getContext().getResources().getString(R.string.down_update));
    }

    public void uploadProgress(int percent) {
        textMsg = getContext().getResources().getString(R.string.downloading);
        this.percent = percent;
        if (pb != null) pb.setProgress(percent);
        if (tvProgress != null)
            tvProgress.setText(percent + "%");
        if (tvMessage != null)
            tvMessage.setText(textMsg);

        // Progress that arrives after a failure hides the retry button and its divider again,
        // which puts the dialog back in its plain progress state.
        if (btnPositive != null && btnPositive.getVisibility() == View.VISIBLE) {
            line.setVisibility(View.GONE);
            btnPositive.setVisibility(View.GONE);
        }
    }

    public void downFail(FileDownloadUtils fileDownLoadUtil) {
        // The cast selects the private Runnable overload, so both helper types share the same
        // retry handling.
        downFail((Runnable) fileDownLoadUtil::reDownloadFile);
    }

    public void downFail(FileDownLoadUtil fileDownLoadUtil) {
        downFail((Runnable) fileDownLoadUtil::reDownloadFile);
    }

    private void downFail(Runnable reDownload) {
        textMsg = getContext().getResources().getString(R.string.down_fail);
        // If the views have not been found yet, only the message text is stored and no retry
        // button appears.
        if (btnPositive != null && line != null) {
            line.setVisibility(View.VISIBLE);
            btnPositive.setVisibility(View.VISIBLE);
            btnPositive.setText(getContext().getResources().getString(R.string.down_again));
            btnPositive.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reDownload.run();
                }
            });
        }

        if (tvMessage != null)
            tvMessage.setText(textMsg);

    }

    public void downSuccess(FileDownloadUtils fileDownLoadUtil) {
        downSuccess((Runnable) fileDownLoadUtil::initIntent);
    }

    public void downSuccess(FileDownLoadUtil fileDownLoadUtil) {
        downSuccess((Runnable) fileDownLoadUtil::initIntent);
    }

    /**
     * Works like downFail, but labels the button for install and binds it to the helper's
     * initIntent.
     */
    private void downSuccess(Runnable install) {
        textMsg = getContext().getResources().getString(R.string.down_success);
        line.setVisibility(View.VISIBLE);
        btnPositive.setVisibility(View.VISIBLE);
        btnPositive.setText(getContext().getResources().getString(R.string.to_install));
        btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                install.run();
            }
        });
        if (tvMessage != null)
            tvMessage.setText(textMsg);
    }
}
