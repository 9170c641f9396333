/*
 * Plays a video described by a JSON intent extra in a YouTube player view, beside a horizontal
 * list of quiz questions read from the database. onCreate parses the extra and fills the quiz
 * list. onStart initializes the player view, which calls back either onInitializationSuccess or
 * onInitializationFailure. onStop releases the player and clears its field, so every start
 * initializes a fresh one. After a recoverable failure, the error dialog's result arrives in
 * onActivityResult, which initializes again.
 */
package sapna.choudhary.ke.gane.youtube;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.List;

import sapna.choudhary.ke.gane.App;
import sapna.choudhary.ke.gane.R;
import sapna.choudhary.ke.gane.database.DatabaseWrapper;
import sapna.choudhary.ke.gane.model.YbVideo;
import sapna.choudhary.ke.gane.quiz.Question;
import sapna.choudhary.ke.gane.quiz.adapters.QuizAdapter;

public class YoutubeActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener {

    private final static String TAG = "YoutubeAcitvity";

    /**
     * Request code given to the recovery error dialog and matched in onActivityResult to recognize
     * its return.
     */
    private static final int RECOVERY_REQUEST = 1;

    private YouTubePlayerView youTubeView;
    /**
     * Non-null only between a successful initialization and onStop, so code that uses it checks
     * for null first.
     */
    private YouTubePlayer youTubePlayer;
    private QuizAdapter quizAdapter;
    private RecyclerView quizRv;
    private YbVideo mYbVideo;
    /**
     * Intent extra key whose value is the video serialized as JSON and parsed with the app's
     * shared Gson instance.
     */
    public static final String YB_VIDEO_JSON = "ybVideJson";
    private List<Question> questionList;
    private FrameLayout quizFragmentFlCoatiner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.youtube_activity);

        if (getIntent() != null) {
            String ybVideoJson = getIntent().getStringExtra(YB_VIDEO_JSON);
            // Gson returns null for a null string, so a missing extra leaves mYbVideo null;
            // onInitializationSuccess handles that by cueing a default video.
            mYbVideo = App.gson.fromJson(ybVideoJson, YbVideo.class);
        }
        youTubeView = findViewById(R.id.youtube_view);
        addFragment();
        postTracking();
    }

    private void addFragment() {

        quizAdapter = new QuizAdapter();
        // Each question's user answer is reset to 0 before the list is handed to the adapter, so
        // earlier answers stored on these objects are not shown.
        questionList = DatabaseWrapper.getInstance().getRandomTwoQuestion();
        for (Question q : questionList) {
            q.setUserAnswer(0);
        }
        quizAdapter.setQuestionList(questionList);
        quizRv = findViewById(R.id.rv_yb_gk);
        // Items are laid out horizontally and not reversed, so the first question appears at the
        // start.
        quizRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        quizRv.setAdapter(quizAdapter);
        quizRv.setHasFixedSize(true);

    }

    private void showToast(String text) {
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        youTubePlayer = player;

        if (youTubePlayer != null) {

            youTubePlayer.setPlayerStateChangeListener(new YouTubePlayer.PlayerStateChangeListener() {
                @Override
                public void onLoading() {
                    showToast("youtube add loading");

                }

                @Override
                public void onLoaded(String s) {
                }

                @Override
                public void onAdStarted() {
                    showToast("youtube ad started");
                }

                @Override
                public void onVideoStarted() {
                    showAd();
                    showToast("youtube video started");
                }

                @Override
                public void onVideoEnded() {
                    showToast("youtube video ended");
                }

                @Override
                public void onError(YouTubePlayer.ErrorReason errorReason) {
                    showToast("youtube error =" + errorReason.toString());
                }
            });
            // Only a freshly created player is cued; a restored player is left with whatever it
            // already holds.
            if (!wasRestored) {
                // The stored video is used only when it exists and has a non-empty id; its seek
                // time becomes the cue start position in milliseconds.
                if (mYbVideo != null && !TextUtils.isEmpty(mYbVideo.getVideoId())) {
                    youTubePlayer.cueVideo(mYbVideo.getVideoId(), mYbVideo.getSeekTime());
                } else {
                    // Fallback video used when the extra was missing or its id was empty.
                    youTubePlayer.cueVideo("ajSBOb7U0DY");
                }
            }
        }
    }

    private void showAd() {

    }


    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        showAd();
        // Errors the user can fix get the library's dialog tagged with RECOVERY_REQUEST; any other
        // error only shows a long toast with the result text.
        if (errorReason.isUserRecoverableError()) {
            errorReason.getErrorDialog(this, RECOVERY_REQUEST).show();
        } else {
            String errorMessage = "player error = " + errorReason;
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == RECOVERY_REQUEST) {
            // Retry initialization once the recovery dialog returns
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubeView;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (youTubePlayer != null) {
            // Releasing frees the player's resources; the field is then nulled so later callbacks
            // do not touch a released player.
            youTubePlayer.release();
        }
        youTubePlayer = null;
    }

    private void postTracking() {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start because onStop released the previous player; success or failure
        // comes back through this activity's listener methods.
        youTubeView.initialize("YOUR_YOUTUBE_API_KEY", this);
    }

}
