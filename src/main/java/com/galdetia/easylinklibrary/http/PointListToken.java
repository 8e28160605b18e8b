/*
 * Gson type token for List<PointData>, letting CurveMonthTask parse its cached JSON back into
 * point objects.
 */
package com.galdetia.easylinklibrary.http;

import com.galdetia.easylinklibrary.model.PointData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class PointListToken extends TypeToken<List<PointData>> {

    final CurveMonthTask task;
    PointListToken(CurveMonthTask task) {
        this.task=task;
    }
}
