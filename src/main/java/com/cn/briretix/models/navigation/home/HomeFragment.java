/*
 * Builds the home tab: a horizontal, page-snapping banner list, the latest notice title, and a
 * start-patrol button that goes to duty selection. The banner adapter is given the list object
 * held by HomeFragmentVM, so the banner observer only needs to redraw. The notice observer writes
 * the title, and a notice tap reads the current value back from the view model. Both requests are
 * sent after the observers are registered, so their replies reach the views.
 */
package com.cn.briretix.models.navigation.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import app.patrol.IntentNavigator;

import com.cn.selvenor.base.BaseFragment;
import com.cn.brisarex.adapter.CommonAdapter;
import com.cn.brisarex.adapter.base.ViewHolder;
import com.cn.brisarex.glide.GlideApp;
import com.cn.briretix.R;
import com.cn.briretix.bean.BannerBean;
import com.cn.briretix.bean.NoticeBean;
import com.cn.briretix.utils.JumpUtils;

/**
 * Home tab of the navigation screen: the banner, the latest notice and the start-patrol entry,
 * which opens today's duties.
 */
public class HomeFragment extends BaseFragment<HomeFragmentVM> {
    private RecyclerView rvBanner;
    private TextView tvNotice;

    public static HomeFragment getInstance() {
        return new HomeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public HomeFragmentVM getViewModel() {
        return new ViewModelProvider(this).get(HomeFragmentVM.class);
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        rvBanner = getView().findViewById(R.id.rv_banner);
        tvNotice = getView().findViewById(R.id.tv_notice);
        rvBanner.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        // PagerSnapHelper makes each fling stop with one banner centred, like a pager.
        new PagerSnapHelper().attachToRecyclerView(rvBanner);
        // The adapter gets the view model's banner list itself. parseBanner refills that same
        // list, so the banner observer below only has to call notifyDataSetChanged.
        rvBanner.setAdapter(new CommonAdapter<BannerBean>(getContext(), R.layout.item_home_banner, mViewModel.getAllBanner()) {
            @Override
            protected void convert(ViewHolder holder, BannerBean bannerBean, int position) {
                GlideApp.with(holder.getConvertView()).load(bannerBean.getUrl()).into((ImageView) holder.getView(R.id.img_banner));
                holder.getConvertView().setOnClickListener(v -> {
                    // A banner with an empty or missing link URL does nothing when tapped.
                    if (!TextUtils.isEmpty(bannerBean.getLinkUrl())) IntentNavigator.openWebView(bannerBean.getLinkUrl());
                });
            }
        });
        mViewModel.getHomeBannerLiveData().observe(this, banners -> rvBanner.getAdapter().notifyDataSetChanged());
        // A null notice clears the title, and the click handler below then ignores taps.
        mViewModel.getLastNoticeLiveData().observe(this, notice -> tvNotice.setText(notice == null ? "" : notice.getTitle()));
        tvNotice.setOnClickListener(v -> {
            NoticeBean notice = mViewModel.getLastNoticeBean();
            if (notice != null) IntentNavigator.openNoticeDetail(notice.getId(), false);
        });
        getView().findViewById(R.id.btn_start_patrol).setOnClickListener(v -> JumpUtils.toSelectDutyActivity());
        mViewModel.requestBanner();
        mViewModel.requestLastNotice();
    }
}
