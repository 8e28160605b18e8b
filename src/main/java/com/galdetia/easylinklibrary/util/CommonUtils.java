/*
 * Stateless static helpers used across the library: text checks, device and version info, time,
 * resource lookup and byte formatting. No method depends on another's earlier call.
 */
package com.galdetia.easylinklibrary.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.galdetia.easylinklibrary.packet.ByteUtils;

import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtils {

    public static boolean isEmpty(CharSequence value) {
        // True for null or a zero-length value; a string holding only a space is not empty.
        return TextUtils.isEmpty(value);
    }

    /**
     * A mainland mobile number: eleven digits starting with 1.
     */
    public static boolean isPhoneNumber(String value) {
        // matches requires the whole string to fit, so "1" followed by ten zeros passes, while a
        // twelve-digit string or one with a leading + fails.
        return value != null && value.matches("1\\d{10}");
    }

    public static boolean containsSpace(String value) {
        // Only the plain space character counts; tabs and other whitespace do not.
        return value != null && value.contains(" ");
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * Compares dotted version numbers part by part, so "1.10" is newer than "1.9". A missing
     * version is not newer.
     */
    public static boolean hasNewVersion(Context context, String version) {
        if (isEmpty(version)) {
            return false;
        }
        String[] remote = version.split("\\.");
        // Only the remote parts are walked, and a missing local part counts as 0. For example,
        // remote "1.10" against local "1.9" gives 10 > 9 and true, remote "1.2.1" against "1.2"
        // gives 1 > 0 and true, and remote "1.2" against "1.2.1" gives false. A part that isn't a
        // number throws NumberFormatException.
        String[] local = JpushUtil.getVersionName(context).split("\\.");
        for (int i = 0; i < remote.length; i++) {
            int r = Integer.parseInt(remote[i]);
            int l = i < local.length ? Integer.parseInt(local[i]) : 0;
            if (r != l) {
                return r > l;
            }
        }
        return false;
    }

    /**
     * This time yesterday, in the message server's "yyyy-MM-dd HH:mm:ss".
     */
    public static String getYesterdayTimestamp() {
        // Subtracts exactly 24 hours of milliseconds, so across a daylight-saving change the
        // wall-clock hour can differ from now by one. The L suffix makes the product a long.
        return DateUtil.format(new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000L), "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * name is a drawable's name, or what Resources.getResourceName gives, e.g.
     * "com.galdetia.airboy:drawable/x"; 0 when no such resource exists.
     */
    public static Integer getDrawableId(Context context, String name) {
        // getIdentifier returns an int boxed into Integer, so the result is never null; a miss is
        // signalled by 0.
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * The first run of exactly six digits in an SMS body, or null when there is none.
     */
    public static String extractSixDigits(String text) {
        // The lookarounds reject six digits inside a longer run, so "1234567" gives null while
        // "code 123456." gives 123456. A null text throws NullPointerException.
        Matcher matcher = Pattern.compile("(?<!\\d)\\d{6}(?!\\d)").matcher(text);
        return matcher.find() ? matcher.group() : null;
    }

    /**
     * Hex of the bytes taken last first, so a low-byte-first int reads high byte first.
     */
    public static String reverseHex(byte[] bytes) {
        // Builds a reversed copy and leaves the input untouched; for example, bytes 34 12 are
        // formatted as 12 34.
        byte[] reversed = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            reversed[i] = bytes[bytes.length - 1 - i];
        }
        return ByteUtils.bytesToHex(reversed);
    }

    public static String bytesToString(byte[] bytes) {
        return ByteUtils.bytesToHex(bytes);
    }

    /**
     * CRC-16/MODBUS of the first length bytes: initial value 0xFFFF, reflected polynomial 0xA001.
     */
    public static int crc16(byte[] data, int length) {
        // The result always fits in 16 bits. For reference, the standard check input "123456789"
        // gives 0x4B37. A length beyond data.length throws ArrayIndexOutOfBoundsException.
        int crc = 0xFFFF;
        for (int i = 0; i < length; i++) {
            // & 0xFF undoes sign extension, so byte -1 mixes in 0xFF rather than 0xFFFFFFFF.
            crc ^= data[i] & 0xFF;
            for (int j = 0; j < 8; j++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
            }
        }
        return crc;
    }
}
