/*
 * Base for the app's screens: a subclass names its layout and sets up the view in a hook, and it
 * can reach the host activity and that activity's AppFragmentManager.
 */
package sapna.choudhary.ke.gane.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import sapna.choudhary.ke.gane.ui.AppFragmentManager;
import sapna.choudhary.ke.gane.ui.activities.BaseActivity;

/**
 * Inflates the subclass's layout and hands the new view to onViewManaged.
 */
public abstract class BaseFragment extends Fragment {

    public abstract int getFragmentLayout();

    public abstract void onViewManaged(View view);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(getFragmentLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists, so the hook can look up child views.
        onViewManaged(view);
    }

    public BaseActivity getBaseActivity() {
        // Throws ClassCastException when the host is not a BaseActivity.
        return (BaseActivity) getActivity();
    }

    public AppFragmentManager getSapnaFragmentManager() {
        return getBaseActivity().getAppFragmentManager();
    }
}
