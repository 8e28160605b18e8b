/*
 * Callback for a finished operation: a numeric result code plus untyped data.
 */
package com.galdetia.easylinklibrary.http;

public interface ResultCallback {
	void onResult(int resultCode, Object data);
}
