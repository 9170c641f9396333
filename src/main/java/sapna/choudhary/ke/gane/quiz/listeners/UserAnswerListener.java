/*
 * Single callback receiving the answered question's position after a user answers.
 */
package sapna.choudhary.ke.gane.quiz.listeners;

public interface UserAnswerListener {
    void onAnswered(int position);
}
