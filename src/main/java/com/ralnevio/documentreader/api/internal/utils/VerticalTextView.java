/*
 * A text view whose text is drawn turned 90 degrees: measuring swaps the width and height
 * constraints and then the results, and onDraw rotates the canvas before drawing the text layout.
 * Bottom vertical gravity selects a counter-clockwise turn and is switched to top; any other
 * gravity turns clockwise.
 */
package com.ralnevio.documentreader.api.internal.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

public class VerticalTextView extends androidx.appcompat.widget.AppCompatTextView {
  final boolean rotateClockwise;

  public VerticalTextView(final Context context, final AttributeSet attrs) {
    super(context, attrs);

    final int gravity = getGravity();
    if (Gravity.isVertical(gravity) && (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM) {
      setGravity((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.TOP);
      rotateClockwise = false;
    } else
      rotateClockwise = true;
  }

  @Override
  protected void onDraw(final Canvas canvas) {
    final Layout layout = getLayout();
    if (layout != null) {
      final TextPaint paint = getPaint();
      paint.setColor(getCurrentTextColor());
      paint.drawableState = getDrawableState();

      canvas.save();
      // Clockwise moves the origin to the right edge and rotates 90 degrees, so text runs top to
      // bottom; otherwise the origin moves to the bottom edge and rotates -90 degrees, so text
      // runs bottom to top.
      if (rotateClockwise) {
        canvas.translate(getWidth(), 0);
        canvas.rotate(90);
      } else {
        canvas.translate(0, getHeight());
        canvas.rotate(-90);
      }
      // Padding is applied after rotating, so it is measured in the text's own direction.
      canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());

      layout.draw(canvas);
      canvas.restore();
    }
  }

  @Override
  protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    // The text is measured as if horizontal, using the height constraint as its width; the swapped
    // result then gives the vertical size.
    super.onMeasure(heightMeasureSpec, widthMeasureSpec);
    setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
  }
}
