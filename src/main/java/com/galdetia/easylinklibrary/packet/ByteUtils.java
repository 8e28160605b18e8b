package com.galdetia.easylinklibrary.packet;

public class ByteUtils {

	/**
	 * @param 进制转换，十进制
	 * @param 被计算的基数
	 * @param 乘方数
	 * @return 乘方之后的结果
	 */
	public static double power(double num, int n) {
		// Multiplies n times, so any n of zero or below gives 1; power(16, 3) is 4096.
		double d = 1;
		for (int i = 0; i < n; i++) {
			d = d * num;
		}

		return d;
	}

	/**
	 * @param 十六进制数各位转成十进制
	 * @param 每一位的十六进制的值
	 * @return 十进制的值
	 */
	public static int hexDigitValue(String digit) {

		// Only uppercase digits are recognised. "a", any unknown text and "0" all give 0, and a
		// null digit throws NullPointerException.
		int result;

		if (digit.equals("0")) {
			result = 0;
		} else if (digit.equals("1")) {
			result = 1;
		} else if (digit.equals("2")) {
			result = 2;
		} else if (digit.equals("3")) {
			result = 3;
		} else if (digit.equals("4")) {
			result = 4;
		} else if (digit.equals("5")) {
			result = 5;
		} else if (digit.equals("6")) {
			result = 6;
		} else if (digit.equals("7")) {
			result = 7;
		} else if (digit.equals("8")) {
			result = 8;
		} else if (digit.equals("9")) {
			result = 9;
		} else if (digit.equals("A")) {
			result = 10;
		} else if (digit.equals("B")) {
			result = 11;
		} else if (digit.equals("C")) {
			result = 12;
		} else if (digit.equals("D")) {
			result = 13;
		} else if (digit.equals("E")) {
			result = 14;
		} else if (digit.equals("F")) {
			result = 15;
		} else {
			result = 0;
		}

		return result;
	}

	/**
	 * @param 将字节转换成十六进制的字符串
	 * @param 要转换的字节数组
	 * @return 转换后的字符串
	 */
	public static String bytesToHex(byte[] bytes) {
		String returnStr = "";
		for (int i = 0; i < bytes.length; i++) {
			// Masking with 0xFF keeps negative bytes positive: -1 becomes "FF", and 5 is padded to
			// "05".
			String string = Integer.toHexString(bytes[i] & 0xFF);
			if (string.length() == 1) {
				string = '0' + string;
			}
			returnStr += string.toUpperCase();
		}
		return returnStr;
	}

	/**
	 * @param 比较两个字节数组
	 * @param 第一个的字节数组
	 * @param 第二个的字节数组
	 * @param 要比较的长度
	 * @return 是否相等
	 */
	public static boolean arraysEqualUpTo(byte[] arr1, byte[] arr2, int len) {

		if (arr1 == null && arr2 == null) {
			return true;
		}

		if (arr1 == null || arr2 == null) {
			return false;
		}

		if (arr1 == arr2) {
			return true;
		}

		// Stops at whichever ends first of the two arrays and len. So {1,2} and {1,2,3} with len 3
		// compare equal.
		for (int i = 0; i < arr1.length && i < arr2.length && i < len; i++) {

			if (arr1[i] != arr2[i]) {
				return false;
			}

		}

		return true;
	}

	/**
	 * @param 将int类型转换成字节数组
	 * @param 要转换的int类型
	 * @param 转换后的字节数组长度
	 * @return 低字节在前的字节数组
	 */
	public static byte[] intToBytes(int integer, int length) {
		byte[] bytes = new byte[length];

		for (int i = 0; i < 4 && i < length; i++) {
			// Low byte first: 0x1234 with length 2 gives {0x34, 0x12}. Bits beyond length bytes
			// are dropped.
			bytes[i] = (byte) (integer >> i * 8 & 0xFF); // Only the first four
															// bytes will be set
		}

		return bytes;
	}

	/**
	 * @param 字节转int型
	 * @param 字节数组
	 * @return 转成int后的int值
	 */
	public static int bytesToInt(byte[] bytes) {
		int retVal = 0;
		for (int i = 0; i < bytes.length; i++) {
			// Inverse of intToBytes for up to four bytes. Int shift counts wrap at 32, so a fifth
			// byte would land on bit 0.
			retVal += (bytes[i] & 0xFF) << i * 8;
		}
		return retVal;
	}

}
