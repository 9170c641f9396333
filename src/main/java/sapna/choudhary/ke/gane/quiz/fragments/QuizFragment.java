/*
 * Runs one quiz: it loads the questions for the quiz passed in its arguments and shows them one
 * per page in a RecyclerView the user cannot scroll. It moves forward only when QuizAdapter calls
 * onAnswered. A single countdown restarts for every question, and the time left gives bonus points
 * to correct answers. Results are counted from the shared questionList into Score and saved to the
 * database in onStop and after the last question, which then opens QuizResultFragment. Calls run
 * newInstance, then onCreate for the adapter and Score, then onViewManaged to decode the quiz,
 * load it and start the timer.
 */
package sapna.choudhary.ke.gane.quiz.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sapna.choudhary.ke.gane.App;
import sapna.choudhary.ke.gane.R;
import sapna.choudhary.ke.gane.database.DatabaseWrapper;
import sapna.choudhary.ke.gane.quiz.Question;
import sapna.choudhary.ke.gane.quiz.Quiz;
import sapna.choudhary.ke.gane.quiz.Score;
import sapna.choudhary.ke.gane.quiz.adapters.QuizAdapter;
import sapna.choudhary.ke.gane.quiz.listeners.UserAnswerListener;
import sapna.choudhary.ke.gane.ui.fragments.BaseFragment;
import sapna.choudhary.ke.gane.util.Logger;
import sapna.choudhary.ke.gane.util.ResUtil;

public class QuizFragment extends BaseFragment implements UserAnswerListener {
    private final String TAG = "QuizFragment";
    /**
     * Shared with the adapter by reference, so answers recorded by row taps are seen here when
     * scoring.
     */
    private List<Question> questionList;
    private static final String QUIZ_GOSN_STRING = "quizGsonString";
    private Quiz mQuiz;
    private QuizAdapter quizAdapter;
    private RecyclerView recyclerView;
    private Score score;
    /**
     * 61,000 ms per question; the timer text shows whole seconds by integer division, e.g. 59,400
     * ms left reads 59.
     */
    private final int TIME_PER_QUES = (1000 * 60) + 1000;
    private final int TIME_INTERVAL_MILLS = 1000;
    private CustomCountDownTimer customCountDownTimer;
    private final int CORRECT_ANS_POINTS = 10;
    private TextView timerTv;
    private int totalQuestion;
    private boolean isFragmentActive = true;
    private TextView questionNumberTv;
    /**
     * Zero-based index of the page shown; only nextQuestion advances it.
     */
    private int currentQuestion = 0;

    public QuizFragment() {
    }

    public static QuizFragment newInstance(Quiz quiz) {
        Bundle args = new Bundle();
        // The quiz travels in the arguments as a JSON string and is rebuilt with the same Gson
        // instance in onViewManaged.
        args.putString(QUIZ_GOSN_STRING, App.gson.toJson(quiz));
        QuizFragment fragment = new QuizFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter exists before the view, so onViewManaged can fill it from the database
        // before attaching it to the RecyclerView.
        setUpAdpater();
        score = new Score();
    }

    private void initTimer(TextView textView) {
        customCountDownTimer = new CustomCountDownTimer(TIME_PER_QUES, TIME_INTERVAL_MILLS, textView);
        customCountDownTimer.start();
    }

    private void getQuestionList() {
        questionList = mQuiz.getQuestionList();
        quizAdapter.setQuestionList(questionList);
        totalQuestion = questionList.size();
    }

    @Override
    public void onResume() {
        super.onResume();
        isFragmentActive = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        isFragmentActive = false;
        // Saving here keeps the counts of a quiz that is left part way through.
        storeQuizResult();
    }

    private void setUpAdpater() {
        quizAdapter = new QuizAdapter();
        quizAdapter.setUserAnswerListener(this);
        questionList = new ArrayList<>();
    }


    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_quiz;
    }


    @Override
    public void onViewManaged(View view) {
        // A missing activity or action bar throws NullPointerException, which is only logged.
        try {
            ((AppCompatActivity) getActivity()).getSupportActionBar().hide();
        } catch (NullPointerException e) {
            Logger.error(TAG, e.getMessage());
        }
        Bundle bundle = getArguments();
        if (bundle != null) {
            String quizGsonString = bundle.getString(QUIZ_GOSN_STRING, null);
            if (quizGsonString != null) {
                mQuiz = App.gson.fromJson(quizGsonString, Quiz.class);
                // getQuestionListFromDb replaces mQuiz with the stored row, so the Quiz in the
                // arguments only supplies the id.
                getQuestionListFromDb(mQuiz.getId());
            }
        }
        timerTv = view.findViewById(R.id.tv_timer);
        initTimer(timerTv);
        recyclerView = view.findViewById(R.id.rv_quiz);
        // Both scroll directions are turned off, so pages change only through scrollToPosition in
        // nextQuestion.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(quizAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        questionNumberTv = view.findViewById(R.id.tv_ques_number);
        SnapHelper helper = new LinearSnapHelper();
        helper.attachToRecyclerView(recyclerView);
        setQuestionNumberText(currentQuestion);
    }

    private void setQuestionNumberText(int currentQuestion) {
        StringBuilder stringBuilder = new StringBuilder();
        // Shown one-based: index 0 of 10 questions reads 1/10.
        stringBuilder.append(currentQuestion + 1).append("/").append(totalQuestion);
        if (questionNumberTv != null)
            questionNumberTv.setText(stringBuilder.toString());
    }

    /**
     * Each view starts its own timer in onViewManaged, so the timer ends with the view.
     */
    @Override
    public void onDestroyView() {
        customCountDownTimer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void getQuestionListFromDb(int quizId) {
        questionList = DatabaseWrapper.getInstance().getQuestionList(quizId);
        mQuiz = DatabaseWrapper.getInstance().getQuizInfo(quizId);
        totalQuestion = questionList.size();
        quizAdapter.setQuestionList(questionList);
        // A quiz with any recorded answers asks whether to re-attempt. Yes clears the answers; no
        // keeps them, so the rows show the earlier choices coloured. A fresh quiz has its answers
        // cleared.
        if (mQuiz.getCorrectlySolvedQuestions() + mQuiz.getWrongSolvedQuestion() != 0) {
            showReAttemptDialog();
        } else {
            clearQuestionAnswers();
        }
    }

    @Override
    public void onAnswered(int currentQuestionPosition) {
        if (questionList != null) {
            // A correct answer earns one bonus point per whole 20 s left: 45,000 ms left gives
            // 45000 / 20000 = 2, and under 20 s gives 0.
            if (questionList.get(currentQuestionPosition).getUserAnswer()
                    == questionList.get(currentQuestionPosition).getAnswer())
                score.setBounsPoints((int) (score.getBounsPoints() + customCountDownTimer.getMillisUntilFinished() / 20000));
            // After the last index the result is saved before QuizResultFragment gets the Score,
            // so the correct points and percentage are filled in.
            if (currentQuestionPosition >= questionList.size() - 1) {
                storeQuizResult();
                getSapnaFragmentManager().addToBackStack(QuizResultFragment.newInstance(score));
            } else
                nextQuestion();
        }
        // The timer restarts from the full time for the next question.
        setTimerTv(timerTv);
    }

    private void nextQuestion() {
        currentQuestion++;
        // Jumps straight to the next page, since user scrolling is disabled.
        recyclerView.scrollToPosition(currentQuestion);
        setQuestionNumberText(currentQuestion);
    }


    /**
     * Counts answered questions only: 3 right and 1 wrong give 30 correct points and 3 / 4 * 100 =
     * 75 percent. With nothing answered, the division is 0.0 / 0, which is NaN, and the int cast
     * turns it into 0.
     */
    private void storeQuizResult() {
        int correctAnswer = 0;
        int wrongAnswer = 0;
        for (Question question : questionList) {
            // 0 means the question has not been answered
            if (question.getUserAnswer() != 0) {
                if (question.getUserAnswer() == question.getAnswer())
                    correctAnswer++;
                else
                    wrongAnswer++;
            }
        }
        score.setCorrectAnswersPoints(correctAnswer * CORRECT_ANS_POINTS);
        score.setPercentageOfCorrectAnswers((int) (((double) correctAnswer / (correctAnswer + wrongAnswer)) * 100));
        mQuiz.setCorrectlySolvedQuestions(correctAnswer);
        mQuiz.setWrongSolvedQuestion(wrongAnswer);
        // The counts are written into mQuiz and stored; the re-attempt check reads such counts
        // from a Quiz loaded through getQuizInfo.
        DatabaseWrapper.getInstance().addQuizInDb(mQuiz);
    }

    private void showReAttemptDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext());
        builder.setMessage(ResUtil.getInstance().getString(R.string.re_attempt_quiz));
        builder.setCancelable(true);

        builder.setPositiveButton(
                ResUtil.getInstance().getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        clearQuestionAnswers();
                    }
                });

        builder.setNegativeButton(
                ResUtil.getInstance().getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        builder.create().show();
    }

    private void showAreYouDoneDailog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getContext());
        builder.setMessage("Are you done with this Quiz ?");
        builder.setCancelable(true);

        builder.setPositiveButton(
                ResUtil.getInstance().getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        builder.setNegativeButton(
                ResUtil.getInstance().getString(R.string.no), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        builder.create().show();
    }

    /**
     * Resets every answer to 0, meaning unanswered, and rebinds so the rows lose their colours.
     */
    private void clearQuestionAnswers() {
        for (Question question : questionList) {
            question.setUserAnswer(0);
        }
        quizAdapter.setQuestionList(questionList);
    }

    private void setTimerTv(TextView textView) {
        // Calling cancel then start reuses the same timer from its full 61 s.
        customCountDownTimer.cancel();
        customCountDownTimer.start();
    }

    @Override
    public void onStart() {
        super.onStart();
    }


    /**
     * Keeps the last tick's remaining time so onAnswered can compute the bonus. onFinish does
     * nothing, so at zero the question stays on screen and the stored value is that of the last
     * tick, under 20 s and worth no bonus.
     */
    private class CustomCountDownTimer extends CountDownTimer {
        private TextView textViewAttached;
        private long millisUntilFinished;

        private CustomCountDownTimer(long millisInFuture, long countDownInterval, TextView textViewAttached) {
            super(millisInFuture, countDownInterval);
            this.textViewAttached = textViewAttached;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            this.millisUntilFinished = millisUntilFinished;
            textViewAttached.setText(String.valueOf(millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {

        }

        public long getMillisUntilFinished() {
            return millisUntilFinished;
        }
    }
}
