/*
 * Stores and reads the app's SQLite data through one shared instance: video lists with a per-video
 * priority, user playlists and their video entries, quiz headers, and quiz questions with the
 * user's chosen answers. init builds the single instance from the application context, and
 * getInstance returns null until it has run. Readers use the inherited database field, opening a
 * writable connection if it is still null. They walk a cursor from first row to after-last, map
 * each row, and close the cursor. Writers fetch a writable database on each call and mostly insert
 * with CONFLICT_REPLACE, and a registered listener is told once a batch of questions has been
 * inserted.
 */
package sapna.choudhary.ke.gane.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import sapna.choudhary.ke.gane.model.YbVideo;
import sapna.choudhary.ke.gane.model.YbVideoPlaylist;
import sapna.choudhary.ke.gane.quiz.Question;
import sapna.choudhary.ke.gane.quiz.Quiz;
import sapna.choudhary.ke.gane.quiz.listeners.DbDataAddedListener;
import sapna.choudhary.ke.gane.util.Logger;

/**
 * Extends DbBaseModel for its database field and its error-handler hook; databaseHelper here and
 * baseDBHelper there hold the same DatabaseHandler passed to the constructor.
 */
public class DatabaseWrapper extends DbBaseModel {

    private static final String TAG = "DatabaseWrapper";
    /**
     * The one instance, set by init and null before that.
     */
    private static DatabaseWrapper databaseWrapper;
    private DatabaseHandler databaseHelper;
    /**
     * Optional callback fired by addQuizQuestionListData; when null, no notification is sent.
     */
    private DbDataAddedListener dbDataAddedListener;


    public DatabaseWrapper(DatabaseHandler databaseHandler) {
        super(databaseHandler);
        databaseHelper = databaseHandler;
        // Opens a writable connection at construction so the database field is normally set before
        // any reader runs; the call reaches the override below.
        initHelper(DBMode.MODE_WRITE);
    }

    public static void init(Context context) {
        // Checked twice: the outer test skips the lock once the instance exists, and the inner one
        // stops a thread that waited on the lock from building a second instance.
        if (databaseWrapper == null) {
            synchronized (DatabaseWrapper.class) {
                if (databaseWrapper == null) {
                    // The application context is used so the handler keeps no reference to the
                    // caller's own context.
                    DatabaseHandler databaseHandler = new DatabaseHandler(context.getApplicationContext());
                    databaseWrapper = new DatabaseWrapper(databaseHandler);
                }
            }
        }

    }


    public static DatabaseWrapper getInstance() {
        return databaseWrapper;
    }

    @Override
    protected void initHelper(int mode) throws SQLException {
        // A mode other than MODE_READ or MODE_WRITE leaves database as it was.
        if (mode == DBMode.MODE_READ) {
            database = baseDBHelper.getReadableDatabase();
        } else if (mode == DBMode.MODE_WRITE) {
            database = baseDBHelper.getWritableDatabase();
        }
    }

    public List<YbVideo> getVideoList(int tagId) {
        List<YbVideo> videoDetailsList = new ArrayList<>();
        // Opens a connection lazily if the field is unset; every reader below repeats this guard.
        if (database == null) {
            database = databaseHelper.getWritableDatabase();
        }

        // Rows are ordered by videoPriority ascending, the value updateVideoWatched writes, so a
        // video given priority 1 is listed before one given 5.
        Cursor c = database.query("videoList", null, "videoTag = " + tagId, null, null, null, "videoPriority ASC");
        // On an empty result moveToFirst fails and isAfterLast is already true, so the loop adds
        // nothing and an empty list is returned.
        c.moveToFirst();

        while (!c.isAfterLast()) {
            videoDetailsList.add(getVideoFromCuror(c));
            c.moveToNext();
        }
        c.close();


        return videoDetailsList;
    }

    private YbVideo getVideoFromCuror(Cursor c) {
        YbVideo ybVideo = new YbVideo();

        // Each column is read only if the cursor has it, which lets getVideosFromPlaylist reuse
        // this mapper on playlist entry rows. Fields without a column keep YbVideo's defaults.
        if (c.getColumnIndex("seekTime") != -1) {
            ybVideo.setSeekTime(c.getInt(c.getColumnIndex("seekTime")));
        }
        if (c.getColumnIndex("ybVideoId") != -1) {
            ybVideo.setVideoId(c.getString(c.getColumnIndex("ybVideoId")));
        }
        if (c.getColumnIndex("videoTitle") != -1) {
            ybVideo.setTitle(c.getString(c.getColumnIndex("videoTitle")));
        }

        if(c.getColumnIndex("videoPriority") != -1) {
            ybVideo.setPriority(c.getInt(c.getColumnIndex("videoPriority")));
        }


        return ybVideo;
    }

    public void storeVideoList(List<YbVideo> ybVideosList, int tag) {
        for (YbVideo ybVideo : ybVideosList) {
            storeVideo(ybVideo, tag);
        }
    }

    private void storeVideo(YbVideo ybVideo, int tag) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ybVideoId", ybVideo.getVideoId());
        values.put("seekTime", ybVideo.getSeekTime());
        values.put("videoTitle", ybVideo.getTitle());
        values.put("videoTag", tag);
        // No videoPriority is written. If this insert hits a unique constraint, REPLACE deletes
        // the old row first, so a priority set by updateVideoWatched does not carry into the new
        // row.
        db.insertWithOnConflict("videoList", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void updateVideoWatched(String videoId, int priority) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        ContentValues contentValues = new ContentValues();
        // Every row with this ybVideoId is matched, whatever its videoTag, and only videoPriority
        // changes.
        contentValues.put("videoPriority", priority);
         db.updateWithOnConflict("videoList", contentValues, "ybVideoId = ?", new String[]{videoId}, SQLiteDatabase.CONFLICT_REPLACE);
    }

    @Override
    public void onCorruption(SQLiteDatabase sqLiteDatabase) {

    }

    public List<YbVideoPlaylist> getVideoPlaylist() {
        List<YbVideoPlaylist> ybVideoPlaylists = new ArrayList<>();
        if (database == null) {
            database = databaseHelper.getWritableDatabase();
        }

        // With no selection or ordering, every playlist comes back in the order SQLite yields.
        Cursor c = database.query("ybPlayListDetails", null, null, null, null, null, null);

        if (c != null) {
            c.moveToFirst();

            while (!c.isAfterLast()) {
                ybVideoPlaylists.add(getPlayListDetailFromCursor(c));
                c.moveToNext();
            }
            c.close();
        }

        return ybVideoPlaylists;
    }


    private YbVideoPlaylist getPlayListDetailFromCursor(Cursor c) {
        YbVideoPlaylist ybVideoPlaylist = new YbVideoPlaylist();

        // Unlike getVideoFromCuror, there is no -1 check, so both columns must be present in the
        // table.
        ybVideoPlaylist.setId(c.getInt(c.getColumnIndex("playListId")));
        ybVideoPlaylist.setName(c.getString(c.getColumnIndex("playListName")));

        return ybVideoPlaylist;
    }

    public void addVideoToPlayList(int id, final String videoId) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ybVideoId", videoId);
        values.put("playListId", id);
        db.insertWithOnConflict("ybPlayListDetailsVideos", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void addNewPlayList(final String name) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("playListName", name);
        // Only the name is written; playListId is left for the table to supply.
        db.insertWithOnConflict("ybPlayListDetails", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public List<YbVideo> getVideosFromPlaylist(int playListId) {
        List<YbVideo> ybVideoPlaylists = new ArrayList<>();
        if (database == null) {
            database = databaseHelper.getWritableDatabase();
        }

        // Each entry row becomes a YbVideo through getVideoFromCuror, which fills ybVideoId and
        // any other video columns this table holds.
        Cursor c = database.query("ybPlayListDetailsVideos", null, "playListId = " + playListId, null, null, null, null);

        if (c != null) {
            c.moveToFirst();
            while (!c.isAfterLast()) {
                ybVideoPlaylists.add(getVideoFromCuror(c));
                c.moveToNext();
            }
            c.close();
        }

        return ybVideoPlaylists;
    }

    public void deleteVideoFromPlayList(int playListId, String videoId) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // Removes the entry from this one playlist only; the same video in other playlists stays.
        db.delete("ybPlayListDetailsVideos", "playListId = " + playListId + " AND " + "ybVideoId" +
                " = ?", new String[]{videoId});
    }

    public void deletePlaylist(int playListId) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // Deletes the playlist row first and then its entries, so nothing remains under that id in
        // either table.
        db.delete("ybPlayListDetails", "playListId = " + playListId, null);
        deletePlaylistVideos(playListId);
    }

    private void deletePlaylistVideos(int playListId) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        db.delete("ybPlayListDetailsVideos", "playListId = " + playListId, null);
    }

    public void addQuizQuestionListData(List<Question> questions) {
        for (Question question: questions) {
            addQuizQuestionData(question);
        }

        // Fires once after the whole list rather than per question, and also fires for an empty
        // list.
        if (dbDataAddedListener != null) {
            dbDataAddedListener.onDataAdded();
        }
    }

    public void addQuizQuestionData (Question question) {

        ContentValues values = getContentValuesForQuiz(question);

        databaseHelper.getWritableDatabase().insertWithOnConflict("questionTable", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public Quiz getQuizInfo(int quizID) {
        Quiz quiz = new Quiz();
        if (database == null) {
            database = databaseHelper.getWritableDatabase();
        }

        Cursor c = database.query("quizTable", null, "quizId = " + quizID, null, null, null, "quizId DESC");

        if (c != null) {
            // When no row matches, moveToFirst fails and the first read in getQuizFromCursor
            // throws CursorIndexOutOfBoundsException, which is logged there. The caller then gets
            // a Quiz with none of these fields set.
            c.moveToFirst();
            quiz = getQuizFromCursor(c);
            c.close();
        }
        return quiz;
    }

    private ContentValues getContentValuesForQuiz(Question question) {
        // Writes the same nine columns getQuestionFromCursor reads back. quizDayId ties the
        // question to a quiz, and getQuestionList selects on it.
        ContentValues contentValues = new ContentValues();
        contentValues.put("question", question.getQues());
        contentValues.put("option1", question.getFirst());
        contentValues.put("option2", question.getSecond());
        contentValues.put("option3", question.getThird());
        contentValues.put("option4", question.getFourth());
        contentValues.put("quesAns", question.getAnswer());
        contentValues.put("userAns", question.getUserAnswer());
        contentValues.put("qId", question.getqId());
        contentValues.put("quizDayId", question.getqDayId());
        return contentValues;
    }

    public List<Question> getQuestionList(int quizId) {
        List<Question> questionList = new ArrayList<>();
        if (database == null) {
            database = databaseHelper.getWritableDatabase();
        }

        Cursor c = database.query("questionTable", null, "quizDayId = " + quizId, null, null, null, null);
        c.moveToFirst();

        while (!c.isAfterLast()) {
            questionList.add(getQuestionFromCursor(c));
            c.moveToNext();
        }
        c.close();


        return questionList;
    }


    public void updateUserAns(int qId, int userAns) {
        ContentValues values = new ContentValues();
        values.put("userAns", userAns);

        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        // qId is matched directly, so every row with that qId receives the new answer.
        db.update("questionTable", values, "qId = " + qId, null
        );
    }

    private Question getQuestionFromCursor(Cursor cursor) {
        Question question = new Question();
        question.setQues(cursor.getString(cursor.getColumnIndex("question")));
        question.setFirst(cursor.getString(cursor.getColumnIndex("option1")));
        question.setSecond(cursor.getString(cursor.getColumnIndex("option2")));
        question.setThird(cursor.getString(cursor.getColumnIndex("option3")));
        question.setFourth(cursor.getString(cursor.getColumnIndex("option4")));
        question.setqId(cursor.getInt(cursor.getColumnIndex("qId")));
        question.setqDayId(cursor.getInt(cursor.getColumnIndex("quizDayId")));
        question.setAnswer(cursor.getInt(cursor.getColumnIndex("quesAns")));
        question.setUserAnswer(cursor.getInt(cursor.getColumnIndex("userAns")));

        return question;
    }


    public void addQuizInDb(Quiz quiz) {
        ContentValues values = getContentValuesForQuizDetails(quiz);

        databaseHelper.getWritableDatabase().insertWithOnConflict("quizTable", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }


    private ContentValues getContentValuesForQuizDetails(Quiz quiz) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("quizId", quiz.getId());
        // A null or empty tag or title is left out of the values, so that column takes the table's
        // default in the inserted row.
        if (!TextUtils.isEmpty(quiz.getTag())) {
            contentValues.put("quizTag", quiz.getTag());
        }

        if (!TextUtils.isEmpty(quiz.getTitle())) {
            contentValues.put("quizTitle", quiz.getTitle());
        }
        contentValues.put("totalQues", quiz.getTotalQuestion());
        contentValues.put("triedQues", quiz.getTotalQuestionTried());
        contentValues.put("correctlyAnswered", quiz.getCorrectlySolvedQuestions());
        contentValues.put("wronglyAnswered", quiz.getWrongSolvedQuestion());
        return contentValues;
    }

    public List<Quiz> getAllQuiz(String quizTag) {
        List<Quiz> quizList = new ArrayList<>();
        if (database == null) {
            database = databaseHelper.getWritableDatabase();
        }

        // The tag is bound as a selection argument, and the highest quiz ids come first.
        Cursor c = database.query("quizTable", null, "quizTag" + "=?", new String[]{quizTag}, null, null, "quizId DESC");
        c.moveToFirst();

        while (!c.isAfterLast()) {
            // A missing column makes getColumnIndexOrThrow throw IllegalArgumentException. That
            // row is logged and skipped, and the remaining rows are still read.
            try {
                quizList.add(getQuizFromCursor(c));
            } catch (IllegalArgumentException e) {
                Logger.error(TAG, e.getMessage());
            }
            c.moveToNext();
        }
        c.close();
        return quizList;
    }

    private Quiz getQuizFromCursor(Cursor c) {
        Quiz quiz = new Quiz();
        // Only CursorIndexOutOfBoundsException is caught here, so a missing column reaches the
        // caller, where getAllQuiz handles it.
        try {
            quiz.setId(c.getInt(c.getColumnIndexOrThrow("quizId")));
            quiz.setTitle(c.getString(c.getColumnIndexOrThrow("quizTitle")));
            quiz.setTotalQuestion(c.getInt(c.getColumnIndexOrThrow("totalQues")));
            quiz.setTotalQuestionTried(c.getInt(c.getColumnIndexOrThrow("triedQues")));
            quiz.setCorrectlySolvedQuestions(c.getInt(c.getColumnIndexOrThrow("correctlyAnswered")));
            quiz.setWrongSolvedQuestion(c.getInt(c.getColumnIndexOrThrow("wronglyAnswered")));
            quiz.setTag(c.getString(c.getColumnIndexOrThrow("quizTag")));
        } catch (CursorIndexOutOfBoundsException e) {
            Logger.error(TAG, e.getMessage());
        }


        return quiz;
    }

    public void setDbListener(DbDataAddedListener dbListener) {
        this.dbDataAddedListener = dbListener;
    }

    /**
     * The cursor is only counted, never read, then closed.
     */
    public boolean isQuizExits(int quizId) {
        if (database == null) {
            database = databaseHelper.getWritableDatabase();
        }

        Cursor c = database.query("quizTable", null, "quizId = " + quizId, null, null, null, null);

        // A null cursor counts as not found.
        boolean exists = c != null && c.getCount() > 0;
        if (c != null) {
            c.close();
        }
        return exists;

    }

    public List<Question> getRandomTwoQuestion() {
        List<Question> questionList = new ArrayList<>();
        if (database == null) {
            database = databaseHelper.getWritableDatabase();
        }

        // Questions with userAns 0 are tried first, and if there are none the query is rerun over
        // every question. For example, with one unanswered question the result holds just that
        // one. With none unanswered and five stored, it holds the first two rows of the full
        // table.
        Cursor c = database.query("questionTable", null, "userAns = 0", null, null, null, null);

        if (c.getCount() < 1) {
            c.close();
            c = database.query("questionTable", null, null, null, null, null, null);
        }

        c.moveToFirst();
        int count = 0;
        // count caps the result at two whatever the cursor holds. With no ORDER BY, which two are
        // chosen depends on SQLite's row order.
        while (!c.isAfterLast() && count < 2) {
            questionList.add(getQuestionFromCursor(c));
            c.moveToNext();
            count++;
        }
        c.close();

        return questionList;
    }
}
