/*
 * Produces lowercase hex MD5 digests of files and strings. fileMd5 streams a file through one
 * class-wide MessageDigest created in the static block and formats it with byteHEX. md5 builds a
 * fresh digest per call through digest and formats it with bytesToHex. Both encoders emit two hex
 * characters per byte, so an MD5 result is 32 characters.
 */
package com.galdetia.easylinklibrary.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 功能：Md5工具类
 */
public class Md5Util {
    protected static char hexDigits[] = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Stays null if MD5 is unavailable at class load, since the exception is only printed.
     */
    protected static MessageDigest digest = null;

    static {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 计算得到文件的md5值
     *
     * @param file 目标文件
     * @return 文件的md5值
     */
    public static String fileMd5(File file) {

        InputStream fis = null;
        byte[] buffer = new byte[8192];
        int length = 0;
        try {
            fis = new FileInputStream(file);
            // read returns -1 at end of file, ending the loop; each chunk of up to 8192 bytes is
            // fed to the shared digest.
            while ((length = fis.read(buffer)) > 0) {
                digest.update(buffer, 0, length);
            }
        } catch (FileNotFoundException ex) {
            ex.printStackTrace();
        } catch (IOException ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
        // digest() also resets the shared digest for the next call. If opening or reading fails,
        // the hash covers only the bytes read before the failure.
        return toHexString(digest.digest());
    }

    /**
     * MD5进行加密
     *
     * @param content 加密文本
     * @return 加密后的内容
     */
    public static String md5(String content) {
        return digest(content, "md5");
    }

    private static String digest(String content, String algorithm) {
        // Null or blank input is rejected with an exception, while an unknown algorithm makes the
        // method return null.
        if (content == null || "".equals(content.trim())) {
            throw new IllegalArgumentException("请输入要加密的内容");
        }
        if (algorithm == null || "".equals(algorithm.trim())) {
            algorithm = "md5";
        }
        String ciphertext = null;
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance(algorithm);
            digest.update(content.getBytes("UTF8"));
            ciphertext = bytesToHex(digest.digest());
        } catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        return ciphertext;
    }

    private static String bytesToHex(byte[] data) {
        StringBuffer md5str = new StringBuffer();
        for (int i = 0; i < data.length; i++) {
            // Adding 0x100 forces three hex digits so substring keeps a leading zero: byte 0x0A
            // gives "10a", then "0a".
            md5str.append(Integer.toHexString(0x0100 + ((int) data[i] & 0x00FF)).substring(1, 3));
        }
        return md5str.toString();
    }

    private static String bytesToHexRange(byte digest[], int start, int offset) {
        StringBuffer buf = new StringBuffer(offset * 2);
        for (int i = start; i < start + offset; i++) {
            byteHEX(digest[i], buf);
        }
        return buf.toString();
    }

    private static void byteHEX(byte ib, StringBuffer buf) {
        // Masking before the shift drops sign-extended bits: byte 0xA5 promotes to 0xFFFFFFA5,
        // masks to 0xA0 and shifts to 10, giving 'a', then '5'.
        char ob = hexDigits[(ib & 0xF0) >> 4];
        char ib1 = hexDigits[ib & 0x0F];
        buf.append(ob);
        buf.append(ib1);
    }

    private static String toHexString(byte digest[]) {
        return bytesToHexRange(digest, 0, digest.length);
    }
}
