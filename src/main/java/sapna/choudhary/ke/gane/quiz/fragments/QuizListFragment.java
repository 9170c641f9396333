/*
 * Shows the quizzes for one tag as a two-column grid and opens a quiz when a cell is tapped.
 * newInstance stores the tag in the arguments under the "QuizTag" key. onCreate builds the adapter
 * once and registers this fragment as its click listener. onViewManaged reads the tag back, loads
 * the matching quizzes from DatabaseWrapper and hands them to the adapter. The same list is kept
 * in quizList, so click positions from the adapter index straight into it.
 */
package sapna.choudhary.ke.gane.quiz.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.List;

import sapna.choudhary.ke.gane.R;
import sapna.choudhary.ke.gane.database.DatabaseWrapper;
import sapna.choudhary.ke.gane.quiz.Quiz;
import sapna.choudhary.ke.gane.quiz.adapters.QuizListAdapter;
import sapna.choudhary.ke.gane.ui.fragments.BaseFragment;
import sapna.choudhary.ke.gane.ui.listeners.AdapterCallbackListener;
import sapna.choudhary.ke.gane.util.Logger;

/**
 * A simple {@link Fragment} subclass.
 *
 */
public class QuizListFragment extends BaseFragment implements AdapterCallbackListener {

    private static final String TAG = "QuizTag";
    private QuizListAdapter quizListAdapter;
    private String quizTag;
    private List<Quiz> quizList;
    public QuizListFragment() {
        // Required empty public constructor
    }
    public static QuizListFragment newInstance(String quizTag) {

        QuizListFragment quizListFragment = new QuizListFragment();
        Bundle args = new Bundle();
        args.putString(TAG,quizTag);
        quizListFragment.setArguments(args);
        return quizListFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate rather than with the view, so one adapter and its listener outlive
        // view re-creation.
        quizListAdapter = new QuizListAdapter();
        quizListAdapter.setAdapterCallbackListener(this);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_quiz_list;
    }

    @Override
    public void onViewManaged(View view) {
        // A missing activity or action bar throws NullPointerException here; it is logged and
        // setup continues.
        try {
            ((AppCompatActivity) getActivity()).getSupportActionBar().show();
        }
        catch (NullPointerException ex){
            Logger.error(TAG,ex.getMessage());
        }
        Bundle b = getArguments();
        // Without arguments quizTag keeps its previous value, null on first use, and that value is
        // what the query receives.
        if(b != null) quizTag = b.getString(TAG);
        quizList = DatabaseWrapper.getInstance().getAllQuiz(quizTag);
        quizListAdapter.setQuizList(quizList);
        RecyclerView quizListRv = view.findViewById(R.id.rv_quiz_list);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        quizListRv.setHasFixedSize(true);
        quizListRv.setLayoutManager(layoutManager);
        quizListRv.setAdapter(quizListAdapter);

    }


    @Override
    public void onAdapterItemClicked(View v, int position) {
        // Relies on the adapter showing this same list; a position outside it throws.
        getSapnaFragmentManager().addToBackStack(QuizFragment.newInstance(quizList.get(position)));
    }
}
