/*
 * Turns a JSON reply string into an IrResponseEntity by reading ver, typ, seq, cmd, srs and tgt at
 * the top level and stt and btv from the nested cnt object. It converts seq and btv to int and
 * copies all of them into a new entity, which is returned whenever no exception escapes.
 */
package com.galdetia.easylinklibrary.ir;

import android.text.TextUtils;

import com.galdetia.easylinklibrary.model.IrResponseEntity;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class IrResponseParser {

    private static Logger log = LoggerProvider.getLogger("ParseServerReturnIRContentData");

    /**
     * Empty or null input is only logged, and a fresh default entity is still returned, so a null
     * check cannot tell a missing reply from a parsed one.
     */
    public static IrResponseEntity parseResponse(String result){
        IrResponseEntity json = new IrResponseEntity();

        if(TextUtils.isEmpty(result)){
            log.errorIfDebug("result is null");
        } else {
            log.errorIfDebug("server return response result--> "+ result);

            try {
                JSONObject jsonObject = new JSONObject(result);
                // Each getString throws JSONException when its key is absent, which stops parsing
                // before any setter runs.
                String ver = jsonObject.getString("ver");
                String typ = jsonObject.getString("typ");
                String seqStr = jsonObject.getString("seq");
                // A seq that is not a decimal integer throws NumberFormatException, which the
                // JSONException handler below does not catch; the same holds for btv.
                int seq = Integer.parseInt(seqStr);
                String cmd = jsonObject.getString("cmd");
                String srs = jsonObject.getString("srs");
                String tgt = jsonObject.getString("tgt");

                // cnt must be a nested object; if it is absent or another type, getJSONObject
                // throws JSONException.
                JSONObject contentObj = jsonObject.getJSONObject("cnt");
                String stt = contentObj.getString("stt");
                String btvStr = contentObj.getString("btv");
                int btv = Integer.parseInt(btvStr);

                // Setters run only after every read has succeeded, so a failed read leaves the
                // whole entity at its defaults rather than partly filled.
                json.setVer(ver);
                json.setTyp(typ);
                json.setSeq(seq);
                json.setCmd(cmd);
                json.setSrs(srs);
                json.setTgt(tgt);
                json.setBtv(btv);
                json.setStt(stt);

            } catch (JSONException e) {
                log.errorIfDebug("JSONException, e: "+ e.toString());
                e.printStackTrace();
            }


        }
        return json;
    }
}
