/*
 * Encrypts and decrypts short strings. Both directions build the same cipher from the seed, so
 * decrypt undoes encrypt only when given the same seed.
 */
package com.selsarix.sky.ccapi;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (ECB, PKCS5) keyed by the 16 bytes of seed; the ciphertext travels as upper-case hex.
 */
public class SimpleCrypto {

	public static String encrypt(String seed, String clear) throws Exception {
		return MActivity.toHexString(cipher(Cipher.ENCRYPT_MODE, seed).doFinal(clear.getBytes("UTF-8")));
	}

	public static String decrypt(String seed, String hex) throws Exception {
		// Each pair of hex digits becomes one byte, e.g. "0AFF" gives 10 and -1. An odd trailing
		// digit is dropped.
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++) {
			data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return new String(cipher(Cipher.DECRYPT_MODE, seed).doFinal(data), "UTF-8");
	}

	private static Cipher cipher(int mode, String seed) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// The seed's UTF-8 bytes are the key as they are. AES accepts only 16, 24 or 32 bytes, so
		// init throws for any other seed length.
		cipher.init(mode, new SecretKeySpec(seed.getBytes("UTF-8"), "AES"));
		return cipher;
	}
}
