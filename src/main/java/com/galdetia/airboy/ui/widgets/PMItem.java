/*
 * Row that shows one measurement. Its name and unit icons, divider visibility and measurement type
 * come from XML attributes. A float value passed to setText is clamped to 999. showValue then uses
 * the type code to choose the classifier that colours the text and the formatter that produces it.
 */
package com.galdetia.airboy.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdetia.airboy.R;
import com.galdetia.airboy.Styleable;
import com.galdetia.airboy.ui.util.AirQualityLevels;
import com.galdetia.airboy.ui.util.ValueFormatter;
import com.galdetia.easylinklibrary.model.PollutantType;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;

public class PMItem extends RelativeLayout {
	private TextView valueView;
	/**
	 * Type code parsed from attribute 2. Codes 1 to 11 each select a measurement in showValue, and
	 * any other code leaves the text at "-".
	 */
	private int itemType;	
	private Logger	logger	=	LoggerProvider.getLogger("PMItem");

	/**
	 * Builds no child views; only the constructor that takes attributes inflates the layout and
	 * sets valueView.
	 */
	public PMItem(Context context) {
		super(context);
	}

	public PMItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray ta = context.obtainStyledAttributes(attrs, Styleable.PMItem);
		// Inflated with a null parent and then added with addView, so the layout's root attributes
		// are not applied as layout params.
		View v = View.inflate(context, R.layout.home_pmetc_item, null);
		ImageView im_name = (ImageView) v.findViewById(R.id.pmitem_im_name);
		valueView = (TextView) v.findViewById(R.id.pmitem_tv_text);
		TextView tv_divider = (TextView) v
				.findViewById(R.id.pmitem_tv_divider);
		ImageView im_unit = (ImageView) v.findViewById(R.id.pmitem_im_unit);
		// Attribute 4 controls the divider and defaults to true. When it is false, INVISIBLE hides
		// the divider but keeps its space, so rows stay aligned.
		boolean visible = ta.getBoolean(4, true);
		if (visible) {
			tv_divider.setVisibility(View.VISIBLE);
		} else {
			tv_divider.setVisibility(View.INVISIBLE);
		}
		im_name.setImageResource(ta.getResourceId(0, 0));
		im_unit.setImageResource(ta.getResourceId(1, 0));
		// Integer.parseInt throws NumberFormatException if attribute 2 is missing or not an
		// integer, so every PMItem declared in XML must supply it.
		itemType = Integer.parseInt(ta.getString(2));
		this.addView(v);
		ta.recycle();
	}

	/**
	 * For each known type code, colours the text by the level of the value and formats the value
	 * with the matching PollutantType. An unknown code skips both and keeps the previous colour.
	 */
	private void showValue(float value) {
		String textString = "-";
		switch (itemType) {
			case 1:
			{
				setTextColor(AirQualityLevels.colorForLevel(AirQualityLevels.classifyPm25(value)));
				AirQualityLevels.classifyPm25(value);
				
				logger.debugIfDebug("=====>"+AirQualityLevels.classifyPm25(value));
				textString = ValueFormatter.formatPollutant(PollutantType.PM25, value);
			    break;				
			}
			case 2:
			{
				setTextColor(AirQualityLevels.colorForLevel(AirQualityLevels.classifyPm10(value)));
				
				textString = ValueFormatter.formatPollutant(PollutantType.PM10, value);
			    break;
			}
			case 3:
			    setTextColor(AirQualityLevels.colorForLevel(AirQualityLevels.classifyCo(value)));
				
				textString = ValueFormatter.formatPollutant(PollutantType.CO, value);
			    break;
			case 4:
				setTextColor(AirQualityLevels.colorForLevel(AirQualityLevels.classifyNo2(value)));
				
				textString = ValueFormatter.formatPollutant(PollutantType.NO2, value);
			    break;
			case 5:
				setTextColor(AirQualityLevels.colorForLevel(AirQualityLevels.classifyO3(value)));
				
				textString = ValueFormatter.formatPollutant(PollutantType.O3, value);
			    break;
			case 6:
				setTextColor(AirQualityLevels.colorForLevel(AirQualityLevels.classifySo2(value)));
				
				textString = ValueFormatter.formatPollutant(PollutantType.SO2, value);
			    break;
			case 7:
				setTextColor(AirQualityLevels.colorForLevel(AirQualityLevels.classifyHchoo(value)));
				
				textString = ValueFormatter.formatPollutant(PollutantType.ROOM_HCHOO1, value);
			    break;
			case 8:
				setTextColor(AirQualityLevels.colorForLevel(AirQualityLevels.classifyTvoc(value)));
				
				textString = ValueFormatter.formatPollutant(PollutantType.ROOM_TVOC01, value);
			    break;
			case 9:
				setTextColor(AirQualityLevels.colorForLevel(AirQualityLevels.classifyTemperature(value)));
				
				textString = ValueFormatter.formatPollutant(PollutantType.ROOM_TEM, value);
			    break;
			case 10:
				setTextColor(AirQualityLevels.colorForLevel(AirQualityLevels.classifyHumidity(value)));
				
				textString = ValueFormatter.formatPollutant(PollutantType.ROOM_HUM, value);
			    break;
			case 11:
				// Unlike the other cases, code 11 lets AirQualityLevels pick the colour straight
				// from the pollutant type and value, with no separate classify step.
				setTextColor(AirQualityLevels.colorForPollutant(PollutantType.ROOM_PM25,value));
				textString = ValueFormatter.formatPollutant(PollutantType.ROOM_PM25, value);
			    break;
			default:
				break;
		}
		// A formatter that returns null or empty text is shown as a dash instead of a blank.
		if (TextUtils.isEmpty(textString))
			textString = "—";
		valueView.setText(textString);
	}
	
	/**
	 * Text that does not parse as a float is logged and shown as 0 rather than failing.
	 */
	private void setText(String str) {
		float f;
		try {
			f = Float.parseFloat(str);
		} catch (Exception e) {
			e.printStackTrace();
			logger.errorIfDebug("转化数据错误:"+str);
			f = 0;
		}
		setText(f);
	}
	
	/**
	 * Clamps only the upper end. For example, 1200 is shown and coloured as 999, while negative
	 * values pass through.
	 */
	public void setText(float var) {
		if (var > 999)
			var = 999;
		showValue(var);
	}
	
	public void setTextColor(int color) {
		valueView.setTextColor(color);
	}

}
