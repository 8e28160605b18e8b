/*
 * The probe array always has the length of PacketCodec.signature. Positions past index 7 stay 0,
 * and a signature shorter than 8 values makes the copy or the writes below throw.
 */
package com.galdetia.easylinklibrary.util;

import com.galdetia.easylinklibrary.ftc.PacketCodec;

/**
 * UDP probe frames for the devices on the LAN: the first six values of PacketCodec.signature, then
 * the register code as two bytes, high byte first. "006F" asks for the MAC address, "0002" for the
 * configuration (TCP port).
 */
public class RegisterTemplates {

	/**
	 * code is four hex digits, e.g. "006F" gives 02 00 A9 00 01 00 00 6F.
	 */
	public static int[] getTemplate(String code) {
		// Only the low 16 bits are used, so "0002" gives 00 02. Non-hex text throws
		// NumberFormatException.
		int register = Integer.parseInt(code, 16);
		int[] template = new int[PacketCodec.signature.length];
		System.arraycopy(PacketCodec.signature, 0, template, 0, 6);
		template[6] = register >> 8 & 0xFF;
		template[7] = register & 0xFF;
		return template;
	}
}
