/*
 * Builds a title-less dialog from the answer-explanation layout and looks up its next button. The
 * method's own Activity is the dialog's context.
 */
package com.bravotix.android.QuizScolaireCam;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;

public class CustonAnswerExplainationDialog  extends Activity  {
	
	void incorrectAnswerExplainDialog() {
		
		final Dialog answerDialog = new Dialog(this);
		answerDialog.getWindow();

		// Window features must be requested before setContentView, so this order is required.
		answerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		answerDialog.setContentView(R.layout.custom_answer_explaination_dialog);

		Button nextButton = (Button) answerDialog.findViewById(R.id.answer_next_button);

		// The click handler has an empty body, so tapping next changes nothing.
		nextButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				

			}
		});
	}
		
	
}
