/*
 * SQLite store for statuses: one table whose key, text and favorite column names come from
 * AesUtil.decrypt, as do the SQL fragments. insert adds a row, and find runs a raw query built
 * from the key column and the given key and returns its Cursor. remove runs a statement built from
 * the favorite and key columns and the given key; StatusAdapter calls it when a row is deleted.
 */
package app.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import androidx.annotation.Nullable;

import app.crypto.AesUtil;

public class StatusDatabase extends SQLiteOpenHelper {

    // Names and SQL text are kept encoded and decoded at class load
    public static String DB_NAME = AesUtil.decrypt(new byte[]{});
    public static String TABLE_NAME = AesUtil.decrypt(new byte[]{});
    public static String COLUMN_KEY = AesUtil.decrypt(new byte[]{});
    public static String COLUMN_TEXT = AesUtil.decrypt(new byte[]{});
    public static String COLUMN_FAVORITE = AesUtil.decrypt(new byte[]{});
    /**
     * Static fields initialise in textual order, so the table and column fields must stay above
     * this one, or null values would be joined in.
     */
    public static String CREATE_TABLE_SQL = AesUtil.decrypt(new byte[]{}) + TABLE_NAME + AesUtil.decrypt(new byte[]{})
            + COLUMN_KEY + AesUtil.decrypt(new byte[]{}) + COLUMN_TEXT + AesUtil.decrypt(new byte[]{})
            + COLUMN_FAVORITE + AesUtil.decrypt(new byte[]{});

    public StatusDatabase(@Nullable Context context) {
        // The file is opened lazily on the first getWritableDatabase or getReadableDatabase call,
        // which runs onCreate when no database exists yet.
        super(context, DB_NAME, null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void insert(String text, String key, String favorite) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(COLUMN_TEXT, text);
        contentValues.put(COLUMN_KEY, key);
        contentValues.put(COLUMN_FAVORITE, favorite);
       sqLiteDatabase.insert(TABLE_NAME, null, contentValues);
    }

    /**
     * The returned Cursor stays open; the caller reads it and closes it.
     */
    public Cursor find(String key){
        SQLiteDatabase sqLiteDatabase=getReadableDatabase();
       return sqLiteDatabase.rawQuery(AesUtil.decrypt(new byte[]{}) +TABLE_NAME+AesUtil.decrypt(new byte[]{})+COLUMN_KEY+AesUtil.decrypt(new byte[]{}) +key+AesUtil.decrypt(new byte[]{}), null, null);
    }
    public void remove(String key) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.execSQL(AesUtil.decrypt(new byte[]{})+TABLE_NAME+AesUtil.decrypt(new byte[]{}) +COLUMN_FAVORITE+AesUtil.decrypt(new byte[]{}) +COLUMN_KEY+AesUtil.decrypt(new byte[]{}) + key +AesUtil.decrypt(new byte[]{}));
        // A null key makes key.toString() throw here, after the statement has already run.
        Log.d(AesUtil.decrypt(new byte[]{}), key.toString());
    }
}
