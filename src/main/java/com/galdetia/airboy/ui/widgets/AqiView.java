/*
 * Draws a circular AQI gauge: a full background ring, a translucent filled disk, a coloured
 * progress arc and the number with an "AQI" label. Every size is a multiple of one unit read from
 * the homearc_width dimension. init builds all paints and fixes the view to a square layout.
 * setData later changes only the value and the arc colour. The colour comes from AirQualityLevels,
 * which classifies the value into a level and maps that level to a colour.
 */
package com.galdetia.airboy.ui.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.util.AirQualityLevels;

public class AqiView extends View {
	private int backgroundColor = 0xDDFFFFFF;
	private int accentColor = Color.argb(0XFF, 0X7F, 0XF6, 0X43);
	private int numberColor = 0XDDFFFFFF;
	private int unitColor = 0X77000000;
	private int trackColor = 0X22FFFFFF;
	private Paint backgroundPaint;
	private Paint progressPaint;
	private Paint numberPaint;
	private Paint unitPaint;
	private RectF arcRect;
	private Paint trackPaint;
	private float progress = 0f;

	private float arcUnit;
	private int value;


	public AqiView(Context context, int value, Typeface tf) {
		super(context);
		init(tf, value);
	}

	/**
	 * Clamps the value to at most 999. Values below that, including negatives, pass through
	 * unchanged.
	 */
	public void init(Typeface tf, int value) {
		if (value > 999)
			value = 999;
		this.value = value;
		// arc的单位值，视图各尺寸均以其倍数表示
		this.arcUnit = getResources().getDimension(R.dimen.homearc_width);
		
		this.backgroundPaint = new Paint();
		this.backgroundPaint.setAntiAlias(true);
		this.backgroundPaint.setColor(backgroundColor);
		
		// 背景线条粗度为0.2个arc
		this.backgroundPaint.setStrokeWidth(arcUnit * 0.2f);
		this.backgroundPaint.setStyle(Paint.Style.STROKE);
		
		// 进度画笔，颜色随数值等级变化
		this.progressPaint = new Paint();
		progressPaint.setAntiAlias(true);
		// The arc colour depends on the value, so setData must repeat this classify-then-colour
		// step whenever the value changes.
		progressPaint.setColor(AirQualityLevels.colorForLevel(AirQualityLevels
				.classifyAqi(value)));
		// 设置绘制的字体大小为7个arc
		progressPaint.setTextSize(7f * arcUnit);
		// 设置绘制的线宽为0.8个arc
		progressPaint.setStrokeWidth(0.8f * arcUnit);
		progressPaint.setTextAlign(Paint.Align.CENTER);
		progressPaint.setStyle(Paint.Style.STROKE);
		
		// 轨道颜色为比较透明
		this.trackPaint = new Paint();
		trackPaint.setAntiAlias(true);
		// No style is set, so this paint keeps Paint's default FILL and paints the whole disk
		// inside the ring with the translucent track colour.
		trackPaint.setColor(this.trackColor);

		// 数字画笔
		numberPaint = new Paint();
		numberPaint.setAntiAlias(true);
		numberPaint.setColor(numberColor);
		numberPaint.setStrokeWidth(0.1f * arcUnit);
		numberPaint.setTextSize(8f * arcUnit);
		numberPaint.setTextAlign(Paint.Align.CENTER);
		numberPaint.setStyle(Paint.Style.STROKE);
		numberPaint.setTypeface(tf);

		// 单位画笔
		unitPaint = new Paint();
		unitPaint.setAntiAlias(true);
		unitPaint.setColor(unitColor);
		unitPaint.setStrokeWidth(0.1f * arcUnit);
		unitPaint.setTextSize(3f * arcUnit);
		unitPaint.setTextAlign(Paint.Align.CENTER);
		unitPaint.setStyle(Paint.Style.STROKE);
		unitPaint.setTypeface(tf);

		
		// 圆弧区域
		arcRect = new RectF();
		// The oval spans 0.5 to 18.5 units, a circle 18 units across, leaving half a unit of
		// margin so the thick progress stroke is not clipped.
		arcRect.set(0.5f * arcUnit, 0.5f * arcUnit,
				arcUnit * 18.5f, arcUnit
						* 18.5f);
		// Fixes the view at 19.5 units square. The layout params are replaced here, so a size set
		// from XML is lost.
		setLayoutParams(new ViewGroup.LayoutParams((int) (19.5f * arcUnit),
				(int) (19.5f * arcUnit)));
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.drawArc(arcRect, -90f, 360f, false, backgroundPaint);
		canvas.drawArc(arcRect, -90f, 360f, false, trackPaint);
		// value / 3 is integer division, so the sweep grows in 1.2 degree steps. For example, 150
		// gives 60 degrees and 151 also gives 60. Values of 900 and above reach 360 or more, which
		// draws the full circle.
		float sweepAngle = (value / 3) * 1.2f;
		canvas.drawArc(arcRect, -90f, sweepAngle, false, progressPaint);
		// Both texts are centred at x = 9.7 units. The number's baseline sits at 10.5 units and
		// the label's at 15 units.
		canvas.drawText(value + "", arcUnit * 9.7f, arcUnit * 10.5f, numberPaint);
		canvas.drawText("AQI", arcUnit * 9.7f, arcUnit * 15f, unitPaint);
	}

	/**
	 * Applies the same 999 clamp and arc recolouring as init but leaves the paints' sizes and the
	 * layout untouched.
	 */
	public void setData(int aqiValue) {
		if (aqiValue > 999)
			aqiValue = 999;
		this.value = aqiValue;
		progressPaint.setColor(AirQualityLevels
				.colorForLevel(AirQualityLevels
						.classifyAqi(aqiValue)));
		this.invalidate();

	}

}
