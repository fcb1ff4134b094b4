package com.cn.briretix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;

/**
 * A RecyclerView inside a pull-to-refresh SmartRefreshLayout, with a loading indicator shown over
 * it while the first data is fetched.
 */
public class LoadingRecycleView extends FrameLayout {
    private final SmartRefreshLayout refreshLayout;
    private final RecyclerView recyclerView;
    private final ProgressBar loadingView;

    public LoadingRecycleView(Context context) {
        this(context, null);
    }

    public LoadingRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SmartRefreshLayout(context);
        ProgressBar header = new ProgressBar(context);
        // This padding is in raw pixels, not dp, so its size varies with screen density.
        header.setPadding(0, 20, 0, 20);
        refreshLayout.setRefreshHeader(new RefreshHeaderWrapper(header));
        recyclerView = new RecyclerView(context);
        // The RecyclerView is the refresh layout's only content view.
        refreshLayout.addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loadingView = new ProgressBar(context);
        // The indicator stays hidden until setLoadingVisibility(true) is called.
        loadingView.setVisibility(View.GONE);
        // It is added last so it draws above the list, centred.
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public RecyclerView getRecycleView() {
        return recyclerView;
    }

    public SmartRefreshLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * This only toggles load-more on the refresh layout. The caller still has to handle the
     * load-more callback.
     */
    public void canLoadMore(boolean enable) {
        refreshLayout.setEnableLoadMore(enable);
    }

    public void setLoadingVisibility(boolean visible) {
        loadingView.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The list screens call only this when a reply arrives, so it also ends a pull-to-refresh.
        if (!visible) refreshLayout.finishRefresh();
    }

    /**
     * Pulls the list down and runs the refresh listener, as if the user had pulled.
     */
    public void refresh() {
        refreshLayout.autoRefresh();
    }
}
