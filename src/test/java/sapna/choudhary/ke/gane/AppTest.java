/*
 * Drives the app through AppDriver as a user would and checks what appears on screen, what
 * SharedPrefWrapper and DatabaseWrapper hold, and which intents the activity starts.
 */
package sapna.choudhary.ke.gane;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.v7.app.AlertDialog;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import sapna.choudhary.ke.gane.database.DatabaseWrapper;
import sapna.choudhary.ke.gane.util.SharedPrefWrapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class AppTest extends AppTestBase {

    @Test
    public void launchShowsTheDashboard() {
        List<String> screen = AppDriver.screen(AppDriver.launch());
        assertTrue(screen.toString(), screen.containsAll(Arrays.asList("Sapna Choudhary Ke Gane",
                "Sapna", "Haryanvi", "Punjabi", "Sapna Stage Dance", "Sapna Live Show", "Sapna Hit Song", "Quiz")));
    }

    @Test
    public void firstRunImportsTheAssetsAndALaterRunOnlyCountsASession() {
        AppDriver.launch();
        DatabaseWrapper db = DatabaseWrapper.getInstance();
        // Tags 0 to 2 each get three videos from the imported assets.
        for (int tag = 0; tag < 3; tag++) {
            assertEquals(3, db.getVideoList(tag).size());
        }
        assertEquals(2, db.getAllQuiz("gk").size());
        assertEquals(3, db.getQuestionList(20180201).size());
        // The first launch both imports the assets and counts one session.
        assertEquals(1, SharedPrefWrapper.getNumberOfSessions());

        // A reimport would lose this value: after the second launch the row still holds 50, so
        // only the session count changed.
        db.updateVideoWatched("sApNa0003cc", 50);
        AppDriver.launch();
        assertEquals(50, db.getVideoList(0).get(2).getPriority());
        assertEquals(2, SharedPrefWrapper.getNumberOfSessions());
    }

    private static final String STORE_LINK = "http://play.google.com/store/apps/details?id=sapna.choudhary.ke.gane";

    @Test
    public void pickingALanguageRelaunchesInIt() {
        MainActivity activity = (MainActivity) AppDriver.launch();
        drawer(activity, R.id.change_language);
        // The dialog's title comes first in the texts, but pick counts list rows, so row 1 is
        // Hindi, stored as "hi".
        assertEquals(Arrays.asList("Pick a language", "Haryanvi", "Hindi", "English"), AppDriver.dialogTexts());
        AppDriver.pick(1);
        assertEquals("hi", SharedPrefWrapper.getLocaleLanguageCode());
        // Choosing a language starts the main activity again, so the screen is read from the
        // activity it started.
        List<String> screen = AppDriver.screen(AppDriver.follow(activity));
        assertTrue(screen.toString(), screen.containsAll(Arrays.asList("सपना", "हरियाणवी", "पंजाबी", "क्विज़")));
    }

    @Test
    public void rateOpensTheStorePageFromTheToolbarAndTheDrawer() {
        MainActivity activity = (MainActivity) AppDriver.launch();
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        // getNextStartedActivity removes the intent it returns, so the next check sees only the
        // one that the drawer starts.
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE_LINK, rate.getDataString());
        drawer(activity, R.id.rate_app);
        assertEquals(STORE_LINK, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void shareOpensAChooserWithTheMessageAndLink() {
        ComponentName chat = new ComponentName("com.example.chat", "com.example.chat.Share");
        // Gives the package manager an activity that accepts text/plain ACTION_SEND before the app
        // starts.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(chat);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        try {
            filter.addDataType("text/plain");
        } catch (IntentFilter.MalformedMimeTypeException e) {
            throw new AssertionError(e);
        }
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(chat, filter);
        MainActivity activity = (MainActivity) AppDriver.launch();
        drawer(activity, R.id.nav_share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Watch Sapna Choudhary's songs and play quizzes in this app:\n" + STORE_LINK,
                share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void backAsksForARatingFromTheThirdSessionUntilRated() {
        Activity first = AppDriver.launch();
        // Session 1 asks for nothing, so back finishes at once.
        first.onBackPressed();
        assertTrue(first.isFinishing());
        AppDriver.launch();
        // The third launch brings the session count to 3, the count at which this test expects the
        // prompt.
        Activity third = AppDriver.launch();
        third.onBackPressed();
        // Lets the prompt's dialog be shown before its texts are read.
        AppDriver.idle();
        assertFalse(third.isFinishing());
        assertTrue(AppDriver.dialogTexts().contains("Enjoying the app? Please rate it."));
        // Rate now records the rating and opens the store page.
        AppDriver.press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(SharedPrefWrapper.getUserAlreadyRated());
        assertEquals(STORE_LINK, shadowOf(third).getNextStartedActivity().getDataString());
        // Once the user has rated, back finishes without asking.
        third.onBackPressed();
        assertTrue(third.isFinishing());
    }

    @Test
    public void homeRestartsOnTheDashboard() {
        MainActivity activity = (MainActivity) AppDriver.launch();
        AppDriver.tap(activity, "Quiz");
        drawer(activity, R.id.home);
        // peekNextStartedActivity leaves the intent queued, so follow can start it.
        Intent home = shadowOf(activity).peekNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Home starts a new main activity on the dashboard even though the quiz was open.
        assertTrue(AppDriver.screen(AppDriver.follow(activity)).contains("Sapna Stage Dance"));
    }

    @Test
    public void aLinkThatOpensTheAppShowsInASnackbar() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.com/song"));
        // Aims a view intent carrying a web link at the main activity; the link's text must then
        // show on screen.
        link.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        assertTrue(AppDriver.screen(AppDriver.start(link)).contains("http://example.com/song"));
    }
}
