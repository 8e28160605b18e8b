/*
 * Custom View that draws one pollutant's readings as a coloured line chart whose width grows with
 * the number of points, for either DAY_OR_MONTH point data or WEEK data. setData first calls
 * initLayout with the list size, which rebuilds all sizes and paints, empties values and sets the
 * view width to one column per point. setPointData or setWeekData then fill values, derive
 * minValue, yStep and yScale and record the chart type. invalidate leads to onDraw, which draws
 * the grid, seven Y labels and then the day or week polyline. setHomeItemType must be called
 * before drawing, because label text and point colours are chosen per pollutant type.
 */
package com.galdetia.airboy.ui.widgets;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;

import com.galdetia.airboy.R;
import com.galdetia.airboy.ui.util.AirQualityLevels;
import com.galdetia.airboy.ui.util.ValueFormatter;
import com.galdetia.easylinklibrary.model.PollutantType;
import com.galdetia.easylinklibrary.model.PointData;
import com.galdetia.easylinklibrary.model.WeekData;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: HomeDiagramView
 * @Package com.galdetia.airboy.ui.widgets
 * @Description: 首页的
 */

public class HomeDiagramView extends View {

    /**
     * 首页图标分析类型
     */
    private PollutantType homeItemType;
    /**
     * 图标x分割线最细像素
     */
    private float unit;
    /**
     * 每一个分割的宽度
     */
    private float columnWidth;
    /**
     * 字体宽度
     */
    float charWidth;
    /**
     * 起始点距离最左边距离
     */
    private float leftMargin;
    /**
     * 距离最底部界限
     */
    private float bottomMargin;
    /**
     * 坐标轴画笔
     */
    private Paint axisPaint;
    /**
     * 制作折线的画笔
     */
    private Paint valuePaint;
    /**
     * 最小值
     */
    private int minValue;
    /**
     * 折线图下面对应的时间
     */
    private Paint labelPaint;
    /**
     * Y轴顶部距离最顶部
     */
    private float topMargin;
    /**
     * Y轴的高度
     */
    private float chartHeight;
    /**
     * Y轴文字描述对应的X轴的坐标，是文字的起始坐标,文字几位数时对应字体长度不一样
     */
    private float labelX;
    /**
     * 文字的偏移量，左右偏一点
     */
    private float labelOffset;
    /**
     * 底部文字在底部的坐标
     */
    private float bottomLabelOffset;
    /**
     * Y轴的步长
     */
    private float yStep = 1;
    /**
     * Y轴的缩放倍数
     */
    private float yScale;
    /**
     * 存放对应数据转化为float类型的集合
     */
    private List<Float> values;
    /**
     * 日志系统
     */
    private final Logger logger = LoggerProvider.getLogger("HomeDiagram");
    /**
     * 对应图表的数据
     */
    private List<PointData> pointDataList;
    /**
     * 周数据图表对应的
     */
    private List<WeekData> weekDataList;
    /**
     * 图表类型
     */
    private ChartType dataType = ChartType.DAY_OR_MONTH;
    /**
     * 坐标轴颜色
     */
    private int axisColor = 0x5FAAAAAA;
    /**
     * 值的颜色
     */
    private int valueColor = 0xFF00FFFF;
    /**
     * 默认绘制的列数
     */
    private int columnCount = 21;

    /**
     * @param homeItemType the homeItemType to set
     */
    public void setHomeItemType(PollutantType homeItemType) {
        this.homeItemType = homeItemType;
    }

    /**
     * @return the homeItemType
     */
    public PollutantType getHomeItemType() {
        return homeItemType;
    }

    /**
     * Starts with 24 columns, replacing the field's default of 21; setData later resizes to the
     * data's length.
     */
    public HomeDiagramView(Context context) {
        super(context);
        // 初始化运载点的个数
        initLayout(24);
    }

    /**
     * 画表格
     *
     * @param canvas
     */
    public void drawGrid(Canvas canvas) {
        /**
         * 画竖线
         */
        for (int i = 0; i < columnCount; i++) {
            // Vertical lines use the same x positions as the plotted points, leftMargin +
            // columnWidth * i, and run from the top down to the baseline at getHeight() -
            // bottomMargin.
            canvas.drawLine(leftMargin + columnWidth * i, 0, leftMargin + columnWidth * i, getHeight() - bottomMargin,
                    axisPaint);
        }
        /**
         * 画横线
         */
        canvas.drawLine(0, getHeight() - bottomMargin, getWidth(), getHeight() - bottomMargin, axisPaint);
    }

    /**
     * 绘制折线图区域的坐标轴Y的值
     *
     * @param canvas
     */
    public void drawYLabels(Canvas canvas) {
        /**
         * 如果是0,0,0等小
         */
        for (int i = 0; i < 7; i++) {
            // Seven labels cover minValue plus 0 to 6 steps, matching the six steps the setters
            // split the range into; with minValue 0 and yStep 10 they read 0, 10, ..., 60.
            String value = ValueFormatter.formatPollutant(homeItemType, (minValue + (i * yStep)));
            // Short values are padded to three characters, so with x taken as labelX minus
            // charWidth per character, one- and two-character labels start where three-character
            // ones do.
            if (value.length() == 1) {
                value = "  " + value;
            } else if (value.length() == 2) {
                value = " " + value;
            }
            // The lowest label is lifted by topMargin above the baseline; the others sit
            // chartHeight apart and are nudged down by charWidth, so label i lines up with points
            // i * chartHeight above the baseline.
            if (i == 0) {
                canvas.drawText(value, labelX - charWidth * value.length(), getHeight() - topMargin - bottomMargin
                        - (i * chartHeight), labelPaint);
            } else {
                canvas.drawText(value, labelX - charWidth * value.length(), getHeight() - bottomMargin - (i * chartHeight)
                        + charWidth, labelPaint);
            }

        }
    }

    /**
     * 初始化放大比例个数，xy坐标轴，绘制点线的画笔
     *
     * @param columnCount 将数据平分为几列，保证横向不滑动
     */
    public void initLayout(int columnCount) {
        // Must run before setPointData or setWeekData: values is replaced by an empty list here,
        // so index i of values matches index i of the data list only when the data is added right
        // after.
        this.columnCount = columnCount;
        values = new ArrayList<Float>();
        // All sizes are multiples of the homediagram_width dimension, so the chart scales with
        // that one resource; a 10 px unit gives 20 px columns and a 20 px bottom margin.
        Resources res = getResources();
        // 1.设置单位像素
        unit = res.getDimension(R.dimen.homediagram_width);
        // 2.X轴每两条线之间的宽
        columnWidth = unit * 2;
        // 字体与xy轴的距离
        charWidth = unit * 0.14f;
        // Y轴距离最左边的距离
        leftMargin = unit * 1.4f;
        // 距离最底部的偏移量
        bottomMargin = unit * 2;
        labelOffset = unit * 0.2f;
        bottomLabelOffset = unit * 1.3f;
        topMargin = unit * 0.2f;
        // Y轴的高度
        chartHeight = res.getDimension(R.dimen.homediagram_height);
        labelX = unit * 0.7f;
        // 5.设置画笔
        axisPaint = new Paint();
        axisPaint.setStrokeWidth(unit * 0.05f);
        axisPaint.setTextSize(unit * 1.2f);
        axisPaint.setColor(axisColor);
        axisPaint.setAntiAlias(true);
        valuePaint = new Paint();
        valuePaint.setTextSize(unit * 0.5f);
        valuePaint.setStrokeWidth(unit * 0.1f);
        valuePaint.setColor(valueColor);
        valuePaint.setAntiAlias(true);
        // 6.设置文字画笔
        labelPaint = new Paint();
        labelPaint.setColor(0xDDFFFFFF);
        labelPaint.setTextSize(unit * 0.5f);
        labelPaint.setAntiAlias(true);
        // 8.设置View总宽度
        setLayoutParams(new RelativeLayout.LayoutParams((int) (columnCount * columnWidth),
                RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 设置数据
     *
     * @param data
     */
    public void setData(List data, ChartType dataType) {
        // 初始化运载点的个数
        initLayout(data.size());
        // The raw List is cast unchecked, so a list of the other element type fails with
        // ClassCastException only when the setter's loop reads its elements.
        switch (dataType) {
            case DAY_OR_MONTH:
                setPointData((List<PointData>) data);
                break;
            case WEEK:
                setWeekData((List<WeekData>) data);
                break;
            default:
                break;
        }
        // Each setter records dataType itself, so onDraw follows the setter called last.
        invalidate();
    }


    /**
     * Grid and Y labels are drawn first so the polyline and its value text paint over them.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // 绘制表格
        drawGrid(canvas);
        // 绘制坐标
        drawYLabels(canvas);
        switch (dataType) {
            case DAY_OR_MONTH:
                drawDayChart(canvas);
                break;
            case WEEK:
                drawWeekChart(canvas);
                break;
            default:
                break;
        }
    }

    /**
     * 图表数据格式化
     */
    public void setPointData(List<PointData> data) {
        /* 根据最大值和最小值设置Y标步长 */
        float maxValue = 0f;
        // Both bounds start at 0, so the range always includes 0: for values 20, 50, 80 the max is
        // 80, the min stays 0 and yStep becomes 80 / 6 ≈ 13.3.
        float minValue = 0f;
        for (PointData d : data) {
            float value = 0;
            try {
                // A null or non-numeric value throws inside parseFloat, is caught and logged, and
                // is plotted as 0 instead of aborting the chart.
                value = Float.parseFloat(d.getValue());
            } catch (Exception e) {
                logger.errorIfDebug("HomeDiagram，格式化Float数据:" + d.getValue() + "错误,值设置为0");
            }
            values.add(value);
            maxValue = Math.max(maxValue, value);
            minValue = Math.min(minValue, value);
        }
        // yStep splits the range into six label steps and yScale (chartHeight / yStep) turns data
        // units into pixels, so one step spans chartHeight; with yStep 13.3 and chartHeight 30 px,
        // a value of 40 is drawn about 90 px above the baseline.
        yStep = (maxValue - minValue) / 6;
        // yStep is 0 only when every value is 0; falling back to 1 avoids dividing by zero when
        // yScale is computed.
        if (yStep == 0) {
            yStep = 1;
        }
        // 按照实际数据设置Y轴的缩放倍数
        yScale = chartHeight / yStep;
        logger.debugIfDebug("mYScaleValue: " + yScale + "---->data_y_scale: " + chartHeight + "---->mYScaleStep: "
                + yStep);
        // The (int) cast truncates toward zero, so -2.5 becomes -2, and the draw methods subtract
        // this truncated value rather than the float minimum.
        this.minValue = (int) minValue;
        this.pointDataList = data;
        this.dataType = ChartType.DAY_OR_MONTH;
    }

    /**
     * 绘制24小时的图表
     *
     * @param canvas
     */
    private void drawDayChart(Canvas canvas) {
        // Empty or unset data leaves only the grid and Y labels on screen.
        if (pointDataList == null || pointDataList.size() < 1) {
            return;
        }
        // Each pass draws point i and the segment to point i + 1, so the loop runs size - 1 times;
        // a single point skips the loop, and only the final time label below is drawn.
        for (int i = 0; i < pointDataList.size() - 1; i++) {
            PointData pointData = pointDataList.get(i);
            // A point and its outgoing segment both take the colour for point i's value, so each
            // segment is coloured by where it starts.
            valuePaint.setColor(AirQualityLevels.colorForPollutant(homeItemType, values.get(i)));
            // y is measured up from the baseline getHeight() - bottomMargin, offset by minValue,
            // so a value equal to minValue lies on the baseline.
            int startY = (int) (getHeight() - bottomMargin - ((values.get(i) - minValue) * yScale));
            int endY = (int) (getHeight() - bottomMargin - ((values.get(i + 1) - minValue) * yScale));
            int startX = (int) (leftMargin + columnWidth * i);
            int endX = (int) (leftMargin + columnWidth * (i + 1));
            // The last point has no outgoing segment, so its circle and value text are drawn while
            // the second-to-last point is handled.
            if (i == pointDataList.size() - 2) {
                // 为倒数第二个点
                canvas.drawCircle(endX, endY, unit * 0.15f, valuePaint);
                String value = ValueFormatter.formatPollutantText(homeItemType, pointDataList.get(i + 1).getValue());
                canvas.drawText(value, endX - value.length() * charWidth, endY - unit * 0.4f, valuePaint);
            }
            String value = ValueFormatter.formatPollutantText(homeItemType, pointDataList.get(i).getValue());
            canvas.drawText(value, startX - value.length() * charWidth, startY - unit * 0.4f, valuePaint);
            canvas.drawCircle(startX, startY, unit * 0.15f, valuePaint);
            canvas.drawLine(startX, startY, endX, endY, valuePaint);
            // Time labels are shifted left in proportion to their length so they sit roughly under
            // their point.
            canvas.drawText(pointData.getTime(), startX - labelOffset - pointData.getTime().length() * charWidth
                    * 0.8f, getHeight() - bottomLabelOffset, labelPaint);
        }
        // columnCount - 1 is the last index only because setData set columnCount to the list size.
        canvas.drawText(pointDataList.get(columnCount - 1).getTime(), (columnCount - 1) * columnWidth + leftMargin
                - labelOffset - pointDataList.get(columnCount - 1).getTime().length() * charWidth, getHeight()
                - bottomLabelOffset, labelPaint);

    }

    /**
     * Same scaling as setPointData, but values come straight from getValue as numbers, so there is
     * no parsing and no fallback to 0.
     */
    public void setWeekData(List<WeekData> data) {
        /* 根据最大值和最小值设置Y标步长 */
        float maxValue = 0f;
        float minValue = 0f;
        for (WeekData d : data) {
            float value = d.getValue();
            values.add(value);
            maxValue = Math.max(maxValue, value);
            minValue = Math.min(minValue, value);
        }
        yStep = (maxValue - minValue) / 6;
        if (yStep == 0) {
            yStep = 1;
        }
        // 按照实际数据设置Y轴的缩放倍数
        yScale = chartHeight / yStep;
        this.minValue = (int) minValue;
        this.weekDataList = data;
        this.dataType = ChartType.WEEK;
    }

    /**
     * 绘制按周查询的图表
     *
     * @param canvas
     */
    private void drawWeekChart(Canvas canvas) {
        // Empty or unset week data leaves only the grid and Y labels on screen.
        if (weekDataList == null || weekDataList.size() < 1) {
            return;
        }
        for (int i = 0; i < weekDataList.size() - 1; i++) {
            valuePaint.setColor(AirQualityLevels.colorForPollutant(homeItemType, values.get(i)));
            int startY = (int) (getHeight() - bottomMargin - ((values.get(i) - minValue) * yScale));
            int endY = (int) (getHeight() - bottomMargin - ((values.get(i + 1) - minValue) * yScale));
            int startX = (int) (leftMargin + columnWidth * i);
            int endX = (int) (leftMargin + columnWidth * (i + 1));
            // X轴文字描得左右偏一点
            if (i == weekDataList.size() - 2) {
                // The final point always gets the R.string.night label, whatever its place in the
                // three-point cycle below.
                String timeType = getResources().getString(R.string.night);
                canvas.drawText(timeType, columnWidth * (i + 1) + leftMargin - labelOffset - timeType.length()
                        * charWidth, (getHeight() - bottomLabelOffset * 0.9f), labelPaint);
                canvas.drawCircle(endX, endY, unit * 0.15f, valuePaint);
                String value = ValueFormatter.formatPollutant(homeItemType, weekDataList.get(i+1).getValue());
                canvas.drawText(value, endX - value.length() * charWidth, endY - unit * 0.4f, valuePaint);
            }
            String timeType = null;
            // Labels cycle by i % 3 through R.string.jinghuaqi_sleep, R.string.baitian and
            // R.string.night, so points 0, 1, 2, 3 get jinghuaqi_sleep, baitian, night,
            // jinghuaqi_sleep.
            if (i % 3 == 0) {
                timeType = getResources().getString(R.string.jinghuaqi_sleep);
            } else if (i % 3 == 1) {
                timeType = getResources().getString(R.string.baitian);
                // Only the middle point of each group of three also gets its getData text, drawn
                // unit * 0.8 lower than the time label, so that text appears once per group.
                canvas.drawText(weekDataList.get(i).getData(),
                        i * columnWidth + leftMargin - labelOffset - weekDataList.get(i).getData().length() * charWidth,
                        getHeight() - bottomLabelOffset + unit * 0.8f, labelPaint);
            } else {
                timeType = getResources().getString(R.string.night);
            }
            canvas.drawText(timeType, i * columnWidth + leftMargin - labelOffset - timeType.length() * charWidth,
                    (getHeight() - bottomLabelOffset * 0.9f), labelPaint);
            canvas.drawCircle(startX, startY, unit * 0.15f, valuePaint);
            // Week values go to formatPollutant as numbers, while the day chart passes each
            // value's string to formatPollutantText.
            String value = ValueFormatter.formatPollutant(homeItemType, weekDataList.get(i).getValue());
            canvas.drawText(value, startX - value.length() * charWidth, startY - unit * 0.4f, valuePaint);
            canvas.drawLine(startX, startY, endX, endY, valuePaint);
        }

    }


}
