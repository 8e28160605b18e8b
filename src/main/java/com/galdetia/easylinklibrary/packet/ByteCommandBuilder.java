/*
 * Wraps a JSON command string from JsonCommandBuilder in a Packet and returns its bytes. Each
 * build method first gets the JSON text, then fills the Packet fields in one fixed order: the
 * two-byte 'D','S' prefix, a payload and trailer, a CRC16 of the JSON bytes as checksum, the JSON
 * as code, a two-byte length, and finally a type taken from the packet's own size(). The payload
 * and trailer are null except in buildDataPacket, which alone carries binary data. The other
 * methods differ only in which JSON builder they call and so in what the cnt object holds.
 */
package com.galdetia.easylinklibrary.packet;

import com.galdetia.easylinklibrary.util.CommonUtils;
import com.galdetia.easylinklibrary.util.Logger;
import com.galdetia.easylinklibrary.util.LoggerProvider;

public class ByteCommandBuilder {
    private static Logger log = LoggerProvider.getLogger("CreateByteCommand");

    /**
     * 生成不带cnt的命令数据包
     */
    public static byte[] buildPacket(String ver, String typ, int seq, String cmd, String srs, String tgt, String tkn) {
        // Produces JSON with only the header keys and no cnt; srs, tgt or tkn that are null or
        // empty are left out of the string entirely.
        String json = JsonCommandBuilder.jsonCommon(ver, typ, seq, cmd, srs, tgt, tkn);//生成json
        log.debugIfDebug("0710" + json);
        //生成packet
        Packet mPacket = new Packet();
        mPacket.setPrefix(new byte[]{'D', 'S',});
        mPacket.setPayload(null);
        mPacket.setTrailer(null);
        // The checksum is CommonUtils.crc16 over the JSON bytes, stored by ByteUtils.intToBytes in
        // two bytes with the low byte first, so only the low 16 bits of the returned int are kept.
        mPacket.setChecksum(ByteUtils.intToBytes(CommonUtils.crc16(json.getBytes(), json.getBytes().length), 2));
        mPacket.setCode(json);
        // Length is the JSON byte count plus 4, low byte first: a 30-byte JSON gives 34, stored as
        // {0x22, 0x00}. A JSON of 65532 bytes or more wraps around, because only two bytes are
        // written.
        mPacket.setLength(ByteUtils.intToBytes(json.getBytes().length + 4, 2));
        // Set last, so size() is read after every other field is already in place; whatever it
        // reports is cut to its low 16 bits, low byte first.
        mPacket.setType(ByteUtils.intToBytes(mPacket.size(), 2));

        return mPacket.toBytes();

    }

    /**
     * Same framing as buildPacket, but the JSON also carries cnt.smt with the given int, so the
     * checksum and length cover that object too.
     */
    public static byte[] buildSmtPacket(String ver, String typ, int seq, String cmd, String srs, String tgt, String tkn, int smt) {
        String json = JsonCommandBuilder.jsonSmt(ver, typ, seq, cmd, srs, tgt, tkn, smt);
        //生成packet
        Packet mPacket = new Packet();
        mPacket.setPrefix(new byte[]{'D', 'S',});
        mPacket.setPayload(null);
        mPacket.setTrailer(null);
        mPacket.setChecksum(ByteUtils.intToBytes(CommonUtils.crc16(json.getBytes(), json.getBytes().length), 2));
        mPacket.setCode(json);
        mPacket.setLength(ByteUtils.intToBytes(json.getBytes().length + 4, 2));
        mPacket.setType(ByteUtils.intToBytes(mPacket.size(), 2));

        return mPacket.toBytes();
    }

    /**
     * The JSON's cnt object holds both swn and swt, which makes it the only builder here with two
     * content values.
     */
    public static byte[] buildSwitchPacket(String ver, String typ, int seq, String cmd, String srs, String tgt, String tkn, int swn, int swt) {
        String json = JsonCommandBuilder.jsonSwitch(ver, typ, seq, cmd, srs, tgt, tkn, swn, swt);
        log.debugIfDebug("sendstr: " + json);

        //生成packet
        Packet mPacket = new Packet();
        mPacket.setPrefix(new byte[]{'D', 'S',});
        mPacket.setPayload(null);
        mPacket.setTrailer(null);
        mPacket.setChecksum(ByteUtils.intToBytes(CommonUtils.crc16(json.getBytes(), json.getBytes().length), 2));
        mPacket.setCode(json);
        mPacket.setLength(ByteUtils.intToBytes(json.getBytes().length + 4, 2));
        mPacket.setType(ByteUtils.intToBytes(mPacket.size(), 2));

        return mPacket.toBytes();
    }

    /**
     * Unlike the other builders, attaches raw data as the payload and a CRC16 of that data as the
     * trailer. data must not be null, since data.length is read before anything else touches it.
     */
    public static byte[] buildDataPacket(String ver, String typ, int seq, String cmd, String srs, String tgt, String tkn, byte[] data) {
        String json = JsonCommandBuilder.jsonBasic(ver, typ, seq, cmd, srs, tgt, tkn);
        log.debugIfDebug("sendstr: " + json);

        //生成packet
        Packet mPacket = new Packet();
        mPacket.setPrefix(new byte[]{'D', 'S',});
        // The trailer CRC covers only data, while the checksum below covers only the JSON, so the
        // two values are independent: changing the payload never changes the checksum, and an
        // empty array still yields a trailer computed over zero bytes.
        int crc16 = CommonUtils.crc16(data, data.length);//crc16

        mPacket.setPayload(data);
        mPacket.setTrailer(ByteUtils.intToBytes(crc16, 2));
        mPacket.setChecksum(ByteUtils.intToBytes(CommonUtils.crc16(json.getBytes(), json.getBytes().length), 2));
        mPacket.setCode(json);
        mPacket.setLength(ByteUtils.intToBytes(json.getBytes().length + 4, 2));
        mPacket.setType(ByteUtils.intToBytes(mPacket.size(), 2));

        return mPacket.toBytes();
    }

    /**
     * jsonSimple writes the same keys as jsonCommon, so for the same arguments the bytes match
     * buildPacket; only the log text differs.
     */
    public static byte[] buildBasicPacket(String ver, String typ, int seq, String cmd, String srs, String tgt, String tkn) {
        String json = JsonCommandBuilder.jsonSimple(ver, typ, seq, cmd, srs, tgt, tkn);
        log.debugIfDebug("sendstr: " + json);

        //生成packet
        Packet mPacket = new Packet();
        mPacket.setPrefix(new byte[]{'D', 'S',});
        mPacket.setPayload(null);
        mPacket.setTrailer(null);
        mPacket.setChecksum(ByteUtils.intToBytes(CommonUtils.crc16(json.getBytes(), json.getBytes().length), 2));
        mPacket.setCode(json);
        mPacket.setLength(ByteUtils.intToBytes(json.getBytes().length + 4, 2));
        mPacket.setType(ByteUtils.intToBytes(mPacket.size(), 2));

        return mPacket.toBytes();
    }

    /**
     * cnt carries pow with the given value; the header and framing match the other builders.
     */
    public static byte[] buildPowerPacket(String ver, String typ, int seq, String cmd, String srs, String tgt, String tkn, int pow) {
        String json = JsonCommandBuilder.jsonPower(ver, typ, seq, cmd, srs, tgt, tkn, pow);
        log.debugIfDebug("sendstr: " + json);


        //生成packet
        Packet mPacket = new Packet();
        mPacket.setPrefix(new byte[]{'D', 'S',});
        mPacket.setPayload(null);
        mPacket.setTrailer(null);
        mPacket.setChecksum(ByteUtils.intToBytes(CommonUtils.crc16(json.getBytes(), json.getBytes().length), 2));
        mPacket.setCode(json);
        mPacket.setLength(ByteUtils.intToBytes(json.getBytes().length + 4, 2));
        mPacket.setType(ByteUtils.intToBytes(mPacket.size(), 2));

        return mPacket.toBytes();
    }

    /**
     * jsonMinimal writes the same keys as jsonCommon, so the bytes returned match buildPacket and
     * buildBasicPacket for the same arguments.
     */
    public static byte[] buildPlainPacket(String ver, String typ, int seq, String cmd, String srs, String tgt, String tkn) {
        String json = JsonCommandBuilder.jsonMinimal(ver, typ, seq, cmd, srs, tgt, tkn);
        log.debugIfDebug("sendstr: " + json);


        //生成packet
        Packet mPacket = new Packet();
        mPacket.setPrefix(new byte[]{'D', 'S',});
        mPacket.setPayload(null);
        mPacket.setTrailer(null);
        mPacket.setChecksum(ByteUtils.intToBytes(CommonUtils.crc16(json.getBytes(), json.getBytes().length), 2));
        mPacket.setCode(json);
        mPacket.setLength(ByteUtils.intToBytes(json.getBytes().length + 4, 2));
        mPacket.setType(ByteUtils.intToBytes(mPacket.size(), 2));

        return mPacket.toBytes();
    }

    /**
     * cnt carries tim with the given value; the rest of the packet is built exactly as in
     * buildPowerPacket.
     */
    public static byte[] buildTimerPacket(String ver, String typ, int seq, String cmd, String srs, String tgt, String tkn, int tim) {
        String json = JsonCommandBuilder.jsonTimer(ver, typ, seq, cmd, srs, tgt, tkn, tim);
        log.debugIfDebug("sendstr: " + json);


        //生成packet
        Packet mPacket = new Packet();
        mPacket.setPrefix(new byte[]{'D', 'S',});
        mPacket.setPayload(null);
        mPacket.setTrailer(null);
        mPacket.setChecksum(ByteUtils.intToBytes(CommonUtils.crc16(json.getBytes(), json.getBytes().length), 2));
        mPacket.setCode(json);
        mPacket.setLength(ByteUtils.intToBytes(json.getBytes().length + 4, 2));
        mPacket.setType(ByteUtils.intToBytes(mPacket.size(), 2));

        return mPacket.toBytes();
    }

    /**
     * cnt carries blr with the given value, written as a JSON number, so a longer number also
     * grows the length field.
     */
    public static byte[] buildBrightnessPacket(String ver, String typ, int seq, String cmd, String srs, String tgt, String tkn, int blr) {
        String json = JsonCommandBuilder.jsonBrightness(ver, typ, seq, cmd, srs, tgt, tkn, blr);
        log.debugIfDebug("sendstr: " + json);

        //生成packet
        Packet mPacket = new Packet();
        mPacket.setPrefix(new byte[]{'D', 'S',});
        mPacket.setPayload(null);
        mPacket.setTrailer(null);
        mPacket.setChecksum(ByteUtils.intToBytes(CommonUtils.crc16(json.getBytes(), json.getBytes().length), 2));
        mPacket.setCode(json);
        mPacket.setLength(ByteUtils.intToBytes(json.getBytes().length + 4, 2));
        mPacket.setType(ByteUtils.intToBytes(mPacket.size(), 2));

        return mPacket.toBytes();
    }

    /**
     * cnt carries chk with the given value; checksum and length are recomputed from this JSON as
     * in every builder.
     */
    public static byte[] buildCheckPacket(String ver, String typ, int seq, String cmd, String srs, String tgt, String tkn, int chk) {
        String json = JsonCommandBuilder.jsonCheck(ver, typ, seq, cmd, srs, tgt, tkn, chk);
        log.debugIfDebug("sendstr: " + json);


        //生成packet
        Packet mPacket = new Packet();
        mPacket.setPrefix(new byte[]{'D', 'S',});
        mPacket.setPayload(null);
        mPacket.setTrailer(null);
        mPacket.setChecksum(ByteUtils.intToBytes(CommonUtils.crc16(json.getBytes(), json.getBytes().length), 2));
        mPacket.setCode(json);
        mPacket.setLength(ByteUtils.intToBytes(json.getBytes().length + 4, 2));
        mPacket.setType(ByteUtils.intToBytes(mPacket.size(), 2));

        return mPacket.toBytes();
    }

    /**
     * cnt carries mod with the given value; the header, checksum, length and type steps are
     * identical to the other builders.
     */
    public static byte[] buildModePacket(String ver, String typ, int seq, String cmd, String srs, String tgt, String tkn, int mod) {
        String json = JsonCommandBuilder.jsonMode(ver, typ, seq, cmd, srs, tgt, tkn, mod);
        log.debugIfDebug("sendstr: " + json);

        //生成packet
        Packet mPacket = new Packet();
        mPacket.setPrefix(new byte[]{'D', 'S',});
        mPacket.setPayload(null);
        mPacket.setTrailer(null);
        mPacket.setChecksum(ByteUtils.intToBytes(CommonUtils.crc16(json.getBytes(), json.getBytes().length), 2));
        mPacket.setCode(json);
        mPacket.setLength(ByteUtils.intToBytes(json.getBytes().length + 4, 2));
        mPacket.setType(ByteUtils.intToBytes(mPacket.size(), 2));

        return mPacket.toBytes();
    }
}
