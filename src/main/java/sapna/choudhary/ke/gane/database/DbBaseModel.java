package sapna.choudhary.ke.gane.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseErrorHandler;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * Holds the shared database connection and the helper. It also acts as the error handler for
 * corruption.
 */
public abstract class DbBaseModel implements DatabaseErrorHandler {


    /**
     * The database connection
     */
    protected SQLiteDatabase database;
    protected DatabaseHandler baseDBHelper;


    public DbBaseModel(DatabaseHandler dbHelper) {
        baseDBHelper = dbHelper;
    }

    /**
     * Init the connection to the database
     *
     * @param mode the mode in which to open the database
     */
    protected void initHelper(int mode) throws SQLException {

        if (mode == DBMode.MODE_READ) {
            database = baseDBHelper.getReadableDatabase();
        } else if (mode == DBMode.MODE_WRITE) {
            database = baseDBHelper.getWritableDatabase();
        }
    }

    /**
     * Adds data to a table
     */
    protected long addData(String table, ContentValues values) {
        // A read-only connection returns 0 rather than a row id. The insert itself returns -1 on
        // failure.
        if (database.isReadOnly()) {
            return 0;
        }
        // Insert the values and return the id
        return database.insert(table, null, values);
    }

    /**
     * Gets data from a table.
     */
    protected Cursor getData(String tableName, String[] columns) {

        return database.query(tableName, columns,
                // no selection clause
                null,
                // no selection arguments
                null,
                // no grouping
                null,
                // no having clause
                null,
                // no sort order
                null);
    }


    /**
     * Only makes sure a connection is open. The days argument is not used, and the method always
     * reports 0 rows deleted.
     */
    protected int removeOldData(int days) {

        int numDeleted = 0; //number of affected rows
        if (database == null) {
            database = baseDBHelper.getWritableDatabase();
        }


        return numDeleted;
    }

    /**
     * The mode in which to open the database.
     */
    protected static class DBMode {
        /**
         * These are arbitrary mode codes compared by value. Any other value leaves the connection
         * unchanged.
         */
        public static int MODE_READ = 10001;
        public static int MODE_WRITE = 10002;
    }
}
