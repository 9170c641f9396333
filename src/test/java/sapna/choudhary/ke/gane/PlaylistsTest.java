/*
 * Drives the playlist features through the main screen in Robolectric and checks each result both
 * on screen and in the DatabaseWrapper store. Playlists are made from the drawer's playlist
 * dialog. Its texts list the add entry before each saved name, so pick(0) opens the add form and
 * pick(1) reaches the first saved playlist. The same dialog also opens from a video row's
 * more-options button. The tests rely on starting with no playlists, so playlists().get(0) is the
 * playlist each test made.
 */
package sapna.choudhary.ke.gane;

import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import sapna.choudhary.ke.gane.database.DatabaseWrapper;
import sapna.choudhary.ke.gane.model.YbVideo;
import sapna.choudhary.ke.gane.model.YbVideoPlaylist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PlaylistsTest extends AppTestBase {

    /**
     * Depth-first search in child order: returns the view itself when it is an EditText, else the
     * first EditText below it, else null. createPlaylist runs it on the dialog's decor view
     * because the name box is found by type, not by id.
     */
    private static EditText nameField(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = nameField(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void createPlaylist(MainActivity activity, String name) {
        drawer(activity, R.id.play_list);
        AppDriver.pick(0);
        // The name is typed into the add form and saved with the positive button. The first test
        // shows that a blank name such as two spaces is refused with a toast and nothing is
        // stored.
        nameField(AppDriver.dialog().getWindow().getDecorView()).setText(name);
        AppDriver.press(AlertDialog.BUTTON_POSITIVE);
    }

    private static List<YbVideoPlaylist> playlists() {
        return DatabaseWrapper.getInstance().getVideoPlaylist();
    }

    private static List<YbVideo> videosOf(int playListId) {
        return DatabaseWrapper.getInstance().getVideosFromPlaylist(playListId);
    }

    /** A playlist made in the drawer, with the first two Sapna videos added from their rows. */
    private static MainActivity openFilledPlaylist() {
        MainActivity activity = (MainActivity) AppDriver.launch();
        createPlaylist(activity, "Dance");
        RecyclerView rows = activity.findViewById(R.id.rv_videos);
        // Rows 0 and 1 each open their more-options dialog, and pick(1) puts the row's video into
        // Dance, the only saved playlist. idle lets the dialog appear before an entry is picked
        // from it.
        for (int row = 0; row < 2; row++) {
            rows.getChildAt(row).findViewById(R.id.iv_more_options).performClick();
            AppDriver.idle();
            AppDriver.pick(1);
        }
        // Picking Dance in the drawer dialog opens that playlist's screen, whose
        // rv_playlist_videos list the callers then read.
        drawer(activity, R.id.play_list);
        AppDriver.pick(1);
        return activity;
    }

    @Test
    public void aPlaylistNeedsANameAndThenShowsInTheDialog() {
        MainActivity activity = (MainActivity) AppDriver.launch();
        drawer(activity, R.id.play_list);
        // With no playlists the dialog shows just these two texts. After one is saved, its name
        // follows them, as the last assertion checks.
        assertEquals(Arrays.asList("Choose a playlist", "Add a playlist"), AppDriver.dialogTexts());
        createPlaylist(activity, "  ");
        assertEquals("Please enter a name for the playlist", ShadowToast.getTextOfLatestToast());
        assertEquals(0, playlists().size());
        createPlaylist(activity, "Dance");
        assertEquals("Dance", playlists().get(0).getName());
        drawer(activity, R.id.play_list);
        assertEquals(Arrays.asList("Choose a playlist", "Add a playlist", "Dance"), AppDriver.dialogTexts());
    }

    @Test
    public void aVideoRowAddsItsVideoToAPlaylist() {
        MainActivity activity = (MainActivity) AppDriver.launch();
        createPlaylist(activity, "Dance");
        RecyclerView rows = activity.findViewById(R.id.rv_videos);
        // Row 1 is the second Sapna video, so the stored playlist must hold sApNa0002bb as its
        // first entry.
        rows.getChildAt(1).findViewById(R.id.iv_more_options).performClick();
        AppDriver.idle();
        assertEquals(Arrays.asList("Choose a playlist", "Add a playlist", "Dance"), AppDriver.dialogTexts());
        AppDriver.pick(1);
        assertEquals("Added to the playlist", ShadowToast.getTextOfLatestToast());
        assertEquals("sApNa0002bb", videosOf(playlists().get(0).getId()).get(0).getVideoId());
    }

    @Test
    public void anOpenedPlaylistListsAndPlaysItsVideos() {
        MainActivity activity = openFilledPlaylist();
        RecyclerView rows = activity.findViewById(R.id.rv_playlist_videos);
        assertEquals(2, rows.getChildCount());
        rows.getChildAt(1).performClick();
        AppDriver.idle();
        // The player is expected to receive the whole video as JSON in the ybVideJson extra; only
        // the id inside it is checked.
        assertTrue(shadowOf(activity).getNextStartedActivity().getStringExtra("ybVideJson").contains("sApNa0002bb"));
    }

    @Test
    public void aVideoLeavesThePlaylistAndThePlaylistCanBeDeleted() {
        MainActivity activity = openFilledPlaylist();
        int id = playlists().get(0).getId();
        RecyclerView rows = activity.findViewById(R.id.rv_playlist_videos);
        // On the playlist screen this button removes row 0's video at once and leaves one row. The
        // stored list keeps only the second video.
        rows.getChildAt(0).findViewById(R.id.iv_more_options).performClick();
        AppDriver.idle();
        assertEquals(1, rows.getChildCount());
        assertEquals("sApNa0002bb", videosOf(id).get(0).getVideoId());
        // Deleting removes both the playlist and its video links, and the main video list comes
        // back into view.
        AppDriver.tap(activity, "Delete playlist");
        assertEquals(0, playlists().size());
        assertEquals(0, videosOf(id).size());
        assertTrue(AppDriver.screen(activity).contains("Sapna Stage Dance"));
    }
}
