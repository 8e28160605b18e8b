/*
 * Wraps the list of CollectCurrentDataModel readings returned for current data.
 */
package com.galdetia.easylinklibrary.model;

import java.util.List;

public class CollectCurrentDataBase {
	private List<CollectCurrentDataModel> result;

	public List<CollectCurrentDataModel> getResult() {
		return result;
	}
}
