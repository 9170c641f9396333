package sapna.choudhary.ke.gane;

import android.support.design.widget.NavigationView;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Each test is a fresh install: Robolectric gives it a new application, preferences and database.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** Picks an item of the main screen's drawer, as a tap on it does. */
    protected static void drawer(MainActivity activity, int itemId) {
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        navigationView.getMenu().performIdentifierAction(itemId, 0);
        AppDriver.idle();
    }

    @After
    public void endProcess() throws ReflectiveOperationException {
        AppDriver.endProcess();
    }
}
