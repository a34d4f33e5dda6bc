/*
 * Shows a rating as a row of five star images, where the first N use the pressed drawable and the
 * rest use the plain one. Every onMeasure saves the specs, rebuilds the star views, applies
 * currentStarNumber to them, then measures as a LinearLayout. setStarOnNumber checks the value,
 * then runs the same rebuild and measures again with the saved specs. StarBarSavedState carries
 * the number across instance-state saving, and detaching drops the views and sets the number to
 * -1.
 */
package com.zalsarel.finewine.share.view.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalsarel.finewine.R;

import java.util.ArrayList;

public class CustomStarBar extends LinearLayout {

	//星型杯的數量
	private final int starCount = 5;

	//最大顯示的星型杯的數量
	private final int maxStars = 5;

	//容許的最大值
	private final int upperBound = 5;

	//錯誤訊息
	private final String maxErrorMessage = "The maximun of star should not larger than 5.";
	/**
	 * Thrown by setStarOnNumber for negative values, while maxErrorMessage covers values above
	 * maxStars.
	 */
	private final String minErrorMessage = "The maximun of star should not less than 0.";

	//星的樣式資源id
	public static int starPressedResId = R.drawable.img_star_pressed, starResId = R.drawable.img_star;

	//目前星星數值
	private int currentStarNumber = 0;

	//最後一次onMeasure收到的測量規格
	private int widthSpec = 0, heightSpec = 0;

	//星星的ImageView列表
	private ArrayList<ImageView> starViews = null;


	@SuppressLint("NewApi")
	public CustomStarBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CustomStarBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomStarBar(Context context) {
		super(context);
	}

	/**
	 * 建立LinearLayout的布局參數
	 * @param left
	 * @param top
	 * @param right
	 * @param bottom
	 * @return LayoutParams
	 */
	private LayoutParams createLayoutParams(int left, int top, int right, int bottom)
	{
		LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// A weight of 1 on every star splits any leftover space equally among the five along the
		// layout's orientation.
		params.weight = 1;
		params.setMargins(left, top, right, bottom);

		return params;
	}

	/**
	 * 產生星星的ImageView
	 */
	private void createStarViews()
	{
		if (starViews == null)
		{
			starViews = new ArrayList<ImageView>();
		}
		else
		{
			starViews.clear();
		}

		//建立starCount個ImageView,並且指定開始與結束和中間的參數,加入starViews
		for (int i = 0; i < starCount; i++)
		{
			ImageView starView = createStarView();

			// Every star gets a 5 px leading margin, and the last one also gets a 5 px trailing
			// margin, so five stars give six equal gaps.
			if(i == 0)
			{
				starView.setLayoutParams(createLayoutParams(5, 0, 0, 0));
			}
			else if (i + 1 == starCount)
			{
				starView.setLayoutParams(createLayoutParams(5, 0, 5, 0));
			}
			else
			{
				starView.setLayoutParams(createLayoutParams(5, 0, 0, 0));
			}

			starViews.add(i, starView);
		}
	}

	/**
	 * 將建立的星星ImageView加入布局
	 */
	private void addStarViews()
	{
		if (starViews != null)
		{
			// Old children must go first, or each rebuild would add five more stars to the row.
			if ( getChildCount() > 0)
			{
				this.removeAllViews();
			}

			for (ImageView starView : starViews)
			{
				if (starView != null)
				{
					// Passing true for preventRequestLayout keeps the add from asking for a new
					// layout, which matters because this runs during onMeasure.
					this.addViewInLayout(starView, -1, starView.getLayoutParams(), true);
				}
			}
		}
	}

	/**
	 * 產生星星的ImageView
	 */
	private ImageView createStarView()
	{
		ImageView imageView = new ImageView(this.getContext());
		imageView.setScaleType(ImageView.ScaleType.CENTER);
		imageView.setContentDescription(getContext().getResources().getString(R.string.contentdescription_itisimage));
		imageView.setImageResource(starResId);

		return imageView;
	}

	/**
	 * 刷新星型杯的數量
	 */
	private void refreshStars()
	{
		createStarViews();
		addStarViews();
		updateStarImages(currentStarNumber);
		// The specs from the last onMeasure are passed back to measure unchanged.
		measure(widthSpec, heightSpec);
	}

	/**
	 * 清除現在的數量
	 */
	private void clearStarNumber()
	{
		currentStarNumber = -1;
	}

	/**
	 * 重制星型杯
	 * @param context
	 */
	protected void rebuildStars(Context context)
	{
		createStarViews();
		addStarViews();
	}

	/**
	 * 更新星型杯的圖,如果星型杯被按壓,則更新資源
	 * @param newStarCount
	 * @return 是否已更新
	 */
	public boolean updateStarImages(int newStarCount)
	{
		try
		{
			// Values outside 0 to the smaller of maxStars and the list size leave the images as
			// they are and return false. This includes the -1 set by setStarOnNumber and
			// onDetachedFromWindow, and a null list after detaching.
			if (starViews != null && newStarCount >= 0 && newStarCount <= maxStars && newStarCount <= starViews.size())
			{
				if (starViews != null)
				{
					for (int i = 0;i < starViews.size();i++)
					{
						// For newStarCount 3, indices 0, 1 and 2 get the pressed image and indices
						// 3 and 4 get the plain one.
						if (i < newStarCount)
						{
							starViews.get(i).setImageResource(starPressedResId);
						}
						else
						{
							starViews.get(i).setImageResource(starResId);
						}
					}
				}

				return true;
			}
		}
		catch (Exception ex){/*Ignore.*/}
		return false;
	}

	/**
	 * 取得目前星星的數量
	 * @return currentStarNumber
	 */
	public int getCurrentStarNumber()
	{
		return currentStarNumber;
	}

	/**
	 * 取得最大顯示的星型杯的數量
	 * @return integer
	 */
	public int getMaxStarNumber()
	{
		return this.maxStars;
	}

	/**
	 * 當星型杯從目前的視窗或當目前的元件主分離時被呼叫
	 */
	@Override
	protected void onDetachedFromWindow() {
		currentStarNumber = -1;

		if (starViews != null)
		{
			starViews.clear();
		}

		starViews = null;

		super.onDetachedFromWindow();
	}

	/**
	 * 測量長寬並將參數設置給星型杯
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		widthSpec = widthMeasureSpec;
		heightSpec = heightMeasureSpec;

		// The views are recreated on every measure pass and always start with starResId, so the
		// current number has to be applied again right after.
		rebuildStars(getContext());
		updateStarImages(currentStarNumber);

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	/**
	 * 還原星型杯的目前評分
	 */
	@Override
	protected void onRestoreInstanceState(Parcelable state) {

		if(state instanceof StarBarSavedState)
		{
			StarBarSavedState savedState = (StarBarSavedState)state;
			super.onRestoreInstanceState(savedState.getSuperState());
			// No images change here; the restored number appears at the next onMeasure, which
			// applies currentStarNumber.
			currentStarNumber = savedState.getStarNumber();
		}
		else
		{
			super.onRestoreInstanceState(state);
			requestLayout();
		}
	}

	/**
	 * 儲存星型杯的目前評分
	 */
	@Override
	protected Parcelable onSaveInstanceState() {

		StarBarSavedState savedState = new StarBarSavedState(super.onSaveInstanceState());
		savedState.setStarNumber(currentStarNumber);

		return savedState;
	}

	/**
	 * 依newStarNumber設置星型杯顯示
	 * @param newStarNumber
	 */
	public void setStarOnNumber(int newStarNumber)
	{
		// Because the field is set to -1 before the comparison below, the comparison holds for
		// every value from 0 to 5, so refreshStars runs on each valid call.
		clearStarNumber();

		if(newStarNumber >= 0 && newStarNumber <= maxStars)
		{
			if (this.currentStarNumber != newStarNumber)
			{
				this.currentStarNumber = newStarNumber;

				refreshStars();
			}
		}
		else
		{
			// For example, 7 throws with maxErrorMessage and -2 throws with minErrorMessage;
			// either way the number stays at -1.
			if (newStarNumber > maxStars)
			{
				throw new IndexOutOfBoundsException(maxErrorMessage);
			}
			else
			{
				throw new IndexOutOfBoundsException(minErrorMessage);
			}
		}
	}
}
