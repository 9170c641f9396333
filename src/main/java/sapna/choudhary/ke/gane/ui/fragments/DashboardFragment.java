package sapna.choudhary.ke.gane.ui.fragments;

import android.view.View;

import sapna.choudhary.ke.gane.R;
import sapna.choudhary.ke.gane.quiz.fragments.QuizListFragment;

/**
 * The first screen: the video tabs, and below them the entry to the bundled quizzes.
 */
public class DashboardFragment extends ViewPagerFragment implements View.OnClickListener {
    /**
     * The tag that the bundled quiz assets carry.
     */
    public static final String QUIZ_TAG = "gk";

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_dashboard;
    }

    @Override
    public void onViewManaged(View view) {
        super.onViewManaged(view);
        view.findViewById(R.id.tv_quiz).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        getSapnaFragmentManager().addToBackStack(QuizListFragment.newInstance(QUIZ_TAG));
    }
}
