/*
 * Wraps android.util.Log with a settable tag and prefixes each message with the calling thread id,
 * file name and line. Two static switches apply to every instance: logLevel drops calls below it,
 * and debugEnabled gates each IfDebug variant, which must pass both checks before anything is
 * logged.
 */
package com.galdetia.easylinklibrary.util;

import android.util.Log;

public class Logger {
    private String tag = "CommonLog";

    /**
     * Compared with the android.util.Log constants (VERBOSE 2 up to ERROR 6); the default VERBOSE
     * lets every level through, while Log.INFO would drop debug and verbose.
     */
    public static int logLevel = Log.VERBOSE;
    public static boolean debugEnabled = false;
    /**
     * 获取调用Log的类，方法及代码行
     */
    private String getCallerLocation() {
        // Skips native frames and frames of Thread and of this logger's class, so the first
        // remaining frame is the caller, giving for example [1: CurveUtil.java:42].
        StackTraceElement[] arr = Thread.currentThread().getStackTrace();
        if (arr != null) {
            for (StackTraceElement e : arr) {
                if (!e.isNativeMethod()
                        && !e.getClassName().equals(Thread.class.getName())
                        && !e.getClassName().equals(this.getClass().getName())) {
                    return "[" + Thread.currentThread().getId() + ": "
                            + e.getFileName() + ":" + e.getLineNumber() + "]";
                }
            }
        }
        // Null when no such frame exists; callers then log the bare message.
        return null;
    }



    /**
     * Logs at error level the exception's toString and then one [ file:line ] entry per stack
     * frame, each ending in CRLF; method names are not included.
     */
    public void logException(Exception ex) {
        if (Logger.logLevel <= Log.ERROR) {
            StringBuffer msgBuffer = new StringBuffer();
            String msg = getCallerLocation();
            StackTraceElement[] stacks = ex.getStackTrace();

            if (msg != null) {
                msgBuffer.append(msg + " - " + ex + "\r\n");
            } else {
                msgBuffer.append(ex + "\r\n");
            }
            if (stacks != null && stacks.length > 0) {
                for (StackTraceElement elem : stacks) {
                    if (elem != null)
                        msgBuffer.append("[ " + elem.getFileName() + ":"
                                + elem.getLineNumber() + " ]\r\n");
                }
            }
            Log.e(tag, msgBuffer.toString());
        }
    }

    /**
     * Uses the same pattern as every level method: caller - msg, or msg alone when the caller is
     * unknown.
     */
    public void info(Object msg) {
        if (Logger.logLevel <= Log.INFO) {
            String caller = getCallerLocation();

            String logMsg;
            if (caller == null) {
                logMsg = msg.toString();
            } else {
                logMsg = caller + " - " + msg;
            }

            Log.i(tag, logMsg);
        }
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void logExceptionIfDebug(Exception ex) {
        if (debugEnabled) {
            logException(ex);
        }
    }

    public void infoIfDebug(Object msg) {
        if (debugEnabled) {
            info(msg);
        }
    }

    public void logVerbose(Object msg) {
        if (Logger.logLevel <= Log.VERBOSE) {
            String caller = getCallerLocation();

            String logMsg;
            if (caller == null) {
                logMsg = msg.toString();
            } else {
                logMsg = caller + " - " + msg;
            }

            Log.v(tag, logMsg);
        }
    }

    public void verboseIfDebug(Object msg) {
        if (debugEnabled) {
            logVerbose(msg);
        }
    }

    public void error(Object msg) {
        if (Logger.logLevel <= Log.ERROR) {
            String caller = getCallerLocation();

            String logMsg;
            if (caller == null) {
                logMsg = msg.toString();
            } else {
                logMsg = caller + " - " + msg;
            }

            Log.e(tag, logMsg);
        }
    }

    public void errorIfDebug(Object msg) {
        if (debugEnabled) {
            error(msg);
        }
    }

    public void debug(Object msg) {
        if (Logger.logLevel <= Log.DEBUG) {
            String caller = getCallerLocation();

            String logMsg;
            if (caller == null) {
                logMsg = msg.toString();
            } else {
                logMsg = caller + " - " + msg;
            }

            Log.d(tag, logMsg);
        }
    }

    public void debugIfDebug(Object msg) {
        if (debugEnabled) {
            debug(msg);
        }
    }
}
