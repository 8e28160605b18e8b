/*
 * Holds one framed protocol message as separate byte fields and converts between that form and a
 * flat byte array. Callers fill the fields through the setters and call toBytes, which writes
 * prefix, type, length, code, checksum, payload and trailer in that order into a buffer sized by
 * size(). parse does the reverse, slicing an incoming array into the same fields. The length field
 * is stored as given and never recomputed, so a sender must set it to the code's byte count plus
 * four for parse to find where the code ends.
 */
package com.galdetia.easylinklibrary.packet;

import com.galdetia.easylinklibrary.util.CommonUtils;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;

import java.io.UnsupportedEncodingException;

public class Packet {

    private static Logger log = LoggerProvider.getLogger("Protocol");

    private byte[] prefix = null;


    /**
     * The only field kept as text: it is turned into bytes when serialised and decoded as UTF-8
     * when parsed.
     */
    private String code = null;

    private byte[] type = null;


    private byte[] checksum = null;

    private byte[] payload = null;

    private byte[] trailer = null;

    private byte[] length = null;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }


    public void setPrefix(byte[] prefix) {
        this.prefix = prefix;
    }


    public void setType(byte[] type) {
        this.type = type;
    }

    /**
     * Each non-null field is copied at offset k, which then moves past it, and null fields are
     * skipped. Prefix, type, length and checksum must be two bytes each, as size() assumes, for
     * the writes to fill the buffer exactly.
     */
    public byte[] toBytes() {
        byte[] ret = new byte[this.size()];
        int k = 0;
        int i;
        int j;
        int len = 0;
        if (prefix != null) {
            len = prefix.length;
            for (i = 0, j = 0; j < len; i++, j++) {
                ret[j] = prefix[i];
            }
            k = j;
        }
        if (type != null) {
            len = type.length + k;
            for (i = 0, j = k; j < len; i++, j++) {
                ret[j] = type[i];
            }
            k = j;
        }
        if (length != null) {
            len = length.length + k;
            for (i = 0, j = k; j < len; i++, j++) {
                ret[j] = length[i];
            }
            k = j;
        }
        if (code != null) {
            // Uses the platform default charset, while parse decodes with UTF-8, so the two agree
            // when the default is UTF-8 or the code is plain ASCII.
            byte[] codejb = code.getBytes();
            len = codejb.length + k;
            for (i = 0, j = k; j < len; i++, j++) {
                ret[j] = codejb[i];
            }
            k = j;
        }
        if (checksum != null) {
            len = checksum.length + k;
            for (i = 0, j = k; j < len; i++, j++) {
                ret[j] = checksum[i];
            }
            k = j;
        }
        log.debugIfDebug("iii : " + k + ", length: " + len);
        if (payload != null)
        {
            for (i = 0, j = k; i < payload.length; i++, j++) {
                ret[j] = payload[i];
            }
            k = j;
        }
        if (trailer != null)
        {
            for (i = 0, j = k; i < trailer.length; i++, j++)
                ret[j] = trailer[i];
        }
        return ret;
    }

    /**
     * A null prefix, type, length or checksum still counts here, so the result is always 8 plus
     * the code, payload and trailer lengths; a 3-byte code with nothing else variable gives 11.
     */
    public int size() {
        int codeLength = 0;
        int payloadLength = 0;
        int checksumLength = 0;
        int trailerLength = 0;
        if (code != null) {
            byte[] codejb = code.getBytes();
            codeLength = codejb.length;
        }
        if (checksum != null) {
            checksumLength = checksum.length;
        }
        if (payload != null) {
            payloadLength = payload.length;
        }
        if (trailer != null) {
            trailerLength = trailer.length;
        }
        // prefix, type, length and checksum take two bytes each
        return 4 + 2 + codeLength + payloadLength + trailerLength + 2;
    }

    public void setLength(byte[] length) {
        this.length = length;
    }

    public void setChecksum(byte[] checksum) {
        this.checksum = checksum;
    }

    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    public void setTrailer(byte[] trailer) {
        this.trailer = trailer;
    }

    /**
     * Fails on null input, input under eight bytes, or a length field that does not fit. Fields
     * read before a failure stay overwritten, so a false result can leave the packet partly
     * changed.
     */
    public boolean parse(byte[] in) {
        int k = 0;
        int a1 = 2;
        if (in == null || in.length < 3 * a1 + 2) {
            return false;
        }
        byte[] prefix = new byte[a1];
        for (int i = 0, j = 0; i < a1; i++, j++)
            prefix[i] = in[j];
        this.prefix = prefix;
        k += a1;
        byte[] type = new byte[a1];
        for (int i = 0, j = k; i < a1; i++, j++)
            type[i] = in[j];
        this.type = type;
        k += a1;
        byte[] length = new byte[a1];
        for (int i = 0, j = k; i < a1; i++, j++)
            length[i] = in[j];
        this.length = length;
        k += a1;
        // The length field counts four bytes beyond the code, so a value of 6 means a 2-byte code;
        // the upper bound keeps room for the two checksum bytes that follow.
        int codeLength = ByteUtils.bytesToInt(length) - 4;
        if (codeLength < 0 || codeLength > in.length - k - 2) {
            return false;
        }
        byte[] code = new byte[codeLength];
        log.infoIfDebug("j:" + k + "header length: " + code.length + " protocol length: " + in.length);
        System.out.println("j:" + k + "header length: " + code.length + " protocol length: " + in.length);
        for (int i = 0, j = k; i < code.length; i++, j++)
            code[i] = in[j];
        try {
            this.code = new String(code, "utf-8");
            log.errorIfDebug(new String(code, "utf-8"));
            log.infoIfDebug("code is-->" + CommonUtils.crc16(this.code.getBytes(), this.code.getBytes().length));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        k += code.length;
        int a2 = 2;
        byte[] checksum = new byte[a2];
        for (int i = 0, j = k; i < a2; i++, j++)
            checksum[i] = in[j];
        this.checksum = checksum;
        log.infoIfDebug("check is--->" + ByteUtils.bytesToHex(checksum));
        log.infoIfDebug("checkCode is-->" + ByteUtils.bytesToInt(checksum));
        k += a2;
        // Input that ends right after the checksum has no payload or trailer, and both are cleared
        // so values from an earlier parse do not remain.
        if (k == in.length) {
            this.payload = null;
            this.trailer = null;
        } else {
            // The last two bytes are the trailer and the bytes between it and the checksum are
            // payload; 14 bytes with a 2-byte code put the checksum at 8..9, the payload at 10..11
            // and the trailer at 12..13. A single leftover byte gives -1 and fails.
            int len = in.length - k - 2;
            if (len < 0) {
                return false;
            }
            byte[] payload = new byte[len];
            for (int i = 0, j = k; i < len; i++, j++)
                payload[i] = in[j];
            this.payload = payload;
            k += len;
            byte[] trailer = new byte[2];
            for (int i = 0, j = k; i < trailer.length; i++, j++)
                trailer[i] = in[j];
            this.trailer = trailer;
        }
        return true;
    }
}
