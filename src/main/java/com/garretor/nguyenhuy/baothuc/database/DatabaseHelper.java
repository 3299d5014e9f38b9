package com.garretor.nguyenhuy.baothuc.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {
    // Khởi tạo constructor
    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    // Phương thức thực thi câu lệnh SQL query
    public void execute(String query){
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(query);
    }

    // Phương thức truy vấn cơ sở dữ liệu
    public Cursor query(String query)
    {
        SQLiteDatabase db = getReadableDatabase();
        return db.rawQuery(query, null);
    }

    // Thực thi khi tạo cơ sở dữ liệu
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    // Thực thi khi cập nhật
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
