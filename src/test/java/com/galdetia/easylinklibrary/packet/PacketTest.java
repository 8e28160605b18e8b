/*
 * Builds DS frames with ByteCommandBuilder, checks their byte layout, then parses them with Packet
 * and expects toBytes to return the identical frame. From the offsets checked: the ASCII letters D
 * and S come first, then the whole frame's length as 16 bits at offset 2. A command frame then
 * holds at offset 4 the JSON's length plus 4, with the CRC16 of the JSON at offset 6 plus the
 * JSON's length.
 */
package com.galdetia.easylinklibrary.packet;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.galdetia.easylinklibrary.util.CommonUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The DS frames the app sends its devices: written by ByteCommandBuilder, read back by Packet. */
@RunWith(RobolectricTestRunner.class)
public class PacketTest {

    /**
     * Reads the two bytes at the offset as one number through ByteUtils.bytesToInt; every length
     * and CRC check here goes through it.
     */
    private static int u16(byte[] frame, int at) {
        return ByteUtils.bytesToInt(Arrays.copyOfRange(frame, at, at + 2));
    }

    @Test
    public void powerCommandFrameParsesBack() throws Exception {
        byte[] frame = ByteCommandBuilder.buildPowerPacket("2.0", "req", 7, "0810", "01::APP", "01:SN1:HST", "", 1);
        assertEquals('D', frame[0]);
        assertEquals('S', frame[1]);
        assertEquals(frame.length, u16(frame, 2));

        Packet packet = new Packet();
        assertTrue(packet.parse(frame));
        byte[] json = packet.getCode().getBytes();
        assertEquals(json.length + 4, u16(frame, 4));
        assertEquals(CommonUtils.crc16(json, json.length), u16(frame, 6 + json.length));
        JSONObject command = new JSONObject(packet.getCode());
        assertEquals("0810", command.getString("cmd"));
        assertEquals("01:SN1:HST", command.getString("tgt"));
        // An empty token argument must leave tkn out of the JSON altogether, not send it empty.
        assertFalse(command.has("tkn"));
        assertEquals(1, command.getJSONObject("cnt").getInt("pow"));
        assertArrayEquals(frame, packet.toBytes());
    }

    @Test
    public void irFrameCarriesItsCodeAndTheCodesCrc() {
        // An IR frame carries raw bytes instead of JSON. These 4 code bytes must sit at
        // frame.length-6 to frame.length-2, and the last two bytes hold their CRC16.
        byte[] ir = {0x30, 0x00, 0x01, 0x7f};
        byte[] frame = ByteCommandBuilder.buildDataPacket("2.0", "req", 8, "0910", "01::APP", "02:SN2:SLA", "", ir);
        assertEquals(frame.length, u16(frame, 2));
        assertArrayEquals(ir, Arrays.copyOfRange(frame, frame.length - 6, frame.length - 2));
        assertEquals(CommonUtils.crc16(ir, ir.length), u16(frame, frame.length - 2));

        Packet packet = new Packet();
        assertTrue(packet.parse(frame));
        assertArrayEquals(frame, packet.toBytes());
    }

    @Test
    public void cutFramesAreRefused() {
        byte[] frame = ByteCommandBuilder.buildPowerPacket("2.0", "req", 7, "0810", "", "", "", 0);
        // Parsing must fail, without throwing, on a frame shorter than its header promises. Seven
        // bytes keep only the header and one byte, and dropping the last three loses the CRC. Null
        // is refused too.
        assertFalse(new Packet().parse(Arrays.copyOf(frame, 7)));
        assertFalse(new Packet().parse(Arrays.copyOf(frame, frame.length - 3)));
        assertFalse(new Packet().parse(null));
    }
}
