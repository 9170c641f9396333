package sapna.choudhary.ke.gane.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * Swaps the screens of one activity in its fragment container. The first screen stays at the
 * bottom; every screen put over it goes on the back stack, so back returns to the one below.
 */
public class AppFragmentManager {
    private final FragmentManager fragmentManager;
    private final int containerId;

    public AppFragmentManager(FragmentManager fragmentManager, int containerId) {
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
    }

    public void addFirstFragment(int containerId, Fragment fragment) {
        fragmentManager.beginTransaction().replace(containerId, fragment).commit();
    }

    /**
     * Clears the screens above the first one, then shows this one over it.
     */
    public void addOverFirstFragment(Fragment fragment) {
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        addToBackStack(fragment);
    }

    public void addToBackStack(Fragment fragment) {
        fragmentManager.beginTransaction().replace(containerId, fragment).addToBackStack(null).commit();
    }

    public void popBackStack() {
        fragmentManager.popBackStack();
    }
}
