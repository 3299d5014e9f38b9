package com.garretor.nguyenhuy.baothuc.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.util.Log;
import android.widget.Toast;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;
import com.garretor.nguyenhuy.baothuc.saved.WordMeaning2;

import java.util.ArrayList;

public class DictionaryDatabase extends SQLiteAssetHelper {
    Context context;
    public DictionaryDatabase(Context context, String DBFilename) {

        super(context, DBFilename, null, 1);
        hashedPassphrase = HashInserter.insertHash(passphrase);
        rawPassphrase = passphrase;

        // Cipher used to decrypt the stored meanings
        cipher = AesCipher.create(hashedPassphrase, rawPassphrase, new byte[16]);
        this.context = context;
    }

    // Lấy danh sách các từ (các đối tượng WordMeaning2) có tiền tố giống từ tìm kiếm
    public ArrayList<WordMeaning2> searchWordsByPrefix(String EnglishWord){
        Log.e("getDB","" + EnglishWord);
        ArrayList<WordMeaning2> results = new ArrayList<WordMeaning2>();
        WordMeaning2 onresult = null;
        String normalizedWord = normalizeQuery(EnglishWord);
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {"id", "word", "mean","shortMean"};
        String sqlTables = "words";
        qb.setTables(sqlTables);
        Cursor c = qb.query(db, sqlSelect, "word GLOB ?", new String[]	{normalizedWord+"*"},
                null, null, null, "15");
        Log.e("abcc","initxong");
         Log.e("getDB","get xong:" + EnglishWord);
        try{
            for (int i=0;i<c.getCount();i++){
                c.moveToPosition(i);

                String word=c.getString(1);
                int id = c.getInt(0);

                    String meaning = c.getString(2);
                    String shortMeaning = c.getString(3);
                    // Các hàng có id chia hết cho 9 được lưu ở dạng mã hóa
                    if(id % 9 == 0) {
                        meaning = cipher.decryptQuietly(meaning);
                        shortMeaning = cipher.decryptQuietly(shortMeaning);
                        Log.e("kkke", word + " shortMean:" + shortMeaning);
                    }
                        onresult = new WordMeaning2(word, meaning, shortMeaning);

                results.add(onresult);
            }
        }catch (Exception e){
            Log.e("errror",e.getMessage());
        }
        c.close();
        Log.e("getDB","convert xong:" + EnglishWord);
        Log.e("","search xong "+ results.size());

        return results;
    }

    // Tìm kiếm các đối tượng WordMeaning2 của từ đích khớp hoàn toàn với EnglishWord.
    public WordMeaning2 findExactWord(String EnglishWord){
        WordMeaning2 ret=new WordMeaning2("","","");
        String normalizedWord = normalizeQuery(EnglishWord);
        WordMeaning2 onresult = null;
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {"id", "word", "mean","shortMean"};
        String sqlTables = "words";

        qb.setTables(sqlTables);
        Cursor c = qb.query(db, sqlSelect, "word = ?", new String[]	{normalizedWord},
                null, null, null, "1");
        Log.e("abcc","initxong");
        try{
            for (int i=0;i<c.getCount();i++){
                c.moveToPosition(i);
                int id = c.getInt(0);
                String word = c.getString(1);
                    String shortMeaning = c.getString(3);
                    String meaning = c.getString(2);
                    if(id % 9 == 0) {
                        meaning = cipher.decryptQuietly(meaning);
                        shortMeaning = cipher.decryptQuietly(shortMeaning);

                    }

                    onresult = new WordMeaning2(word, meaning, shortMeaning);

                ret=onresult;
            }
        }
        catch (Exception e){
           Toast.makeText(context,"",Toast.LENGTH_SHORT).show();
        }
        c.close();

        Log.e("","search xong "+ EnglishWord);
        return ret;
    }

    //Lấy danh sách các từ (các đối tượng WordMeaning2) có tiền tố giống từ tìm kiếm
    public ArrayList<WordMeaning2> searchWordsContaining(String EnglishWord){
        Log.e("getDB","zô get "+EnglishWord);
        ArrayList<WordMeaning2> results = new ArrayList<WordMeaning2>();
        WordMeaning2 onresult = null;
        String normalizedWord = normalizeQuery(EnglishWord);
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {"id", "word", "mean", "shortMean"};
        String sqlTables = "words";
        qb.setTables(sqlTables);
        Cursor c = qb.query(db, sqlSelect, "word LIKE ? OR wordSearch LIKE ?", new String[]	{normalizedWord+"%", 	normalizedWord+"%"},
                null, null, null, "15");
        Log.e("abcc","initxong");
        Log.e("getDB","get xong "+ EnglishWord);
        try{
            for (int i=0;i<c.getCount();i++){
                c.moveToPosition(i);
                int id = c.getInt(0);
                String word = c.getString(1);
                String shortMeaning = c.getString(3);
                String meaning = c.getString(2);

                if(id % 9 == 0) {
                    meaning = cipher.decryptQuietly(meaning);
                    shortMeaning = cipher.decryptQuietly(shortMeaning);
                }
                onresult = new WordMeaning2(word, meaning, shortMeaning);
                results.add(onresult);
            }
            Log.e("getDB","convet xong "+ EnglishWord);
        }catch (Exception e){
            Log.e("errror",e.getMessage());
        }
        c.close();

        Log.e("","search xong "+ EnglishWord);
        return results;
    }


    //tra một từ
    // Trả về đối tượng WordMeaning2 Tiếng Việt của từ đích khớp hoàn toàn với từ gốc trong ngôn ngữ nguồn
    public WordMeaning2 lookupWord(String EnglishWord){
        String normalizedWord = normalizeQuery(EnglishWord);
        WordMeaning2 ret=new WordMeaning2("","","");
        WordMeaning2 onresult = null;
        Log.e("sear oneEn by Vi",""+EnglishWord);
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {"id", "word", "mean", "shortMean"};
        String sqlTables = "words";
        qb.setTables(sqlTables);
        Cursor c = qb.query(db, sqlSelect, "word = ?", new String[]	{normalizedWord},
                null, null, null, "1");
        Log.e("abcc","initxong");
        try{
            for (int i=0;i<c.getCount();i++){
                c.moveToPosition(i);
                int id = c.getInt(0);
                String word = c.getString(1);
                String shortMeaning = c.getString(3);
                String meaning = c.getString(2);
                if(id % 9 == 0) {
                    meaning = cipher.decryptQuietly(meaning);
                    shortMeaning = cipher.decryptQuietly(shortMeaning);

                }
                onresult = new WordMeaning2(word, meaning, shortMeaning);

                ret=onresult;
            }
        }
        catch (Exception e){

        }
        c.close();

        return ret;
    }

    // Dò tìm từ trong cơ sở dữ liệu, trả về đối tượng WordMeaning2 có từ đích khớp hoàn toàn với EnglishWord
    public WordMeaning2 findWordBasic(String EnglishWord){
        WordMeaning2 ret=new WordMeaning2("","","");
        EnglishWord = normalizeQuery(EnglishWord);
        WordMeaning2 onresult = null;
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {"word", "mean"};
        String sqlTables = "words";
        qb.setTables(sqlTables);
        Cursor c = qb.query(db, sqlSelect, "word = ?", new String[]	{EnglishWord},
                null, null, null, "1");
        try{
                c.moveToFirst();

                String word = c.getString(0);
                String meaning = c.getString(1);
                onresult = new WordMeaning2(word,meaning,"");

                ret=onresult;
        }
        catch (Exception e){

        }
        c.close();

        return ret;
    }

    // Dò tìm từ khóa trong bảng DongNghia, trả về đối tượng WordMeaning2 có từ đích khớp hoàn toàn với EnglishWord
    public WordMeaning2 findWordInDongNghia(String EnglishWord){
        WordMeaning2 ret=new WordMeaning2("","","");
        EnglishWord = normalizeQuery(EnglishWord);
        WordMeaning2 onresult = null;
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {"word", "mean"};
        String sqlTables = "DongNghia";
        qb.setTables(sqlTables);
        Cursor c = qb.query(db, sqlSelect, "word = ?", new String[]	{EnglishWord},
                null, null, null, "1");
        try{
            c.moveToFirst();

            String word = c.getString(0);
            String meaning = c.getString(1);
            onresult = new WordMeaning2(word,meaning,"");

            ret=onresult;
        }
        catch (Exception e){

        }
        c.close();

        return ret;
    }

    //Hàm sử lý từ
    private String normalizeQuery(String EnglishWord) {
        EnglishWord = EnglishWord.replace("!", "");
        EnglishWord = EnglishWord.replace(".", "");
        EnglishWord = EnglishWord.replace(",", "");
        EnglishWord = EnglishWord.replace(";", "");
        EnglishWord = EnglishWord.replace("\"", "");
        EnglishWord = EnglishWord.replace("?", "");
        EnglishWord = EnglishWord.replace(")", "");
        EnglishWord = EnglishWord.replace("(", "");
        EnglishWord = EnglishWord.replace("/", "");
        EnglishWord = EnglishWord.replace("*", "");
        EnglishWord = EnglishWord.replace("&", "");
        EnglishWord = EnglishWord.replace("_", "");
        EnglishWord = EnglishWord.replace("{", "");
        EnglishWord = EnglishWord.replace("}", "");

        return EnglishWord;
    }

    //Dữ liệu mã hóa
    AesCipher cipher;
    String passphrase = "PASSPHRASE_PLACEHOLDER";
    String hashedPassphrase;
    String rawPassphrase;

}
