/*
 * Makes sure the festival database, under the file name in Constants.dict_db_name, is present in
 * the app's databases folder. The constructor works out DB_PATH and checks for the file there. If
 * the file exists it is opened read-write into myDataBase; otherwise createdatabase has the helper
 * create an empty file and close it, and copydatabase then overwrites that file with the bytes of
 * the raw resource festival_list_data. onCreate and onUpgrade are empty, so tables and rows come
 * only from that resource, and the nested SQLiteHelper lets other classes open the same file.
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class SQLiteDictionaryCopyDB extends SQLiteOpenHelper {
    /**
     * Set only by opendatabase, so after the constructor takes the copy path it stays null until
     * opendatabase is called.
     */
    public SQLiteDatabase myDataBase;
    String dbpath;
    /**
     * Ends in a slash so that the file name from Constants.dict_db_name can be appended directly.
     */
    private String DB_PATH;
    private Context mycontext;

    public SQLiteDictionaryCopyDB(Context myContext) throws IOException {
        super(myContext, Constants.dict_db_name, null, 1);
        this.mycontext = myContext;

        // On SDK above 26, DB_PATH is the folder of the context's database path. Older versions
        // build the databases folder path by hand.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            DB_PATH = myContext.getDatabasePath(Constants.dict_db_name).getParent() + "/";
        } else {
            DB_PATH = "/data/data/" + mycontext.getApplicationContext().getPackageName() + "/databases/";
        }

        // An existing file is opened as it is and never recopied, so a changed resource only
        // reaches devices that have no file yet.
        if (checkdatabase()) {
            opendatabase();
        } else {
            System.out.println("Database doesn't exist");
            createdatabase();
        }
    }

    public void onCreate(SQLiteDatabase arg0) {
    }

    public void onUpgrade(SQLiteDatabase arg0, int arg1, int arg2) {
    }

    public void createdatabase() throws IOException {

        boolean dbexist = checkdatabase();
        if (!dbexist) {
            // Having the helper create the file first means the databases folder exists before
            // copydatabase opens its output stream there.
            this.getReadableDatabase();
            this.close();
            try {
                copydatabase();
            } catch (Exception e) {
                // A failed copy, whether copydatabase rethrows its IOException or an unchecked
                // exception escapes, is rethrown as an Error.
                throw new Error("Error copying database");
            }
        }
    }

    private boolean checkdatabase() {
        boolean checkdb = false;
        try {
            String myPath = DB_PATH + Constants.dict_db_name;
            File dbfile = new File(myPath);
            checkdb = dbfile.exists();
        } catch (SQLiteException e) {

            System.out.println("Database doesn't exist");
        }
        return checkdb;
    }

    private void copydatabase() {
        try {

            //Open the bundled db as the input stream
            InputStream myinput = mycontext.getResources().openRawResource(R.raw.festival_list_data);
            Log.i("DB", "InputStream created");
            //Open the empty db as the output stream
            String outfilename = DB_PATH + Constants.dict_db_name;
            Log.i("DB", "outfilename : " + outfilename);

            // The copy always writes to the context's database path, whatever DB_PATH holds.
            dbpath = mycontext.getDatabasePath(Constants.dict_db_name).getPath();
            // FileOutputStream truncates the empty database made in createdatabase, so only the
            // resource bytes remain.
            OutputStream myoutput = new FileOutputStream(dbpath);
            Log.i("DB", "myoutput : " + dbpath);

            //transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            int l = 0;
            Log.i("DB", "Transfer Start");
            // Copies in chunks of up to 1024 bytes until read returns -1 (or 0); e.g. a 2500-byte
            // resource read in full chunks gives writes of 1024, 1024 and 452 bytes and leaves l
            // at 3.
            while ((length = myinput.read(buffer)) > 0) {
                Log.i("DB", "Transfer Read : " + length);
                myoutput.write(buffer, 0, length);
                Log.i("DB", "Transfer Progress : " + l);
                l++;
            }
            //Close the streams
            myoutput.flush();
            myoutput.close();
            myinput.close();
        } catch (IOException e) {
            Log.e("DB", "Error : " + e.getMessage());
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    public void opendatabase() throws SQLException {
        String mypath = DB_PATH + Constants.dict_db_name;
        myDataBase = SQLiteDatabase.openDatabase(mypath, null,
                SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Closes the handle from opendatabase, if one is set, and then the helper's own database,
     * which releases the file that createdatabase had the helper create.
     */
    public synchronized void close() {
        if (myDataBase != null) {
            myDataBase.close();
        }
        super.close();
    }

    /**
     * Bare helper with no-op onCreate and onUpgrade; opening a name that has no file yields an
     * empty database with no tables.
     */
    public static class SQLiteHelper extends SQLiteOpenHelper {

        public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
