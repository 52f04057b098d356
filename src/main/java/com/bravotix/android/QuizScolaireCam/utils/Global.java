/*
 * Holds process-wide shared objects: one DataBaseHandler and the Typeface used for questions.
 * AssignGlobalVariables must run before anything reads these fields or calls closeDB.
 */
package com.bravotix.android.QuizScolaireCam.utils;

import android.content.Context;
import android.database.SQLException;
import android.graphics.Typeface;

import java.io.IOException;

public class Global {
	public static DataBaseHandler dataBaseHandler;
	public static Typeface questionFont;
	
	public static void AssignGlobalVariables(Context c) {
		dataBaseHandler = new DataBaseHandler(c);
		try {
			// Only an IOException is caught here, so the Error thrown on a failed copy still
			// propagates.
			dataBaseHandler.createDatabase();
		} catch (IOException ioe) {
		}
		
		try {
			// If opening fails, the handler's database handle stays null.
			dataBaseHandler.openDatabase();
		} catch (SQLException sqle) {
		}
		questionFont = Typeface.createFromAsset(c.getAssets(), "FreeSerif.ttf");
	}
	
	public static void closeDB() {
		dataBaseHandler.closeDataBase();
	}
}
