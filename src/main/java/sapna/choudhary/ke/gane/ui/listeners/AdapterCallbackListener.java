/*
 * Callback contract reporting a tapped view of an adapter's row together with the row's position.
 */
package sapna.choudhary.ke.gane.ui.listeners;

import android.view.View;

public interface AdapterCallbackListener {

    void onAdapterItemClicked(View v, int position);
}
