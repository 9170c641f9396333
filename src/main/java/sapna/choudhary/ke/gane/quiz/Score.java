/*
 * Mutable holder for a quiz's results; the quiz screen fills in the correct-answer points, bonus
 * points and percentage, then hands the object to the result screen.
 */
package sapna.choudhary.ke.gane.quiz;

public class Score {
    private int totalPoints;
    /**
     * Ten points per correct answer, as set by the quiz screen.
     */
    private int correctAnswersPoints;
    private int bounsPoints;
    /**
     * A whole percent, truncated: 2 correct of 3 answered gives 66.
     */
    private int percentageOfCorrectAnswers;

    public int getTotalPoints() {
        return totalPoints;
    }

    public void setTotalPoints(int totalPoints) {
        this.totalPoints = totalPoints;
    }

    public int getCorrectAnswersPoints() {
        return correctAnswersPoints;
    }

    public void setCorrectAnswersPoints(int correctAnswersPoints) {
        this.correctAnswersPoints = correctAnswersPoints;
    }

    public int getBounsPoints() {
        return bounsPoints;
    }

    public void setBounsPoints(int bounsPoints) {
        this.bounsPoints = bounsPoints;
    }

    public int getPercentageOfCorrectAnswers() {
        return percentageOfCorrectAnswers;
    }

    public void setPercentageOfCorrectAnswers(int percentageOfCorrectAnswers) {
        this.percentageOfCorrectAnswers = percentageOfCorrectAnswers;
    }
}
