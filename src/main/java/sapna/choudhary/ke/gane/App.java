package sapna.choudhary.ke.gane;

import android.app.Application;

import com.google.gson.Gson;

import sapna.choudhary.ke.gane.database.DatabaseWrapper;
import sapna.choudhary.ke.gane.util.ResUtil;
import sapna.choudhary.ke.gane.util.SharedPrefWrapper;

/**
 * Sets up the shared Gson instance, the database, resources and preferences before any screen
 * starts.
 */
public class App extends Application {
    public static Gson gson;

    @Override
    public void onCreate() {
        super.onCreate();
        gson = new Gson();
        ResUtil.init(this);
        SharedPrefWrapper.init(this);
        DatabaseWrapper.init(this);
    }
}
