/*
 * Static helpers build probe bytes and the answer header from PacketCodec, while an instance keeps
 * the port that parseReply reads. getPort returns 0 until parseReply has run.
 */
package com.galdetia.easylinklibrary.model;

import com.galdetia.easylinklibrary.ftc.PacketCodec;
import com.galdetia.easylinklibrary.packet.ByteUtils;

/**
 * A device's answer to the "0002" probe: the eight bytes of getHeader(), then its TCP port as two
 * bytes, low byte first. Answers to the other probes start with the probe itself.
 */
public class Configuration {

	int port;

	public static byte[] getCommand(String command) {
		return PacketCodec.toBytes(command);
	}

	/**
	 * The header that marks a configuration answer: PacketCodec.signature as bytes.
	 */
	public static byte[] getHeader() {
		byte[] header = new byte[PacketCodec.signature.length];
		for (int i = 0; i < header.length; i++) {
			// Each element is narrowed by a byte cast, which keeps only its low eight bits.
			header[i] = (byte) PacketCodec.signature[i];
		}
		return header;
	}

	// the port is the two bytes at offset 8 of the packet; pos and ip are not used
	public boolean parseReply(byte[] buf, int pos, String ip) {
		// buf must hold at least ten bytes, or the index throws. The header is not checked here,
		// and the method always returns true.
		port = ByteUtils.bytesToInt(new byte[] { buf[8], buf[9] });
		return true;
	}

	public int getPort() {
		return port;
	}
}
