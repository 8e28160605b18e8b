/*
 * Gson type token for List<PointData>, used by DayCurveTask to parse its cached curve JSON.
 */
package com.galdetia.easylinklibrary.http;

import com.galdetia.easylinklibrary.model.PointData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class PointDataListType extends TypeToken<List<PointData>> {
	final DayCurveTask owner;
	PointDataListType(DayCurveTask dayCurveTask) {
		owner=dayCurveTask;
	}

}
