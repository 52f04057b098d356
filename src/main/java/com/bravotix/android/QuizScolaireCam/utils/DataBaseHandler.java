/*
 * Ships a prebuilt SQLite file in the assets and copies it into the app's database directory when
 * no file is there yet. It then opens that file read-write and answers queries for languages and
 * questions. createDatabase must run before openDatabase, and openDatabase must run before any
 * query method, because every query uses the handle that openDatabase sets. onCreate and onUpgrade
 * are empty, so all schema and content come from the asset file. Each question row becomes a
 * QuestionAndAnswer through prepareQuestion.
 */
package com.bravotix.android.QuizScolaireCam.utils;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class DataBaseHandler extends SQLiteOpenHelper {

    /**
     * Given to SQLiteOpenHelper only; because onCreate and onUpgrade do nothing, changing it
     * touches no data.
     */
    private static final int DATABASE_VERSION = 5;
    // The Android's default system path of your application database.
    public static final String DATABASE_PATH = "/data/data/com.bravotix.android.QuizScolaireCam/databases/";
    /**
     * The same name is used for the asset and for the file on the device.
     */
    private static String DATABASE_NAME = "quiz_.db";
    public static final String ID = "id";
    public static final String Question = "Question";
    public static final String Answer = "Answer";
    public static final String Explanation = "Explanation";
    public static final String Option1 = "Option1";
    public static final String Option2 = "Option2";
    public static final String Option3 = "Option3";
    public static final String Language = "Language";
    public static final String LanguageId = "LanguageId";
    private static final String Language_Table = "Language";
    private static final String Question_Table = "Question";

    /**
     * Stays null until openDatabase succeeds.
     */
    private SQLiteDatabase myDataBase;

    private final Context myContext;

    public DataBaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;
    }

    /**
     * Copies the asset database only when no file exists at the context's database path, so an
     * older copy on the device is never replaced.
     */
    public void createDatabase() throws IOException {
        boolean dbExist = checkDataBase();
        if (dbExist) {
            Log.v("DB Exists", "db exists");
        }

        if (!dbExist) {
            // Opening through the helper creates the databases directory and a file there, so
            // FileOutputStream has a place to write.
            this.getReadableDatabase();

            try {
                // Closing releases the helper's handle before its file is overwritten.
                this.close();
                this.copyDataBase();

            } catch (IOException e) {
                // A failed copy becomes an Error, which the IOException catch in Global does not
                // stop; the partly copied file goes, so the next launch copies again.
                myContext.getDatabasePath(DATABASE_NAME).delete();
                throw new Error("Error copying database");
            }
        }
    }

    private boolean checkDataBase() {
        try {
            File dbfile = myContext.getDatabasePath(DATABASE_NAME);

            // Any file at that path counts, even one that is empty.
            return dbfile.exists();

        } catch (SQLiteException e) {
            // database does't exist yet.
        }

        return false;
    }

    private void copyDataBase() throws IOException {

        OutputStream myOutput = new FileOutputStream(myContext.getDatabasePath(DATABASE_NAME));


        InputStream myInput = myContext.getAssets().open(DATABASE_NAME);

        // transfer bytes from the inputfile to the outputfile

        byte[] buffer = new byte[1024];
        int length;
        // The copy goes in 1 KB chunks. For example, a 2,500-byte asset is written as 1024, 1024
        // and 452 bytes.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        // Close the streams
        myInput.close();
        myOutput.flush();
        myOutput.close();

    }

    public void openDatabase() throws SQLException {
        String myPath = myContext.getDatabasePath(DATABASE_NAME).getPath();
        // The copied file is opened directly, so no helper version check runs on this handle.
        myDataBase = SQLiteDatabase.openDatabase(myPath, null,
                SQLiteDatabase.OPEN_READWRITE);

    }

    public void closeDataBase() throws SQLException {

        // Closes the direct handle from openDatabase, then lets the helper close any handle it
        // opened itself.
        if (myDataBase != null)
            myDataBase.close();

        super.close();

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


    }

    //added to get all languages
    public String[] getLanguages() {
        // No selection is given, so every row is returned, ordered by the Language column.
        Cursor cursor = myDataBase.query(Language_Table, null, null, null, null, null, "Language asc");
        List<String> languages = new ArrayList<String>();

        // An empty table gives an empty array.
        if (cursor.moveToNext()) {
            do {
                languages.add(cursor.getString(cursor.getColumnIndex(Language)));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return languages.toArray(new String[languages.size()]);
    }

    //added to retrieve questions based on the ID for resuming the app
    public QuestionAndAnswer getQuestionAndAnswer(int id) {
        // Only the first matching row is read.
        Cursor cursor = myDataBase.rawQuery("SELECT * FROM " + Question_Table + " WHERE id = " + id, null);
        cursor.moveToNext();
        QuestionAndAnswer question = prepareQuestion(cursor);
        cursor.close();
        return question;
    }

    //builds a question from the current cursor row; its answers get shuffled by QuestionAndAnswer
    private QuestionAndAnswer prepareQuestion(Cursor cursor){
        // The three stored distractors are collected here; the constructor adds Answer as the
        // fourth choice.
        List<String> allAnswers = new ArrayList<String>();
        allAnswers.add(cursor.getString(cursor.getColumnIndex(Option1)));
        allAnswers.add(cursor.getString(cursor.getColumnIndex(Option2)));
        allAnswers.add(cursor.getString(cursor.getColumnIndex(Option3)));
        QuestionAndAnswer question = new QuestionAndAnswer(
                cursor.getInt(cursor.getColumnIndex(ID)),
                cursor.getString(cursor.getColumnIndex(Explanation)),
                cursor.getString(cursor.getColumnIndex(Question)),
                cursor.getString(cursor.getColumnIndex(Answer)),
                allAnswers);

        return question;
    }

    //retrieves the questions of a language (95: languages 1-3, 100: all) excluding the given IDs
    public ArrayList<QuestionAndAnswer> getQuestionList(int languageId, String questionNotIn){
        Cursor cursor;
        // questionNotIn is pasted inside NOT IN(...), so it must be a comma-separated list of ids.
        // For example, "4,9" gives "id NOT IN(4,9)".
        if(languageId == 95) {
            Log.d("LANG", "lang Else: " + languageId);
            String customLangSet = "1,2,3";
            cursor = myDataBase.rawQuery("SELECT * FROM " + Question_Table + " WHERE LanguageId IN (" + customLangSet + ") AND " + ID + " NOT IN(" + questionNotIn + ")", null);
        }else if(languageId == 100){
            Log.d("LANG", "lang If: " + languageId);
            cursor = myDataBase.rawQuery("SELECT * FROM " + Question_Table + " WHERE " + ID + " NOT IN(" + questionNotIn + ")", null);
        } else {
            Log.d("LANG", "lang Else: " + languageId);
            cursor = myDataBase.rawQuery("SELECT * FROM " + Question_Table + " WHERE " + LanguageId + " = " + languageId + " AND " + ID + " NOT IN(" + questionNotIn + ")", null);
        }

        ArrayList<QuestionAndAnswer> questionAndAnswer = new ArrayList<QuestionAndAnswer>();
        // The list is empty when no question matches.
        if (cursor.moveToNext()) {
            do {
                questionAndAnswer.add(prepareQuestion(cursor));

            } while (cursor.moveToNext());
        }
        cursor.close();
        return questionAndAnswer;
    }

    //method to extract or return the languageId from DB
    public int getLanguageId(String language) {
        // Single quotes are doubled so the name stays inside the quoted literal. For example, a'b
        // becomes a''b.
        String lang = language.replace("'", "''");
        Cursor cursor = myDataBase.query(Language_Table, null, Language + "='" + lang + "'", null, null, null, null);
        // The method returns from inside the first pass, so only the first matching row is used.
        if (cursor.moveToNext()) {
            do {
                int languageId = cursor.getInt(cursor.getColumnIndex(LanguageId));
                cursor.close();
                return languageId;
            } while (cursor.moveToNext());
        }
        cursor.close();
        // 0 means no language row matched.
        return 0;

    }
}
