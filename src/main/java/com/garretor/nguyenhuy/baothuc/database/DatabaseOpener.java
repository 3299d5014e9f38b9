package com.garretor.nguyenhuy.baothuc.database;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DatabaseOpener {

    public static SQLiteDatabase openAssetDatabase(Activity activity, String databaseName) {
        // Sử dụng try catch để hứng exception
        try{
            String outFileName = activity.getApplicationInfo().dataDir+"/databases/"+databaseName;
            File f = new File(outFileName);
            if(!f.exists()) {
                // Mở kết nối tới file database trong thư mục assets
                InputStream input = activity.getAssets().open(databaseName);

                // Đường dẫn tới database lưu trong hệ thống
                File folder = new File(activity.getApplicationInfo().dataDir+"/databases/");

                // Kiểm tra xem folder đã tồn tại chưa, nếu chưa thì tạo thư mục mới
                if(!folder.exists()){
                    folder.mkdir();
                }

                // Mở kết nối tới file database trong hệ thống
                FileOutputStream myOutput = new FileOutputStream(outFileName);

                // Chép dữ liệu
                byte[] buffer = new byte[1024];
                int length;
                while ((length=input.read(buffer))>0){
                    myOutput.write(buffer, 0,length);
                }

                // Đóng các luồng dữ liệu
                myOutput.flush();
                myOutput.close();
                input.close();
            }
        }
        catch(IOException e){
            // Bắt lỗi
            e.printStackTrace();
            // Bỏ tệp chép dở để lần mở sau chép lại; lần này dùng cơ sở dữ liệu rỗng trong bộ nhớ
            activity.deleteDatabase(databaseName);
            return SQLiteDatabase.create(null);
        }

        // Trả về đối tượng cơ sở dữ liệu để truy vấn
        return activity.openOrCreateDatabase(databaseName, android.content.Context.MODE_PRIVATE, null);
    }
}
