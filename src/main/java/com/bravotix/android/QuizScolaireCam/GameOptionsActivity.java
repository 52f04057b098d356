/*
 * Main menu screen that restores the saved level index and game type from shared preferences,
 * loads the level names from the database handler and wires four buttons to one click handler.
 * Continue resumes a game only when the stored continue flag is 1. New opens a ListDialog, which
 * calls startQuizGame with the chosen level index. That index then drives a game-type picker, and
 * the picker launches QuizGameActivity with the type and the level's database id. The selected
 * level and type live in fields shared by these steps, and the database is closed when the
 * activity is destroyed.
 */
package com.bravotix.android.QuizScolaireCam;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.bravotix.android.QuizScolaireCam.utils.Global;

import java.util.Random;

public class GameOptionsActivity extends Activity implements View.OnClickListener{
	
	Dialog dialog;
	EditText inputSearch;
	/**
	 * The continue key is read as an int, and only the value 1 enables resuming.
	 */
	ArrayAdapter<String> adapter;
	/**
	 * Shared preferences is used to retrieve and store data for each game user. 
	 * The values are stored as key-value pairs.  
	 * MyPREFERENCES names the preferences file; LANGUAGE, GAMETYPE and CONTACTIVE
	 * are the keys used to get/update its content 
	 */
	public static final String MyPREFERENCES = "gamePrefs" ;
	
	public static final String LANGUAGE = "langKey";
	public static final String GAMETYPE = "gameTypeKey";
	public static final String CONTACTIVE = "continue";
	
	SharedPreferences sharedpreferences;
	

	

	/**
	 * Level names shown in the list dialog; selectedLanguage is an index into this array.
	 */
	private String language[];

	/**
	 * Both fields stay 0 when their preference key is absent, since they are only assigned if the
	 * key exists.
	 */
	private int selectedLanguage;
	private int selectedGametype;
 
	/**
	 * The position in this array is the value stored in selectedGametype and sent as the game-type
	 * extra.
	 */
	private String[] gameTypes = { "Entraînement (Training Mode)", "Examen Chrono (Timer Mode)", "Examen Relax" };

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_options);
		sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
		
		if (sharedpreferences.contains(LANGUAGE)) {
			selectedLanguage = sharedpreferences.getInt(LANGUAGE, -1);
		}
		if (sharedpreferences.contains(GAMETYPE)) {
			selectedGametype = sharedpreferences.getInt(GAMETYPE, -1);
		}
		// Runs before Global.dataBaseHandler is read on the next line.
		Global.AssignGlobalVariables(this);
		language = Global.dataBaseHandler.getLanguages();
		// Setting fonts 
		Typeface Typeface1 = Typeface.createFromAsset(getAssets(),"VintageOne.ttf");
		TextView main_title = (TextView) findViewById(R.id.main_title);
		TextView continue_button = (TextView) findViewById(R.id.continue_button);
		TextView new_button = (TextView) findViewById(R.id.new_button);
		TextView about_button = (TextView) findViewById(R.id.about_button);
		TextView exit_button = (TextView) findViewById(R.id.exit_button);
		
		
		// LinkMovementMethod lets links inside these three text views respond to taps.
		TextView linkText = (TextView)findViewById(R.id.pub1); 
		linkText.setMovementMethod(LinkMovementMethod.getInstance());
		linkText = (TextView)findViewById(R.id.pub2); 
		linkText.setMovementMethod(LinkMovementMethod.getInstance());
		linkText = (TextView)findViewById(R.id.pub3); 
		linkText.setMovementMethod(LinkMovementMethod.getInstance());
		
		continue_button.setTypeface(Typeface1);
		new_button.setTypeface(Typeface1);
		about_button.setTypeface(Typeface1);
		exit_button.setTypeface(Typeface1);
		main_title.setTypeface(Typeface1);

		
		// The same views found above are looked up again as plain Views, and all four share this
		// activity as their click listener.
		View continueButton = findViewById(R.id.continue_button);
		continueButton.setOnClickListener(this);
		
		View newButton = findViewById(R.id.new_button);
		newButton.setOnClickListener(this);
		
		View aboutButton = findViewById(R.id.about_button);
		aboutButton.setOnClickListener(this);
		
		
		View exitButton = findViewById(R.id.exit_button);
		exitButton.setOnClickListener(this);
		
		
		inputSearch = (EditText) findViewById(R.id.inputSearch);

	}
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_game_options, menu);
		return true;
	}

	@Override
	public void onClick(View v){
		switch (v.getId()) {
		case R.id.continue_button:
			Log.d("new() Onclick", "Continue Button clicked");
			// A missing key returns -1, so without a stored flag of 1 the continue button does
			// nothing.
			if (sharedpreferences.getInt(CONTACTIVE, -1) == 1)
				resumeGamePlay();
			break;
		case R.id.new_button:
			Log.d("new() Onclick", "New Button clicked");
			chooseDifficultyNewGameDialog();
			break;
		case R.id.about_button:
			Log.d("onClick", "About Button");
			aboutQuizGameDialog();
			break;
		case R.id.exit_button:
			finish();
			break;
		// The about dialog's OK button also uses this listener, so it closes the dialog kept in
		// the field.
		case R.id.about_ok_button:
			dialog.dismiss();
			break;
		
		default:
			break;
		}
		

	}
	/**
	 * Resuming sends the restored type, a resumed flag of true, and selectedLanguage as
	 * quizDifficulty.
	 */
	private void resumeGamePlay(){
		Intent gameIntent = new Intent(GameOptionsActivity.this,QuizGameActivity.class);
		Log.d("type","type:"+ selectedGametype);
		gameIntent.putExtra("selectedGameType", selectedGametype);
		gameIntent.putExtra("resumed", true);
		gameIntent.putExtra("quizDifficulty", selectedLanguage);
		startActivity(gameIntent);
		
	}
	
	private void aboutQuizGameDialog() {
		Log.d("In Method","about Custom Dialog");
		// custom dialog
		dialog = new Dialog(this);
		dialog.setContentView(R.layout.custom_about_dialog);
		dialog.setTitle("Note QuizLangCam");

		// get text view
		TextView text = (TextView) dialog.findViewById(R.id.about_text);
		// set the text
		text.setText(R.string.about_quiz_game);
		// set the ok button
		final View dialogOKButton = dialog.findViewById(R.id.about_ok_button);
		dialogOKButton.setOnClickListener(this);
		dialog.show();
		
	
	}

	private void chooseDifficultyNewGameDialog() {
		Log.d("logd","new Dialog box");
		// Passes this activity so the dialog can call startQuizGame with the original index of the
		// tapped name.
		ListDialog ld = new ListDialog(this,language,this);
		ld.show();
	}

	private void chooseNewGameTypeDialog() {
		new AlertDialog.Builder(this).setTitle("Game Type")
				.setItems(gameTypes, new DialogInterface.OnClickListener() {
					// item_no is the index into gameTypes: 0 training, 1 timer, 2 relax.
					public void onClick(DialogInterface dialog, int item_no) {
						Log.d("logd", "item no:  " + item_no);
						 // The chosen index is stored before startGamePlay reads it.
						 selectedGametype = item_no;
						 dialog.cancel();
						 startGamePlay();
					}
				}).show();
		
	}
	
	private void startGamePlay(){
		 Intent gameIntent = new Intent(GameOptionsActivity.this,QuizGameActivity.class);
		 gameIntent.putExtra("selectedGameType",selectedGametype);
		 // Maps the index back to a name and asks the database for that name's id;
		 // selectedLanguage must be within the array bounds.
		 gameIntent.putExtra("quizDifficulty", Global.dataBaseHandler.getLanguageId(language[selectedLanguage]));
		 startActivity(gameIntent);
	}
	/**
	 * Returns an index from 1 to length-2, skipping the first and last entries. For example,
	 * length 5 gives nextInt(3)+1, which is 1, 2 or 3. Fewer than 3 entries makes nextInt throw.
	 */
	private int getRandomLangIndex() {
		return new Random().nextInt(language.length-2) + 1;
	}
	
	/**
	 * Callback from ListDialog that records the level index and moves on to picking the game type.
	 */
	public void startQuizGame(int languageIndex) {
		Log.d("New Game method", "clicked on "+languageIndex);
		selectedLanguage = languageIndex;
		chooseNewGameTypeDialog();
		
		
	}
	
	protected void onDestroy() {
		// Closes the shared database before the activity's own teardown.
		Global.closeDB();
		super.onDestroy();
	}

	
	

}
