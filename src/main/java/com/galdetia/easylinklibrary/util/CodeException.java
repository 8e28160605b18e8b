/*
 * Checked exception that carries either a detail message or an integer error code; the code stays
 * -1 unless the int constructor sets it.
 */
package com.galdetia.easylinklibrary.util;

public class CodeException extends Exception {
    private int errorCode = -1;

    public CodeException() {

    }

    public CodeException(String detailMessage) {
        super(detailMessage);
    }

    public CodeException(int errorCode) {
        this.errorCode = errorCode;
    }
}
