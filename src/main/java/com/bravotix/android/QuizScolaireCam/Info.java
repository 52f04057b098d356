/*
 * Shows the bundled info.html asset in a WebView that fills the whole screen.
 */
package com.bravotix.android.QuizScolaireCam;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

public class Info extends Activity {
	private WebView webinfo ;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webinfo = new WebView(this);
		setContentView(webinfo);
		webinfo.loadUrl("file:///android_asset/info.html");
	

	}
}
