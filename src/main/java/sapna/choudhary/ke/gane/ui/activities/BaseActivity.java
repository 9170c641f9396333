/*
 * Base activity that gives each subclass one AppFragmentManager bound to its fragment container.
 * Subclasses supply the layout and container ids. onCreate builds the manager before
 * setContentView, and onDestroy clears it, so getAppFragmentManager returns null outside that
 * span.
 */
package sapna.choudhary.ke.gane.ui.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import sapna.choudhary.ke.gane.ui.AppFragmentManager;

public abstract class BaseActivity extends AppCompatActivity {
    public abstract int getLayout();
    private AppFragmentManager mFragmentManager;
    protected abstract int getFragmentContainer();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragmentManager = new AppFragmentManager(getSupportFragmentManager(), getFragmentContainer());
        setContentView(getLayout());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mFragmentManager = null;
    }
    public AppFragmentManager getAppFragmentManager() {
        return mFragmentManager;
    }
}
