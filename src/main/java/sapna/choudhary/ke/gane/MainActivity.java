/*
 * Hosts the main screen: on creation it logs and shows any incoming intent data, seeds the
 * database from bundled JSON assets when a first-run check passes, attaches the dashboard
 * fragment, and wires the toolbar, drawer toggle and navigation menu. Drawer and action-bar
 * selections open dialogs that pick a saved playlist or a display language, open the store
 * listing, or share the app. A language choice is written to shared preferences and then compared
 * with the current resource locale; only a different code updates the configuration and restarts
 * this activity in a cleared task. The back key closes an open drawer first and may show a rating
 * dialog instead of leaving.
 */
package sapna.choudhary.ke.gane;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import sapna.choudhary.ke.gane.database.DatabaseWrapper;
import sapna.choudhary.ke.gane.model.YbVideo;
import sapna.choudhary.ke.gane.model.YbVideoPlaylist;
import sapna.choudhary.ke.gane.quiz.Question;
import sapna.choudhary.ke.gane.quiz.Quiz;
import sapna.choudhary.ke.gane.ui.activities.BaseActivity;
import sapna.choudhary.ke.gane.ui.fragments.DashboardFragment;
import sapna.choudhary.ke.gane.ui.fragments.PlaylistFragment;
import sapna.choudhary.ke.gane.util.CommonUtils;
import sapna.choudhary.ke.gane.util.Logger;
import sapna.choudhary.ke.gane.util.ResUtil;
import sapna.choudhary.ke.gane.util.SharedPrefWrapper;

public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener {
    private static final String TAG = "MainActivity";
    /**
     * Set in onCreate so that the anonymous dialog listener in showPlayListOptions can pass this
     * activity to CommonUtils.
     */
    private Context mContext;

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            Uri data = intent.getData();
            Logger.debug(TAG, "action  = " + action);
            if (data != null) {
                // Attached to the layout's root, which BaseActivity has set by now; nothing has
                // focus this early in onCreate.
                Snackbar.make(findViewById(R.id.drawer_layout), data.toString(), Snackbar.LENGTH_LONG).show();
                Logger.debug(TAG, "data " + data.toString());
            }
        }
        // Seeding runs only when this check returns true, and quizzes are loaded before the video
        // lists; the session count that onBackPressed reads comes from the same preferences
        // wrapper.
        if (SharedPrefWrapper.isAppFirstTimeOpenedAndIncreaseNumberOfSession("6")) {
            addQuizToo();
            // each bundled video list is stored under its own index
            List<String> filesNameList = new ArrayList<>();
            filesNameList.add("sapna.json");
            filesNameList.add("haryanvi.json");
            filesNameList.add("punjabi.json");
            // i advances only for files that loaded with non-empty text, so if the second file
            // were empty the third would be stored under index 1, not 2.
            int i = 0;
            for (String fileName : filesNameList) {
                String jsonString = CommonUtils.loadJSONFromAsset(this, fileName);
                if (!TextUtils.isEmpty(jsonString)) {
                    // The anonymous TypeToken subclass keeps the generic type ArrayList<YbVideo>
                    // available at runtime, so Gson builds YbVideo elements rather than generic
                    // maps.
                    Type listType = new TypeToken<ArrayList<YbVideo>>() {
                    }.getType();
                    List<YbVideo> ybVideoList = App.gson.fromJson(jsonString, listType);
                    DatabaseWrapper.getInstance().storeVideoList(ybVideoList, i);
                    i++;
                }
            }
        }
        // Runs after seeding, so on a first run the database has already been written when the
        // dashboard is added.
        addFragment();
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's navigation icon to the drawer; syncState sets the icon to
        // match whether the drawer is currently open.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
    }

    @Override
    protected int getFragmentContainer() {
        return R.id.fl_fragment_container;
    }

    @Override
    public void onBackPressed() {
        // Order matters: an open drawer takes the back press first; otherwise, from three sessions
        // on and until the user is marked as having rated, the rating dialog is shown and
        // super.onBackPressed is not called, so the activity stays open.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (SharedPrefWrapper.getNumberOfSessions() >= 3 && !SharedPrefWrapper.getUserAlreadyRated()) {
            CommonUtils.showRatingDailog(this);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Stays true when the rate item is handled here; every other item returns whatever the
        // superclass reports.
        boolean returnVal = true;
        //noinspection SimplifiableIfStatement
        if (id == R.id.action_rate) {
            CommonUtils.openAppLink("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName(), this);
        } else {
            returnVal = super.onOptionsItemSelected(item);
        }

        return returnVal;
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // Starts a new instance of this activity with flags that clear the activities above it,
        // returning to a fresh home screen.
        if (id == R.id.home) {
            Intent i = new Intent(this, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
        } else if (id == R.id.change_language) {
            showLanguageOptions();
        } else if (id == R.id.play_list) {
            showPlayListOptions();
        } else if (id == R.id.rate_app) {
            CommonUtils.openAppLink("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName(), this);
        } else if (id == R.id.nav_share) {
            shareApp();
        }

        // Every branch, including ids that match none of the cases, closes the drawer and reports
        // the item as handled.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void showPlayListOptions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final List<YbVideoPlaylist> playList = DatabaseWrapper.getInstance().getVideoPlaylist();
        // Position 0 is the add-a-playlist entry, so saved playlist k appears at dialog position k
        // + 1; the click listener undoes this offset with which - 1.
        List<String> tempCurrentPlayList = new ArrayList<>();
        tempCurrentPlayList.add(ResUtil.getInstance().getString(R.string.add_a_playlist));
        for (int i = 0; i < playList.size(); i++) {
            tempCurrentPlayList.add(playList.get(i).getName());
        }
        CharSequence[] currentPlaylist = tempCurrentPlayList.toArray(new CharSequence[tempCurrentPlayList.size()]);
        builder.setTitle(ResUtil.getInstance().getString(R.string.choose_a_playlist));
        builder.setItems(currentPlaylist, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Example: with two saved playlists the dialog has three rows, and tapping row 2
                // opens the playlist at playList.get(1).
                if (which == 0) {
                    CommonUtils.openPlayListFragment(mContext);
                } else {
                    getAppFragmentManager().addOverFirstFragment(PlaylistFragment.newInstance(playList.get(which - 1).getId()));
                }
            }
        });
        builder.create();
        builder.show();
    }

    private void showLanguageOptions() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Positions 0, 1 and 2 in this array match the case labels in the click handler below, so
        // reordering the array needs the switch reordered too.
        CharSequence[] language = { ResUtil.getInstance().getString(R.string.haryanvi), ResUtil.getInstance().getString(R.string.hindi), ResUtil.getInstance().getString(R.string.english) };
        builder.setTitle(ResUtil.getInstance().getString(R.string.pick_a_language));
        // With cancel turned off, back presses and outside taps do not dismiss the dialog, so it
        // closes through a choice; checkAndChangeLocaleLanguage shows it again when no code is
        // stored.
        builder.setCancelable(false);
        builder.setItems(language, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The 'which' argument contains the index position
                // of the selected item
                switch (which) {
                    case 0:
                        SharedPrefWrapper.setLocaleLangugaeCode("gu");
                        break;
                    case 1:
                        SharedPrefWrapper.setLocaleLangugaeCode("hi");
                        break;
                    case 2:
                        SharedPrefWrapper.setLocaleLangugaeCode("en");
                        break;
                }
                // Called for every choice; a position outside the three cases leaves the stored
                // code unchanged.
                checkAndChangeLocaleLanguage();
            }
        })
        ;
        builder.create();
        builder.show();
    }

    private void checkAndChangeLocaleLanguage() {
        // An empty stored code reopens the language dialog; a stored code triggers changeLocale
        // only when it differs, ignoring case, from the current configuration's language, so
        // picking the active language does nothing.
        String localeLanguageCode = SharedPrefWrapper.getLocaleLanguageCode();
        if(!TextUtils.isEmpty(localeLanguageCode)){
            String currentlocaleLanguageCode = getResources().getConfiguration().locale.getLanguage();
            if(!currentlocaleLanguageCode.equalsIgnoreCase(localeLanguageCode)){
                changeLocale(localeLanguageCode);
            }
        }else{
            showLanguageOptions();
        }
    }

    private void changeLocale(String localeLanguageCode) {
        // Sets both the JVM default locale and the base context's resource configuration, then
        // starts this activity again in a new, cleared task so its views are inflated with
        // resources for the new language.
        Configuration config = getBaseContext().getResources().getConfiguration();

        Locale locale = new Locale(localeLanguageCode);
        Locale.setDefault(locale);
        config.locale = locale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        Intent i = new Intent(this, MainActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
    }

    private void addFragment() {
        // Uses the frame id returned by getFragmentContainer as the container for the first
        // fragment.
        getAppFragmentManager().addFirstFragment(getFragmentContainer(), new DashboardFragment());
    }

    private void shareApp() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String text = ResUtil.getInstance().getString(R.string.share_app_msg);
        // The shared text is the localized message followed, on a new line, by the store listing
        // URL built from this app's package name.
        text += "\nhttp://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();
        shareIntent.putExtra(Intent.EXTRA_TEXT, text);
        // The chooser starts only if some installed activity can handle ACTION_SEND with plain
        // text; otherwise nothing happens.
        if (shareIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(shareIntent, "Share App with "));
        }
    }

    private void addQuizToo() {
        List<String> quizFileList = new ArrayList<>();
        quizFileList.add("gk_2018_feb_1.json");
        quizFileList.add("gk_2018_feb_2.json");

        for (String quizFileName : quizFileList) {
            loadDataFromAssestToDatabase(quizFileName);
        }
    }

    /**
     * The quiz row is written before its questions; each question then gets the quiz id as its
     * qDayId so its rows are tied to that quiz, and the whole list is written in one call.
     */
    private void loadDataFromAssestToDatabase(String fileName) {
        String json = CommonUtils.loadJSONFromAsset(this, fileName);
        Quiz quiz = App.gson.fromJson(json, Quiz.class);
        DatabaseWrapper.getInstance().addQuizInDb(quiz);
        List<Question> questions = quiz.getQuestionList();
        for (Question question : questions) {
            question.setqDayId(quiz.getId());
        }
        DatabaseWrapper.getInstance().addQuizQuestionListData(questions);
    }
}
