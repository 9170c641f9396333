package sapna.choudhary.ke.gane;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sapna.choudhary.ke.gane.database.DatabaseWrapper;
import sapna.choudhary.ke.gane.model.YbVideo;
import sapna.choudhary.ke.gane.youtube.YoutubeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class VideosTest extends AppTestBase {

    /** The rows of the tab that the pager shows now (or scrolls to). */
    private static RecyclerView shownList(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.fragment_view_pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return (RecyclerView) page;
            }
        }
        throw new AssertionError("no page shown");
    }

    private static List<String> titles(Activity activity) {
        return AppDriver.texts(shownList(activity));
    }

    @Test
    public void eachTabListsItsVideosAndLoadsTheirThumbnails() {
        Activity activity = AppDriver.launch();
        assertEquals(Arrays.asList("Sapna Stage Dance", "Sapna Live Show", "Sapna Hit Song"), titles(activity));
        View firstRow = shownList(activity).getChildAt(0);
        assertEquals(View.GONE, firstRow.findViewById(R.id.iv_yt_logo).getVisibility());
        AppDriver.tap(activity, "Punjabi");
        assertEquals(Arrays.asList("Punjabi Bhangra", "Punjabi Wedding Song", "Punjabi Duet"), titles(activity));
    }

    @Test
    public void aTappedVideoPlaysWithTwoQuestionsUnderIt() {
        Activity activity = AppDriver.launch();
        AppDriver.tap(activity, "Sapna Live Show");
        YoutubeActivity player = AppDriver.follow(activity);
        List<String> screen = AppDriver.screen(player);
        assertEquals("sApNa0002bb @ 15 s", screen.get(0));
        RecyclerView questions = player.findViewById(R.id.rv_yb_gk);
        assertEquals(2, questions.getAdapter().getItemCount());
        assertTrue(screen.toString(), screen.containsAll(Arrays.asList("What is the capital of Haryana?", "Chandigarh", "Rohtak")));
        View row = questions.getChildAt(0);
        assertEquals(R.drawable.rounded_rectangle_answer, AppDriver.background(row.findViewById(R.id.tv_second_ans)));
        AppDriver.tap(row, "Rohtak");
        assertEquals(R.drawable.rounded_rectangle_wrong_answer, AppDriver.background(row.findViewById(R.id.tv_second_ans)));
        assertEquals(R.drawable.rounded_rectangle_right_answer, AppDriver.background(row.findViewById(R.id.tv_first_ans)));
    }

    @Test
    public void aTabListsLeastShownFirstAndRaisesTheFirstTwoWhenShown() {
        Activity activity = AppDriver.launch();
        AppDriver.tap(activity, "Haryanvi");
        AppDriver.tap(activity, "Sapna");
        assertEquals(Arrays.asList("Sapna Hit Song", "Sapna Live Show", "Sapna Stage Dance"), titles(activity));
        List<Integer> priorities = new ArrayList<>();
        for (YbVideo video : DatabaseWrapper.getInstance().getVideoList(0)) {
            priorities.add(video.getPriority());
        }
        assertEquals(Arrays.asList(2, 2, 2), priorities);
    }
}
