/*
 * Builds the JSON text of a device command. Every method writes ver, typ, seq and cmd, then writes
 * srs, tgt and tkn only when TextUtils.isEmpty reports them as neither null nor zero-length. The
 * methods for smt, swn/swt, pow, tim, blr, chk and mod then nest their int arguments in a cnt
 * object. jsonCommon, jsonSimple, jsonBasic and jsonMinimal write exactly the same keys.
 * ByteCommandBuilder computes its checksum and length over the returned string, so any change to
 * the keys written here also changes the packet framing.
 */
package com.galdetia.easylinklibrary.packet;

import android.text.TextUtils;

import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonCommandBuilder {

    private static Logger log = LoggerProvider.getLogger("CreateJsonData");


    /**
     * 生成不带cnt的json字符串
     *
     * @param ver 版本
     * @param typ 设备类型
     * @param seq 请求序号
     * @param cmd 命令
     * @param srs 源标识，为空时不写入
     * @param tgt 目标标识，为空时不写入
     * @param tkn 认证令牌，为空时不写入
     * @return json 字符串
     */
    public static String jsonCommon(String ver, String typ, int seq, String cmd, String srs, String tgt, String tkn) {
        // Example: ver "1", typ "a", seq 5, cmd "x" and empty srs, tgt and tkn give an object
        // holding only ver, typ, seq and cmd, with seq written as the JSON number 5 rather than a
        // string.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", ver);
            jsonObject.put("typ", typ);
            jsonObject.put("seq", seq);
            jsonObject.put("cmd", cmd);

            // srs, tgt and tkn are optional: a null or zero-length value omits the key entirely
            // instead of writing an empty string, so the receiver sees the key as missing.
            if (!TextUtils.isEmpty(srs)) {
                jsonObject.put("srs", srs);
            }
            if (!TextUtils.isEmpty(tgt)) {
                jsonObject.put("tgt", tgt);
            }
            if (!TextUtils.isEmpty(tkn)) {
                jsonObject.put("tkn", tkn);
            }
        } catch (JSONException e) {
            // On failure the exception is only printed; the caller still gets a string built from
            // whatever keys were put before it, and never null.
            e.printStackTrace();
        }

        return jsonObject.toString();

    }

    /**
     * Adds cnt as a nested object after the header keys; for example, smt 3 gives "cnt":{"smt":3}.
     */
    public static String jsonSmt(String ver, String typ, int seq, String cmd, String srs, String tgt, String tkn, int smt) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", ver);
            jsonObject.put("typ", typ);
            jsonObject.put("seq", seq);
            jsonObject.put("cmd", cmd);

            if (!TextUtils.isEmpty(srs)) {
                jsonObject.put("srs", srs);
            }
            if (!TextUtils.isEmpty(tgt)) {
                jsonObject.put("tgt", tgt);
            }
            if (!TextUtils.isEmpty(tkn)) {
                jsonObject.put("tkn", tkn);
            }
            // The cnt object is filled before it is attached, so if putting a value into it
            // failed, the returned string would have no cnt key at all.
            JSONObject cntObj = new JSONObject();
            cntObj.put("smt", smt);
            jsonObject.put("cnt", cntObj);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * The only builder with two content values: swn 2 and swt 1 give "cnt":{"swn":2,"swt":1}, and
     * both are always written, zero included.
     */
    public static String jsonSwitch(String ver, String typ, int seq, String cmd, String srs, String tgt, String tkn, int swn, int swt) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", ver);
            jsonObject.put("typ", typ);
            jsonObject.put("seq", seq);
            jsonObject.put("cmd", cmd);

            if (!TextUtils.isEmpty(srs)) {
                jsonObject.put("srs", srs);
            }
            if (!TextUtils.isEmpty(tgt)) {
                jsonObject.put("tgt", tgt);
            }
            if (!TextUtils.isEmpty(tkn)) {
                jsonObject.put("tkn", tkn);
            }
            JSONObject cntObj = new JSONObject();
            cntObj.put("swn", swn);
            cntObj.put("swt", swt);
            jsonObject.put("cnt", cntObj);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Writes the same keys as jsonCommon with no cnt, so for equal arguments it returns the same
     * string.
     */
    public static String jsonSimple(String ver, String typ, int seq, String cmd, String srs, String tgt, String tkn) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", ver);
            jsonObject.put("typ", typ);
            jsonObject.put("seq", seq);
            jsonObject.put("cmd", cmd);

            if (!TextUtils.isEmpty(srs)) {
                jsonObject.put("srs", srs);
            }
            if (!TextUtils.isEmpty(tgt)) {
                jsonObject.put("tgt", tgt);
            }
            if (!TextUtils.isEmpty(tkn)) {
                jsonObject.put("tkn", tkn);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * The int is written under cnt.pow; the parameter name powerValue differs from the key that
     * goes on the wire.
     */
    public static String jsonPower(String ver, String typ, int seq, String cmd, String srs, String tgt, String tkn, int powerValue) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", ver);
            jsonObject.put("typ", typ);
            jsonObject.put("seq", seq);
            jsonObject.put("cmd", cmd);

            if (!TextUtils.isEmpty(srs)) {
                jsonObject.put("srs", srs);
            }
            if (!TextUtils.isEmpty(tgt)) {
                jsonObject.put("tgt", tgt);
            }
            if (!TextUtils.isEmpty(tkn)) {
                jsonObject.put("tkn", tkn);
            }

            JSONObject cntObj = new JSONObject();
            cntObj.put("pow", powerValue);
            jsonObject.put("cnt", cntObj);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * 生成数据包所用的json字符串（不带cnt）
     *
     * @param ver 版本
     * @param typ 设备类型
     * @param seq 请求序号
     * @param cmd 命令
     * @param srs 源标识，为空时不写入
     * @param tgt 目标标识，为空时不写入
     * @param tkn 认证令牌，为空时不写入
     * @return json 字符串
     */
    public static String jsonBasic(String ver, String typ, int seq, String cmd, String srs, String tgt, String tkn) {
        // Used by buildDataPacket, whose binary payload travels outside this JSON, so no cnt is
        // written here; the keys match jsonCommon.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", ver);
            jsonObject.put("typ", typ);
            jsonObject.put("seq", seq);
            jsonObject.put("cmd", cmd);

            if (!TextUtils.isEmpty(srs)) {
                jsonObject.put("srs", srs);
            }
            if (!TextUtils.isEmpty(tgt)) {
                jsonObject.put("tgt", tgt);
            }
            if (!TextUtils.isEmpty(tkn)) {
                jsonObject.put("tkn", tkn);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject.toString();

    }


    /**
     * timer is written under cnt.tim as a JSON number; a zero value is still written, not omitted.
     */
    public static String jsonTimer(String ver, String typ, int seq, String cmd, String srs, String tgt, String tkn, int timer) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", ver);
            jsonObject.put("typ", typ);
            jsonObject.put("seq", seq);
            jsonObject.put("cmd", cmd);

            if (!TextUtils.isEmpty(srs)) {
                jsonObject.put("srs", srs);
            }
            if (!TextUtils.isEmpty(tgt)) {
                jsonObject.put("tgt", tgt);
            }
            if (!TextUtils.isEmpty(tkn)) {
                jsonObject.put("tkn", tkn);
            }
            JSONObject cntObj = new JSONObject();
            cntObj.put("tim", timer);
            jsonObject.put("cnt", cntObj);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Writes the same keys as jsonCommon and jsonSimple, with no cnt; empty optional fields are
     * dropped the same way.
     */
    public static String jsonMinimal(String ver, String typ, int seq, String cmd, String srs, String tgt, String tkn) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", ver);
            jsonObject.put("typ", typ);
            jsonObject.put("seq", seq);
            jsonObject.put("cmd", cmd);

            if (!TextUtils.isEmpty(srs)) {
                jsonObject.put("srs", srs);
            }
            if (!TextUtils.isEmpty(tgt)) {
                jsonObject.put("tgt", tgt);
            }
            if (!TextUtils.isEmpty(tkn)) {
                jsonObject.put("tkn", tkn);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * blr is written under cnt.blr as a JSON number after the optional srs, tgt and tkn checks.
     */
    public static String jsonBrightness(String ver, String typ, int seq, String cmd, String srs, String tgt, String tkn, int blr) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", ver);
            jsonObject.put("typ", typ);
            jsonObject.put("seq", seq);
            jsonObject.put("cmd", cmd);

            if (!TextUtils.isEmpty(srs)) {
                jsonObject.put("srs", srs);
            }
            if (!TextUtils.isEmpty(tgt)) {
                jsonObject.put("tgt", tgt);
            }
            if (!TextUtils.isEmpty(tkn)) {
                jsonObject.put("tkn", tkn);
            }

            JSONObject cntObj = new JSONObject();
            cntObj.put("blr", blr);
            jsonObject.put("cnt", cntObj);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * chk is written under cnt.chk; like every content value here, it is stored unconditionally,
     * with no range check.
     */
    public static String jsonCheck(String ver, String typ, int seq, String cmd, String srs, String tgt, String tkn, int chk) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", ver);
            jsonObject.put("typ", typ);
            jsonObject.put("seq", seq);
            jsonObject.put("cmd", cmd);

            if (!TextUtils.isEmpty(srs)) {
                jsonObject.put("srs", srs);
            }
            if (!TextUtils.isEmpty(tgt)) {
                jsonObject.put("tgt", tgt);
            }
            if (!TextUtils.isEmpty(tkn)) {
                jsonObject.put("tkn", tkn);
            }

            JSONObject cntObj = new JSONObject();
            cntObj.put("chk", chk);
            jsonObject.put("cnt", cntObj);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * mod is written under cnt.mod; the header part is identical to the other builders, so only
     * this nested value tells the command apart.
     */
    public static String jsonMode(String ver, String typ, int seq, String cmd, String srs, String tgt, String tkn, int mod) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("ver", ver);
            jsonObject.put("typ", typ);
            jsonObject.put("seq", seq);
            jsonObject.put("cmd", cmd);

            if (!TextUtils.isEmpty(srs)) {
                jsonObject.put("srs", srs);
            }
            if (!TextUtils.isEmpty(tgt)) {
                jsonObject.put("tgt", tgt);
            }
            if (!TextUtils.isEmpty(tkn)) {
                jsonObject.put("tkn", tkn);
            }

            JSONObject cntObj = new JSONObject();
            cntObj.put("mod", mod);
            jsonObject.put("cnt", cntObj);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Returns the text even if a put failed above; the caller gets the keys written so far.
        return jsonObject.toString();
    }
}
