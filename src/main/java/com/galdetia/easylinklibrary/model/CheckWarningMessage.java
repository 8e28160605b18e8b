/*
 * Holds a list of warning messages as MessageEntity items, with no code or msg fields.
 */
package com.galdetia.easylinklibrary.model;

import java.util.List;

public class CheckWarningMessage {
	private List<MessageEntity> result;

	public List<MessageEntity> getResult() {
		return result;
	}
}
