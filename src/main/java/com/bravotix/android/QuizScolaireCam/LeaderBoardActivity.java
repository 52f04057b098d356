/*
 * Shows the player's latest score and connects a Google API client with Plus and Games scopes. It
 * submits that score to a leaderboard chosen by the level number passed in the intent. The
 * connection callback submits the score and shows the leaderboard button. The sign-in callbacks
 * from BaseGameActivity switch which of the sign-in, sign-out and leaderboard buttons are visible.
 * The client is connected in onCreate and onStart and whenever the connection is suspended. It is
 * disconnected in onStop. The shared fields latestScore and LeaderboardID are set once in onCreate
 * and read by onConnected and by the show-leaderboard click.
 */
package com.bravotix.android.QuizScolaireCam;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.google.example.games.basegameutils.BaseGameActivity;

public class LeaderBoardActivity extends BaseGameActivity implements View.OnClickListener, GoogleApiClient.ConnectionCallbacks {
	int latestScore;
	String LeaderboardID;
	 GoogleApiClient mGoogleApiClient;
	 @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_leader_board);
	        // The launching intent must carry extras, because getExtras() is dereferenced directly
	        // here and again for lang.
	        latestScore = getIntent().getExtras().getInt("score");
	        mGoogleApiClient = new GoogleApiClient.Builder(this)
	        .addConnectionCallbacks(this)
	        .addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN)
	        .addApi(Games.API).addScope(Games.SCOPE_GAMES)
	        .build();
	        mGoogleApiClient.connect();
	        ((TextView)findViewById(R.id.score)).setText("Total Score: "+latestScore);
	        findViewById(R.id.sign_in_button).setOnClickListener(this);
	        findViewById(R.id.sign_out_button).setOnClickListener(this);
	        findViewById(R.id.show_leaderboard).setOnClickListener(this);
	        // Levels 1 to 6 and 100 each pick a leaderboard id from string resources. Any other
	        // value leaves LeaderboardID null.
	        int lang = getIntent().getExtras().getInt("lang");
	        if(lang==1){
	        	LeaderboardID = getString(R.string.SIL);
	        }else if(lang==2){
	        	LeaderboardID = getString(R.string.CP);
	        }else if(lang==3){
	        	LeaderboardID = getString(R.string.CE1);
	        }else if(lang==4){
	        	LeaderboardID = getString(R.string.CE2);
	        }else if(lang==5){
	        	LeaderboardID = getString(R.string.CM1);
	        }else if(lang==6){
	        	LeaderboardID = getString(R.string.CM2);
	        }else if(lang==100){
	        	LeaderboardID = getString(R.string.SIL_CM2);
	        }
	 }
	 
	 @Override
	    public void onSignInSucceeded() {
	        // Reconnects the client if it dropped, and shows the leaderboard button only once the
	        // client reports it is connected.
	        if (!mGoogleApiClient.isConnected()) {
	            mGoogleApiClient.connect();
	        }
	        findViewById(R.id.sign_in_button).setVisibility(View.GONE);
	        findViewById(R.id.sign_out_button).setVisibility(View.VISIBLE);
	        if (mGoogleApiClient.isConnected())
	            findViewById(R.id.show_leaderboard).setVisibility(View.VISIBLE);
	    }
	 @Override
	    public void onSignInFailed() {
	        findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
	        findViewById(R.id.sign_out_button).setVisibility(View.GONE);
	        findViewById(R.id.show_leaderboard).setVisibility(View.GONE);
	    }
	      @Override
	      public void onClick(View view) {
	        if (view.getId() == R.id.sign_in_button) {
	            beginUserInitiatedSignIn();
	        } else if (view.getId() == R.id.sign_out_button) {
	         // After signing out, the buttons are switched back by hand to show sign-in again.
	         signOut();
	         findViewById(R.id.sign_in_button).setVisibility(View.VISIBLE);
	         findViewById(R.id.sign_out_button).setVisibility(View.GONE);
	        } else if (view.getId() == R.id.show_leaderboard) {
	            // Request code 2 identifies the leaderboard screen's result, which this activity
	            // does not handle.
	            startActivityForResult(Games.Leaderboards.getLeaderboardIntent(
	            			mGoogleApiClient, LeaderboardID), 2);
	        }
	      }
	 @Override
	    public void onConnected(Bundle connectionHint) {
	        findViewById(R.id.show_leaderboard).setVisibility(View.VISIBLE);
	        // Runs on every successful connection, so each reconnect submits latestScore again.
	        Games.Leaderboards.submitScore(mGoogleApiClient,
	        		LeaderboardID,
	                latestScore);
	    }
	 @Override
	    public void onConnectionSuspended(int cause) {
	        // A suspended connection is retried immediately.
	        mGoogleApiClient.connect();
	    }
	 @Override
	    protected void onStart() {
	        super.onStart();
	        // Reconnects each time the activity becomes visible, matching the disconnect in
	        // onStop.
	        if (!mGoogleApiClient.isConnected()) {
	            mGoogleApiClient.connect();
	        }
	    }
	 @Override
	    protected void onStop() {
	        super.onStop();
	        if (mGoogleApiClient.isConnected()) {
	            mGoogleApiClient.disconnect();
	        }
	    }
}
