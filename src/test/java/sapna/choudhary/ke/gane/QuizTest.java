/*
 * Checks the quiz screens by tapping through two bundled quizzes, then reading the shown texts,
 * the answer drawables and the stored quiz and question rows in DatabaseWrapper. PART_1 has id
 * 20180201 and PART_2 has id 20180202; each holds three questions. A quiz shows one question at a
 * time in rv_quiz, and question() finds it from the "n/3" counter. After an answer, the next
 * question appears only a second later, so takeQuiz waits 1000 ms per answer. storeResult writes a
 * result straight into the store to mark an earlier attempt.
 */
package sapna.choudhary.ke.gane;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import sapna.choudhary.ke.gane.database.DatabaseWrapper;
import sapna.choudhary.ke.gane.quiz.Quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QuizTest extends AppTestBase {
    private static final String PART_1 = "GK February 2018, Part 1";
    private static final String PART_2 = "GK February 2018, Part 2";

    private static Activity openQuizList() {
        Activity activity = AppDriver.launch();
        AppDriver.tap(activity, "Quiz");
        return activity;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The question that the quiz shows now. */
    private static View question(Activity activity) {
        RecyclerView questions = activity.findViewById(R.id.rv_quiz);
        // The counter reads like "2/3": the part before the slash, 2, less one gives adapter
        // position 1. The layout manager returns the view laid out there, or null if none is.
        return questions.getLayoutManager().findViewByPosition(Integer.parseInt(text(activity, R.id.tv_ques_number).split("/")[0]) - 1);
    }

    /** Takes the first bundled quiz with these answers, one a question, up to its result. */
    private static Activity takeQuiz(String... options) {
        Activity activity = openQuizList();
        AppDriver.tap(activity, PART_1);
        // Each option is tapped in the question shown now, and the one-second wait lets the quiz
        // move on. After the third answer the result screen is showing.
        for (String option : options) {
            AppDriver.tap(question(activity), option);
            AppDriver.wait(1000);
        }
        return activity;
    }

    private static void storeResult(int quizId, int correct, int wrong) {
        // Reads the stored quiz, sets its right and wrong counts and writes it back: the same
        // record the list's badge reads.
        Quiz quiz = DatabaseWrapper.getInstance().getQuizInfo(quizId);
        quiz.setCorrectlySolvedQuestions(correct);
        quiz.setWrongSolvedQuestion(wrong);
        DatabaseWrapper.getInstance().addQuizInDb(quiz);
    }

    private static TextView badge(Activity activity, int row) {
        RecyclerView quizzes = activity.findViewById(R.id.rv_quiz_list);
        return quizzes.getChildAt(row).findViewById(R.id.tv_no_of_solved_ques);
    }

    @Test
    public void theQuizListShowsNewestFirstWithQuestionCounts() {
        Activity activity = openQuizList();
        List<String> screen = AppDriver.texts(activity.findViewById(R.id.rv_quiz_list));
        // Each row gives its question count before its title, and PART_2, the later quiz, comes
        // first.
        assertEquals(Arrays.asList("3", PART_2, "3", PART_1), screen);
    }

    @Test
    public void theBadgeShowsCorrectOfTriedRedAtAThirdOrLess() {
        AppDriver.launch();
        // A score of 1 right out of 3 tried, one third, gives red; 2 of 3 gives green. PART_2 is
        // row 0 because the list runs newest first.
        storeResult(20180202, 1, 2);
        storeResult(20180201, 2, 1);
        Activity activity = openQuizList();
        assertEquals("1/3", badge(activity, 0).getText().toString());
        assertEquals(R.drawable.cirlce_empty_body_red, AppDriver.background(badge(activity, 0)));
        assertEquals("2/3", badge(activity, 1).getText().toString());
        assertEquals(R.drawable.cirlce_empty_body_green, AppDriver.background(badge(activity, 1)));
    }

    @Test
    public void aQuizTimesEachQuestionAndStoresEachAnswer() {
        Activity activity = openQuizList();
        AppDriver.tap(activity, PART_1);
        assertEquals("1/3", text(activity, R.id.tv_ques_number));
        int secondsLeft = Integer.parseInt(text(activity, R.id.tv_timer));
        // The timer counts down in whole seconds, so two seconds of waiting lowers it by 2.
        AppDriver.wait(2000);
        assertEquals(secondsLeft - 2, Integer.parseInt(text(activity, R.id.tv_timer)));
        View first = question(activity);
        // Rohtak is the second option, so it is marked wrong and Chandigarh, in first place, is
        // marked right. Answer 2 is stored for the first question, with options counted from 1.
        AppDriver.tap(first, "Rohtak");
        assertEquals(R.drawable.rounded_rectangle_wrong_answer, AppDriver.background(first.findViewById(R.id.tv_second_ans)));
        assertEquals(R.drawable.rounded_rectangle_right_answer, AppDriver.background(first.findViewById(R.id.tv_first_ans)));
        assertEquals(2, DatabaseWrapper.getInstance().getQuestionList(20180201).get(0).getUserAnswer());
        // The answered question stays up for a second before 2/3 follows.
        assertEquals("1/3", text(activity, R.id.tv_ques_number));
        AppDriver.wait(1000);
        assertEquals("2/3", text(activity, R.id.tv_ques_number));
        assertTrue(AppDriver.texts(question(activity)).contains("How many states does India have?"));
    }

    @Test
    public void reopeningATriedQuizOffersToStartAgain() {
        AppDriver.launch();
        // Stores answer 2 for question 101 and a result of 0 right and 1 wrong, so PART_1 counts
        // as attempted.
        DatabaseWrapper.getInstance().updateUserAns(101, 2);
        storeResult(20180201, 0, 1);
        Activity activity = openQuizList();
        AppDriver.tap(activity, PART_1);
        assertTrue(AppDriver.dialogTexts()
                .contains("You have attempted this quiz before. Attempt it again?"));
        // Accepting starts over: the first question shows unmarked options and takes a new answer.
        AppDriver.press(AlertDialog.BUTTON_POSITIVE);
        View first = question(activity);
        assertEquals(R.drawable.rounded_rectangle_answer, AppDriver.background(first.findViewById(R.id.tv_second_ans)));
        AppDriver.tap(first, "Chandigarh");
        assertEquals(R.drawable.rounded_rectangle_right_answer, AppDriver.background(first.findViewById(R.id.tv_first_ans)));
    }

    @Test
    public void theResultShowsTheScoreAndLeadsOnOrShares() {
        // Chandigarh and 28 are right and Ganga is wrong. Two of three shows as 66%, with the
        // fraction dropped. The 2 right answers give 20 answer points, 10 each, and the total of
        // 26 is those 20 plus the time bonus of 6.
        Activity activity = takeQuiz("Chandigarh", "28", "Ganga");
        assertEquals("66%", text(activity, R.id.tv_quiz_result_percentage));
        assertEquals("Keep performing!", text(activity, R.id.tv_quiz_result_msg));
        assertEquals("20", text(activity, R.id.tv_answer_points));
        assertEquals("6", text(activity, R.id.tv_time_bonus));
        assertEquals("26", text(activity, R.id.tv_total_points));
        Quiz stored = DatabaseWrapper.getInstance().getQuizInfo(20180201);
        assertEquals(2, stored.getCorrectlySolvedQuestions());
        assertEquals(1, stored.getWrongSolvedQuestion());

        // A dialog shown with the result is dismissed through its negative button before the
        // result's buttons are tapped.
        AppDriver.press(AlertDialog.BUTTON_NEGATIVE);
        AppDriver.tap(activity, "Share");
        // Share goes through a chooser, so the sent text sits in the intent held in the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Feeling Awesome, Scored 66% on Quiz via \nhttp://play.google.com/store/apps/details?id=sapna.choudhary.ke.gane",
                share.getStringExtra(Intent.EXTRA_TEXT));
        AppDriver.tap(activity, "Next");
        // Next leads back to the main screen, where both the video list and the Quiz entry show.
        assertTrue(AppDriver.screen(activity).containsAll(Arrays.asList("Sapna Stage Dance", "Quiz")));
    }

    @Test
    public void wrongAnswersEarnNoPointsAndNoBonus() {
        // All three answers are wrong, so the score is 0% and the total is 0, with no time bonus
        // added.
        Activity activity = takeQuiz("Rohtak", "25", "Ganga");
        assertEquals("0%", text(activity, R.id.tv_quiz_result_percentage));
        assertEquals("Try harder!", text(activity, R.id.tv_quiz_result_msg));
        assertEquals("0", text(activity, R.id.tv_total_points));
    }
}
