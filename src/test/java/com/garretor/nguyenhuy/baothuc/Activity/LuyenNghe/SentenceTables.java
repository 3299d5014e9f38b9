/*
 * Test helper shared by the listening tests. It makes the saved and learned tables, inserts rows
 * and reads them back as text. Each call opens a new DatabaseHelper on the named file with version
 * 1.
 */
package com.garretor.nguyenhuy.baothuc.Activity.LuyenNghe;

import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;

import com.garretor.nguyenhuy.baothuc.database.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/** Test-side setup for the listening screens: the tables LuyenNgheActivity creates, rows in them, no network. */
public class SentenceTables {
    /**
     * File names of the two databases. table() maps SAVED to dstu2 and any other name to
     * dstudathuoc2.
     */
    public static final String SAVED = "CauDaLuu.sqlite", LEARNED = "CauDaThuoc.sqlite";

    /**
     * IF NOT EXISTS makes repeated calls harmless, whether the app already made the tables or a
     * test calls this twice.
     */
    public static void create(Context c) {
        new DatabaseHelper(c, SAVED, null, 1).execute("CREATE TABLE IF NOT EXISTS dstu2(id INTEGER PRIMARY KEY AUTOINCREMENT, en VARCHAR(100),vi VARCHAR(100))");
        new DatabaseHelper(c, LEARNED, null, 1).execute("CREATE TABLE IF NOT EXISTS dstudathuoc2(id INTEGER PRIMARY KEY AUTOINCREMENT, en VARCHAR(100),vi VARCHAR(100))");
        // offline, so Speaker speaks through TextToSpeech at once and fetches nothing
        shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    /**
     * Values are bound as arguments; only the table name is concatenated, and it comes from
     * table().
     */
    public static void add(Context c, String db, String en, String vi) {
        new DatabaseHelper(c, db, null, 1).getWritableDatabase().execSQL(
                "INSERT INTO " + table(db) + "(en, vi) VALUES(?, ?)", new Object[]{en, vi});
    }

    /** "en|vi" of every row, in id order. */
    public static List<String> rows(Context c, String db) {
        // Each row is joined as en + "|" + vi, so two adds come back as two strings in the order
        // they were inserted. A null column appears as the text "null".
        List<String> rows = new ArrayList<>();
        Cursor cursor = new DatabaseHelper(c, db, null, 1).query("SELECT en, vi FROM " + table(db) + " ORDER BY id");
        while (cursor.moveToNext()) rows.add(cursor.getString(0) + "|" + cursor.getString(1));
        cursor.close();
        return rows;
    }

    private static String table(String db) {
        return SAVED.equals(db) ? "dstu2" : "dstudathuoc2";
    }
}
