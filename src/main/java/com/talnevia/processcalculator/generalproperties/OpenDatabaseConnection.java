/*
 * Copies a prebuilt SQLite file from the app's assets into the database path once, then lets
 * SQLiteOpenHelper open that file. createDatabase must run before openDatabase. If the helper
 * opens first, it creates an empty file at that path, and the copy is then skipped because the
 * file exists. onCreate and onUpgrade are empty, so the schema and data come only from the copied
 * asset.
 */
package com.talnevia.processcalculator.generalproperties;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;

/**
 * Opens the chemical database. On first use it is copied from the assets (processcalculator.db)
 * into the app's database folder; every screen then reads it through getWritableDatabase().
 */
public class OpenDatabaseConnection extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "processcalculator.db";
    private final Context context;

    public OpenDatabaseConnection(Context context) {
        // Version 1 with no cursor factory. Because onUpgrade does nothing, raising this number
        // would not replace a file that was already copied.
        super(context, DATABASE_NAME, null, 1);
        this.context = context;
    }

    public void createDatabase() throws IOException {
        File databaseFile = context.getDatabasePath(DATABASE_NAME);
        // An existing file is never overwritten, so a changed asset is not copied onto a device
        // that already has the file.
        if (databaseFile.exists()) {
            return;
        }
        // The databases folder may not exist yet on a fresh install, and FileOutputStream cannot
        // create a file without its parent folder.
        databaseFile.getParentFile().mkdirs();
        InputStream input = context.getAssets().open(DATABASE_NAME);
        OutputStream output = new FileOutputStream(databaseFile);
        byte[] buffer = new byte[8192];
        int length;
        // read returns -1 at the end of the stream, so the loop copies in 8192-byte chunks until
        // then.
        while ((length = input.read(buffer)) > 0) {
            output.write(buffer, 0, length);
        }
        output.close();
        input.close();
    }

    public void openDatabase() throws SQLException {
        try {
            getWritableDatabase();
        } catch (SQLiteException e) {
            // The Android SQLiteException is rethrown as java.sql.SQLException, keeping only its
            // message.
            throw new SQLException(e.getMessage());
        }
    }

    public void closeDataBase() {
        close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
