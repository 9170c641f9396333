/*
 * Keeps at most one spinner in a static field: every showOn first dismisses the one before, so
 * dialogs never pile up.
 */
package sapna.choudhary.ke.gane.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * One app-wide spinner dialog; showOn without an activity shows nothing.
 */
public class ProgressDialog {
    private static Dialog dialog;

    public static void showOn(Activity activity) {
        dismissProgressDialog();
        // A finishing activity can no longer show a window; the field stays null in that case.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(activity));
        dialog.show();
    }

    public static void dismissProgressDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
