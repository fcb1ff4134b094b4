/*
 * Provides a view-less fragment attached to an activity that receives onActivityResult and
 * forwards it to one Callback, so plain helper classes can start activities for a result.
 * getInstance finds the fragment by TAG or adds a new one, and setCallback must be called before
 * the activity is started.
 */
package com.cn.briretix.utils;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.cn.selvenor.base.BaseFragment;
import com.cn.selvenor.base.BaseViewModel;

public class CallBackFragment extends BaseFragment {

    public static final String TAG = "CallBackFragment";

    private Callback mCallback;

    /**
     * Returns null for a dead activity. A new fragment is added without a container, and
     * executePendingTransactions attaches it right away so startActivityForResult can be called on
     * it immediately; commitAllowingStateLoss lets this run even after state was saved.
     */
    public static CallBackFragment getInstance(FragmentActivity activity) {
        if (ActivityUtils.isActivityAlive(activity)) {
            CallBackFragment callBackFragment = findFragmentFromActivity(activity);
            if (callBackFragment == null) {
                callBackFragment = newInstance();
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                fragmentManager
                        .beginTransaction()
                        .add(callBackFragment, TAG)
                        .commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            }
            return callBackFragment;
        } else {
            return null;
        }
    }

    private static CallBackFragment findFragmentFromActivity(FragmentActivity activity) {
        return (CallBackFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG);
    }

    private static CallBackFragment newInstance() {
        return new CallBackFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the same instance, and with it mCallback, across configuration changes of the
        // activity.
        setRetainInstance(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are not filtered by requestCode; the single callback gets every result, and a
        // later setCallback replaces the earlier one.
        if (mCallback != null) {
            mCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    protected BaseViewModel getViewModel() {
        return null;
    }

    public interface Callback {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
