/*
 * Single callback receiving an int, currectOrWrong, after a user answers.
 */
package sapna.choudhary.ke.gane.quiz.listeners;

public interface UserAnswerListener {
    void onAnswered(int currectOrWrong);
}
