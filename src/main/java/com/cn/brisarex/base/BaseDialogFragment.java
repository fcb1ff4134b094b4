/*
 * Dialog fragment base that inflates a subclass layout, binds it with ButterKnife and shows it as
 * a full-width, wrap-height dialog that can be cancelled by touching outside. showDialog records
 * the fragment manager, drops any earlier instance registered under the class's simple name, and
 * shows this one under that tag; onDestroyView uses the same manager and tag to remove it.
 * onActivityCreated attaches the view to the dialog and restores saved dialog state itself, then
 * calls onInit with the arguments. With a Fragmentation support activity, showing is queued on
 * that activity's action queue.
 */
package com.cn.brisarex.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.viewmodel.CreationExtras;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cn.brisarex.R;

import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.RunnableAction;
import me.yokeyword.fragmentation.SupportActivityDelegate;

public abstract class BaseDialogFragment extends AppCompatDialogFragment {

    /**
     * Bundle key under which the dialog's own saved state is read back in onActivityCreated.
     */
    private static final String SAVED_DIALOG_STATE_TAG = "android:savedDialogState";
    public View content;
    public Unbinder unbinder;

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // fragmentManager is only set by showDialog, so fragments shown another way skip this
        // removal.
        if (fragmentManager != null) {
            try {
                Fragment prev = fragmentManager.findFragmentByTag(getClass().getSimpleName());
                if (prev != null) {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(prev);
                    // Allows state loss because the view may be torn down after the host has saved
                    // its state.
                    transaction.commitAllowingStateLoss();
                }
            } catch (Exception e) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.commitAllowingStateLoss();
            }
        }
        // Assumes onCreateView has run and set unbinder.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        dialog.cancel();
        dialog.dismiss();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Must run before any content is set on the dialog window.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // The shows-dialog flag is cleared around the superclass call and set back afterwards; the
        // view attachment, owner activity and saved-state restore are then done here.
        if (getShowsDialog()) {
            setShowsDialog(false);
        }
        super.onActivityCreated(savedInstanceState);
        setShowsDialog(true);
        View view = getView();
        if (view != null) {
            if (view.getParent() != null) {
                // A view already inside a parent cannot become the dialog's content.
                throw new IllegalStateException("DialogFragment can not be attached to a container view");
            }
            getDialog().setContentView(view);
        }
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            getDialog().setOwnerActivity(activity);
        }
        if (savedInstanceState != null) {
            Bundle dialogState = savedInstanceState.getBundle(SAVED_DIALOG_STATE_TAG);
            if (dialogState != null) {
                getDialog().onRestoreInstanceState(dialogState);
            }
        }
        getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getDialog().setCanceledOnTouchOutside(true);
        onInit(getArguments());
    }

    /**
     * Hook called at the end of onActivityCreated with the fragment arguments, which may be null.
     */
    public void onInit(Bundle bundle) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent because the view becomes the dialog's content, not part of a
        // container.
        content = inflater.inflate(getLayoutId(), null);
        unbinder = ButterKnife.bind(this, content);
        return content;
    }

    /**
     * 获取布局id
     */
    public abstract int getLayoutId();

    @Override
    public void show(@NonNull final FragmentManager manager, final String tag) {
        // A Fragmentation activity gets the show queued on its delegate's action queue, so it runs
        // in order with that library's pending actions; otherwise the dialog is shown at once.
        if (getActivity() != null && getActivity() instanceof ISupportActivity) {
            SupportActivityDelegate delegate = ((ISupportActivity) getActivity()).getSupportDelegate();
            delegate.handler.queue.enqueue(new RunnableAction(new Runnable() {
                @Override
                public void run() {
                    BaseDialogFragment.super.show(manager, tag);
                }
            }));
        } else {
            super.show(manager, tag);
        }
    }

    private FragmentManager fragmentManager;

    public void showDialog(final FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        try {
            // Removing a prior fragment with the same tag keeps at most one instance of each
            // dialog class in this manager.
            Fragment prev = fragmentManager.findFragmentByTag(getClass().getSimpleName());
            if (prev != null) {
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.remove(prev);
                transaction.commit();
            }
            // Shows only when neither this fragment nor the manager has saved state and the
            // fragment is not already added, since show would otherwise fail.
            if (!isStateSaved() && !fragmentManager.isStateSaved() && !isAdded())
                show(fragmentManager, getClass().getSimpleName());
        } catch (Exception e) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.commitAllowingStateLoss();
        }
    }

    public void closeDialog() {
        // Skipped if the fragment is not added or its state is already saved.
        if (!isStateSaved() && isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    public final <T extends View> T findViewById(int id) {
        // Returns null before the view is inflated or for id -1; the cast to T is unchecked, so a
        // wrong type fails at the caller.
        if (null == content || id == -1) {
            return null;
        }
        return (T) content.findViewById(id);
    }

    @NonNull
    @Override
    public CreationExtras getDefaultViewModelCreationExtras() {
        // View models get no default creation extras, so factories receive neither arguments nor
        // the application from here.
        return CreationExtras.Empty.INSTANCE;
    }
}
