/*
 * Displays the outcome of a finished quiz and lets the user move on or share it. newInstance
 * serialises the Score to JSON with App.gson and stores it in the arguments. onViewManaged parses
 * it back and fills a 0–100 progress bar, the percentage, a message chosen by score band, and the
 * bonus, answer and total points. The Next action unwinds the back stack to the dashboard, and
 * Share sends a plain-text result through a system chooser.
 */
package sapna.choudhary.ke.gane.quiz.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import sapna.choudhary.ke.gane.App;
import sapna.choudhary.ke.gane.R;
import sapna.choudhary.ke.gane.quiz.Score;
import sapna.choudhary.ke.gane.ui.fragments.BaseFragment;
import sapna.choudhary.ke.gane.ui.fragments.DashboardFragment;
import sapna.choudhary.ke.gane.util.CommonUtils;
import sapna.choudhary.ke.gane.util.Logger;
import sapna.choudhary.ke.gane.util.ResUtil;

/**
 * A simple {@link Fragment} subclass.
 */
public class QuizResultFragment extends BaseFragment implements View.OnClickListener{

    private static final String TAG = "QuizResultFragment";
    /**
     * Argument key under which newInstance stores the score JSON and from which onViewManaged
     * reads it.
     */
    private static final String SCORE_JSON = "scoreJson";

    private ProgressBar progBar;
    private TextView quizResultMessageTv,resultPercentageTv,timeBonusPointsTv,answerPointsTv,
            totalPointsTv,nextTv,shareTv;

    private Score score;

    public QuizResultFragment() {
        // Required empty public constructor
    }
    public static QuizResultFragment newInstance(Score score ) {

        QuizResultFragment quizResultFragment = new QuizResultFragment();
        Bundle args = new Bundle();
        args.putString(SCORE_JSON,App.gson.toJson(score));
        quizResultFragment.setArguments(args);
        return quizResultFragment;
    }

    /**
     * Twelve messages ordered by band and indexed by percentage divided by ten: 67% gives 6
     * (keep_performing), and 100% gives 10 (great_performance). They are built in a field
     * initializer, so ResUtil must already return strings whenever the fragment is constructed,
     * including when the system re-creates it.
     */
    private final String[] messages = {
            ResUtil.getInstance().getString(R.string.try_harder),
            ResUtil.getInstance().getString(R.string.better_luck_next_time),
            ResUtil.getInstance().getString(R.string.gotta_try_harder),
            ResUtil.getInstance().getString(R.string.improvement_needed),
            ResUtil.getInstance().getString(R.string.ok_preformance),
            ResUtil.getInstance().getString(R.string.good_performance),
            ResUtil.getInstance().getString(R.string.keep_performing),
            ResUtil.getInstance().getString(R.string.statisfactory_result),
            ResUtil.getInstance().getString(R.string.superb),
            ResUtil.getInstance().getString(R.string.fantastic),
            ResUtil.getInstance().getString(R.string.great_performance),
            ResUtil.getInstance().getString(R.string.wow),

    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation of this fragment, before any view exists.
        CommonUtils.showRatingDailog(getContext());
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_quiz_result;
    }

    @Override
    public void onViewManaged(View view) {
        try {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
        catch (NullPointerException ex){
            Logger.error(TAG,ex.getMessage());
        }
        progBar = view.findViewById(R.id.progressBar);
        // A maximum of 100 lets the percentage be used as the progress value directly.
        progBar.setMax(100);
        nextTv = view.findViewById(R.id.tv_next);
        nextTv.setOnClickListener(this);
        shareTv = view.findViewById(R.id.tv_share);
        shareTv.setOnClickListener(this);
        quizResultMessageTv = view.findViewById(R.id.tv_quiz_result_msg);
        resultPercentageTv  = view.findViewById(R.id.tv_quiz_result_percentage);
        timeBonusPointsTv =  view.findViewById(R.id.tv_time_bonus);
        answerPointsTv =  view.findViewById(R.id.tv_answer_points);
        totalPointsTv =  view.findViewById(R.id.tv_total_points);
        Bundle b = getArguments();
        if(b != null) {
          String scoreJsonString = b.getString(SCORE_JSON);
          score = App.gson.fromJson(scoreJsonString,Score.class);
          progBar.setProgress(score.getPercentageOfCorrectAnswers());
          resultPercentageTv.setText(score.getPercentageOfCorrectAnswers()+"%");
          // Integer division maps each ten-point band to one message, e.g. 45 / 10 = 4 selects
          // ok_preformance.
          if(score.getPercentageOfCorrectAnswers()/10  <= messages.length)
            quizResultMessageTv.setText(messages[score.getPercentageOfCorrectAnswers()/10]);
          timeBonusPointsTv.setText(String.valueOf(score.getBounsPoints()));
          answerPointsTv.setText(String.valueOf(score.getCorrectAnswersPoints()));
          // Total is the sum of the two values shown above, e.g. 20 bonus plus 50 answer points
          // shows 70.
          totalPointsTv.setText(String.valueOf(score.getBounsPoints() + score.getCorrectAnswersPoints()));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_next:
                // Removes the two most recent back-stack entries before pushing a new
                // DashboardFragment, so the order of these three calls matters.
                getSapnaFragmentManager().popBackStack();
                getSapnaFragmentManager().popBackStack();
                getSapnaFragmentManager().addToBackStack(new DashboardFragment());
                break;
            case R.id.tv_share:
                shareQuizResult(view.getContext());
                break;
        }
    }

    /**
     * Builds a message with the scored percentage, followed on a new line by the app's store page
     * derived from the package name, and lets the user pick the receiving app.
     */
    private void shareQuizResult(Context context) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        String text = "Feeling Awesome, Scored " + score.getPercentageOfCorrectAnswers()+"% on Quiz via " +"\n" + "http://play.google.com/store/apps/details?id=" + context.getApplicationContext().getPackageName();

        shareIntent.putExtra(Intent.EXTRA_TEXT, text);

        startActivity(Intent.createChooser(shareIntent, "Share App with "));
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
