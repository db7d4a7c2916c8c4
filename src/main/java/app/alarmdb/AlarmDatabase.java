package app.alarmdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.model.Article;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * SQLite helper behind the alarm, offline topic/chapter, favourite, history and question tables;
 * most methods open a connection per call and close it before returning.
 */
public class AlarmDatabase extends SQLiteOpenHelper {

    /*** Fields*/
    private long offineId;
    private long offlineRowId;
    private String offlineName, offlineDescription;
    private String chapterName;
    private String unitTotal;
    private String chapterId;
    private long alarmRowId, alarmRequestCode, alarmTopicId;
    private long historyTopicId;
    private long favouriteTopicId;
    private long btTimeInMillis = 0L;
    private String checkBox = null;
    private String Name = null;
    private String favouriteTopic = null;
    private String favouriteParentContent = null;


    public AlarmDatabase(Context context) {
        // Version 16; raising it runs onUpgrade, which drops the dropped tables and their rows
        // before recreating them.
        super(context, "alarmclock.db", null, 16);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {

        String create_offlineTopics_table = "CREATE TABLE IF NOT EXISTS offlineTopics (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "offineTopicId INTEGER UNIQUE," +
                "offineTopicName TEXT," +
                "offineUnitIdTp INTEGER," +
                "description TEXT )";

        String create_unitInfo_table = "CREATE TABLE IF NOT EXISTS offlineChapter (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "offineChapterId INTEGER UNIQUE," +
                "offineChapterName TEXT," +
                "offlinetotalChapter TEXT )";

        String alarmTables = "CREATE TABLE IF NOT EXISTS alarm (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "checkBox TEXT," +
                "btalarm_time INTEGER," +
                "request_code INTEGER," +
                "topic_id INTEGER )";

        String favouriteTables = "CREATE TABLE IF NOT EXISTS favourite (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "ftopic_id INTEGER," +
                "ftopic_name TEXT," +
                "parent_content TEXT )";

        String historyTables = "CREATE TABLE IF NOT EXISTS history (" +
                "_id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "topic_id INTEGER UNIQUE," +
                "topic_name TEXT )";
        String question = "CREATE TABLE IF NOT EXISTS Question ( id INTEGER PRIMARY KEY AUTOINCREMENT, topic_id TEXT, question TEXT, a TEXT, b TEXT, c TEXT, d TEXT, answer TEXT )";


        db.execSQL(create_offlineTopics_table);
        db.execSQL(create_unitInfo_table);
        db.execSQL(alarmTables);
        db.execSQL(favouriteTables);
        db.execSQL(historyTables);
        db.execSQL(question);
    }


    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older tables if existed
        db.execSQL("DROP TABLE IF EXISTS offlineTopics");
        db.execSQL("DROP TABLE IF EXISTS offlineChapter");
        db.execSQL("DROP TABLE IF EXISTS alarm");
        db.execSQL("DROP TABLE IF EXISTS favourite");
        db.execSQL("DROP TABLE IF EXISTS history");
        db.execSQL("DROP TABLE IF EXISTS Question");

        // Create tables again
        onCreate(db);
    }
    public int insertOfflineTopic(int offineTopicId, int offlineUnitId, String offlineTopicName, String offldescription) {
        // Open the database for writing
       SQLiteDatabase db = getWritableDatabase();

        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();


        // Create new entry for map
        values.put("offineTopicId", offineTopicId);
        values.put("offineTopicName", offlineTopicName);
        values.put("offineUnitIdTp", offlineUnitId);
        values.put("description", offldescription);

        // Insert the new row
        long newRowId = db.insert("offlineTopics", null, values);
        db.close();
        // return newly inserted row id
        return (int) newRowId;
    }

    public void insertOfflineChapter(int offlineChapterId, String offlineChapterName,String totalChapters) {
        // Open the database for writing
        SQLiteDatabase db = this.getWritableDatabase();

        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();


        // Create new entry for map
        values.put("offineChapterName", offlineChapterName);
        values.put("offineChapterId", offlineChapterId);
        values.put("offlinetotalChapter", totalChapters);

        // Insert the new row
        db.insert("offlineChapter", null, values);
        db.close();

    }
    //insert Question
    public void insertQuestion(Article q) {
        // Open the database for writing
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // Article fields are reused to hold a question: content is the answer, title the topic id,
        // subject the question text, and description, imageUrl, videoUrl and category hold options
        // a, b, c and d. getAllQuestions must read them back in the same mapping.
        values.put("answer", q.getContent()); 
        values.put("topic_id", q.getTitle()); 
        values.put("question", q.getSubject());
        values.put("b", q.getImageUrl()); 
        values.put("c", q.getVideoUrl());
        values.put("a", q.getDescription());
        values.put("d", q.getCategory());
        // Unlike the other inserts this keeps the database open after inserting.
        db.insert("Question", null, values);
    }
    //count offlineChapter
    public int countOfflineChapters() {
        String countQuery = "SELECT count(*) FROM offlineChapter";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        // count(*) always yields exactly one row, so moveToFirst succeeds even on an empty table
        // and the count is 0; the cursor is closed and the database stays open.
        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();

        return count;
    }

    public int countOfflineTopics() {
        String countQuery = "SELECT count(*) FROM offlineTopics";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();

        return count;
    }
    public int countQuestions() {
        String countQuery = "SELECT count(*) FROM Question";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        cursor.moveToFirst();
        int count = cursor.getInt(0);
        cursor.close();

        return count;
    }
    //insert alarm
    public int insertAlarm(String btAlarmStatus, long btTimeInMillis,int alarm_RequestCode, int topic_id) {
        // Open the database for writing
        SQLiteDatabase db = getWritableDatabase();

        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();


        // Create new entry for map
        values.put("checkBox", btAlarmStatus);
        values.put("btalarm_time", btTimeInMillis);
        values.put("request_code", alarm_RequestCode);
        values.put("topic_id", topic_id);

        // Insert the new row
        long newRowId = db.insert("alarm", null, values);
        db.close();

        // return newly inserted row id
        return (int) newRowId;

    }
    //delete alarm
    public int deleteAlarm(int rowID) {
        SQLiteDatabase db = getWritableDatabase();
        // Define 'where' part of query.
        String selection = "request_code" + "=" + rowID;

        long rowsAffected = db.delete("alarm", selection ,null);
        db.close();

        // Return number of affected rows on DB
        return (int) rowsAffected;

    }
    //updates alarmtime
    public int updateAlarmTime(String btAlarmStatus, long btTimeInMillis, int request_code, int topicId) {

        SQLiteDatabase db = getWritableDatabase();

        // New value for one column
        ContentValues values = new ContentValues();
        values.put("btalarm_time", btTimeInMillis);

        // Which row to update, based on the request code
        String selection = "request_code" + "=" + request_code;

        // Call update method with all DB, values map and queries
        long updatedRows = db.update("alarm", values, selection , null);

        db.close();

        // Return number of affected rows on DB
        return (int) updatedRows;

    }
    //get alarm records
    public ArrayList<HashMap<String,String>> getAlarms(Context context) {
        SQLiteDatabase db = this.getReadableDatabase();

        // List of columns to be fetched
        String[] projection = {
                "_id",
                "checkBox",
                "btalarm_time",
                "request_code",
                "topic_id"
        };

        Cursor c = db.query("alarm", projection, null,
                null, null, null, null, null);

        if(c != null) {
            // The do/while below needs a current row, so it is guarded by the second moveToFirst;
            // an empty table returns an empty list, not null.
            c.moveToFirst();

            //create a new list of map objects that will store alarm data
            ArrayList<HashMap<String,String>> arraySQLiteTopicIdMaps = new ArrayList<HashMap<String,String>>();

            if (c.moveToFirst()) {
                do {
                    // Holds latest db entry Id and alarm values.
                    alarmRowId = c.getLong(c.getColumnIndex("_id"));
                    checkBox = c.getString(c.getColumnIndex("checkBox"));
                    btTimeInMillis = c.getLong(c.getColumnIndex("btalarm_time"));
                    // Read as int and widened to long; ids above the int range would wrap.
                    alarmTopicId = c.getInt(c.getColumnIndex("topic_id"));
                    alarmRequestCode= c.getInt(c.getColumnIndex("request_code"));

                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(btTimeInMillis);

                    //Format day, short month name, year, 24-hour time
                    SimpleDateFormat dateFormat = new SimpleDateFormat(
                            "dd MMM yyyy HH:mm:ss");


                    // create a map to store our key-values
                    HashMap<String,String> SQLiteAlarmData = new HashMap<String,String>();
                    //  insert the data into the keys
                    SQLiteAlarmData.put("_id", String.valueOf(alarmRowId));
                    SQLiteAlarmData.put("checkBox", checkBox);
                    // The map holds the formatted date, not the millisecond value, so callers
                    // cannot recover the exact stored time from it.
                    SQLiteAlarmData.put("btalarm_time", String.valueOf(dateFormat.format(calendar.getTime())));
                    SQLiteAlarmData.put("request_code", String.valueOf(alarmRequestCode));
                    SQLiteAlarmData.put("topic_id", String.valueOf(alarmTopicId));

                    //insert each topic data in arraylist
                    arraySQLiteTopicIdMaps.add(SQLiteAlarmData);
                } while (c.moveToNext());
            }

            c.close();
            db.close();

            return arraySQLiteTopicIdMaps;
        } else {
            // No cursor available
            return null ;
        }
    }

     //get offlinetopic records
    public ArrayList<HashMap<String, String>> getOfflineTopics(Context context, int offlineUnitId) {
        SQLiteDatabase db = this.getReadableDatabase();

        // List of columns to be fetched
        String[] projection = {
                "_id",
                "offineTopicName",
                "offineTopicId",
                "description"
        };
        // Filter results by unit id
        String selection = "offineUnitIdTp" + "=" + offlineUnitId;

        Cursor c = db.query("offlineTopics", projection, selection, null, null, null, null, null);

        if (c != null) {
            c.moveToFirst();

            //create a new list of map objects that will store topic data
            ArrayList<HashMap<String, String>> arraySQLiteTopicMaps = new ArrayList<HashMap<String, String>>();

            if (c.moveToFirst()) {
                do {
                    // Holds latest db entry Id
                    offlineRowId = c.getLong(c.getColumnIndex("_id"));
                    // Read as int, so topic ids beyond the int range would wrap.
                    offineId = c.getInt(c.getColumnIndex("offineTopicId"));
                    offlineName= c.getString(c.getColumnIndex("offineTopicName"));
                    offlineDescription = c.getString(c.getColumnIndex("description"));

                    // create a map to store our key-values
                    HashMap<String, String> SQLiteOfflineData = new HashMap<String, String>();
                    //  insert the data into the keys
                    SQLiteOfflineData.put("_id", String.valueOf(offlineRowId));
                    SQLiteOfflineData.put("offineTopicId", String.valueOf(offineId));
                    SQLiteOfflineData.put("offineTopicName", offlineName);
                    SQLiteOfflineData.put("description", offlineDescription);

                    //insert each unit data in arraylist
                    arraySQLiteTopicMaps.add(SQLiteOfflineData);
                } while (c.moveToNext());
            }

            c.close();
            db.close();

            return arraySQLiteTopicMaps;
        } else {
            // No cursor available
            return null;
        }
    }

    //gets offlinechapters records
    public ArrayList<HashMap<String, String>> getOfflineChapters(Context context) {
        SQLiteDatabase db = this.getReadableDatabase();

        // List of columns to be fetched
        String[] projection = {
                "offineChapterId",
                "offineChapterName",
                "offlinetotalChapter"

        };

        Cursor c = db.query("offlineChapter", projection, null,
                null, null, null, null);

        if (c != null) {
            c.moveToFirst();

            //create a new list of map objects that will store chapter data
            ArrayList<HashMap<String, String>> arraySQLiteTopicMaps = new ArrayList<HashMap<String, String>>();

            if (c.moveToFirst()) {
                do {
                    // Holds the chapter id, name and total.
                    chapterId = c.getString(c.getColumnIndex("offineChapterId"));
                    chapterName= c.getString(c.getColumnIndex("offineChapterName"));
                    unitTotal= c.getString(c.getColumnIndex("offlinetotalChapter"));


                    // create a map to store our key-values
                    HashMap<String, String> SQLiteUnitId = new HashMap<String, String>();
                    //  insert the data into the keys
                    SQLiteUnitId.put("offineChapterId", String.valueOf(chapterId));
                    SQLiteUnitId.put("offineChapterName", String.valueOf(chapterName));
                    SQLiteUnitId.put("offlinetotalChapter", String.valueOf(unitTotal));

                    //insert each unit data in arraylist
                    arraySQLiteTopicMaps.add(SQLiteUnitId);
                } while (c.moveToNext());
            }

            c.close();
            db.close();

            return arraySQLiteTopicMaps;
        } else {
            return null;
        }
    }
    //get questions
    public List<Article> getAllQuestions() {
        List<Article> questionList = new ArrayList<Article>();
        String query = "SELECT  * FROM Question";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        // Looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Article q = new Article();
                // Reads by position, relying on the Question column order id, topic_id, question,
                // a, b, c, d, answer from onCreate; changing that order shifts every field.
                q.setIndex(cursor.getInt(0));
                q.setTitle(cursor.getString(1)); 
                q.setSubject(cursor.getString(2));
                q.setDescription(cursor.getString(3));
                q.setImageUrl(cursor.getString(4));
                q.setVideoUrl(cursor.getString(5));
                q.setCategory(cursor.getString(6));
                q.setContent(cursor.getString(7));

                questionList.add(q);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // The database is not closed here. An empty table gives an empty list.
        return questionList;
    }
    //insert favourite records
    public int insertFavourite(String content, int topicId, String parentContent) {
        // Open the database for writing
        SQLiteDatabase db = getWritableDatabase();

        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();

        // Create new entry for map
        values.put("ftopic_id", topicId);
        values.put("ftopic_name", content);
        values.put("parent_content", parentContent);

        // Insert the new row
        long newRowId = db.insert("favourite", null, values);
        db.close();
        // return newly inserted row id
        return (int) newRowId;
    }
    //delete favourite
    public int deleteFavourite(String content,int rowID) {
        SQLiteDatabase db = getWritableDatabase();
      
        // Deletes every favourite with this topic id; the content argument is not used for
        // matching.
        String selection = "ftopic_id" + "=" + rowID;

        long rowsAffected = db.delete("favourite", selection,null);
        db.close();

        // Return number of affected rows on DB
        return (int) rowsAffected;

    }
    //checks if selected item is favourite
    public boolean isFavourite(int topicId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("favourite", new String[]{"ftopic_id"}, "ftopic_id" + "=" + topicId, null, null, null, null, null);

        int cnt = cursor.getCount();
        cursor.close();
        // The database is closed only when a match is found; the false branch returns with it
        // still open.
        if (cnt > 0) {
            db.close();
            return true;
        } else {
            return false;
        }
    }
    // Gets favourite records from db
    public ArrayList<HashMap<String,String>> getFavourites(Context context) {
        long historyId;
        SQLiteDatabase db = this.getReadableDatabase();

        // List of columns to be fetched
        String[] projection = {
                "_id",
                "ftopic_id",
                "ftopic_name",
                "parent_content"
        };

        Cursor c = db.query("favourite", projection, null,
                null, null, null, null);
        if(c != null) {
            c.moveToFirst();

            //create a new list of map objects that will store favourite data
            ArrayList<HashMap<String,String>> arraySQLiteFavouriteMaps = new ArrayList<HashMap<String,String>>();

            if (c.moveToFirst()) {
                do {
                    // Holds latest db entry Id and favourite values.
                    historyId = c.getLong(c.getColumnIndex("_id"));
                    favouriteTopic = c.getString(c.getColumnIndex("ftopic_name"));
                    // Read as int and widened; large topic ids would wrap.
                    favouriteTopicId = c.getInt(c.getColumnIndex("ftopic_id"));
                    favouriteParentContent = c.getString(c.getColumnIndex("parent_content"));


                    // create a map to store our key-values
                    HashMap<String,String> SQLiteFavouriteData = new HashMap<String,String>();
                    //  insert the data into the keys
                    SQLiteFavouriteData.put("_id", String.valueOf(historyId));
                    SQLiteFavouriteData.put("ftopic_name", favouriteTopic);
                    SQLiteFavouriteData.put("ftopic_id", String.valueOf(favouriteTopicId));
                    SQLiteFavouriteData.put("parent_content", favouriteParentContent);

                    //insert each unit data in arraylist
                    arraySQLiteFavouriteMaps.add(SQLiteFavouriteData);
                } while (c.moveToNext());
            }

            c.close();
            db.close();

            return arraySQLiteFavouriteMaps;
        } else {
            // No cursor available
            return null ;
        }

    }

    /**
     * Fails with -1 when the topic is already in history because topic_id is UNIQUE; the existing
     * row is not updated.
     */
    public int insertHistory(String topic_name, int topic_id) {
            // Open the database for writing
            SQLiteDatabase db = getWritableDatabase();

            // Create a new map of values, where column names are the keys
            ContentValues values = new ContentValues();

            // Create new entry for map
            values.put("topic_id", topic_id);
            values.put("topic_name", topic_name);
            // Insert the new row
            long newRowId = db.insert("history", null, values);

            db.close();
            // return newly inserted row id
            return (int) newRowId;
    }
    //gets history records
    public ArrayList<HashMap<String,String>> getHistory(Context context) {
        long historyId;
        SQLiteDatabase db = this.getReadableDatabase();

        // List of columns to be fetched
        String[] projection = {
                "_id",
                "topic_id",
                "topic_name"
        };

        Cursor c = db.query("history", projection, null,
                null, null, null, null,null);

        if(c != null) {
            c.moveToFirst();

            //create a new list of map objects that will store history data
            ArrayList<HashMap<String,String>> arraySQLiteHistoryMaps = new ArrayList<HashMap<String,String>>();

            if (c.moveToFirst()) {
                do {
                    // Holds latest db entry Id and topic name.
                    historyId = c.getLong(c.getColumnIndex("_id"));
                    // Name and historyTopicId are instance fields shared with other callers of
                    // this helper.
                    Name = c.getString(c.getColumnIndex("topic_name"));
                    historyTopicId = c.getInt(c.getColumnIndex("topic_id"));

                    // create a map to store our key-values
                    HashMap<String,String> SQLiteHistoryData = new HashMap<String,String>();
                    //  insert the data into the keys
                    SQLiteHistoryData.put("_id", String.valueOf(historyId));
                    SQLiteHistoryData.put("topic_name", Name);
                    SQLiteHistoryData.put("topic_id", String.valueOf(historyTopicId));

                    //insert each unit data in arraylist
                    arraySQLiteHistoryMaps.add(SQLiteHistoryData);
                } while (c.moveToNext());
            }

            c.close();
            db.close();

            return arraySQLiteHistoryMaps;
        } else {
            // No cursor available
            return null ;
        }

    }

  //  delete history records
    public int deleteHistory(int rowID) {
    	int rowsAffected = 0;
        SQLiteDatabase db = getWritableDatabase();
     	
        // Despite the name, rowID is matched against topic_id; at most one row matches because of
        // the UNIQUE constraint.
        String selection = "topic_id" + "=" + rowID;

        rowsAffected = db.delete("history", selection,null);
        db.close();

        // Return number of affected rows on DB
        return rowsAffected;

    }
     //Clear all records in the history.
    public void clearHistory() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes all history rows but leaves AUTOINCREMENT counters, so new rows keep rising _id
        // values.
        db.execSQL("delete from history");
        db.close();
    }

    //Checks if alarm set for the selected item.
    public boolean isTopicInAlarm( int topicId ){
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query("alarm", new String[] {"topic_id"}, "topic_id" + "=" + topicId,
                null, null, null, null, null);
        int cnt = cursor.getCount();
        cursor.close();
         // As in isFavourite, the connection is closed only on a match.
         if ( cnt > 0) {
             db.close();
                return true;
        } else {
            return false;
        }
 
    }
    //Get the latest alarm request code
     public long getLatestRequestCode(){
 
        String[] columns = {"request_code"};
        // Highest _id first with limit 1 gives the request code of the most recently inserted
        // alarm, not the largest request code.
        String sortOrder = "_id" + " DESC";
        String limit = "1";
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
 
        Cursor cursor = sqLiteDatabase.query("alarm", columns, null, null,
            null, null, sortOrder, limit);
        if (cursor != null) {
            cursor.moveToFirst();
        }
     
        try{
        	// With no alarm rows the cursor has no current row and getInt throws
        	// CursorIndexOutOfBoundsException, which the catch turns into 0; in that case the
        	// cursor is closed and the database is not.
        	int reqCode = cursor.getInt(cursor.getColumnIndex("request_code"));
                       
            cursor.close();
            sqLiteDatabase.close();
          
            return reqCode;
        } catch (CursorIndexOutOfBoundsException e) {
            cursor.close();
            // 0 means no alarm exists; a stored request code of 0 returns the same value, so a
            // caller cannot tell the two apart.
            return 0L;
        }
    }

}
