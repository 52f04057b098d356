/*
 * Runs one quiz round. It loads a list of questions for a level, shows each question with four
 * answer options, and checks the chosen option when the submit button is tapped. After timed
 * feedback dialogs it moves to the next question. The shared state is held in fields:
 * currentQuestion indexes into quiz, and score, wrongAnswerCounter and questionsNotIn (the ids
 * already shown) build up as play goes on. On pause or destroy these are saved to a private
 * preference file, so a later launch with the "resumed" extra restores them. Game type 1 adds a
 * per-question countdown, and any non-zero type gives three lives; losing them all, or reaching
 * the last question, ends on LeaderBoardActivity.
 */
package com.bravotix.android.QuizScolaireCam;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.bravotix.android.QuizScolaireCam.utils.AppPreferences;
import com.bravotix.android.QuizScolaireCam.utils.Global;
import com.bravotix.android.QuizScolaireCam.utils.LongClickLinkMovementMethod;
import com.bravotix.android.QuizScolaireCam.utils.LongClickableSpan;
import com.bravotix.android.QuizScolaireCam.utils.QuestionAndAnswer;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.Locale;

public class QuizGameActivity extends Activity implements View.OnClickListener{

	/**
	 * Name of the private preference file that holds a game for later continuation; the string
	 * keys below name its entries.
	 */
	public static final String MyPREFERENCES = "gamePrefs" ;
	public static final String CONTACTIVE="continue";
	/**
	 * Delay in milliseconds (2 seconds) shared by every feedback dialog and by the step that
	 * follows it, so a dialog closes at the same moment play moves on.
	 */
	public static final int DELAY_ANSWER_DIALOG=2000;
	public static final String GAME_CONTINUE = "continue";
	/**
	 * Key for the comma-separated list of question ids already shown, which the loader excludes
	 * when a game is resumed.
	 */
	public static final String QUESTIONNOTIN = "question";
	public static final String CORRECTANSWER = "noOfCorrectAnswer";
	public static final String WRONGANSWER = "noOfWrongAnswer";
	/**
	 * The value stored under this key is game_level, and onCreate reads it back into game_level on
	 * resume.
	 */
	public static final String LANGUAGE = "langKey";
	public static final String GAMETYPE = "gameTypeKey";
	public static final String DIFFICULTY = "quizDifficulty";
	
	SharedPreferences sharedpreferences;
	SharedPreferences.Editor editor;
	/**
	 * Any non-zero type also turns on wrong-answer counting and the three lives shown as heads.
	 */
	int game_type; // 1 => countdown game type, 2 => points shown, 0 => normal game type
	
	TextView questionTextView;
	Button submitButton;
	private ImageButton btninfo;
	LinearLayout answerOptions1;
	LinearLayout answerOptions2;
	LinearLayout answerOptions3;
	LinearLayout answerOptions4;
	TextView ref1;
	TextView ref2;
	TextView ref3;
	TextView ref4;
	TextView ref5;
	private InterstitialAd mInterstitialAd;
	private CountDownTimer timer;
	private MediaPlayer mp;
	ViewFlipper viewFlipper;
	TextView textPoints;
	TextView textTime;
	public Vibrator vibrator;//Vibrator object
	/**
	 * Each correct answer adds 10000.
	 */
	int score=0;
	/**
	 * Countdown length per question. It is read only when the timer is built in onCreate, so
	 * changing it later does not affect the running timer.
	 */
	int secondsLeft=20;
	/**
	 * Index into quiz of the question on screen. It advances only after the feedback delay or
	 * through the explanation dialog's Next button.
	 */
	int currentQuestion=0;
	int game_level ;// level of the game
	/**
	 * Indexed by referenceNo 0 to 4 in setTextViewHTML, one entry for each reference view in the
	 * explanation dialog, in the same order.
	 */
	private String[] references= new String[]{"https://play.google.com/store/apps/details?id=com.example.quiz.ewondo_phrasebook","https://play.google.com/store/apps/details?id=com.example.quiz.nufi_phrasebook","https://play.google.com/store/apps/details?id=com.example.quiz.francais_bamileke","https://play.google.com/store/apps/details?id=com.example.quiz.nufi_francais_nufi","https://books.example/phrasebook"};
	
	/**
	 * fillInQuestion appends "id," for every question shown, e.g. ids 7 then 12 give "7,12,".
	 */
	private String questionsNotIn="";
	/**
	 * Only incremented when game_type is non-zero; a value of 3 ends the game.
	 */
	int wrongAnswerCounter=0;
	/**
	 * Set to 1 when the game was continued from saved state. It is passed to the question loader
	 * and also decides whether ending the game clears that saved state.
	 */
	int resumed = 0;
	// Set by each tick of the countdown and cleared when it ends or an answer stops it; a pause
	// leaves it set, so onResume restarts the countdown that the pause cancelled.
	boolean timerRunning=false;
	boolean gameOver=false; // set when the game ends on the leaderboard

	
	/**
	 * Starts loading a full-screen ad in the background; onBackPressed shows it only if loading
	 * has finished by then.
	 */
	private void requestNewInterstitial() {
	    //Create the ad request.
	    AdRequest adRequest = new AdRequest.Builder()
	        .build();

	    //Begin loading your interstitial.
	    mInterstitialAd.loadAd(adRequest);
	  }
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quiz_game);
		
		// Runs before any question text is turned into clickable words.
		AppPreferences.initializePronunciationMedia(this);
		
		ImageView yojanImageView = (ImageView)findViewById(R.id.img2);
        yojanImageView.setBackgroundResource(R.drawable.gif);
        AnimationDrawable yojanFrameAnimationrdrawable = (AnimationDrawable)yojanImageView.getBackground();
        yojanFrameAnimationrdrawable.start();
        
        // The editor is kept in a field and shared by every save path; each path ends with commit,
        // so its writes finish before the call returns.
        sharedpreferences = getSharedPreferences(MyPREFERENCES, MODE_PRIVATE);
        editor = sharedpreferences.edit();
		
		mInterstitialAd = new InterstitialAd( this ); 
		mInterstitialAd.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id1));
		requestNewInterstitial();
		
		// The starting intent must carry extras, because getExtras() is dereferenced directly.
		// When resuming, each value is restored only if its key exists; otherwise the field keeps
		// its default (0 or an empty string).
		if(getIntent().getExtras().getBoolean("resumed")){
			resumed=1;
			if(sharedpreferences.contains(WRONGANSWER)){
				wrongAnswerCounter=sharedpreferences.getInt(WRONGANSWER, 0);
			}
			if(sharedpreferences.contains(CORRECTANSWER)){
				score=sharedpreferences.getInt(CORRECTANSWER, 0);
			}
			if(sharedpreferences.contains(QUESTIONNOTIN)){
				questionsNotIn=sharedpreferences.getString(QUESTIONNOTIN, "");
			}
			if(sharedpreferences.contains(LANGUAGE)){
				game_level=sharedpreferences.getInt(LANGUAGE, -1);
			}	
		}else{
			game_level = getIntent().getExtras().getInt(DIFFICULTY);
		}
		// The game type always comes from the intent, even when resuming, so the saved GAMETYPE
		// value is not read here.
		game_type = getIntent().getExtras().getInt("selectedGameType");
		
		//ad banner
		  AdView mAdView = (AdView) findViewById(R.id.adView);
		  AdRequest adRequest = new AdRequest.Builder()
		      .build();
		  mAdView.loadAd(adRequest);
		btninfo = (ImageButton)findViewById(R.id.btninfo);
		btninfo.setOnClickListener(this);
		this.vibrator=(Vibrator)getSystemService(VIBRATOR_SERVICE);
		textPoints = (TextView) findViewById(R.id.textViewPoints);
		questionTextView = (TextView) findViewById(R.id.question_text);
		answerOptions1 = (LinearLayout) findViewById(R.id.answer_option1);
		answerOptions2 = (LinearLayout) findViewById(R.id.answer_option2);
		answerOptions3 = (LinearLayout) findViewById(R.id.answer_option3);
		answerOptions4 = (LinearLayout) findViewById(R.id.answer_option4);
		answerOptions1.setOnClickListener(answerClickListener);
		answerOptions2.setOnClickListener(answerClickListener);
		answerOptions3.setOnClickListener(answerClickListener);
		answerOptions4.setOnClickListener(answerClickListener);
		
		submitButton = (Button) findViewById(R.id.submit_button);
		// For typed games, showHead hides one head per wrong answer already counted, so a resumed
		// game with 2 wrong answers shows a single head. Type 0 hides all three.
		if(game_type!=0){
			showHead();
		}else{
			ImageButton head = (ImageButton)findViewById(R.id.head1);
			head.setVisibility(View.GONE);
			ImageButton head1 = (ImageButton)findViewById(R.id.head2);
			head1.setVisibility(View.GONE);
			ImageButton head2 = (ImageButton)findViewById(R.id.head3);
			head2.setVisibility(View.GONE);
		}
		
		// Only type 2 shows the points line at start; in type 1 each timer tick writes both the
		// points and the seconds instead.
		String text = "<font color=#cc0029>"+ getResources().getText(R.string.Points)+": "+score+"</font>";
		if (game_type==2){    textPoints.setText(Html.fromHtml(text));  }
		
		
		if(game_type==1){
		// Counts down 20 × 1000 ms, ticking once a second; each tick marks the timer as running
		// and redraws the points line with the seconds left.
		timer = new CountDownTimer(secondsLeft*1000, 1000){
			@Override
			public void onTick(long millisUntilFinished) {
				timerRunning=true;
				String text = "<font color=#cc0029>"+ getResources().getText(R.string.Points)+": "+score+"</font><font color=#ffffff> seconds remaining: </font><font color=#cc0029>"+ millisUntilFinished / 1000+"</font>";
				textPoints.setText(Html.fromHtml(text));  
			}

			@Override
			public void onFinish() {
				// When time runs out, waits the feedback delay. If an option was already selected
				// (submit enabled), that answer is submitted as chosen. Otherwise the question
				// counts as wrong and the explanation dialog opens directly.
				timerRunning=false;
				final QuestionAndAnswer qna = quiz.get(currentQuestion);
				
			    Handler handler = new Handler(); 
			        handler.postDelayed(new Runnable() {
			                @Override
			                public void run() { 
			                	if(submitButton.isEnabled()){submitButton.performClick();}else{
								incorrectAnswerExplainDialog(qna.question, qna.answer, qna.explanation);}    
			                }
			            }, DELAY_ANSWER_DIALOG); 		   
			}
		}; 
		timer.start();
		}
	    
	    
		Typeface myTypeface3=Typeface.createFromAsset(getAssets(), "FreeSerif.ttf");
		submitButton.setTypeface(myTypeface3);
		
		QuestionAndAnswer ques = new QuestionAndAnswer();				
		// Loads the question list for this level, passing the resume flag and the excluded ids.
		// fillInQuestion then shows index 0 and records its id.
		quiz = ques.getQuestionByGameLevel(resumed, game_level, questionsNotIn);
		fillInQuestion();

		
		// Replaces the listener set on this button earlier in onCreate, so the activity's own
		// onClick is not used for it; tapping opens a web page in an external viewer.
		btninfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent myWebLink = new Intent(android.content.Intent.ACTION_VIEW);
    			myWebLink.setData(Uri.parse("https://social.example/quizpage"));
    			startActivity(myWebLink);
				
			}
		});

		submitButton.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Disabled at once so that neither a second tap nor the timer's performClick can
				// submit the same question twice.
				submitButton.setEnabled(false);
				// The countdown stops with the answer, and restarts with the next question.
				if(game_type==1){timer.cancel(); timerRunning=false;}
				final QuestionAndAnswer qna = quiz.get(currentQuestion);
				MediaPlayer mPlayer_good, mPlayer_fail;
				boolean correctFlag = false;
				// Correctness is decided by the QuestionAndAnswer object from the selectedAnswer
				// and selectedId that answerClickListener stored.
				if (qna.isCorrect()) {
					Log.d("correct Answer", "correct");
					correctFlag = true;
					correctAnswerDialog();
					// E.g. three correct answers give 30000.
					score=score+10000;
					if (game_type==2){	textPoints.setText(getResources().getText(R.string.Points)+": "+Integer.toString(score));}
					// Each answer sound gets its own player, released when it finishes, separate
					// from the mp player used for word pronunciations.
					mPlayer_good= MediaPlayer.create(QuizGameActivity.this, R.raw.correctandclap);
					mPlayer_good.setOnCompletionListener(releaseWhenPlayed);
					mPlayer_good.start();
				}else{
					Log.d("submit button clicked", "answer incorrect");
					incorrectAnswerDialog();
					vibrator.vibrate(150);
					mPlayer_fail= MediaPlayer.create(QuizGameActivity.this, R.raw.non1);
					mPlayer_fail.setOnCompletionListener(releaseWhenPlayed);
					mPlayer_fail.start();
				}
				
				// A correct answer moves on after the same delay that closes the feedback dialog.
				// A wrong answer instead opens the explanation dialog, whose button moves on.
				if(correctFlag){
					Log.d("Correct answer", "correct flag : "+correctFlag);
					    Handler handler = new Handler(); 
				        handler.postDelayed(new Runnable() {
				                @Override
				                public void run() { 
				                	 // On the last index, showEOQ ends the round instead of
				                	 // advancing.
				                	 if(currentQuestion < quiz.size()-1){
								    		currentQuestion++;
								    		fillInQuestion();
								    	}else{
								    		Log.d("next button clicked", "Fin des questions");
								    		showEOQ();
								    	}
							                }
							            }, DELAY_ANSWER_DIALOG);  
				}else{
					Log.d("Incorrect answer", "correctFlag : "+correctFlag);
				    Handler handler = new Handler(); 
			        handler.postDelayed(new Runnable() {
			                @Override
			                public void run() { 
			                	incorrectAnswerExplainDialog(qna.question, qna.answer,  qna.explanation);   
   
			                }
			            }, DELAY_ANSWER_DIALOG); 
				}
			}
		});
	}
	
	// Releases an answer's sound once it has played.
	private MediaPlayer.OnCompletionListener releaseWhenPlayed = new MediaPlayer.OnCompletionListener() {
		// Answer-sound players release themselves here, so submit does not keep any reference to
		// them.
		@Override
		public void onCompletion(MediaPlayer player) {
			player.release();
		}
	};

	/**
	 * Clears every highlight, then marks the tapped option: child 1 (the text) is recoloured and
	 * gets a check icon, and child 0 gets a coloured background. The option's text and its index
	 * 0–3 are stored on the current question, and submit is enabled. Each option layout needs at
	 * least two children, with child 1 a TextView.
	 */
	private View.OnClickListener answerClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			QuestionAndAnswer qna = quiz.get(currentQuestion);
			unCheckAllAnswers();
			switch(v.getId()){
			case R.id.answer_option1:{
				submitButton.setEnabled(true);
				qna.selectedAnswer = ((TextView) answerOptions1.getChildAt(1)).getText().toString();
				((TextView) answerOptions1.getChildAt(1)).setTextColor(getResources().getColor(R.color.selected_color));
				((TextView) answerOptions1.getChildAt(1)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
				answerOptions1.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.selected_color));
				qna.selectedId = 0;
				break;
			}
			case R.id.answer_option2:{
				submitButton.setEnabled(true);
				qna.selectedAnswer = ((TextView) answerOptions2.getChildAt(1)).getText().toString();
				((TextView) answerOptions2.getChildAt(1)).setTextColor(getResources().getColor(R.color.selected_color));
				((TextView) answerOptions2.getChildAt(1)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
				answerOptions2.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.selected_color));
				qna.selectedId = 1;
				break;
			}
			case R.id.answer_option3:{
				submitButton.setEnabled(true);
				qna.selectedAnswer = ((TextView) answerOptions3.getChildAt(1)).getText().toString();
				((TextView) answerOptions3.getChildAt(1)).setTextColor(getResources().getColor(R.color.selected_color));
				((TextView) answerOptions3.getChildAt(1)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
				answerOptions3.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.selected_color));
				qna.selectedId = 2;
				break;
			}
			case R.id.answer_option4:{
				submitButton.setEnabled(true);
				qna.selectedAnswer = ((TextView) answerOptions4.getChildAt(1)).getText().toString();
				((TextView) answerOptions4.getChildAt(1)).setTextColor(getResources().getColor(R.color.selected_color));
				((TextView) answerOptions4.getChildAt(1)).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_check, 0);
				answerOptions4.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.selected_color));
				qna.selectedId = 3;
				break;
			}
			}	
		}
	};

	/**
	 * Resets all four options to the unselected look and disables submit, so submit is enabled
	 * only while an option is chosen. It runs before each new selection and for each new question.
	 */
	private void unCheckAllAnswers(){
		submitButton.setEnabled(false);		
		answerOptions1.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.ques_primary));
		((TextView) answerOptions1.getChildAt(1)).setTextColor(getResources().getColor(R.color.question_color3));
		((TextView) answerOptions1.getChildAt(1)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		answerOptions2.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.ques_primary));
		((TextView) answerOptions2.getChildAt(1)).setTextColor(getResources().getColor(R.color.question_color3));
		((TextView) answerOptions2.getChildAt(1)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		answerOptions3.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.ques_primary));
		((TextView) answerOptions3.getChildAt(1)).setTextColor(getResources().getColor(R.color.question_color3));
		((TextView) answerOptions3.getChildAt(1)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		answerOptions4.getChildAt(0).setBackgroundColor(getResources().getColor(R.color.ques_primary));
		((TextView) answerOptions4.getChildAt(1)).setTextColor(getResources().getColor(R.color.question_color3));
		((TextView) answerOptions4.getChildAt(1)).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// While the activity is only going to the background, the game is saved here; when it is
		// finishing, onDestroy performs the same step instead.
		if(!isFinishing()){
		performActionWhenExitGame();}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// The restart starts a full 20 seconds again, not the time that was left when paused.
		if(timerRunning){timer.cancel(); timer.start();}
	}
	
	/**
	 * Either clears or saves the continuation state, then stops the countdown. The saved id list
	 * already contains the question on screen, because fillInQuestion adds each id as it is shown,
	 * so a resumed game does not ask that question again.
	 */
	private void performActionWhenExitGame(){

		// Three wrong answers or the last question end the game, so the continue flag is cleared
		// and the list of asked ids is reset instead of saving progress.
		if(wrongAnswerCounter == 3 || gameOver){
			editor.putInt(GAME_CONTINUE, 0);
			editor.putString(QUESTIONNOTIN, "");
			editor.commit(); 
		}else{
			Log.d("type", "type: "+game_type+" Resumed: "+resumed+" Questions ID: "+questionsNotIn);
			editor.putInt(WRONGANSWER, wrongAnswerCounter);
			editor.putInt(CORRECTANSWER, score);
			editor.putString(QUESTIONNOTIN, questionsNotIn);
			editor.putInt(LANGUAGE, game_level);
			editor.putInt(GAMETYPE, game_type);
			editor.putInt(GAME_CONTINUE, 1);
			editor.commit(); 
		}
		// Stops ticks while the activity is away; onResume restarts the countdown when
		// timerRunning is still set.
		if(game_type==1){timer.cancel();}
	}
	
	/**
	 * Filled once in onCreate with the loader's list; currentQuestion indexes into it.
	 */
	ArrayList<QuestionAndAnswer> quiz = new ArrayList<QuestionAndAnswer>();

	/**
	 * Shows quiz[currentQuestion], adds its id to questionsNotIn, fills the four options from
	 * allAnswers indexes 0–3 (so every question needs at least four answers), and clears any
	 * previous selection. Calling it twice for the same question would record that id twice.
	 */
	private void fillInQuestion(){
		Log.d("question", "fill in Question");
		QuestionAndAnswer qna = quiz.get(currentQuestion);
		setClickableText(questionTextView, qna.question);
		Log.d("question is ", "question value : "+qna.question);
		questionsNotIn=questionsNotIn+qna.id;
		questionsNotIn=questionsNotIn+",";
		Log.d("type", "type Question"+questionsNotIn);
		questionTextView.setTypeface(Global.questionFont);
		setClickableText(((TextView) answerOptions1.getChildAt(1)), qna.allAnswers.get(0));
		((TextView) answerOptions1.getChildAt(1)).setTypeface(Global.questionFont);
		setClickableText(((TextView) answerOptions2.getChildAt(1)), qna.allAnswers.get(1));
		((TextView) answerOptions2.getChildAt(1)).setTypeface(Global.questionFont);
		setClickableText(((TextView) answerOptions3.getChildAt(1)), qna.allAnswers.get(2));
		((TextView) answerOptions3.getChildAt(1)).setTypeface(Global.questionFont);
		setClickableText(((TextView) answerOptions4.getChildAt(1)), qna.allAnswers.get(3));
		((TextView) answerOptions4.getChildAt(1)).setTypeface(Global.questionFont);
		unCheckAllAnswers();
	}

	/**
	 * Renders the text as HTML after the pronunciation highlight. It then splits the text at
	 * line-break opportunities under French rules and puts a sound span on each segment that
	 * starts with a letter. For example, "Bonjour, ami!" yields the segments "Bonjour, " and
	 * "ami!", which map to the words "Bonjour" and "ami". A segment that starts with a digit or «
	 * gets no span.
	 */
	private void setClickableText(TextView tv, String text){
		tv.setText(Html.fromHtml(filterPronunciation(text)));
		tv.setMovementMethod(LongClickLinkMovementMethod.getInstance());
		// Spans are added only when the displayed text is Spannable.
		if(tv.getText() instanceof Spannable){
			int end = -1;
			int start =0;
			Spannable spans = (Spannable) tv.getText();
			BreakIterator iterator = BreakIterator.getLineInstance(Locale.FRENCH);
			iterator.setText(tv.getText().toString());
			start = iterator.first();
			for(end = iterator.next();
					end != BreakIterator.DONE;
					start = end, end = iterator.next()) {
				// Offsets come from the iterator over this same string, so each span covers
				// exactly its segment.
				String possibleWord = tv.getText().toString().substring(start,end);
				if (Character.isLetter(possibleWord.charAt(0))){
					// Strips whitespace and the listed punctuation only from the lookup key; the
					// span itself still covers the full segment.
					possibleWord=possibleWord.replaceAll("\\s+","").replaceAll("\\,","").replaceAll("\\.","").replaceAll("\\[","").replaceAll("\\]","").replaceAll("\\:","").replaceAll("\\;","").replaceAll("!","").replaceAll("\\/","").replaceAll("\\?","");
					ClickableSpan clickSpan = getClickableSpan(possibleWord);
					spans.setSpan(clickSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
		}
	}

	//highlights the pronunciation part written between « and »
	public String filterPronunciation(String input){
		String s=input;
		// Only text containing « is changed. Everything before the first « is kept, the part
		// between the first « and the next » is wrapped in a green font tag with spaces around it,
		// and the part after that » follows. For example, "Dis «abc» ici" becomes "Dis <font…>
		// «abc» </font> ici". secPart is only the text between the first and second », so with two
		// pairs the result ends at the second ». A « with no » after it makes the split index step
		// throw.
		if (input.contains("«")){
			String firstPart = input.split("«")[0];
			String secPart = input.split("»", -1)[1];
			String specialPart = input.split("«")[1];
			specialPart = specialPart.split("»")[0];
			s = firstPart+"<font color=\"#1ed48b\"> «"+specialPart+"» </font>"+secPart;
		}
		return s;
	}
	
	//bind textviews with respective sound
	private LongClickableSpan getClickableSpan(final String word){
		// A tap looks up the lower-cased word as an int resource id in the default shared
		// preferences; a missing entry (0) plays nothing. Long clicks do nothing, and underline is
		// turned off so the words look like plain text.
		return new LongClickableSpan(){

			@Override
			public void onLongClick(View view) {}
			@Override
			public void onClick(View widget){
				int mediaID = PreferenceManager.getDefaultSharedPreferences(QuizGameActivity.this).getInt(word.toLowerCase(),0);
				if(mediaID!=0){
					playMedia(mediaID);
				}
			}
			@Override
			public void updateDrawState(TextPaint ds) {
				ds.setUnderlineText(false);
			}};
	}

	/**
	 * mp holds at most one pronunciation player; onDestroy releases the last one.
	 */
	public void playMedia(int res){
		// The last player is released before it is replaced, whether or not it is still playing.
		if(mp!=null){
			mp.release();
		}
		mp=MediaPlayer.create(this, res);
		mp.start();
	}

	@Override
	protected void onDestroy() {
		// After showLeaderBoard has set gameOver, this clears the saved game; after any other
		// exit, it saves progress.
		performActionWhenExitGame();
		if(mp!=null){
			mp.release();
		}
		super.onDestroy();
	}

	/**
	 * Shows the correct-answer dialog for 2 seconds. In timed mode it then restarts the countdown,
	 * because submit stopped it. This runnable is posted before submit's advance with the same
	 * delay, so the timer restarts as the next question appears.
	 */
	private void correctAnswerDialog(){
		final Dialog correctAnswerDialog = new Dialog(this);
		correctAnswerDialog.getWindow();
		correctAnswerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		correctAnswerDialog.setContentView(R.layout.correct_answer_dialog);
		correctAnswerDialog.setCanceledOnTouchOutside(false);
		Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                     correctAnswerDialog.dismiss();
                     if(game_type==1){                
                		 timer.cancel();
                		 timer.start();
                	 }
                }
            }, DELAY_ANSWER_DIALOG);
		correctAnswerDialog.show();
	}

	/**
	 * Only shown and dismissed after the delay. For a wrong answer, the countdown restarts later
	 * through performBackgroundTaskWhenWrongAnswer once the explanation dialog is closed.
	 */
	private void incorrectAnswerDialog(){
		final Dialog incorrectAnswerDialog = new Dialog(this);
		incorrectAnswerDialog.getWindow();
		incorrectAnswerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		incorrectAnswerDialog.setContentView(R.layout.incorrect_answer_dialog);
		incorrectAnswerDialog.setCanceledOnTouchOutside(false);
		Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                     incorrectAnswerDialog.dismiss();
                }
            }, DELAY_ANSWER_DIALOG);		
		incorrectAnswerDialog.show();
	}
	
	@SuppressWarnings("unused")
	private void closeGameStatusDialog (){
		Log.d("Close button", "button pressed");
		Dialog closeGameDialog = new Dialog(this);
		closeGameDialog.getWindow();
		closeGameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		closeGameDialog.setContentView(R.layout.close_game_dialog);
		closeGameDialog.setCanceledOnTouchOutside(false);
		closeGameDialog.show();
	}
	
	/**
	 * Runs after the explanation dialog closes. In timed mode, with lives left and not on the last
	 * question, the countdown restarts. Three wrong answers or the last question end the round:
	 * the last question goes through showEOQ, otherwise straight to the leaderboard. A resumed
	 * game also clears its saved state here.
	 */
	private void performBackgroundTaskWhenWrongAnswer(){
		if(game_type==1 && wrongAnswerCounter < 3 && currentQuestion!=quiz.size()-1 ){
				                	
				                	timer.cancel();
				                	timer.start();
			
				 }   
		// E.g. with 10 questions, the wrong answer on index 9 ends the round even with lives left.
		// For type 0 the counter never grows, so only the last question ends it.
		if ((wrongAnswerCounter == 3)||(currentQuestion==quiz.size()-1)) {
			if(game_type==1){
					timer.cancel();
			}
			if(resumed == 1){
			    editor.putInt(GAME_CONTINUE, 0);
			    editor.putString(QUESTIONNOTIN, "");
			    editor.commit();
			}
			if(currentQuestion==quiz.size()-1){showEOQ();}
			else{
				showLeaderBoard();
			}
		}	
	}
	
	@Override
	public void onBackPressed(){
		// The ad is shown only if it already loaded. The default back handling then finishes the
		// activity, so onPause skips saving and onDestroy saves instead.
		if (mInterstitialAd.isLoaded()) {
		      mInterstitialAd.show();
		    }
		super.onBackPressed();
	}
	
	/**
	 * Heads are hidden cumulatively: 1 wrong answer hides the first, 2 hide two, and 3 hide all
	 * three; 0 leaves them all visible.
	 */
	private void showHead(){
		if(wrongAnswerCounter == 1){
			ImageButton head = (ImageButton)findViewById(R.id.head1);
			head.setVisibility(View.GONE);
		}else if(wrongAnswerCounter == 2){
			ImageButton head = (ImageButton)findViewById(R.id.head1);
			head.setVisibility(View.GONE);
			ImageButton head1 = (ImageButton)findViewById(R.id.head2);
			head1.setVisibility(View.GONE);
		}else if(wrongAnswerCounter==3){
			ImageButton head = (ImageButton)findViewById(R.id.head1);
			head.setVisibility(View.GONE);
			ImageButton head1 = (ImageButton)findViewById(R.id.head2);
			head1.setVisibility(View.GONE);
			ImageButton head2 = (ImageButton)findViewById(R.id.head3);
			head2.setVisibility(View.GONE);
		}
	}
	
	/**
	 * For typed games, the wrong answer is counted and the heads updated before the dialog is
	 * built, so the count already includes this question. Five reference views keep their layout
	 * text, and a tap on each opens references[0] to [4]. The dialog also shows the question, the
	 * right answer and the explanation as clickable words.
	 */
	private void incorrectAnswerExplainDialog(String question_param, String answer_param,String explanation_param){
		
		if(game_type!=0){
		wrongAnswerCounter++;
		showHead();
		}
		Log.d("incorect answer", "answer value : "+answer_param);
        final Dialog answerDialog = new Dialog(this);
        answerDialog.getWindow();
        answerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        answerDialog.setContentView(R.layout.custom_answer_explaination_dialog);
        answerDialog.setCanceledOnTouchOutside(false);
        ref1 = (TextView) answerDialog.findViewById(R.id.reference);
        setTextViewHTML(ref1,ref1.getText().toString(),0);
        ref2 = (TextView) answerDialog.findViewById(R.id.reference2);
        setTextViewHTML(ref2,ref2.getText().toString(),1);
        ref3 = (TextView) answerDialog.findViewById(R.id.reference3);
        setTextViewHTML(ref3,ref3.getText().toString(),2);
        ref4 = (TextView) answerDialog.findViewById(R.id.reference4);
        setTextViewHTML(ref4,ref4.getText().toString(),3);
        ref5 = (TextView) answerDialog.findViewById(R.id.reference5);
        setTextViewHTML(ref5,ref5.getText().toString(),4);
        TextView questionTextView = (TextView) answerDialog.findViewById(R.id.questionText1);
        setClickableText(questionTextView, question_param);
        questionTextView.setTypeface(Global.questionFont);
        TextView correctAnswerTextView = (TextView) answerDialog.findViewById(R.id.answerText1);
        setClickableText(correctAnswerTextView, answer_param);
        correctAnswerTextView.setTypeface(Global.questionFont);
        TextView answerExplainationTextView = (TextView) answerDialog.findViewById(R.id.answerExplaination);
        setClickableText(answerExplainationTextView, explanation_param);
        answerExplainationTextView.setTypeface(Global.questionFont);
        TextView questionFixed = (TextView) answerDialog.findViewById(R.id.questionText_label);
        questionFixed.setTypeface(Global.questionFont);
        TextView answerFixed = (TextView) answerDialog.findViewById(R.id.answerText_label);
        answerFixed.setTypeface(Global.questionFont);
        TextView expFixed = (TextView) answerDialog.findViewById(R.id.answerExplaination_label);
        expFixed.setTypeface(Global.questionFont);
        // On the last question the button closes the dialog and ends the round; elsewhere it moves
        // to the next question.
        if(currentQuestion==quiz.size()-1){
        	Button nextButton = (Button)answerDialog.findViewById(R.id.answer_next_button);
      		nextButton.setText("Fermer");
      		nextButton.setOnClickListener(new View.OnClickListener(){
      			@Override
      			public void onClick(View v) {
      				answerDialog.dismiss();
      				performBackgroundTaskWhenWrongAnswer();
      				if(game_type==1){
      				}
      			}
      		});
        }else{
        	Button nextButton = (Button)answerDialog.findViewById(R.id.answer_next_button);
      		Typeface myTypeface1=Typeface.createFromAsset(getAssets(), "VintageOne.ttf");
      		nextButton.setTypeface(myTypeface1);
      		nextButton.setText("Suivant");
        	nextButton.setOnClickListener(new View.OnClickListener(){
      			@Override
      			public void onClick(View v) {
      				Log.d("next button", "next button clicked");
      				answerDialog.dismiss();
      				// The end check runs before advancing, so on the third wrong answer the
      				// leaderboard is started and the countdown is not restarted.
      				performBackgroundTaskWhenWrongAnswer();
      				if(currentQuestion<quiz.size()-1){
      					currentQuestion++;
      					fillInQuestion();  
      				}
      			}
      		});
        }
        answerDialog.show();
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
	        Toast.makeText(this, "M\u0289\u0304\u0251\u0304 nk\u01d2'yi\u0304i\u0304", Toast.LENGTH_SHORT).show();
	        AdView mAdView = (AdView) findViewById(R.id.adView);
			  AdRequest adRequest = new AdRequest.Builder()
			      .build();
			  mAdView.loadAd(adRequest);
	    }
	    else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
	        Toast.makeText(this, "Me\u0304ni\u01ce' nk\u01d2'yi\u0304i\u0304", Toast.LENGTH_SHORT).show();
	        AdView mAdView = (AdView) findViewById(R.id.adView);
			  AdRequest adRequest = new AdRequest.Builder()
			      .build();
			  mAdView.loadAd(adRequest);
	    }
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_quiz_game, menu);
		return true;
	}

	@Override
	public void onClick(View v) {

	}
	
	/**
	 * Shows a completion message for 5000 ms (5 seconds), then closes it, stops any countdown and
	 * opens the leaderboard.
	 */
	private void showEOQ(){
		final AlertDialog finishQuestionDialog = new AlertDialog.Builder(this).setMessage("congratulation, you have just finished all the question's set").
				show();
		Handler handler = new Handler(); 
        handler.postDelayed(new Runnable() {
                public void run() { 
                    finishQuestionDialog.dismiss();
                    if(game_type==1){
                    	timer.cancel();}
                    showLeaderBoard();
                }
            }, 5000); 
	}
	
	/**
	 * The leaderboard receives the level under "lang" and the total score.
	 */
	private void showLeaderBoard(){
		Intent boardIntent = new Intent(this, LeaderBoardActivity.class);
		boardIntent.putExtra("lang", game_level);
		boardIntent.putExtra("score", score);
		startActivity(boardIntent);
		// Finishing here ends this activity, so onPause skips its save and onDestroy clears the
		// saved game instead.
		gameOver=true;
		finish();
	}
	
	/**
	 * Parses the view's HTML and replaces each URL span with a do-nothing clickable span, so
	 * inline links do not fire. A tap anywhere on the view opens references[referenceNo] through a
	 * chooser; referenceNo must be 0 to 4.
	 */
	private void setTextViewHTML(TextView text, String html, final int referenceNo){
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);   
        for(URLSpan span : urls){
            makeLinkClickable(strBuilder, span);
        }
       text.setText(strBuilder);
       text.setOnClickListener( new View.OnClickListener() {     
            @Override
            public void onClick(View view) {
            	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(references[referenceNo]));
    		    startActivity(Intent.createChooser(intent, "Chose browser"));
          }
        });    
}
	/**
	* Replaces the provided UrlSpan with a click span
	* that does nothing when clicked.
	* @param span
	*/
	protected void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span)
	{
	// The start, end and flags are copied so the new span covers the same range with the same
	// behaviour before the URL span is removed.
	int start = strBuilder.getSpanStart(span);
	int end = strBuilder.getSpanEnd(span);
	int flags = strBuilder.getSpanFlags(span);
	ClickableSpan clickable = new ClickableSpan() {
	public void onClick(View view) {

	}      
	};
	strBuilder.setSpan(clickable, start, end, flags);
	strBuilder.removeSpan(span);
	}
}
