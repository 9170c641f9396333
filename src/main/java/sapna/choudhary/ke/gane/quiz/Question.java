/*
 * Holds one question's text, its four option texts, the correct and chosen option numbers and two
 * ids; it has no behaviour beyond plain getters and setters.
 */
package sapna.choudhary.ke.gane.quiz;

/**
 * One quiz question; Gson fills it from the quiz assets by field name. answer and userAnswer
 * number the options 1 to 4, and a userAnswer of 0 means unanswered.
 */
public class Question {
    /**
     * Gson matches these names to the JSON keys, so renaming a field without changing the assets
     * leaves it null or zero after loading.
     */
    private String ques;
    private String first;
    private String second;
    private String third;
    private String fourth;
    private int answer;
    /**
     * Gson leaves a field at its default when the JSON lacks it, so a question read without this
     * key starts at 0, which means unanswered.
     */
    private int userAnswer;
    private int qId;
    private int qDayId;

    public String getQues() {
        return ques;
    }

    public void setQues(String ques) {
        this.ques = ques;
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getThird() {
        return third;
    }

    public void setThird(String third) {
        this.third = third;
    }

    public String getFourth() {
        return fourth;
    }

    public void setFourth(String fourth) {
        this.fourth = fourth;
    }

    public int getAnswer() {
        return answer;
    }

    public void setAnswer(int answer) {
        this.answer = answer;
    }

    public int getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(int userAnswer) {
        this.userAnswer = userAnswer;
    }

    public int getqId() {
        return qId;
    }

    public void setqId(int qId) {
        this.qId = qId;
    }

    public int getqDayId() {
        return qDayId;
    }

    public void setqDayId(int qDayId) {
        this.qDayId = qDayId;
    }
}
