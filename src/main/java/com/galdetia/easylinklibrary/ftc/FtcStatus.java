/*
 * Outcomes an FTC operation can report: success, error or timeout.
 */
package com.galdetia.easylinklibrary.ftc;

public enum FtcStatus {
	FTC_SUCCESS,
	FTC_ERROR,
	FTC_TIMEOUT
}
