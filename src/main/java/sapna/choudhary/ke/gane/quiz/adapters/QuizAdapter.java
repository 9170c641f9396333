/*
 * Shows quiz questions as rows with up to four answer options, colours the chosen and correct
 * options when one is tapped, and reports the answer back. setQuestionList swaps in the shared
 * list and rebinds. Each holder's setData resets its row and repaints a stored answer. onClick
 * records a first answer into the Question, saves it through DatabaseWrapper and calls
 * UserAnswerListener.onAnswered after a delay read from SharedPrefWrapper. Answers are option
 * numbers 1 to 4, with 0 meaning unanswered.
 */
package sapna.choudhary.ke.gane.quiz.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sapna.choudhary.ke.gane.R;
import sapna.choudhary.ke.gane.database.DatabaseWrapper;
import sapna.choudhary.ke.gane.quiz.Question;
import sapna.choudhary.ke.gane.quiz.listeners.UserAnswerListener;
import sapna.choudhary.ke.gane.util.SharedPrefWrapper;

public class QuizAdapter extends RecyclerView.Adapter<QuizAdapter.CurrentGkViewHolder> {


    /**
     * Never null: setQuestionList replaces null with an empty list, so getItemCount and the bounds
     * checks in onClick can rely on it.
     */
    private List<Question> questionList = new ArrayList<>();
    /**
     * Optional; when it is null, taps still colour and record answers, but nothing is saved to the
     * database and no move-on is reported.
     */
    private UserAnswerListener userAnswerListener;


    public void setUserAnswerListener(UserAnswerListener userAnswerListener) {
        this.userAnswerListener = userAnswerListener;
    }

    public List<Question> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<Question> questionList) {
        // The list is kept by reference, so answers written by onClick land in the caller's
        // Question objects.
        this.questionList = questionList == null ? new ArrayList<Question>() : questionList;
        notifyDataSetChanged();
    }

    @Override
    public CurrentGkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_question, parent, false);
        return new CurrentGkViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CurrentGkViewHolder holder, int position) {
        Question question = questionList.get(position);
        holder.setData(question, position);
    }


    @Override
    public int getItemCount() {
        return questionList.size();
    }


    /**
     * One holder per visible row; it keeps the bound Question and position so its click handling
     * acts on the row it currently shows.
     */
    public class CurrentGkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView quesTv, firstTv, secTv, thirdTv, fourthTv;
        private int correctAnsId;
        private int userAnswerId;
        private Question question;
        private View holderItemView;
        private LinearLayout maskll;
        private int position;

        public CurrentGkViewHolder(View itemView) {
            super(itemView);
            holderItemView = itemView;
            quesTv = itemView.findViewById(R.id.tv_ques);
            firstTv = itemView.findViewById(R.id.tv_first_ans);
            firstTv.setOnClickListener(this);
            secTv = itemView.findViewById(R.id.tv_second_ans);
            secTv.setOnClickListener(this);
            thirdTv = itemView.findViewById(R.id.tv_third_ans);
            thirdTv.setOnClickListener(this);
            fourthTv = itemView.findViewById(R.id.tv_fourth_ans);
            fourthTv.setOnClickListener(this);
            maskll = itemView.findViewById(R.id.ll_mask);
        }

        public void setData(Question question, int position) {
            maskll.setVisibility(View.GONE);
            this.position = position;
            this.question = question;
            userAnswerId = question.getUserAnswer();
            // Maps the 1-based answer number to its option view, e.g. answer 3 becomes
            // tv_third_ans; any other value leaves correctAnsId as it was from a previous bind.
            switch (question.getAnswer()) {
                case 1:
                    correctAnsId = R.id.tv_first_ans;
                    break;

                case 2:
                    correctAnsId = R.id.tv_second_ans;

                    break;
                case 3:
                    correctAnsId = R.id.tv_third_ans;

                    break;
                case 4:
                    correctAnsId = R.id.tv_fourth_ans;
                    break;
                default:
                    break;
            }
            // Runs before the repaint below: setText resets each option to the neutral background,
            // which clears colours left by a recycled row and would erase the repaint if it came
            // after it.
            setQuestionText(question.getQues());
            setText(firstTv, question.getFirst());
            setText(secTv, question.getSecond());
            setText(thirdTv, question.getThird());
            setText(fourthTv, question.getFourth());

            // An already answered question is coloured again on rebind, without the mask; e.g. a
            // user answer of 2 repaints as if the second option were tapped.
            switch (question.getUserAnswer()) {
                case 1:
                    onTextViewClicked(firstTv);
                    break;

                case 2:
                    onTextViewClicked(secTv);

                    break;
                case 3:
                    onTextViewClicked(thirdTv);

                    break;
                case 4:
                    onTextViewClicked(fourthTv);
                    break;
                default:
                    break;
            }
        }

        private void setText(TextView textview, String text) {
            // Empty or null options are hidden, so a question with fewer than four choices shows
            // fewer options.
            if (TextUtils.isEmpty(text)) {
                textview.setVisibility(View.GONE);
            } else {
                textview.setVisibility(View.VISIBLE);
                textview.setText(text);
            }
            textview.setBackgroundResource(R.drawable.rounded_rectangle_answer);
        }


        private void setQuestionText(String ques) {
            quesTv.setText(ques);
        }

        @Override
        public void onClick(View v) {
            // 0 means the question has not been answered yet
            if (question.getUserAnswer() == 0) {
                maskll.setVisibility(View.VISIBLE);
                onTextViewClicked(v);
                // Records the tapped option as its 1-based number, matching the numbering of
                // Question.getAnswer.
                switch (v.getId()) {
                    case R.id.tv_first_ans:
                        question.setUserAnswer(1);
                        break;
                    case R.id.tv_fourth_ans:
                        question.setUserAnswer(4);
                        break;
                    case R.id.tv_second_ans:
                        question.setUserAnswer(2);
                        break;
                    case R.id.tv_third_ans:
                        question.setUserAnswer(3);
                        break;
                    default:
                        break;
                }

                // Moving on is delayed so the user sees the coloured result; the answered position
                // is kept, since the holder may be bound to another row meanwhile, and checked
                // again because the list may have been replaced meanwhile.
                final int answeredPosition = position;
                v.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (answeredPosition < questionList.size() && userAnswerListener != null)
                            userAnswerListener.onAnswered(answeredPosition);
                    }
                }, SharedPrefWrapper.getTimeBetweenQuestionSwitch());

                // The database write uses the number just stored, and it only happens when a
                // listener is attached.
                if (userAnswerListener != null)
                    DatabaseWrapper.getInstance().updateUserAns(question.getqId(), question.getUserAnswer());
            } else {
                if (position < questionList.size() && userAnswerListener != null)
                    userAnswerListener.onAnswered(position);
            }
        }

        /**
         * Paints the correct option with the right-answer background and, if the tapped view is
         * another option, paints that one wrong; e.g. with answer 2, a tap on the first option
         * colours the second right and the first wrong, while a tap on the second colours only it.
         */
        private void onTextViewClicked(View v) {
            if (holderItemView != null &&
                    holderItemView.findViewById(correctAnsId) != null)
                holderItemView.findViewById(correctAnsId)
                        .setBackgroundResource(R.drawable.rounded_rectangle_right_answer);

            if (v != null && v.getId() != correctAnsId)
                v.setBackgroundResource(R.drawable.rounded_rectangle_wrong_answer);
        }
    }
}
