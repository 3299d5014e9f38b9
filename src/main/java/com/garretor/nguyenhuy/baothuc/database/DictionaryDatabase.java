/*
 * Runs read-only lookups over a prebuilt SQLite dictionary opened through SQLiteAssetHelper. The
 * constructor turns the passphrase into a hashed variant and builds an AesCipher from the two.
 * Each search method first strips punctuation from the query, then reads the words or DongNghia
 * table and wraps rows in WordMeaning2 objects. In the methods that select id, rows whose id is a
 * multiple of 9 have mean and shortMean stored encrypted and are decrypted before use. When
 * nothing is found, the list methods return an empty list and the single-word methods return a
 * WordMeaning2 of three empty strings.
 */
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
    /**
     * Kept only for the Toast shown when findExactWord fails.
     */
    Context context;
    public DictionaryDatabase(Context context, String databaseName) {

        super(context, databaseName, null, 1);
        // Field initializers run after super returns and before this line, so passphrase already
        // holds its declared value even though it is declared at the bottom of the class.
        hashedPassphrase = HashInserter.insertHash(passphrase);
        rawPassphrase = passphrase;

        // Cipher used to decrypt the stored meanings
        cipher = AesCipher.create(hashedPassphrase, rawPassphrase, new byte[16]);
        this.context = context;
    }

    // Lấy danh sách các từ (các đối tượng WordMeaning2) có tiền tố giống từ tìm kiếm
    public ArrayList<WordMeaning2> searchWordsByPrefix(String query){
        Log.e("getDB","" + query);
        ArrayList<WordMeaning2> results = new ArrayList<WordMeaning2>();
        WordMeaning2 onresult = null;
        // Normalizing strips '*' and '?', so those two characters in user text never act as GLOB
        // wildcards.
        String normalizedWord = normalizeQuery(query);
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {"id", "word", "mean","shortMean"};
        String sqlTables = "words";
        qb.setTables(sqlTables);
        // GLOB is case-sensitive: 'app' becomes the pattern 'app*', which matches 'apple' but not
        // 'Apple', and the limit caps the result at 15 rows.
        Cursor c = qb.query(db, sqlSelect, "word GLOB ?", new String[]	{normalizedWord+"*"},
                null, null, null, "15");
        Log.e("abcc","initxong");
         Log.e("getDB","get xong:" + query);
        try{
            // If reading a row throws, the loop stops, but the rows already added are still
            // returned.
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
        // Closed after the try block, so the cursor is released whether or not the loop failed.
        c.close();
        Log.e("getDB","convert xong:" + query);
        Log.e("","search xong "+ results.size());

        return results;
    }

    // Tìm kiếm các đối tượng WordMeaning2 của từ đích khớp hoàn toàn với query.
    public WordMeaning2 findExactWord(String query){
        // Starts as an empty-strings result, which callers get when no row matches or reading
        // fails, so this method never returns null.
        WordMeaning2 ret=new WordMeaning2("","","");
        String normalizedWord = normalizeQuery(query);
        WordMeaning2 onresult = null;
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {"id", "word", "mean","shortMean"};
        String sqlTables = "words";

        qb.setTables(sqlTables);
        // Exact, case-sensitive equality with at most one row, so the loop below runs zero or one
        // time.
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
           // The Toast is created on the caller's thread, which must have a Looper; the Toast
           // carries no text.
           Toast.makeText(context,"",Toast.LENGTH_SHORT).show();
        }
        c.close();

        Log.e("","search xong "+ query);
        return ret;
    }

    //Lấy danh sách các từ (các đối tượng WordMeaning2) có tiền tố giống từ tìm kiếm
    public ArrayList<WordMeaning2> searchWordsContaining(String query){
        Log.e("getDB","zô get "+query);
        ArrayList<WordMeaning2> results = new ArrayList<WordMeaning2>();
        WordMeaning2 onresult = null;
        String normalizedWord = normalizeQuery(query);
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {"id", "word", "mean", "shortMean"};
        String sqlTables = "words";
        qb.setTables(sqlTables);
        // Despite the method name, this is a prefix match on either word or wordSearch. SQLite's
        // LIKE ignores ASCII case, and because normalizeQuery removes '_' but not '%', a '%' typed
        // by the user still acts as a wildcard.
        Cursor c = qb.query(db, sqlSelect, "word LIKE ? OR wordSearch LIKE ?", new String[]	{normalizedWord+"%", 	normalizedWord+"%"},
                null, null, null, "15");
        Log.e("abcc","initxong");
        Log.e("getDB","get xong "+ query);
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
            Log.e("getDB","convet xong "+ query);
        }catch (Exception e){
            Log.e("errror",e.getMessage());
        }
        c.close();

        Log.e("","search xong "+ query);
        return results;
    }


    //tra một từ
    // Trả về đối tượng WordMeaning2 Tiếng Việt của từ đích khớp hoàn toàn với từ gốc trong ngôn ngữ nguồn
    public WordMeaning2 lookupWord(String query){
        // Same query and decryption as findExactWord, but any failure is dropped silently, with no
        // Toast.
        String normalizedWord = normalizeQuery(query);
        WordMeaning2 ret=new WordMeaning2("","","");
        WordMeaning2 onresult = null;
        Log.e("sear oneEn by Vi",""+query);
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

    // Dò tìm từ trong cơ sở dữ liệu, trả về đối tượng WordMeaning2 có từ đích khớp hoàn toàn với query
    public WordMeaning2 findWordBasic(String query){
        WordMeaning2 ret=new WordMeaning2("","","");
        query = normalizeQuery(query);
        WordMeaning2 onresult = null;
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        // Only word and mean are read and id is not selected, so no row is decrypted here and
        // shortMean is always empty.
        String[] sqlSelect = {"word", "mean"};
        String sqlTables = "words";
        qb.setTables(sqlTables);
        Cursor c = qb.query(db, sqlSelect, "word = ?", new String[]	{query},
                null, null, null, "1");
        try{
                // On an empty cursor, moveToFirst returns false and getString throws; the catch
                // absorbs this and leaves the empty result.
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

    // Dò tìm từ khóa trong bảng DongNghia, trả về đối tượng WordMeaning2 có từ đích khớp hoàn toàn với query
    public WordMeaning2 findWordInDongNghia(String query){
        WordMeaning2 ret=new WordMeaning2("","","");
        query = normalizeQuery(query);
        WordMeaning2 onresult = null;
        SQLiteDatabase db = getReadableDatabase();
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        String[] sqlSelect = {"word", "mean"};
        // Same lookup as findWordBasic, made against the DongNghia table and with no decryption.
        String sqlTables = "DongNghia";
        qb.setTables(sqlTables);
        Cursor c = qb.query(db, sqlSelect, "word = ?", new String[]	{query},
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
    private String normalizeQuery(String query) {
        // Each listed character is removed wherever it occurs, while spaces and letter case are
        // kept, so '(hello!)' becomes 'hello'. A null query throws NullPointerException, and
        // callers run this before their try blocks, so the exception reaches their callers.
        query = query.replace("!", "");
        query = query.replace(".", "");
        query = query.replace(",", "");
        query = query.replace(";", "");
        query = query.replace("\"", "");
        query = query.replace("?", "");
        query = query.replace(")", "");
        query = query.replace("(", "");
        query = query.replace("/", "");
        query = query.replace("*", "");
        query = query.replace("&", "");
        query = query.replace("_", "");
        query = query.replace("{", "");
        query = query.replace("}", "");

        return query;
    }

    //Dữ liệu mã hóa
    AesCipher cipher;
    /**
     * Read by the constructor; hashedPassphrase is HashInserter's output for it (null if hashing
     * failed), and rawPassphrase is the same passphrase, used as the salt.
     */
    String passphrase = "PASSPHRASE_PLACEHOLDER";
    String hashedPassphrase;
    String rawPassphrase;

}
