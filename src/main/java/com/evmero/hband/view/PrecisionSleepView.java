/*
 * Draws a sleep timeline from a string of stage digits, one bar per character, with each stage in
 * its own row and color. The user can touch or drag to inspect a segment. setSleepLine stores the
 * string and groups it into runs in startIndex and startLength; touch handling uses these runs to
 * find the segment under the finger. Clock times come from the character index plus hmValue. Both
 * onMeasure and handlerSleepLine compute partWidth, the width of one character, because either may
 * run first. Bars scale with mSleepProgress, so they have zero size until setSleepProgress gets a
 * positive value. An empty line draws a no-data message instead.
 */
package com.evmero.hband.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.evmero.hband.R;
import com.evmero.hband.modle.TimeBean;
import com.evmero.hband.util.BaseUtil;

import java.util.Arrays;

/**
 * @func 睡眠View
 */
public class PrecisionSleepView extends View {
	private static final String TAG = PrecisionSleepView.class.getSimpleName();
	Context mContext;

	Paint bgPaint, rectFPaint;
	TextPaint sleepDetailPaint;

	/**
	 * sixHeight is one sixth of the view height, one row per stage, and twelveHeight is half a
	 * row; onMeasure sets both.
	 */
	int viewHeight, viewWidth, twelveHeight, sixHeight;
	int color4, color3, color2, color1, color0, lineColor, rectfBg,
			rectfText;
	String deepTime, lightTime, awakeTime, insomnia, eyeMove;
	float partWidth;
	/**
	 * sleepLine holds one stage digit per time step; sleepDetail is the two-line text drawn in the
	 * touch box.
	 */
	String sleepLine = "", sleepDetail = "";
	float rawX = -1, lasterRawX = -1;//点击、滑动的位置

	boolean is24Model = true;// 默认24小时制 true为24小时制,false 为12小时制
	int hmValue;//开始时间里到00:00的时间

	int radiuValue = 10;// 圆角弧度

	int startLineWidth = 20;// 起始绘制宽度
	private boolean isHome = false;

	Paint mNullDataPaint;// 无数据画笔

	public PrecisionSleepView(Context context) {
		super(context);
		// Colors and labels load before initPaint because the paints read lineColor, rectfBg and
		// rectfText.
		initColor(context);
		initPaint();
	}

	public PrecisionSleepView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initColor(context);
		initPaint();
	}

	private void initColor(Context context) {
		mContext = context;
		lineColor = context.getResources().getColor(R.color.sleepv1_color_line);
		color4 = context.getResources().getColor(R.color.sleepv1_color_revive);// 醒
		color3 = context.getResources().getColor(R.color.sleepv1_color_insomnia);
		color2 = context.getResources().getColor(R.color.sleepv1_color_eyemove);
		color1 = context.getResources().getColor(R.color.sleepv1_color_sleep_low);
		color0 = context.getResources().getColor(R.color.sleepv1_color_sleep_deep);
		rectfBg = context.getResources().getColor(R.color.rectf_backgroud);
		rectfText = context.getResources().getColor(R.color.white);

		deepTime = context.getResources().getString(R.string.history_sleep_deeptime);// 深睡时间
		lightTime = context.getResources().getString(R.string.history_sleep_lighttime);// 轻睡时间
		insomnia = context.getResources().getString(R.string.ai_insomnia_time);// 失眠时间
		eyeMove = context.getResources().getString(R.string.ai_eyemovement_time);// 眼动时间
		awakeTime = context.getResources().getString(R.string.ai_awake_time);// 清醒时间
	}

	private void initPaint() {
		// 初始化画笔
		bgPaint = new Paint();
		bgPaint.setStrokeWidth(2);
		bgPaint.setColor(lineColor);
		rectFPaint = new Paint();
		rectFPaint.setStrokeWidth(2);
		rectFPaint.setColor(rectfBg);

		moveLinePaint = new Paint();
		moveLinePaint.setARGB(255, 255, 255, 255);
		moveLinePaint.setStyle(Paint.Style.STROKE);
		// Dashed white stroke, 10 on and 20 off, for the vertical marker at the touch position.
		moveLinePaint.setPathEffect(new DashPathEffect(new float[] { 10, 20 }, 0));

		sleepDetailPaint = new TextPaint();
		sleepDetailPaint.setStrokeWidth(10);
		sleepDetailPaint.setTextSize(BaseUtil.spToPx(mContext));
		sleepDetailPaint.setAntiAlias(true);
		sleepDetailPaint.setColor(rectfText);

		// 无数据的画笔
		int color = getResources().getColor(R.color.sleepv1_color_bg_0);
		mNullDataPaint = new Paint();
		mNullDataPaint.setColor(color);
		mNullDataPaint.setStyle(Paint.Style.FILL);
		mNullDataPaint.setStrokeWidth(15);
		mNullDataPaint.setTextSize(BaseUtil.spToPx(mContext));
		mNullDataPaint.setAntiAlias(true);
	}

	public void setNullPaintColor(int color) {
		mNullDataPaint.setColor(color);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		viewHeight = getMeasuredHeight();
		viewWidth = getMeasuredWidth();
		sixHeight = viewHeight / 6;
		twelveHeight = sixHeight / 2;
		int length = sleepLine.length();
		
		// The plot area leaves startLineWidth free on each side: a width of 1000 with 480
		// characters gives (1000 - 40) / 480 = 2 px per character.
		partWidth = (float) (viewWidth - startLineWidth * 2) / length;

	}

	/**
	 * Animation factor, 0 by default, that scales the bar geometry in onDraw.
	 */
	private float mSleepProgress;

	public int getHmValue() {
		return hmValue;
	}

	public void setHmValue(int hmValue) {
		this.hmValue = hmValue;
	}

	public void setSleepLine(String sleepLine) {
		// Keeps the previous hmValue and time mode.
		this.sleepLine = sleepLine;
		handlerSleepLine();
	}

	public void setSleepLine(String sleepLine, int hmValue, boolean is24Model) {
		this.sleepLine = sleepLine;
		this.is24Model = is24Model;
		this.hmValue = hmValue;
		handlerSleepLine();
	}

	private void handlerSleepLine() {
		int length = sleepLine.length();

		// 第一步,合并
		if (length == 0) {
			// An empty line hides the touch marker.
			rawX = -1;
		} else {
			partWidth = (float) (viewWidth - startLineWidth * 2) / length;
		}
		// Sized to the line length, the largest possible number of runs; unused trailing slots
		// stay 0.
		startIndex = new int[length];
		startLength = new int[length];
		char[] charArray = sleepLine.toCharArray();
		if (charArray.length != 0) {
			char before = charArray[0];
			int length2 = 0;
			int n = 0;
			// Run grouping: "0011" gives startIndex [0, 2, 0, 0] and startLength [2, 2, 0, 0]. A
			// run's length is written when the next character differs or at the last character.
			for (int i = 0; i < sleepLine.length(); i++) {
				char charAt = charArray[i];
				if (before == charAt) {
					length2++;
					if (i == length - 1) {
						startLength[n] = length2;
					}
				} else {
					startLength[n] = length2;
					n++;
					startIndex[n] = i;
					if (i == length - 1) {
						startLength[n] = 1;
					}
					length2 = 1;
				}
				before = charAt;
			}

			// 做一次初始化
			if (lasterRawX != -1) {
				// Re-reports the last touched position against the new data so the detail text and
				// the callback match it.
				callbackData((int) ((lasterRawX - startLineWidth) / partWidth));
			}

		}

		invalidate();
		Log.i(TAG, "initSleepLine: " + sleepLine);
		Log.i(TAG, "startIndex: " + Arrays.toString(startIndex));
		Log.i(TAG, "startLength: " + Arrays.toString(startLength));
	}

	Paint moveLinePaint;
	int[] startIndex;// 块的起始位置
	int[] startLength;// 块的长度

	ICallBack callBack;

	/**
	 * Receives the whole line, the touched index, its clock text, its stage character and the
	 * run's start-end range.
	 */
	interface ICallBack {
		void callBack(String sleepLineString, int totalIndex,
				String realTime, char type, String msg);
	}

	public void setCallBack(ICallBack callBack) {
		this.callBack = callBack;
	}

	/**
	 * 设置无数据状态的view
	 */
	public void drawNodata(Canvas canvas) {
		String nodata = getContext().getString(R.string.command_nodata);
		Rect bounds = new Rect();
		mNullDataPaint.getTextBounds(nodata, 0, nodata.length(), bounds);
		// Centers the text horizontally; y is used as the baseline, half the text height above the
		// vertical middle.
		int x = (viewWidth - bounds.width()) / 2;
		int y = (viewHeight - bounds.height()) / 2;
		canvas.drawText(nodata, x, y, mNullDataPaint);
	}

	public void setIsHome(boolean isHome) {
		this.isHome = isHome;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		bgPaint.setColor(lineColor);

		if (TextUtils.isEmpty(sleepLine)) {
			drawNodata(canvas);
			return;
		}
		// 绘制背景线
		if (!isHomeView) {
			for (int i = 1; i < 6; i++) {
				canvas.drawLine(0 + startLineWidth, sixHeight * i, viewWidth
						- startLineWidth, sixHeight * i, bgPaint);
			}
		}

		// 第二步绘制
		char[] charArray = sleepLine.toCharArray();
		for (int i = 0; i < charArray.length; i++) {
			int num = 0;
			try {
				// Non-digit characters fall back to stage 0.
				num = Integer.valueOf(charArray[i] + "");
			} catch (Exception e) {
				e.printStackTrace();
				num = 0;
			}

			int top = getTopPosition(num);
			int color = getColor(num);
			float spId = i * partWidth + startLineWidth;
			bgPaint.setColor(color);
			// Lower-half bars (stages 0 and 1) grow horizontally with mSleepProgress, and the
			// others grow vertically. With viewHeight 600, stage 1 has top 350, which is at least
			// 300, while stage 2 has top 250.
			if (top >= (viewHeight / 2)) {
				canvas.drawRect(spId * mSleepProgress, top, (spId + partWidth) * mSleepProgress, top + sixHeight, bgPaint);
			} else {
				canvas.drawRect(spId, top * mSleepProgress, spId + partWidth, (sixHeight + top) * mSleepProgress, bgPaint);
			}
		}

		// 绘制移动线
		bgPaint.setColor(lineColor);
		if (rawX != -1) {
			Path path = new Path();
			path.moveTo(rawX, sixHeight + twelveHeight / 2);
			// The control point equals the start point, so the path is a straight vertical dash
			// from a row and a quarter down to a quarter row above the bottom.
			path.quadTo(rawX, sixHeight + twelveHeight / 2, rawX, viewHeight
					- twelveHeight / 2);
			canvas.drawPath(path, moveLinePaint);

			// 绘制框和对应的数据
			Rect rect = getRect();

			RectF rectF = new RectF(rect);

			canvas.drawRoundRect(rectF, radiuValue, radiuValue, rectFPaint);

			Rect bounds = new Rect();
			sleepDetailPaint.getTextBounds(sleepDetail, 0, sleepDetail.length(),
					bounds);
			int lineHeight = bounds.height();
			int lineWidth = bounds.width();

			StaticLayout myStaticLayout = new StaticLayout(sleepDetail,
					sleepDetailPaint, rect.width(), Layout.Alignment.ALIGN_NORMAL,
					1.0F, 0.0F, true);

			canvas.save();// 把当前画布的状态进行保存，然后画布进行新状态的绘制之后进行恢复
			sleepDetailPaint.setTextAlign(Paint.Align.CENTER);
			// Moves the origin to the box's horizontal middle for centered text, then lifts it one
			// and a half line heights above the box's vertical middle to fit the two-line detail.
			canvas.translate((rect.left + rect.right) / 2, rect.height()
					/ 2 - lineHeight * 3.0f / 2.0f);
			myStaticLayout.draw(canvas);
			canvas.restore();
		}
		if (!isHomeView) {
			// The edge lines sit 2 px outside the plot area.
			canvas.drawLine(0 + startLineWidth - 2, 0, 0 + startLineWidth - 2,
					viewHeight, bgPaint);
			canvas.drawLine(viewWidth - startLineWidth + 2, 0, viewWidth
					- startLineWidth + 2, viewHeight, bgPaint);
		}

	}

	private Rect getRect() {
		// The box is a row and a quarter high and twice that wide.
		int halfRectHeight = sixHeight + twelveHeight / 2;

		int fullRectWidth = 2 * halfRectHeight;

		// 右半部分为空时,整体判断
		float leftRectF = rawX - fullRectWidth / 2;
		float rightRectF = rawX + fullRectWidth / 2;

		if (leftRectF < 0) {
			leftRectF = 0;
		}
		if (rightRectF > viewWidth) {
			rightRectF = viewWidth;
		}

		// After clamping, the box is pushed back to full width against the edge it hit. With
		// viewWidth 1000 and a row of 100 the width is 250, so rawX 60 gives 0 to 250 and rawX 950
		// gives 750 to 1000.
		if (leftRectF == 0) {
			rightRectF = fullRectWidth;
		}
		if (rightRectF == viewWidth) {
			leftRectF = viewWidth - fullRectWidth;
		}

		Rect rect = new Rect((int) leftRectF, 0, (int) rightRectF,
				halfRectHeight);
		return rect;
	}

	public int getViewHeight() {
		return viewHeight / 2;
	}

	/**
	 * 得到top坐标
	 * 
	 * @param stage
	 * @return
	 */
	int getTopPosition(int stage) {

		// TOP根据不同点的坐标而不同
		int top = 0;

		top = stage;
		// Stage 4 lands in the top row and stage 0 lowest: with sixHeight 100, stage 4 gives 50
		// and stage 0 gives 450.
		top = sixHeight * (4 - top) + twelveHeight;
		return top;
	}

	/**
	 * 不同的颜色
	 * 
	 * @param num
	 * @return
	 */
	int getColor(int num) {
		switch (num) {
		case 0:
			return color0;
		case 1:
			return color1;
		case 2:
			return color2;
		case 3:
			return color3;
		case 4:
			return color4;
		// Digits outside 0 to 4 share the stage 0 color.
		default:
			return color0;
		}
	}

	boolean isHomeView = false;

	public void setHomeView(boolean isHomeView) {
		this.isHomeView = isHomeView;
	}

	/**
	 * 点击事件
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (isHomeView) {
			// The home view ignores touches so they pass to the parent.
			return false;
		}
		int action = event.getAction();
		rawX = event.getX();
		if ((action == MotionEvent.ACTION_DOWN)
				|| (action == MotionEvent.ACTION_UP)
				|| (action == MotionEvent.ACTION_MOVE)) {
			// 第一步:根据rawX得到位置,再根据startLength得到结果
			rawX = rawX > startLineWidth ? rawX : startLineWidth + 1;
			rawX = rawX < viewWidth - startLineWidth ? rawX : viewWidth
					- startLineWidth - 1;

			if (rawX > startLineWidth && rawX < viewWidth - startLineWidth) {

				// rawX 500 with partWidth 2 gives index (500 - 20) / 2 = 240.
				int totalIndex = (int) ((rawX - startLineWidth) / partWidth);

				lasterRawX = rawX;
				// Any exception from the lookup is swallowed and the redraw is skipped.
				try {
					callbackData(totalIndex);

					postInvalidate();
				} catch (Exception e) {
				}
			}
		}
		// Returns true for down, move, up and every other event, so the gesture keeps arriving
		// while the user drags.
		return true;
	}

	// 根据当前X计算时间,把值传给ICallBack
	private void callbackData(int totalIndex) {
		// 第二步:得到位置后,打印对应的类型,开始时间,结束时间
		char sleepType = sleepLine.toCharArray()[totalIndex];
		String realTime = getRealTime(totalIndex);
		String regionTime = getRegionTime(totalIndex);
		// Stored for the box in onDraw: the stage name on the first line, the run's time range on
		// the second.
		sleepDetail = getSleepTypeString(sleepType) + "\n" + regionTime;

		if (callBack != null) {
			callBack.callBack(sleepLine, totalIndex, realTime, sleepType,
					regionTime);
		}
	}

	String getSleepTypeString(char sleepType) {
		if (sleepType == '0') {
			return deepTime;
		} else if (sleepType == '1') {
			return lightTime;
		} else if (sleepType == '2') {
			return eyeMove;
		} else if (sleepType == '3') {
			return insomnia ;
		} else if (sleepType == '4') {
			return awakeTime;
		}
		// Any other character yields the literal "unknow".
		return "unknow";
	}

	/**
	 * The end time uses the index just past the run: a run starting at 2 with length 2 gives times
	 * for indexes 2 and 4, each offset by hmValue.
	 */
	private String getRegionTime(int totalIndex) {
		int regionIndex = getRegionIndext(totalIndex);

		String startTime = getRealTime(startIndex[regionIndex]);
		String endTime = getRealTime(startIndex[regionIndex]
				+ startLength[regionIndex]);

		return startTime + "-" + endTime;
	}

	/**
	 * Returns the first run whose end lies past the index; zero trailing slots never match, and 0
	 * is the fallback.
	 */
	private int getRegionIndext(int totalIndex) {
		for (int i = 0; i < startLength.length; i++) {
			if (totalIndex < startIndex[i] + startLength[i]) {
				return i;
			}
		}
		return 0;
	}

	public String getRealTime(int totalIndex) {
		// 取得开始时间
		int startLineTime = totalIndex + hmValue;

		is24Model = true;
		return TimeBean.getSleepLineString(startLineTime, true);
	}

	public float getSleepProgress() {
		return mSleepProgress;
	}

	public void setSleepProgress(float mSleepProgress) {
		this.mSleepProgress = mSleepProgress;
		// Redraws so the bar growth animates as callers step this value.
		invalidate();
	}
}
