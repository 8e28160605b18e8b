package com.galdetia.airboy.ui.widgets;

/**
 * @Description: 显示图表的格式类型
 */
public enum ChartType {
    /**
     * 按天或者按月查询
     */
    DAY_OR_MONTH,
    /**
     * 按周查询
     */
    WEEK;
}
