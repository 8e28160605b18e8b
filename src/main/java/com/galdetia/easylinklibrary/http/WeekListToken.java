/*
 * Gson type token describing List<WeekData>, built with a WeekCurveTask reference that it only
 * stores.
 */
package com.galdetia.easylinklibrary.http;

import com.galdetia.easylinklibrary.model.WeekData;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class WeekListToken extends TypeToken<List<WeekData>> {

    final WeekCurveTask task;
    WeekListToken(WeekCurveTask task) {
        this.task=task;
    }
}
