/*
 * Fragment base for Fragmentation that inflates a subclass layout, binds it with ButterKnife and
 * calls onInit with the arguments once the activity is created. Loading calls go to the host
 * activity when it implements the loading contract. The isDestroy flag tracks whether the view has
 * been torn down, and checkDestroy combines it with the host's state.
 */
package com.cn.brisarex.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.viewmodel.CreationExtras;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cn.brisarex.R;
import com.cn.brisarex.utils.ToastUtils;

import me.yokeyword.fragmentation.SupportFragment;

public abstract class LoadingFragment extends SupportFragment implements ILoadingView {

    private View content;

    /**
     * Subclasses can set this to false to keep their bindings after onDestroyView.
     */
    public boolean isAutoUnBind = true;
    public boolean isDestroy;
    public Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout id of 0 yields no view, so unbinder stays null and findViewById returns null.
        if (getLayoutId() == 0) return null;
        // Reset on each view creation, so a fragment whose view is recreated counts as live again.
        isDestroy = false;
        content = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, content);
        return content;
    }

    /**
     * 获取layout资源id
     */
    abstract protected int getLayoutId();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onInit(getArguments());
    }

    public void onInit(Bundle bundle) {

    }

    @Override
    public boolean isShowLoading() {
        // Always false here, because the dialog is owned by the host activity.
        return false;
    }

    @Override
    public void showLoading() {
        showLoading(getResources().getString(R.string.loading));
    }

    @Override
    public void showLoading(String msg) {
        // Does nothing when the host does not implement ILoadingView.
        if (getActivity() instanceof ILoadingView) {
            ((ILoadingView) getActivity()).showLoading(msg);
        }
    }

    @Override
    public void closeLoading() {
        if (getActivity() instanceof ILoadingView) {
            ((ILoadingView) getActivity()).closeLoading();
        }
    }

    @Override
    public boolean checkDestroy() {
        // True once the view is destroyed, when detached from an activity, or when the host is
        // finishing.
        return isDestroy || getActivity() == null || getActivity().isFinishing();
    }

    @Override
    public void showToast(String msg) {
        ToastUtils.showShort(msg);
    }

    @Override
    public void showLongToast(String msg) {
        ToastUtils.showLong(msg);
    }

    @Override
    public void onDestroyView() {
        // Set before the superclass call so checkDestroy already reports true during teardown.
        isDestroy = true;
        super.onDestroyView();
        if (isAutoUnBind && unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public final <T extends View> T findViewById(int id) {
        // Searches only this fragment's inflated content; returns null before inflation or for id
        // -1.
        if (null == content || id == -1) {
            return null;
        }
        return content.findViewById(id);
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // View models get no default creation extras from this fragment.
        return CreationExtras.Empty.INSTANCE;
    }
}
