/*
 * Callback contract reporting a clicked item's position together with its view.
 */
package sapna.choudhary.ke.gane.quiz.listeners;

import android.view.View;

public interface AdapterClickListener {

    void onItemClicked(int position, View view);
}
