/*
 * Turns a content string into a byte packet: the template ints from RegisterTemplates are cast one
 * by one, each keeping only its low 8 bits.
 */
package com.galdetia.easylinklibrary.ftc;

import com.galdetia.easylinklibrary.util.RegisterTemplates;

public class PacketCodec {
	
    public static final int[] signature =
        	{0x02, 00, 0xA9, 00,0x01, 00, 0x53, 0xFF};
    
    public static byte[] toBytes(String content) {
    	int[] code = RegisterTemplates.getTemplate(content);
    	byte[] packet = new byte[code.length];
    	for (int i=0; i<packet.length; i++) {
    		packet[i] = (byte) code[i];
    	}
    	return packet;
    }
}
