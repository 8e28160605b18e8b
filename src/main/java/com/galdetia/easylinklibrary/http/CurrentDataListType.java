/*
 * Gson type token for List<CurrentDataModel>, used by CurrentDataTask to parse its cached JSON
 * list.
 */
package com.galdetia.easylinklibrary.http;

import com.galdetia.easylinklibrary.model.CurrentDataModel;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class CurrentDataListType extends TypeToken<List<CurrentDataModel>> {
	final CurrentDataTask owner;

	CurrentDataListType(CurrentDataTask currentDataTask) {
		owner=currentDataTask;
	}

}
