/*
 * Routes touches on a TextView's text to LongClickableSpan objects: a down on a span selects its
 * text and posts its onLongClick to run after the system long-press timeout, and the following up
 * cancels that post and calls onClick only if the long press has not fired. Touches off every such
 * span, and actions other than down and up, fall through to LinkMovementMethod.
 */
package com.bravotix.android.QuizScolaireCam.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

/**
 * A LinkMovementMethod for LongClickableSpan: a tap on a span calls its onClick, a press held for
 * the long-press timeout calls its onLongClick instead.
 */
public class LongClickLinkMovementMethod extends LinkMovementMethod {
  /**
   * One lazily made instance, so longClicked and the pending handler callback are shared by every
   * widget that uses getInstance.
   */
  private static LongClickLinkMovementMethod sInstance;
  /**
   * Runs the long-press callback on the main looper, the thread that receives the touch events.
   */
  private final Handler longClickHandler = new Handler(Looper.getMainLooper());
  private boolean longClicked;

  public static MovementMethod getInstance() {
    if (sInstance == null) {
      sInstance = new LongClickLinkMovementMethod();
    }
    return sInstance;
  }

  @Override
  public boolean onTouchEvent(final TextView widget, Spannable buffer, MotionEvent event) {
    int action = event.getAction();
    if (action == MotionEvent.ACTION_CANCEL) {
      longClickHandler.removeCallbacksAndMessages(null);
    }
    if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
      return super.onTouchEvent(widget, buffer, event);
    }
    // Converts view coordinates to layout coordinates: with x 50, left padding 10 and scroll 0,
    // the layout x is 40.
    int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
    int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
    Layout layout = widget.getLayout();
    int offset = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
    final LongClickableSpan[] spans = buffer.getSpans(offset, offset, LongClickableSpan.class);
    if (spans.length == 0) {
      Selection.removeSelection(buffer);
      return super.onTouchEvent(widget, buffer, event);
    }
    if (action == MotionEvent.ACTION_DOWN) {
      longClicked = false;
      Selection.setSelection(buffer, buffer.getSpanStart(spans[0]), buffer.getSpanEnd(spans[0]));
      longClickHandler.postDelayed(new Runnable() {
        @Override
        public void run() {
          longClicked = true;
          spans[0].onLongClick(widget);
        }
      }, ViewConfiguration.getLongPressTimeout());
    } else {
      longClickHandler.removeCallbacksAndMessages(null);
      // After a long press the up only cancels, so no tap follows.
      if (!longClicked) {
        spans[0].onClick(widget);
      }
    }
    return true;
  }
}
