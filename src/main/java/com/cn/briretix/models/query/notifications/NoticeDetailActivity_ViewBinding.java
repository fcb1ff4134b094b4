/*
 * Binds the notice editing screen's views to NoticeDetailActivity: a title bar, station text,
 * title and content inputs, a count text, an image list, a send button, an arrow icon and a label.
 * The station text and send button are both stored on the target and wired to its onViewClicked.
 * Each is looked up once, and the same view is cast for the field and reused for the listener.
 * unbind nulls every assigned field and detaches both listeners, and it throws if the binding was
 * already cleared.
 */
package com.cn.briretix.models.query.notifications;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cn.brisarex.widget.CustomTextView;
import com.cn.briretix.R;
import com.cn.briretix.widget.DefaultTitleBar;

public class NoticeDetailActivity_ViewBinding implements Unbinder {
    private NoticeDetailActivity target;

    /**
     * Private copies of the two clickable views, kept so unbind can still remove their listeners
     * after the target fields are nulled.
     */
    private View tvStationView;
    private View btnSendNoticeView;

    public NoticeDetailActivity_ViewBinding(NoticeDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public NoticeDetailActivity_ViewBinding(final NoticeDetailActivity target, View source) {
        this.target = target;

        View view;
        target.defaultTitleBar = Utils.castView(Utils.findRequiredView(source, R.id.default_title_bar, "field 'defaultTitleBar'"), R.id.default_title_bar, "field 'defaultTitleBar'", DefaultTitleBar.class);
        // The description names both the field and the method, so the exception for a missing view
        // reports both uses.
        view = Utils.findRequiredView(source, R.id.tv_station, "field 'tvStation' and method 'onViewClicked'");
        target.tvStation = Utils.castView(view, R.id.tv_station, "field 'tvStation'", TextView.class);
        tvStationView = view;
        // The debouncing listener drops repeat clicks that arrive before listeners are re-enabled
        // on the main thread, so a quick double tap is not delivered twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etTitle = Utils.castView(Utils.findRequiredView(source, R.id.et_title, "field 'etTitle'"), R.id.et_title, "field 'etTitle'", EditText.class);
        target.etContent = Utils.castView(Utils.findRequiredView(source, R.id.et_content, "field 'etContent'"), R.id.et_content, "field 'etContent'", EditText.class);
        target.tvNum = Utils.castView(Utils.findRequiredView(source, R.id.tv_num, "field 'tvNum'"), R.id.tv_num, "field 'tvNum'", TextView.class);
        target.rvImg = Utils.castView(Utils.findRequiredView(source, R.id.rv_img, "field 'rvImg'"), R.id.rv_img, "field 'rvImg'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_send_notice, "field 'btnSendNotice' and method 'onViewClicked'");
        target.btnSendNotice = Utils.castView(view, R.id.btn_send_notice, "field 'btnSendNotice'", CustomTextView.class);
        btnSendNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.imgToDown = Utils.castView(Utils.findRequiredView(source, R.id.img_to_down, "field 'imgToDown'"), R.id.img_to_down, "field 'imgToDown'", ImageView.class);
        target.tvLabel = Utils.castView(Utils.findRequiredView(source, R.id.tv_label, "field 'tvLabel'"), R.id.tv_label, "field 'tvLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        NoticeDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.defaultTitleBar = null;
        target.tvStation = null;
        target.etTitle = null;
        target.etContent = null;
        target.tvNum = null;
        target.rvImg = null;
        target.btnSendNotice = null;
        target.imgToDown = null;
        target.tvLabel = null;

        // Removing the listeners matters because each anonymous listener holds the activity
        // through its captured target.
        tvStationView.setOnClickListener(null);
        tvStationView = null;
        btnSendNoticeView.setOnClickListener(null);
        btnSendNoticeView = null;
    }
}
