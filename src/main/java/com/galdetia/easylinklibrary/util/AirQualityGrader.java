/*
 * Maps a sensor reading to a grade string from "1" to "4" by comparing it against one of three
 * ascending threshold arrays, picked by sensor key; a key other than HCHO01, TVOC01 or PM01 yields
 * "0". The arrays are public and mutable, so edits to them change every later grading.
 */
package com.galdetia.easylinklibrary.util;

public class AirQualityGrader {
    //    pm的等级,按照从小到大排列，最后一个值之上为最高等级4
    public static float[] pmThresholds = {35, 76, 115};
    //   甲醛占比等级
    public static float[] hchoThresholds = {0.06f, 0.10f, 0.20f};
    //   tvoc占比等级
    public static float[] tvocThresholds = {0.5f, 0.6f, 2.0f};


    /**
     * Each upper bound is inclusive, so a value equal to a threshold takes the lower grade: HCHO
     * 0.10 gives "2", 0.11 gives "3". sensorKey must be non-null, since equals is called on it.
     */
    public static String gradeLevel(String sensorKey, float caculatedvalue) {
        // Starts as "0" so a NaN reading, which fails every comparison, falls through all branches
        // and returns "0".
        String sValue = "0";
        if (sensorKey.equals("HCHO01")) {
            if (caculatedvalue <= hchoThresholds[0]) {
                sValue = "1";
            } else if (caculatedvalue > hchoThresholds[0] && caculatedvalue <= hchoThresholds[1]) {
                sValue = "2";
            } else if (caculatedvalue > hchoThresholds[1] && caculatedvalue <= hchoThresholds[2]) {
                sValue = "3";
            } else if (caculatedvalue > hchoThresholds[2]) {
                sValue = "4";
            }
        } else if (sensorKey.equals("TVOC01")) {
            if (caculatedvalue <= tvocThresholds[0]) {
                sValue = "1";
            } else if (caculatedvalue > tvocThresholds[0] && caculatedvalue <= tvocThresholds[1]) {
                sValue = "2";
            } else if (caculatedvalue > tvocThresholds[1] && caculatedvalue <= tvocThresholds[2]) {
                sValue = "3";
            } else if (caculatedvalue > tvocThresholds[2]) {
                sValue = "4";
            }
        } else if (sensorKey.equals("PM01")) {
            if (caculatedvalue <= pmThresholds[0]) {
                sValue = "1";
            } else if (caculatedvalue > pmThresholds[0] && caculatedvalue <= pmThresholds[1]) {
                sValue = "2";
            } else if (caculatedvalue > pmThresholds[1] && caculatedvalue <= pmThresholds[2]) {
                sValue = "3";
            } else if (caculatedvalue > pmThresholds[2]) {
                sValue = "4";
            }
        } else {
            sValue = "0";
        }
        return sValue;
    }
}
