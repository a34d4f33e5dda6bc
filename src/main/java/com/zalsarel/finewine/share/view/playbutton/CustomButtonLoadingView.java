/*
 * A fixed-size square view that draws a loading drawable and keeps it spinning while shown. The
 * constructors that take attributes first read a size label, which LoadingSize maps to an edge of
 * 36, 48, 72 or 96. setupSpinner then bounds the drawable to that edge, builds the rotation and
 * applies the current visibility. The spinner ImageView is never added as a child; onDraw paints
 * it straight onto this view's canvas. The visible flag, kept by setVisibility, controls both that
 * drawing and the animation.
 */
package com.zalsarel.finewine.share.view.playbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.zalsarel.finewine.AudioButtonAttrs;
import com.zalsarel.finewine.R;

public class CustomButtonLoadingView extends View {
  private final String smallLabel = "Small";
  private final String normalLabel = "Normal";
  private final String largeLabel = "Large";
  private final String xLargeLabel = "XLarge";
  
  /**
   * Edge lengths go unscaled to setMeasuredDimension and to the drawable bounds, so they are raw
   * pixels.
   */
  private final int smallSize = 36;
  private final int normalSize = 48;
  private final int largeSize = 72;
  private final int xLargeSize = 96;

  /**
   * Mirrors the last value passed to setVisibility; onDraw skips the spinner when it is false.
   */
  private boolean visible = true;
  private int size = normalSize;
  private ImageView spinner = null;
  private Animation rotation = null;

  private LoadingSize layoutType = LoadingSize.Normal;

  public CustomButtonLoadingView(Context context) {
    super(context);
    setupSpinner();
  }

  public CustomButtonLoadingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
    setupSpinner();
  }

  public CustomButtonLoadingView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    readAttributes(context, attrs);
    setupSpinner();
  }
  
  /**
   * Must run after readAttributes, because the drawable bounds are taken from size here once and
   * are not changed later.
   */
  private void setupSpinner() {
    spinner = new ImageView(getContext());
    spinner.setImageDrawable(getResources().getDrawable(R.drawable.loading));
    spinner.getDrawable().setBounds(0, 0, size, size);
    rotation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    rotation.setRepeatCount(Animation.INFINITE);
    rotation.setDuration(1000);
    // The animation runs on this view rather than on the spinner, so the whole canvas turns once
    // per second. setVisibility starts it only for a shown view, so one built hidden, e.g.
    // inflated invisible, neither turns nor draws until it is shown.
    setVisibility(getVisibility());
  }

  private void readAttributes(Context context, AttributeSet attrs) {
    // No default style attribute or style resource is given, so only the layout's attributes and
    // the theme supply the value.
    TypedArray a = context.getTheme().obtainStyledAttributes(attrs, AudioButtonAttrs.AudioButton, 0, 0);

    String layoutTypeString = "";

    try {
      // The layout type attribute's string picks the size below.
      layoutTypeString = a.getString(AudioButtonAttrs.AudioButton_ButtonSizeType);
    } finally {
      // The label string is already copied out, and finally returns the array even if reading
      // fails.
      a.recycle();
    }

    // A missing layout type attribute falls back to the normal size
    if (layoutTypeString == null) {
      layoutTypeString = "";
    }

    // Labels match exactly and by case, so "large" reaches the else branch and gives Normal, a
    // 48-pixel edge.
    if (layoutTypeString.equals(smallLabel)) {
      setLayoutType(LoadingSize.Small);
    } else if (layoutTypeString.equals(normalLabel)) {
      setLayoutType(LoadingSize.Normal);
    } else if (layoutTypeString.equals(largeLabel)) {
      setLayoutType(LoadingSize.Large);
    } else if (layoutTypeString.equals(xLargeLabel)) {
      setLayoutType(LoadingSize.XLarge);
    } else {
      setLayoutType(LoadingSize.Normal);
    }

    // size must be final before setupSpinner reads it.
    applyLayoutSize();
  }

  /**
   * Small gives 36, Normal 48, Large 72 and XLarge 96; the last branch covers a null layoutType.
   */
  private void applyLayoutSize() {
    if (layoutType == LoadingSize.Small) {
      size = smallSize;
    } else if (layoutType == LoadingSize.Normal) {
      size = normalSize;
    } else if (layoutType == LoadingSize.Large) {
      size = largeSize;
    } else if (layoutType == LoadingSize.XLarge) {
      size = xLargeSize;
    } else {
      size = normalSize;
    }
  }

  private void setLayoutType(LoadingSize layoutType) {
    this.layoutType = layoutType;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    if (visible) {
      spinner.draw(canvas);
    }
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Both measure specs are ignored, so layout_width, layout_height and parent limits never
    // change the square.
    setMeasuredDimension(size, size);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
  }

  @Override
  public void setVisibility(int visibility) {
    super.setVisibility(visibility);

    // GONE and INVISIBLE both hide the spinner; any other value counts as shown.
    if (visibility == View.VISIBLE) {
      visible = true;
    } else if (visibility == View.INVISIBLE) {
        visible = false;
    } else if (visibility == View.GONE) {
        visible = false;
    } else {
        visible = true;
    }

    if (visible) {
      // Calling startAnimation again restarts the turn from 0 degrees.
      startAnimation(rotation);
    } else {
      clearAnimation();
    }

    // invalidate repaints using the new flag; requestLayout measures again, which still gives the
    // same fixed size.
    invalidate();
    requestLayout();
  }
}
