// Stand-in for Fragmentation's SupportFragment (me.yokeyword.fragmentation), which no registry
// serves: calls onLazyInitView the first time the fragment is shown.
package me.yokeyword.fragmentation;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class SupportFragment extends Fragment {

    private boolean lazyInitDone;

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) lazyInit();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) lazyInit();
    }

    private void lazyInit() {
        if (lazyInitDone) return;
        lazyInitDone = true;
        // Always passes null; Fragmentation passes the saved instance state.
        onLazyInitView(null);
    }

    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /** Back press offered to a shown fragment first; true means it was handled here. */
    public boolean onBackPressedSupport() {
        return false;
    }
}
