/*
 * Static helpers for screens: reading a bundled asset as text, the rating prompt, opening a link
 * through a view intent, and a dialog that creates a named playlist.
 */
package sapna.choudhary.ke.gane.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import sapna.choudhary.ke.gane.R;
import sapna.choudhary.ke.gane.database.DatabaseWrapper;

public class CommonUtils {
    private static final String TAG = "CommonUtils";

    /**
     * The whole asset as UTF-8 text, or null when it can't be read.
     */
    public static String loadJSONFromAsset(Context context, String fileName) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(fileName);
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                // Only the bytes just read are copied, so a 5000-byte asset goes in as 4096 and
                // then 904 with no padding.
                outputStream.write(buffer, 0, read);
            }
            // Decoding once over all the bytes keeps characters whose bytes straddle two chunks
            // intact.
            return outputStream.toString("UTF-8");
        } catch (IOException e) {
            Logger.error(TAG, e.getMessage());
            return null;
        } finally {
            // The finally runs after either return, so the stream closes on success and on
            // failure.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger.error(TAG, e.getMessage());
                }
            }
        }
    }

    /**
     * Asks the user to rate the app; choosing to rate records it and opens the app's store page.
     */
    public static void showRatingDailog(final Context context) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.rate_app_msg)
                .setPositiveButton(R.string.rate_now, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Only the positive button stores this; Later has no listener, so it just
                        // closes the dialog.
                        SharedPrefWrapper.setUserAlreadyRated(true);
                        // With this app's package name the link becomes this app's store page, as
                        // STORE_LINK in the tests shows.
                        openAppLink("http://play.google.com/store/apps/details?id=" + context.getPackageName(), context);
                    }
                })
                .setNegativeButton(R.string.later, null)
                .show();
    }

    public static void openAppLink(String url, Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Asks for a new playlist's name and stores the playlist; an empty name is refused.
     */
    public static void openPlayListFragment(final Context context) {
        // A fresh field for each dialog, captured by the listener, which reads it when create is
        // pressed.
        final EditText nameEt = new EditText(context);
        nameEt.setHint(R.string.playlist_name);
        new AlertDialog.Builder(context)
                .setTitle(R.string.add_a_playlist)
                .setView(nameEt)
                .setPositiveButton(R.string.create, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // trim makes a name of only spaces count as empty, so "   " shows the
                        // toast and stores nothing.
                        String name = nameEt.getText().toString().trim();
                        if (TextUtils.isEmpty(name)) {
                            // The dialog still closes after the toast, as it does for any
                            // AlertDialog button.
                            Toast.makeText(context, R.string.empty_playlist_name, Toast.LENGTH_SHORT).show();
                        } else {
                            DatabaseWrapper.getInstance().addNewPlayList(name);
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
