/*
 * Lazily creates one shared Logger and retags it on each call, so earlier holders see the new tag;
 * null or empty tags become CommonLog.
 */
package com.galdetia.easylinklibrary.util;

public class LoggerProvider {
    private static Logger instance = null;

    public static Logger getLogger(String tag) {
        if (instance == null) {
            instance = new Logger();
        }
        if (tag != null && tag.length() >= 1) {
            instance.setTag(tag);
        } else {
            instance.setTag("CommonLog");
        }
        return instance;
    }
}
