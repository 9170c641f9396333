package sapna.choudhary.ke.gane;

import android.app.Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric as the launcher does, prints what the first screen shows and
 * writes it to target/start.png. Run it with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity activity = AppDriver.launch();
        for (String text : AppDriver.screen(activity)) {
            System.out.println(text);
        }
        System.out.println("Screenshot: " + AppDriver.screenshot(activity, "start").getAbsolutePath());
    }

    @After
    public void endProcess() throws ReflectiveOperationException {
        AppDriver.endProcess();
    }
}
