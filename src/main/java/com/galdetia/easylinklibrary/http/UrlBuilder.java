/*
 * Prefixes an API path with the base address from the system property "airboy.cloud", falling back
 * to a fixed default.
 */
package com.galdetia.easylinklibrary.http;

public class UrlBuilder{


    // 拼接服务器地址与接口路径
    public static String buildUrl(String path) {
        StringBuilder buffer = new StringBuilder(100 );
        buffer.append(System.getProperty("airboy.cloud", "http://api.server.example:8084"))
                .append(path);
        return buffer.toString();
    }
}
