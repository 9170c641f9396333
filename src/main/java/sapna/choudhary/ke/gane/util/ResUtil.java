package sapna.choudhary.ke.gane.util;

import android.content.Context;

/**
 * Reads strings from the application's resources for classes that hold no context.
 */
public class ResUtil {
    private static ResUtil resUtil;
    private final Context context;

    private ResUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void init(Context context) {
        resUtil = new ResUtil(context);
    }

    public static ResUtil getInstance() {
        return resUtil;
    }

    public String getString(int resId) {
        return context.getResources().getString(resId);
    }
}
