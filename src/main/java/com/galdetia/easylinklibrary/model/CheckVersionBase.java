/*
 * Holds only result, a CheckVersion; the class has no code or msg fields.
 */
package com.galdetia.easylinklibrary.model;

public class CheckVersionBase {
	private CheckVersion result;

	public CheckVersion getResult() {
		return result;
	}
}
