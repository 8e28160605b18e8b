/*
 * Maps pollutant readings and room temperature or humidity to ComfortLevel grades, and maps grades
 * to display colours from DisplayConstants. colorForPollutant picks a per-pollutant classifier by
 * PollutantType and passes its grade to colorForLevel, so the two steps always run in that order.
 * Each pollutant classifier tests its thresholds from the highest down and returns the first grade
 * whose bound is exceeded. A value equal to a bound falls into the milder grade. Temperature and
 * humidity instead return COLD/DRY below a band, BEST inside it and HOT/HUMID above it.
 */
package com.galdetia.airboy.ui.util;

import com.galdetia.airboy.ui.DisplayConstants;
import com.galdetia.easylinklibrary.util.AirQualityGrader;
import com.galdetia.easylinklibrary.model.ComfortLevel;
import com.galdetia.easylinklibrary.model.PollutantType;

/**
 * 空气质量分级器
 */
public class AirQualityLevels {

    /**
     * 根据舒适度级别获取表示颜色
     */
    public static int colorForLevel(ComfortLevel level) {
        // A null level throws here, because switching on a null enum fails.
        switch (level) {
            case GENERAL:// 一般
                return DisplayConstants.colorYellow;
            case LITTLE_BAD:// 有点不好
                return DisplayConstants.colorDeepOrange;
            case BAD:// 差
                return DisplayConstants.colorRed;
            case WORSE:// 很差
                return DisplayConstants.colorCrimson;
            case WORST:// 最差
                return DisplayConstants.colorMaroon;
            case DRY:// 干燥
                return DisplayConstants.colorSkyBlue;
            case COLD:// 冷
                return DisplayConstants.colorCyan;
            case HOT:// 热
                return DisplayConstants.colorAmber;
            case HUMID:// 湿度高
                return DisplayConstants.colorLightOrange;
            // BEST, and any level without its own case, is shown green.
            default:
                return DisplayConstants.colorGreen;
        }
    }

    /**
     * 根据污染物类型和值，返回对应等级的颜色
     */
    public static int colorForPollutant(PollutantType type, float value) {
        // Yellow stays the result for any PollutantType that has no case below.
        int color = DisplayConstants.colorYellow;
        switch (type) {
            case O3:
                color = colorForLevel(classifyO3(value));
                break;
            case SO2:
                color = colorForLevel(classifySo2(value));
                break;
            case NO2:
                color = colorForLevel(classifyNo2(value));
                break;
            case CO:
                color = colorForLevel(classifyCo(value));
                break;
            case PM10:
                color = colorForLevel(classifyPm10(value));
                break;
            case PM25:
                color = colorForLevel(classifyPm25(value));
                break;
            // Indoor PM2.5 is graded on the same scale as outdoor PM2.5.
            case ROOM_PM25:
                color = colorForLevel(classifyPm25(value));
                break;
            case ROOM_HCHOO1:
                color = colorForLevel(classifyHchoo(value));
                break;
            case ROOM_TVOC01:
                color = colorForLevel(classifyTvoc(value));
                break;
            case ROOM_HUM:
                color = colorForLevel(classifyHumidity(value));
                break;
            case ROOM_TEM:
                color = colorForLevel(classifyTemperature(value));
                break;
        }
        return color;
    }

    /**
     * PM2.5 分类标准
     */
    public static ComfortLevel classifyPm25(float value) {
        // Strict comparisons make each bound belong to the lower grade: 75 gives GENERAL, 80 gives
        // LITTLE_BAD, 251 gives WORST. NaN fails every test and gives BEST.
        return value > 250 ? ComfortLevel.WORST : value > 150 ? ComfortLevel.WORSE : value > 115 ? ComfortLevel.BAD : value > 75 ? ComfortLevel.LITTLE_BAD : value > 35 ? ComfortLevel.GENERAL : ComfortLevel.BEST;
    }

    /**
     * 按 AirQualityGrader.pmThresholds 分级
     */
    public static ComfortLevel classifyByStandard(float value) {
        {
            // Only four grades can come out here; WORSE and LITTLE_BAD are never returned. The
            // pmThresholds array must hold at least three ascending entries.
            return value > AirQualityGrader.pmThresholds[2] ? ComfortLevel.WORST : value > AirQualityGrader.pmThresholds[1] ? ComfortLevel.BAD : value > AirQualityGrader.pmThresholds[0] ? ComfortLevel.GENERAL : ComfortLevel.BEST;
        }
    }

    /**
     * PM10分类标准
     */
    public static ComfortLevel classifyPm10(float value) {
        // Example: 300 is not above 350 but is above 250, so it gives BAD.
        return value > 420 ? ComfortLevel.WORST : value > 350 ? ComfortLevel.WORSE : value > 250 ? ComfortLevel.BAD : value > 150 ? ComfortLevel.LITTLE_BAD : value > 50 ? ComfortLevel.GENERAL : ComfortLevel.BEST;
    }

    /**
     * CO分类标准
     */
    public static ComfortLevel classifyCo(float value) {
        // Example: 8 is above 5 but not above 10, so it gives GENERAL.
        return value > 90 ? ComfortLevel.WORST : value > 60 ? ComfortLevel.WORSE : value > 35 ? ComfortLevel.BAD : value > 10 ? ComfortLevel.LITTLE_BAD : value > 5 ? ComfortLevel.GENERAL : ComfortLevel.BEST;
    }

    /**
     * NO2分类标准
     */
    public static ComfortLevel classifyNo2(float value) {
        // Example: 150 is above 100 but not above 200, so it gives GENERAL.
        return value > 2340 ? ComfortLevel.WORST : value > 1200 ? ComfortLevel.WORSE : value > 700 ? ComfortLevel.BAD : value > 200 ? ComfortLevel.LITTLE_BAD : value > 100 ? ComfortLevel.GENERAL : ComfortLevel.BEST;
    }

    /**
     * O3分类标准
     */
    public static ComfortLevel classifyO3(float value) {
        // Example: 350 is above 300 but not above 400, so it gives BAD.
        return value > 800 ? ComfortLevel.WORST : value > 400 ? ComfortLevel.WORSE : value > 300 ? ComfortLevel.BAD : value > 200 ? ComfortLevel.LITTLE_BAD : value > 100 ? ComfortLevel.GENERAL : ComfortLevel.BEST;
    }

    /**
     * SO2分类标准
     */
    public static ComfortLevel classifySo2(float value) {
        // Example: 700 is above 650 but not above 800, so it gives WORSE.
        return value > 800 ? ComfortLevel.WORST : value > 650 ? ComfortLevel.WORSE : value > 500 ? ComfortLevel.BAD : value > 300 ? ComfortLevel.LITTLE_BAD : value > 150 ? ComfortLevel.GENERAL : ComfortLevel.BEST;
    }

    /**
     * 按 50/100/150/200/300 分级
     */
    public static ComfortLevel classifyAqi(float value) {
        // Bands follow the bounds 50, 100, 150, 200 and 300 in the method's own comment. Example:
        // 120 gives LITTLE_BAD.
        return value > 300 ? ComfortLevel.WORST : value > 200 ? ComfortLevel.WORSE : value > 150 ? ComfortLevel.BAD : value > 100 ? ComfortLevel.LITTLE_BAD : value > 50 ? ComfortLevel.GENERAL : ComfortLevel.BEST;
    }

    /**
     * 甲醛 分类标准
     */
    public static ComfortLevel classifyHchoo(float value) {
        // This scale stops at WORSE, so formaldehyde never reaches WORST. It reads the first three
        // entries of hchoThresholds.
        return value > AirQualityGrader.hchoThresholds[2] ? ComfortLevel.WORSE : value > AirQualityGrader.hchoThresholds[1] ? ComfortLevel.BAD : value > AirQualityGrader.hchoThresholds[0] ? ComfortLevel.GENERAL : ComfortLevel.BEST;
    }

    /**
     * TVOC 分类标准
     */
    public static ComfortLevel classifyTvoc(float value) {
        // As with formaldehyde, WORSE is the top grade here, taken from the first three
        // tvocThresholds entries.
        return value > AirQualityGrader.tvocThresholds[2] ? ComfortLevel.WORSE : value > AirQualityGrader.tvocThresholds[1] ? ComfortLevel.BAD : value > AirQualityGrader.tvocThresholds[0] ? ComfortLevel.GENERAL : ComfortLevel.BEST;
    }

    /**
     * 温度分类标准
     */
    public static ComfortLevel classifyTemperature(float value) {
        // 18 already counts as BEST and 26 already counts as HOT. NaN fails both tests and gives
        // HOT.
        return value < 18 ? ComfortLevel.COLD : value < 26 ? ComfortLevel.BEST : ComfortLevel.HOT;
    }

    /**
     * 湿度分类标准
     */
    public static ComfortLevel classifyHumidity(float value) {
        // 40 already counts as BEST and 70 already counts as HUMID.
        return value < 40 ? ComfortLevel.DRY : value < 70 ? ComfortLevel.BEST : ComfortLevel.HUMID;
    }
}
