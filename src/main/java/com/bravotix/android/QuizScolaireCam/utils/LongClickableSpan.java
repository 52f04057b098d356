/*
 * Extends ClickableSpan with an abstract long-press callback for subclasses to implement.
 */
package com.bravotix.android.QuizScolaireCam.utils;

import android.text.style.ClickableSpan;
import android.view.View;

public abstract class LongClickableSpan extends ClickableSpan {
  public abstract void onLongClick(View widget);
}
