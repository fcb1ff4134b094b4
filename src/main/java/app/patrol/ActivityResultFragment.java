/*
 * Gives a FragmentActivity one invisible fragment, found or added under TAG, that starts
 * activities for result and passes each result to the ResultCallback most recently assigned to it.
 * Callers call attachTo, set resultCallback, then start the activity through the returned
 * fragment. onActivityResult then forwards requestCode, resultCode and data to that callback.
 */
package app.patrol;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cn.selvenor.base.BaseFragment;
import com.cn.selvenor.base.BaseViewModel;

public class ActivityResultFragment extends BaseFragment {
    public static final String TAG = ActivityResultFragment.class.getSimpleName();

    public ResultCallback resultCallback;

    /**
     * Returns null for a null, finishing or destroyed activity, so callers must check the result.
     * executePendingTransactions attaches a newly added fragment before it is returned, so it can
     * start an activity at once. commitAllowingStateLoss lets the add go through even after the
     * activity has saved its state.
     */
    public static ActivityResultFragment attachTo(FragmentActivity activity) {
        boolean notFinished = activity != null && !activity.isFinishing() && !activity.isDestroyed();
        if (notFinished) {
            ActivityResultFragment fragment = (ActivityResultFragment) activity
                    .getSupportFragmentManager()
                    .findFragmentByTag(TAG);

            if (fragment == null) {
                fragment = new ActivityResultFragment();
                FragmentManager fragmentManager = activity.getSupportFragmentManager();
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(fragment, TAG);
                transaction.commitAllowingStateLoss();

                fragmentManager.executePendingTransactions();
            }
            return fragment;
        }
        return null;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so resultCallback is still set when
        // the result arrives.
        setRetainInstance(true);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    @Nullable
    @Override
    public BaseViewModel getViewModel() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without a callback the result is dropped.
        if (resultCallback != null) {
            resultCallback.onActivityResult(requestCode, resultCode, data);
        }
    }

    public interface ResultCallback {
        void onActivityResult(int requestCode, int resultCode, Intent result);
    }
}
