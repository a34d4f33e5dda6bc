/*
 * A square play/stop button that shows playback progress as a green ring around a white disc, with
 * an icon drawn on top. The constructors that take attributes first read a size label and map it
 * through ButtonSize to an edge length. initPaints then builds the paints, both arc rectangles and
 * the icon from that length. Callers set the total and the current progress, then call refresh to
 * repaint. showPlay and showStop change the icon. onDraw draws in layers: a wedge for the
 * progress, then a disc that covers all but its rim, then the icon.
 */
package com.zalsarel.finewine.share.view.playbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.zalsarel.finewine.AudioButtonAttrs;
import com.zalsarel.finewine.R;

public class CustomButtonView extends View {
  private final String smallLabel = "Small";
  private final String normalLabel = "Normal";
  private final String largeLabel = "Large";
  private final String xLargeLabel = "XLarge";

  private final int fullPercent = 100;
  private final int fullCircleDegrees = 360;
  
  private final int smallSize = 36;
  private final int normalSize = 48;
  private final int largeSize = 72;
  private final int xLargeSize = 96;

  private int playIconRes = R.drawable.play;
  private int stopIconRes = R.drawable.stop;

  private int size = normalSize;
  private float progress = 0f;
  /**
   * Defaults to 100, so until setTotalProgress is called, progress reads as a percentage.
   */
  private float totalProgress = fullPercent;
  private ButtonSize layoutType = ButtonSize.Normal;
  private PlayState playState = PlayState.Play;
  private Paint innerPaint = null;
  private Paint progressPaint = null;
  private RectF progressBounds = null;
  private RectF innerBounds = null;
  private Drawable icon = null;
  
  public CustomButtonView(Context context) {
    super(context);
    initPaints();
  }

  public CustomButtonView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
    initPaints();
  }

  public CustomButtonView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    readAttributes(context, attrs);
    initPaints();
  }
  
  private void readAttributes(Context context, AttributeSet attrs) {
    TypedArray a = context.getTheme().obtainStyledAttributes(attrs, AudioButtonAttrs.AudioButton, 0, 0);

    String layoutTypeString = "";

    try {
      layoutTypeString = a.getString(AudioButtonAttrs.AudioButton_ButtonSizeType);
    } finally {
      a.recycle();
    }

    // A missing layout type attribute falls back to the normal size
    if (layoutTypeString == null) {
      layoutTypeString = "";
    }

    if (layoutTypeString.equals(smallLabel)) {
      setLayoutType(ButtonSize.Small);
    } else if (layoutTypeString.equals(normalLabel)) {
      setLayoutType(ButtonSize.Normal);
    } else if (layoutTypeString.equals(largeLabel)) {
      setLayoutType(ButtonSize.Large);
    } else if (layoutTypeString.equals(xLargeLabel)) {
      setLayoutType(ButtonSize.XLarge);
    } else {
      setLayoutType(ButtonSize.Normal);
    }

    updateSize();
  }

  /**
   * Needs size to be set already, because the rectangles and icon bounds are computed from it only
   * here.
   */
  private void initPaints() {
    // Flags of 0 leave anti-aliasing off; the 8-pixel NORMAL blur softens the edges of both
    // shapes.
    innerPaint = new Paint(0);
    innerPaint.setColor(Color.WHITE);
    innerPaint.setMaskFilter(new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL));

    progressPaint = new Paint(0);
    progressPaint.setColor(Color.GREEN);
    progressPaint.setMaskFilter(new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL));

    // For size 48, the progress rectangle spans 1 to 47 and the inner one 4 to 44, leaving a
    // 3-pixel green rim around the white disc.
    progressBounds = new RectF(1, 1, size-1, size-1);
    innerBounds = new RectF(1+3, 1+3, size-1-3, size-1-3);
    
    updateIcon();
  }

  private void updateSize() {
    if (layoutType == ButtonSize.Small) {
      size = smallSize;
    } else if (layoutType == ButtonSize.Normal) {
      size = normalSize;
    } else if (layoutType == ButtonSize.Large) {
      size = largeSize;
    } else if (layoutType == ButtonSize.XLarge) {
      size = xLargeSize;
    } else {
      size = normalSize;
    }
  }

  private void setLayoutType(ButtonSize layoutType) {
    this.layoutType = layoutType;
  }

  /**
   * The progress setters do not repaint, so call this after setProgress or setTotalProgress to
   * show the change.
   */
  public void refresh() {
    invalidate();
  }

  /**
   * Loads a fresh drawable on each call and stretches it over the whole square; any state other
   * than Stop shows the play icon.
   */
  public void updateIcon() {
    if (playState == PlayState.Stop) {
      icon = getResources().getDrawable(stopIconRes);
      icon.setBounds(0, 0, size, size);
    } else if (playState == PlayState.Play) {
      icon = getResources().getDrawable(playIconRes);
      icon.setBounds(0, 0, size, size);
    } else {
      icon = getResources().getDrawable(playIconRes);
      icon.setBounds(0, 0, size, size);
    }

    invalidate();
    requestLayout();
  }
  
  public void showPlay() {
    playState = PlayState.Play;
    updateIcon();
  }
  
  public void showStop() {
    playState = PlayState.Stop;
    updateIcon();
  }

  public float getAngleFromCurrentProgress() {
    // Example: progress 25 of a total of 100 gives 25 / 100 × 360 = 90 degrees, a quarter wedge. A
    // total of 0 yields NaN or infinity in float math rather than an exception.
    float angle = progress / totalProgress * fullCircleDegrees;
    return angle;
  }

  public float getProgress() {
    return progress;
  }

  public float getTotalProgress() {
    return totalProgress;
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // The arc starts at -90, the top of the circle, and sweeps clockwise; useCenter true fills it
    // as a wedge.
    canvas.drawArc(progressBounds, -90, getAngleFromCurrentProgress(), true, progressPaint);
    // The full white disc is drawn after the wedge and hides all but its 3-pixel rim, so the
    // progress appears as a ring.
    canvas.drawArc(innerBounds, 0, fullCircleDegrees, true, innerPaint);

    // The icon is drawn last and covers the full square, so it sits on top of the disc.
    icon.draw(canvas);
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Both measure specs are ignored; the view always takes size × size.
    setMeasuredDimension(size, size);
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
  }

  public void setProgress(float progress) {
    // Only an upper cap applies: 150 of a total of 100 becomes 100, while negative values are
    // kept.
    this.progress = progress;

    if (this.progress > this.totalProgress) {
      this.progress = this.totalProgress;
    }
  }

  public void setTotalProgress(float totalProgress) {
    // A new total resets progress to 0; passing the same total keeps the current progress.
    if (totalProgress != this.totalProgress) {
      this.totalProgress = totalProgress;
      progress = 0;
    }
  }
}
