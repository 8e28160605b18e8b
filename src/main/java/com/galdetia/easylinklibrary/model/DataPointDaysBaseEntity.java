/*
 * Read-only holder for a curve reply. It has no setters, so result or values stay null when the
 * reply never fills them.
 */
package com.galdetia.easylinklibrary.model;

import java.util.List;

/**
 * A curve reply: result.values holds the readings of the asked range.
 */
public class DataPointDaysBaseEntity {
	private Result result;

	public Result getResult() {
		return result;
	}

	public static class Result {
		private List<ValuesEntity> values;

		public List<ValuesEntity> getValues() {
			return values;
		}
	}
}
