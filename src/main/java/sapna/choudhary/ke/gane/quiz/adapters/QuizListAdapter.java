/*
 * Lists quizzes with a title and a coloured badge of solved questions, and reports row taps
 * through AdapterCallbackListener with the tapped position. setQuizList replaces the list and
 * rebinds, and each holder's setData derives the badge from the Quiz's total, correct and wrong
 * counts.
 */
package sapna.choudhary.ke.gane.quiz.adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sapna.choudhary.ke.gane.R;
import sapna.choudhary.ke.gane.quiz.Quiz;
import sapna.choudhary.ke.gane.ui.listeners.AdapterCallbackListener;

public class QuizListAdapter extends RecyclerView.Adapter<QuizListAdapter.CurrentGkViewHolder> {


    /**
     * Never null, since setQuizList swaps null for an empty list.
     */
    private List<Quiz> quizList = new ArrayList<>();
    private AdapterCallbackListener adapterCallbackListener;

    public List<Quiz> getQuizList() {
        return quizList;
    }

    public void setAdapterCallbackListener(AdapterCallbackListener adapterCallbackListener) {
        this.adapterCallbackListener = adapterCallbackListener;
    }

    public void setQuizList(List<Quiz> quizList) {
        this.quizList = quizList == null ? new ArrayList<Quiz>() : quizList;
        notifyDataSetChanged();
    }

    @Override
    public CurrentGkViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_quiz, parent, false);
        final CurrentGkViewHolder currentGkViewHolder = new CurrentGkViewHolder(view);
        // The listener is attached once per holder and reads getAdapterPosition at tap time, so a
        // recycled holder reports the row it currently shows. NO_POSITION, given while an item is
        // being removed or the data has changed but is not yet laid out, is ignored. The callback
        // listener must be set before the first tap.
        currentGkViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = currentGkViewHolder.getAdapterPosition();
                if (position != RecyclerView.NO_POSITION)
                    adapterCallbackListener.onAdapterItemClicked(view, position);
            }
        });

        return currentGkViewHolder;
    }


    @Override
    public void onBindViewHolder(CurrentGkViewHolder holder, int position) {
        Quiz quiz = quizList.get(position);
        holder.setData(quiz, position);
    }


    @Override
    public int getItemCount() {
        return quizList.size();
    }


    public class CurrentGkViewHolder extends RecyclerView.ViewHolder {

        private TextView quizTitleTv, solvedQuesTv;
        private int position;

        public CurrentGkViewHolder(View itemView) {
            super(itemView);
            quizTitleTv = itemView.findViewById(R.id.tv_quiz_title);
            solvedQuesTv = itemView.findViewById(R.id.tv_no_of_solved_ques);
        }


        public void setData(Quiz quiz, int position) {
            this.position = position;
            setQuizTitle(quiz.getTitle());
            // Tried questions are the correct plus the wrong ones; unanswered questions are not
            // counted.
            setSolvedQuesTv(quiz.getTotalQuestion(), quiz.getWrongSolvedQuestion() + quiz.getCorrectlySolvedQuestions(),
                    quiz.getCorrectlySolvedQuestions());
        }

        private void setSolvedQuesTv(int totalQuestion, int totalQuestionTried, int correctlySolvedQuestions) {
            // An untried quiz shows its total question count on the empty circle, e.g. 10.
            if (totalQuestionTried == 0) {
                solvedQuesTv.setText(String.valueOf(totalQuestion));
                solvedQuesTv.setBackgroundResource(R.drawable.cirlce_empty_body);
            } else {
                // Red when at most a third of the tried questions were right: 2 of 6 gives 6 <= 6,
                // so red; 3 of 6 gives 9 > 6, so green, with the text 3/6.
                if (correctlySolvedQuestions * 3 <= totalQuestionTried)
                    solvedQuesTv.setBackgroundResource(R.drawable.cirlce_empty_body_red);
                else
                    solvedQuesTv.setBackgroundResource(R.drawable.cirlce_empty_body_green);

                solvedQuesTv.setText(correctlySolvedQuestions + "/" + totalQuestionTried);
            }
        }


        private void setText(TextView textview, String text) {
            if (TextUtils.isEmpty(text)) {
                textview.setVisibility(View.GONE);
            } else {
                textview.setVisibility(View.VISIBLE);
                textview.setText(text);
            }
        }


        public void setQuizTitle(String quizTitle) {
            quizTitleTv.setText(quizTitle);
        }
    }
}
