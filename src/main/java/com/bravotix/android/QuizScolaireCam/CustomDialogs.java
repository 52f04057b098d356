/*
 * Builds a dialog from the about layout, fills its text view with the about string and makes its
 * OK button dismiss the dialog. The method's own Activity is the dialog's context.
 */
package com.bravotix.android.QuizScolaireCam;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

public class CustomDialogs  extends Activity {

	
	/**
	 * The dialog is a local, so only the OK button's listener keeps a reference to it and can
	 * close it.
	 */
	void aboutQuizGameDialog() {
		// custom dialog
		final Dialog dialog = new Dialog(this);
		dialog.setContentView(R.layout.custom_about_dialog);
		dialog.setTitle("Note Quiz Scolaire Cameroun");

		// get text view
		TextView text = (TextView) dialog.findViewById(R.id.about_text);
		// set the text
		text.setText(R.string.about_quiz_game);
		// set the ok button
		final View dialogOKButton = dialog.findViewById(R.id.about_ok_button);
		dialogOKButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();

			}
		});
	}
	
}
