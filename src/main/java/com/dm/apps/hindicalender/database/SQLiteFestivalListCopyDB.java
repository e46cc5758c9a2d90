/*
 * Rebuilds the festival database from the raw resource festival_list_data whenever an instance is
 * constructed. The constructor works out DB_PATH the same way as SQLiteDictionaryCopyDB.
 * CheckDatabase then deletes any file already there, and CreateDatabase has the helper create and
 * close the file before CopyDatabase overwrites it byte for byte. OpenDatabase opens the file
 * read-write into myDataBase, and close releases that handle before the helper's own.
 */
package com.dm.apps.hindicalender.database;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import com.dm.apps.hindicalender.R;
import com.dm.apps.hindicalender.Rss.Constants;
import com.dm.apps.hindicalender.database.SQLiteDictionaryCopyDB.SQLiteHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SQLiteFestivalListCopyDB extends SQLiteOpenHelper {
    public SQLiteDatabase myDataBase;
    /**
     * Target of the last copy, taken from the context's database path rather than from DB_PATH.
     */
    String db_path;
    private Context myContext;
    private String DB_PATH;
    private int DATABASE_VERSION = 1;
    private SQLiteHelper sqLiteHelper;
    private SQLiteDatabase sqLiteDatabase;

    public SQLiteFestivalListCopyDB(Context context) throws IOException {
        super(context, Constants.dict_db_name, null, 1);
        this.myContext = context;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            DB_PATH = context.getDatabasePath(Constants.dict_db_name).getParent() + "/";
        } else {
            DB_PATH = "/data/data/" + myContext.getApplicationContext().getPackageName() + "/databases/";
        }
        // CheckDatabase returns false once it has deleted an existing file, so this takes the
        // CreateDatabase branch and each new instance starts from a fresh copy of the resource,
        // discarding any earlier changes to the file.
        if (CheckDatabase())
            OpenDatabase();
        else
            CreateDatabase();
    }

    public void onCreate(SQLiteDatabase arg0) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
    }

    /**
     * Unlike createdatabase in SQLiteDictionaryCopyDB, this copies without first checking whether
     * the file exists.
     */
    public void CreateDatabase() throws IOException {
        this.getReadableDatabase();
        // close also closes myDataBase when it is set, so no handle stays open on the file that is
        // about to be overwritten.
        this.close();
        try {
            CopyDatabase();
        } catch (Exception e) {
            // A failed copy, whether CopyDatabase rethrows its IOException or an unchecked exception
            // escapes, becomes this Error.
            throw new Error("Error copying database");
        }
    }

    //Deletes an existing database file so that it gets copied again; returns false unless the delete fails
    private boolean CheckDatabase() {
        File dbfile;
        boolean checkdb = false;
        try {
            String myPath = DB_PATH + Constants.dict_db_name;
            dbfile = new File(myPath);
            checkdb = dbfile.exists();
           if (!checkdb) {
                return checkdb;
           }
        } catch (SQLiteException e) {
            return false;
        }
        try {
            dbfile.delete();
        } catch (SQLiteException e) {
            return checkdb;
        }
        return false;
    }

    private void CopyDatabase() {
        try {
            // Creating and closing through the context also guarantees the databases folder exists
            // for the database path below.
            SQLiteDatabase db = myContext.openOrCreateDatabase(Constants.dict_db_name, Context.MODE_PRIVATE, null);
            db.close();
            InputStream is = myContext.getResources().openRawResource(R.raw.festival_list_data);
            db_path = myContext.getDatabasePath(Constants.dict_db_name).getPath();
            // Truncates the file created just above and replaces it with the resource bytes,
            // copied in chunks of up to 1024 until read returns -1 or 0.
            OutputStream os = new FileOutputStream(db_path);
            byte[] buffer = new byte[1024];
            int length;
            int l = 0;
            Log.i("DB", "Transfer Start");
            while ((length = is.read(buffer)) > 0) {
                Log.i("DB", "Transfer Read : " + length);
                os.write(buffer, 0, length);
                Log.i("DB", "Transfer Progress : " + l);
                l++;
            }
            //Close the streams
            os.flush();
            os.close();
            is.close();
        } catch (IOException e) {
            Log.e("DB", "Error : " + e.getMessage());
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    /**
     * The constructor does not call this after a copy, so myDataBase stays null until a caller
     * runs it.
     */
    public void OpenDatabase() throws SQLException {
        //Open the database
        String myPath = DB_PATH + Constants.dict_db_name;
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    public synchronized void close() {
        if (myDataBase != null)
            myDataBase.close();
        super.close();
    }


}
