/*
 * Wraps the JCE DES cipher in ECB mode with no padding and renders results as uppercase hex.
 * encrypt turns each key string into a derived key by encrypting it under the class's fixed key,
 * then passes the data through encrypt, decrypt and encrypt with those derived keys. Every failure
 * is printed and becomes a null return, so a null from any step flows onward and encrypt ends up
 * returning null.
 */
package com.galdetia.easylinklibrary.util;

import com.sun.crypto.provider.SunJCE;

import java.security.NoSuchAlgorithmException;
import java.security.Security;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class DesCipher {
	private static String secretKey = "CHANGEME";
	private static String algorithm = "DES";

	public static byte[] desEncrypt(byte[] data, byte[] keys){
		try {		
			// The first argument becomes the DES key and the second is the plaintext.
			SecretKeySpec sk = new SecretKeySpec(data, algorithm);
			// With NoPadding the input length must be a multiple of 8 bytes; otherwise doFinal
			// throws and null is returned.
			String algorithmMode = algorithm+"/ECB/NoPadding";
			Cipher cipher = Cipher.getInstance(algorithmMode);
		    cipher.init(Cipher.ENCRYPT_MODE, sk);
			return cipher.doFinal(keys);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static byte[] desDecrypt(byte[] key, byte[] data){
		try {
			SecretKeySpec sk = new SecretKeySpec(key, algorithm);
			String algorithmMode = algorithm+"/ECB/NoPadding";
			Cipher cipher = Cipher.getInstance(algorithmMode);
		    cipher.init(Cipher.DECRYPT_MODE, sk);
			return cipher.doFinal(data);
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (NoSuchPaddingException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static String toHexString(byte[] b) {
		String hex = "";
		for (int i = 0; i < b.length; i++) {
			// Masking with 0xFF makes the byte unsigned: byte -1 gives "ff" and byte 10 gives "a",
			// padded to "0a" below. Output is uppercase with two characters per byte, and an empty
			// array gives an empty string.
			String h = Integer.toHexString(b[i] & 0xFF);
			if (h.length() == 1) {
				h = "" + '0' + h;
			}
			hex += h.toUpperCase();
		}
		return hex;
	}

	// Both keys are first encrypted with the fixed key, then the data goes through encrypt-decrypt-encrypt.
	public static String encrypt(String data, String key, String key2) {
		// Adding a provider that is already installed is ignored, so repeated calls do not stack
		// providers.
		Security.addProvider(new SunJCE());
        String ret = null;
        try {
            byte[] k = desEncrypt(secretKey.getBytes(), key.getBytes());
            byte[] p = desEncrypt(secretKey.getBytes(), key2.getBytes());
            // If k or p is null, the next call fails inside desEncrypt or desDecrypt and returns
            // null, toHexString(null) then throws, and the catch below leaves ret null.
            byte[] c = desEncrypt(k, data.getBytes());
            
            byte[] v = desDecrypt(p,c);
            
            byte[] r = desEncrypt(k,v);
            
            ret = toHexString(r);
        }catch(Exception ex){
            ex.printStackTrace();
        }
        return ret;
	}
}
