/*
 * Defines the SQLite schema: a table of videos keyed by video id, named playlists, a mapping from
 * playlists to videos, quiz questions, and quizzes. SQLiteOpenHelper calls onCreate when the
 * database file does not exist and onUpgrade when the stored version is lower than
 * DATABASE_VERSION. Column names are public constants so that queries elsewhere can use the same
 * names as these statements.
 */
package sapna.choudhary.ke.gane.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHandler extends SQLiteOpenHelper {
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade on existing databases the next
     * time they are opened.
     */
    private static final int DATABASE_VERSION = 2;
    private static final String DATABASE_NAME = "spanaChoudharyDance.db";
    public static final String YB_VIDEO_LIST_TABLE = "videoList";
    public static final String YB_PLAYLIST_TABLE = "ybPlayListDetails";
    public static final String YB_PLAYLIST_VIDEOES_TABLE = "ybPlayListDetailsVideos";
    public static final String YB_PLAYLIST_KEY_ID = "yb_playlist_key_id";
    public static final String YB_VIDEO_ID = "ybVideoId";
    public static final String YB_VIDEO_TITLE = "videoTitle";
    public static final String YB_CATEGORY_TAG = "videoTag";
    public static final String VIDEO_PRIORITY = "videoPriority";
    public static final String PLAY_LIST_ID = "playListId";
    public static final String PLAY_LIST_NAME = "playListName";
    public static final String SEEK_TIME = "seekTime";
    /**
     * The only private column constant; it is used only for the question table's autoincrement
     * key.
     */
    private static final String QUS_KEY_ID = "quesKeyId";
    public static final String QUES_ID = "qId";
    public static final String QUES_QUIZ_ID = "quizDayId";
    public static final String QUESTION = "question";
    public static final String OPTION1 = "option1";
    public static final String OPTION2 = "option2";
    public static final String OPTION3 = "option3";
    public static final String OPTION4 = "option4";
    public static final String QUES_ANS = "quesAns";
    public static final String USER_ANS = "userAns";
    public static final String QUIZ_KEY_ID = "quizKeyId";
    public static final String QUIZ_ID = "quizId";
    public static final String QUIZ_TAG = "quizTag";
    public static final String QUIZ_TITLE = "quizTitle";
    public static final String TOTAL_QUES = "totalQues";
    public static final String TRIED_QUES = "triedQues";
    public static final String WRONG_ANS = "wronglyAnswered";
    public static final String CORRECTLY_ANS = "correctlyAnswered";

    public static final String QUESTION_TABLE = "questionTable";

    public static final String QUIZ_TABLE = "quizTable";

    /**
     * The video id is the primary key, so a second plain insert with the same id fails unless the
     * insert chooses a conflict strategy; tag, priority and seek time default to 0.
     */
    public static final String CREATE_YB_VIDEO_LIST = "CREATE TABLE IF NOT EXISTS " + YB_VIDEO_LIST_TABLE + " ( " +
            YB_VIDEO_ID + " TEXT PRIMARY KEY, " +
            YB_VIDEO_TITLE + " TEXT, " +
            YB_CATEGORY_TAG + " INTEGER DEFAULT 0, " +
            VIDEO_PRIORITY + " INTEGER DEFAULT 0, " +
            SEEK_TIME + " INTEGER DEFAULT 0);";

    /**
     * qId alone is not unique, but the pair of quizDayId and qId is, so two quizzes can each have
     * a question 1; userAns starts at -1 until an answer is stored.
     */
    public static final String CREATE_QUES_TABLE = "CREATE TABLE IF NOT EXISTS " + QUESTION_TABLE + " ( " +
            QUS_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            QUES_ID + " INTEGER , " +
            QUES_QUIZ_ID + " INTEGER , " +
            QUESTION + " TEXT, " +
            OPTION1 + " TEXT, " +
            OPTION2 + " TEXT, " +
            OPTION3 + " TEXT, " +
            OPTION4 + " TEXT, " +
            QUES_ANS + " INTEGER, " +
            USER_ANS + " INTEGER DEFAULT -1, " +
            "unique("+QUES_QUIZ_ID+","+QUES_ID+"));";

    /**
     * Names are UNIQUE, so a second playlist with an existing name is rejected, while the id is
     * generated.
     */
    public static final String CREATE_YB_PLAYLIST = "CREATE TABLE IF NOT EXISTS " + YB_PLAYLIST_TABLE + " ( " +
            PLAY_LIST_ID+ " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            PLAY_LIST_NAME+ " TEXT UNIQUE);";

    /**
     * quizId is UNIQUE apart from the autoincrement key, so the same quiz cannot be stored twice.
     */
    public static final String CREATE_QUIZ_TABLE = "CREATE TABLE IF NOT EXISTS " + QUIZ_TABLE + " ( " +
            QUIZ_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            QUIZ_ID + " INTEGER UNIQUE, " +
            QUIZ_TAG + " TEXT, " +
            QUIZ_TITLE + " TEXT, " +
            TOTAL_QUES + " INTEGER, " +
            TRIED_QUES + " INTEGER, " +
            WRONG_ANS + " INTEGER, " +
            CORRECTLY_ANS + " INTEGER); ";

    /**
     * A repeated pair of playlist id and video id replaces the existing row instead of failing, so
     * adding a video to a playlist twice keeps one row; SQLite enforces the foreign key only when
     * foreign-key support is on for the connection.
     */
    public static final String CREATE_YB_PLAYLIST_MAPPED_VIDEOS = "CREATE TABLE " + YB_PLAYLIST_VIDEOES_TABLE + " ( " +
            YB_PLAYLIST_KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, " +
            PLAY_LIST_ID+ " INTEGER, " +
            YB_VIDEO_ID + " TEXT, " +
            " UNIQUE ( " + PLAY_LIST_ID + "," + YB_VIDEO_ID + ") ON CONFLICT REPLACE, " +
            " FOREIGN KEY ( " + YB_VIDEO_ID + " ) REFERENCES " + YB_VIDEO_LIST_TABLE + " ( " + YB_VIDEO_ID + " )" +
            " );";

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs once, when the database file is first created, and creates all five tables.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_YB_VIDEO_LIST);
        db.execSQL(CREATE_YB_PLAYLIST);
        db.execSQL(CREATE_YB_PLAYLIST_MAPPED_VIDEOS);
        db.execSQL(CREATE_QUES_TABLE);
        db.execSQL(CREATE_QUIZ_TABLE);
    }

    /**
     * Re-runs only the question and quiz statements; their IF NOT EXISTS clauses make these no-ops
     * when the tables already exist, and the video and playlist tables are left as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(CREATE_QUES_TABLE);
        db.execSQL(CREATE_QUIZ_TABLE);
    }
}
