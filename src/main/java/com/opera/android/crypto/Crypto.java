/*
 * Static byte-array helpers for HMAC signing, PBKDF2 key derivation and AES in CBC mode with PKCS7
 * padding, each standing alone with no shared state. Each method builds its JCA object, runs it
 * once and returns the bytes, or returns null when one of the checked exceptions it catches is
 * thrown.
 */
package com.opera.android.crypto;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

import unnamed.ApiClass;
import unnamed.ApiMethod;

@ApiClass class Crypto {
	/**
	 * algo 1 picks HmacSHA1 and any other value picks HmacSHA256; the Mac is then looked up by the
	 * key spec's own algorithm name, so key and Mac always agree.
	 */
	@ApiMethod private static byte[] signHMAC(int algo, byte[] key, byte[] input) {
		byte[] out = null;
		SecretKey hmacKey = new SecretKeySpec(key, (algo == 1) ? "HmacSHA1" : "HmacSHA256");
		try {
			Mac mac = Mac.getInstance(hmacKey.getAlgorithm());
			mac.init(hmacKey);
			out = mac.doFinal(input);
		} catch (InvalidKeyException  |  NoSuchAlgorithmException ignore) {
		}
		return out;
	}

	/**
	 * PBKDF2 with HMAC-SHA1: sparks is the salt and keySizeInBits sets the output length, so 256
	 * yields a 32-byte key of a size crypt accepts.
	 */
	@ApiMethod private static byte[] deriveKey(String password, byte[] sparks, int iterations, int keySizeInBits) {
		byte[] key = null;
		try {
			SecretKeyFactory skf = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
			KeySpec ks = new PBEKeySpec(password.toCharArray(), sparks, iterations, keySizeInBits);
			key = skf.generateSecret(ks).getEncoded();
		} catch (InvalidKeySpecException | NoSuchAlgorithmException ignore) {
		}
		return key;
	}

	/**
	 * sparks is the CBC IV and must be 16 bytes, and key must be 16, 24 or 32 bytes; otherwise, or
	 * when decryption meets bad padding, the caught exception turns into a null result.
	 */
	@ApiMethod private static byte[] crypt(boolean encrypt, byte[] key, byte[] sparks, byte[] input) {
		byte[] out = null;
		IvParameterSpec piv = new IvParameterSpec(sparks);
		SecretKeySpec skey = new SecretKeySpec(key, "AES");
		try {
			Cipher c = Cipher.getInstance("AES/CBC/PKCS7Padding");
			c.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, skey, piv);
			out = c.doFinal(input);
		} catch (BadPaddingException | IllegalBlockSizeException | InvalidAlgorithmParameterException | InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException ignored) {
		}
		return out;
	}
}
