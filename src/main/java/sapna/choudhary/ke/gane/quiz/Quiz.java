/*
 * Carries a quiz's id, title and tag, its questions and four counters of how it went; it has only
 * getters and setters, with no checks tying the values together.
 */
package sapna.choudhary.ke.gane.quiz;

import java.util.List;

/**
 * A quiz with its result counts; Gson fills it, with its questions, from the quiz assets by field
 * name.
 */
public class Quiz {
    private int id;
    private String title;
    private String tag;
    /**
     * The four counters are separate ints: nothing here keeps totalQuestionTried equal to correct
     * plus wrong, or at most totalQuestion, so code that changes one must adjust the others.
     */
    private int totalQuestion;
    private int totalQuestionTried;
    private int correctlySolvedQuestions;
    private int wrongSolvedQuestion;
    /**
     * Stays null when the JSON has no list for it, since Gson does not create absent fields; code
     * that iterates it must allow for that.
     */
    private List<Question> questionList;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public int getTotalQuestion() {
        return totalQuestion;
    }

    public void setTotalQuestion(int totalQuestion) {
        this.totalQuestion = totalQuestion;
    }

    public int getTotalQuestionTried() {
        return totalQuestionTried;
    }

    public void setTotalQuestionTried(int totalQuestionTried) {
        this.totalQuestionTried = totalQuestionTried;
    }

    public int getCorrectlySolvedQuestions() {
        return correctlySolvedQuestions;
    }

    public void setCorrectlySolvedQuestions(int correctlySolvedQuestions) {
        this.correctlySolvedQuestions = correctlySolvedQuestions;
    }

    public int getWrongSolvedQuestion() {
        return wrongSolvedQuestion;
    }

    public void setWrongSolvedQuestion(int wrongSolvedQuestion) {
        this.wrongSolvedQuestion = wrongSolvedQuestion;
    }

    public List<Question> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<Question> questionList) {
        this.questionList = questionList;
    }
}
