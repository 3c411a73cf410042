/*
 * Installs a prebuilt SQLite file, shipped as a raw resource, into the app's database directory
 * and decides when to overwrite it. createDatabase asks checkDatabase whether a copy is due,
 * creates the parent folder if needed, then lets copyDataBase stream the resource over the
 * database path. checkDatabase opens the installed file read-only only to compare its stored
 * version string with the bundled one. The SQLiteOpenHelper callbacks create or migrate nothing.
 */
package com.obverix.diablo3.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.obverix.diablo3.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 1. copy rawdata/kanai.db into data/data/com.obverix.diablo3/database/
 * 2. maintains database
 * */
public class KanaisCubeDb extends SQLiteOpenHelper {


    private final Context context;
    private static final int VERSION = 1;

    /**
     * File name used by checkDatabase and copyDataBase, independent of the name passed to the
     * constructors.
     */
    public static String DB_NAME = "kanai.db";

    public KanaisCubeDb(Context context, String name, SQLiteDatabase.CursorFactory factory,
                        int version) {
        super(context, name, factory, version);
        this.context = context;
    }

    public KanaisCubeDb(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public KanaisCubeDb(Context context, String name) {
        this(context, name, VERSION);
    }

    /**
     * Creates no tables; the database contents are whatever copyDataBase wrote.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    public void createDatabase (){
        if(checkDatabase()) {

            try {
                File databaseFile = context.getDatabasePath(DB_NAME);
                // The database folder may not exist yet on a fresh install, and FileOutputStream
                // does not create missing parent directories.
                File f=new File(databaseFile.getParent());
                if(!f.exists()){
                    f.mkdirs();
                }

                copyDataBase();
            } catch (IOException e) {
                // A failed copy surfaces as an unchecked Error instead of the checked IOException.
                throw new Error("数据库创建失败");
            }
        }
    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private boolean checkDatabase() {


        // Stays true when opening the file or querying the version table throws SQLiteException,
        // so a missing file or a file without that table is recopied.
        boolean doUpdate = true;
        SQLiteDatabase checkDB = null;

        try {
            checkDB = SQLiteDatabase.openDatabase(
                    context.getDatabasePath(DB_NAME).getPath(),
                    null, SQLiteDatabase.OPEN_READONLY);

            if (checkDB != null) {
                // check the database version

                Cursor c = checkDB.rawQuery("select * from version", null);
                String oldVersionId="0.00";
                if(c!=null){
                    if(c.moveToFirst()) {
                        oldVersionId = c.getString(0);
                    }
                }
                if(c!=null) c.close();

                InputStream is=this.context.getResources().openRawResource(R.raw.version);
                String version="0.00";
                try {
                    // available() is taken as the whole resource length, and the bytes are decoded
                    // with the platform default charset; any failure leaves version at "0.00".
                    int length = is.available();
                    byte[] buffer = new byte[length];
                    is.read(buffer);
                    version = new String(buffer);
                    is.close();
                }catch(Exception e){

                }finally {
                    if(is!=null)
                        try {is.close();}catch (Exception exc){}
                }



                // Plain lexicographic comparison: bundled "1.02" against installed "1.01" first
                // differs at the last character and sorts higher, so the copy runs; equal or lower
                // strings keep the installed file.
                if (version.compareTo(oldVersionId)>0)
                    doUpdate = true;
                else
                    doUpdate = false;
            }

        } catch (SQLiteException e) {
            // database doesn't exist yet.
        }
        finally{
            if (checkDB != null) {
                checkDB.close();
            }
        }
        return doUpdate;
    }

    private void copyDataBase() throws IOException {
        // from my raw resource
        InputStream myInput = context.getResources().openRawResource(R.raw.kanai);

        // create new data base in system internal resource
        OutputStream myOutput = new FileOutputStream(
                                    context.getDatabasePath(DB_NAME).getPath());

        byte[] buffer = new byte[1024];
        int length;
        // read returns -1 at end of stream, which ends the loop; the FileOutputStream has already
        // truncated the old file, so no stale bytes remain.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        // flush
        myOutput.flush();
        myOutput.close();
        myInput.close();
    }
}
