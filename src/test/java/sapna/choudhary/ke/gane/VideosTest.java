/*
 * Checks the main screen's video tabs, their YouTube thumbnails and the player screen that a
 * tapped video opens. The tabs are pages of a ViewPager, and shownList picks the one in view. Each
 * row's iv_yt_logo stays visible until its thumbnail has loaded, so its visibility tells whether
 * loading happened. network sets what ConnectivityManager reports, and that decides whether
 * YouTubeThumbnailView can initialize. Other tests cover releasing thumbnail loaders along with
 * the list's view, keeping tab contents across a rebuilt activity, and the priority order of the
 * stored video list.
 */
package sapna.choudhary.ke.gane;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.youtube.player.YouTubeThumbnailLoader;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sapna.choudhary.ke.gane.database.DatabaseWrapper;
import sapna.choudhary.ke.gane.model.YbVideo;
import sapna.choudhary.ke.gane.youtube.YoutubeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public class VideosTest extends AppTestBase {

    /** The rows of the tab that the pager shows now (or scrolls to). */
    private static RecyclerView shownList(Activity activity) {
        return shownList(activity.getWindow().getDecorView());
    }

    private static RecyclerView shownList(View root) {
        ViewPager pager = root.findViewById(R.id.fragment_view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // A page's left edge is its position times the pager's width, with no page margin. For
            // example, with item 1 on a 1080-pixel pager, the page at left 1080 is picked.
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return (RecyclerView) page;
            }
        }
        // If no page sits at that offset, the test fails here instead of with a null further on.
        throw new AssertionError("no page shown");
    }

    private static List<String> titles(Activity activity) {
        return AppDriver.texts(shownList(activity));
    }

    private static int firstLogo(Activity activity) {
        return shownList(activity).getChildAt(0).findViewById(R.id.iv_yt_logo).getVisibility();
    }

    private static void network(NetworkInfo.State state) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the state matters here: CONNECTING reports not connected, so thumbnail views fail
        // to initialize, while CONNECTED lets them load.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, state));
    }

    @Test
    public void eachTabListsItsVideosAndLoadsTheirThumbnails() {
        Activity activity = AppDriver.launch();
        assertEquals(Arrays.asList("Sapna Stage Dance", "Sapna Live Show", "Sapna Hit Song"), titles(activity));
        View firstRow = shownList(activity).getChildAt(0);
        // GONE means the first row's thumbnail has loaded.
        assertEquals(View.GONE, firstRow.findViewById(R.id.iv_yt_logo).getVisibility());
        AppDriver.tap(activity, "Punjabi");
        assertEquals(Arrays.asList("Punjabi Bhangra", "Punjabi Wedding Song", "Punjabi Duet"), titles(activity));
    }

    @Test
    public void thumbnailsThatFailedToStartLoadOnTheNextShowing() {
        network(NetworkInfo.State.CONNECTING);
        Activity activity = AppDriver.launch();
        // The thumbnails could not initialize while connecting, so the logo is still shown.
        assertEquals(View.VISIBLE, firstLogo(activity));
        network(NetworkInfo.State.CONNECTED);
        // Going to another tab and back shows the Sapna rows again, and with a connection their
        // thumbnails now load.
        AppDriver.tap(activity, "Haryanvi");
        AppDriver.tap(activity, "Sapna");
        assertEquals(View.GONE, firstLogo(activity));
    }

    @Test
    public void aListReleasesItsThumbnailLoadersWithItsViewAndStartsNewOnesOnReturn() {
        Activity activity = AppDriver.launch();
        View thumbnail = shownList(activity).getChildAt(0).findViewById(R.id.youtube_thumbnail_view_in_row);
        // The row keeps its loader as a view tag under R.id.thumbnailloader.
        YouTubeThumbnailLoader loader = (YouTubeThumbnailLoader) thumbnail.getTag(R.id.thumbnailloader);
        AppDriver.tap(activity, "Quiz");
        // Opening Quiz takes down the list's view, which must release the loader; a released
        // loader throws IllegalStateException on setVideo.
        try {
            loader.setVideo("sApNa0001aa");
            fail("the loader outlived its list");
        } catch (IllegalStateException released) {
            // released with the list's view
        }
        // Coming back builds the list anew, and its new loaders load the first thumbnail.
        activity.onBackPressed();
        AppDriver.idle();
        assertEquals(View.GONE, firstLogo(activity));
    }

    @Test
    public void tabsKeepTheirVideosWhenTheScreenIsRebuilt() {
        AppDriver.tap(AppDriver.launch(), "Quiz");
        // The activity is rebuilt while Quiz is on top, and back then returns to the dashboard.
        Activity activity = AppDriver.recreate();
        activity.onBackPressed();
        AppDriver.idle();
        ViewGroup screens = activity.findViewById(R.id.fl_fragment_container);
        // The container's last child is taken as the dashboard on top, and every lookup below
        // stays inside it.
        View dashboard = screens.getChildAt(screens.getChildCount() - 1);
        AppDriver.tap(dashboard, "Haryanvi");
        // The Haryanvi tab still holds its three videos after the rebuild.
        assertEquals(Arrays.asList("Haryanvi Folk Song", "Haryanvi Ragni", "Haryanvi DJ Song"), AppDriver.texts(shownList(dashboard)));
    }

    @Test
    public void aTappedVideoPlaysWithTwoQuestionsUnderIt() {
        Activity activity = AppDriver.launch();
        AppDriver.tap(activity, "Sapna Live Show");
        YoutubeActivity player = AppDriver.follow(activity);
        List<String> screen = AppDriver.screen(player);
        // The player shows the cued video and its start second: sApNa0002bb cued at 15 s. The rest
        // of the screen holds two questions.
        assertEquals("sApNa0002bb @ 15 s", screen.get(0));
        RecyclerView questions = player.findViewById(R.id.rv_yb_gk);
        assertEquals(2, questions.getAdapter().getItemCount());
        assertTrue(screen.toString(), screen.containsAll(Arrays.asList("What is the capital of Haryana?", "Chandigarh", "Rohtak")));
        View row = questions.getChildAt(0);
        assertEquals(R.drawable.rounded_rectangle_answer, AppDriver.background(row.findViewById(R.id.tv_second_ans)));
        // Tapping the wrong option marks it wrong and marks the right one, first here, as right,
        // just as the quiz does.
        AppDriver.tap(row, "Rohtak");
        assertEquals(R.drawable.rounded_rectangle_wrong_answer, AppDriver.background(row.findViewById(R.id.tv_second_ans)));
        assertEquals(R.drawable.rounded_rectangle_right_answer, AppDriver.background(row.findViewById(R.id.tv_first_ans)));
    }

    @Test
    public void aTabListsLeastShownFirstAndRaisesTheFirstTwoWhenShown() {
        Activity activity = AppDriver.launch();
        // Switching to Haryanvi and back shows the Sapna tab a second time, and its order now runs
        // reversed from the first showing.
        AppDriver.tap(activity, "Haryanvi");
        AppDriver.tap(activity, "Sapna");
        assertEquals(Arrays.asList("Sapna Hit Song", "Sapna Live Show", "Sapna Stage Dance"), titles(activity));
        List<Integer> priorities = new ArrayList<>();
        for (YbVideo video : DatabaseWrapper.getInstance().getVideoList(0)) {
            priorities.add(video.getPriority());
        }
        // After the two showings, every video in list 0 has priority 2.
        assertEquals(Arrays.asList(2, 2, 2), priorities);
    }
}
