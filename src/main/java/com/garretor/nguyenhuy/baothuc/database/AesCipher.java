/*
 * Encrypts and decrypts strings with a key derived from a password. CipherConfig collects
 * algorithm names and parameters: create fills in defaults, and build looks up a SecureRandom and
 * wraps the IV before handing the same config to the private constructor. On each encrypt or
 * decrypt call, the password is digested and the digest is Base64-encoded into chars. Those chars
 * and the salt go through a key factory, and the resulting bytes are rewrapped as a key for the
 * configured transformation. Ciphertext travels as Base64 text, and nothing but the config is kept
 * between calls.
 */
package com.garretor.nguyenhuy.baothuc.database;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {

	// Các tham số dùng trong mã hóa
	public static class CipherConfig {
		/**
		 * The password is never used directly as key material: hashToChars digests it, and
		 * deriveKey stretches the result with salt, iterationCount and keySize, which PBEKeySpec
		 * reads as a bit length.
		 */
		private String password;
		private String salt;
		private int keySize;
		private String charset;
		private int iterationCount;
		private byte[] iv;
		private String randomAlgorithm;
		private String keyAlgorithm;
		private String transformation;
		/**
		 * secureRandom and ivSpec are not filled by create; only build sets them, and encrypt and
		 * decrypt read both.
		 */
		private SecureRandom secureRandom;
		private int base64Flags;
		private IvParameterSpec ivSpec;
		private String keyFactoryAlgorithm;
		private String digestAlgorithm;

		// Phương thức khởi tạo các tham số
		public static CipherConfig create(String password, String salt, byte[] iv) {
			// With these defaults, 128 bits gives a 16-byte AES key, and the iv passed in must be
			// 16 bytes (the AES block size) or cipher.init rejects it with
			// InvalidAlgorithmParameterException.
			CipherConfig cipherConfig = new CipherConfig();
			cipherConfig.setIv(iv) ;
			cipherConfig.setPassword(password);
			cipherConfig.setSalt(salt);
			cipherConfig.setKeySize(128);
			cipherConfig.setKeyAlgorithm("AES");
			cipherConfig.setCharset("UTF8");
			cipherConfig.setIterationCount(1);
			cipherConfig.setDigestAlgorithm("SHA1");
			cipherConfig.setBase64Flags(Base64.DEFAULT);
			cipherConfig.setTransformation("AES/CBC/PKCS5Padding");
			cipherConfig.setRandomAlgorithm("");
			cipherConfig.setKeyFactoryAlgorithm("");
			return cipherConfig;
		}

		/**
		 * Looks up the SecureRandom by randomAlgorithm, which throws NoSuchAlgorithmException if
		 * no provider offers it, then wraps the current iv; a later setIv does not change the
		 * wrapped IV unless build runs again.
		 */
		public AesCipher build() throws NoSuchAlgorithmException {
			setSecureRandom(SecureRandom.getInstance(getRandomAlgorithm()));
			setIvSpec(new IvParameterSpec(getIv()));
			return new AesCipher(this);
		}

		/**
		 * The getters are private, yet the enclosing AesCipher reads them directly, so to other
		 * classes the config is write-only through its chaining setters.
		 */
		private String getCharset() {
			return charset;
		}

		public CipherConfig setCharset(String charset) {
			this.charset = charset;
			return this;
		}


		private String getTransformation() {
			return transformation;
		}

		public CipherConfig setTransformation(String transformation) {
			this.transformation = transformation;
			return this;
		}

		private String getKeyAlgorithm() {
			return keyAlgorithm;
		}

		public CipherConfig setKeyAlgorithm(String keyAlgorithm) {
			this.keyAlgorithm = keyAlgorithm;
			return this;
		}

		private int getBase64Flags() {
			return base64Flags;
		}

		public CipherConfig setBase64Flags(int base64Flags) {
			this.base64Flags = base64Flags;
			return this;
		}

		private String getKeyFactoryAlgorithm() {
			return keyFactoryAlgorithm;
		}

		public CipherConfig setKeyFactoryAlgorithm(String keyFactoryAlgorithm) {
			this.keyFactoryAlgorithm = keyFactoryAlgorithm;
			return this;
		}

		private String getSalt() {
			return salt;
		}

		public CipherConfig setSalt(String salt) {
			this.salt = salt;
			return this;
		}

		private String getPassword() {
			return password;
		}

		public CipherConfig setPassword(String password) {
			this.password = password;
			return this;
		}

		private int getKeySize() {
			return keySize;
		}

		public CipherConfig setKeySize(int keySize) {
			this.keySize = keySize;
			return this;
		}

		private int getIterationCount() {
			return iterationCount;
		}

		public CipherConfig setIterationCount(int iterationCount) {
			this.iterationCount = iterationCount;
			return this;
		}

		private String getRandomAlgorithm() {
			return randomAlgorithm;
		}

		public CipherConfig setRandomAlgorithm(String randomAlgorithm) {
			this.randomAlgorithm = randomAlgorithm;
			return this;
		}

		private byte[] getIv() {
			return iv;
		}

		public CipherConfig setIv(byte[] iv) {
			this.iv = iv;
			return this;
		}

		private SecureRandom getSecureRandom() {
			return secureRandom;
		}

		public CipherConfig setSecureRandom(SecureRandom secureRandom) {
			this.secureRandom = secureRandom;
			return this;
		}

		private IvParameterSpec getIvSpec() {
			return ivSpec;
		}

		public CipherConfig setIvSpec(IvParameterSpec ivSpec) {
			this.ivSpec = ivSpec;
			return this;
		}

		private String getDigestAlgorithm() {
			return digestAlgorithm;
		}

		public CipherConfig setDigestAlgorithm(String digestAlgorithm) {
			this.digestAlgorithm = digestAlgorithm;
			return this;
		}

	}

	/**
	 * Held by reference, so setters called on this config after build still change how this cipher
	 * derives keys and encodes text.
	 */
	private final CipherConfig config;

	private AesCipher(CipherConfig config) {
		this.config = config;
	}

	// Hàm tạo inject các đối tượng CipherConfig
	public static AesCipher create(String password, String salt, byte[] iv) {
		CipherConfig cipherConfig = null;
		try {
			cipherConfig = CipherConfig.create(password, salt, iv);
			return cipherConfig.build();
		} catch (NoSuchAlgorithmException e) {

			e.printStackTrace();
		}
		return null;
	}

	// Mã hóa một chuỗi bằng phương thức trên thiết bị
	public String encrypt(final String message) throws UnsupportedEncodingException,
			NoSuchAlgorithmException, NoSuchPaddingException,
			InvalidAlgorithmParameterException, InvalidKeyException,
			InvalidKeySpecException, BadPaddingException,
			IllegalBlockSizeException {
		// A null message yields null rather than an exception; EncryptTask turns that null into an
		// onError call.
		if (null == message) {
			return null;
		}

		// The key is rederived from the password on every call, so each encrypt pays for a digest
		// plus a key-factory run; keyBytes holds the message's bytes in the configured charset,
		// not key material.
		final SecretKey key = deriveKey(hashToChars(config.getPassword()));
		final byte[] keyBytes = message.getBytes(config.getCharset());
		final Cipher cipher = Cipher.getInstance(config.getTransformation());
		// The fixed ivSpec from build is used here, so decrypt needs the same IV as well as the
		// same password and salt.
		cipher.init(Cipher.ENCRYPT_MODE, key, config.getIvSpec(), config.getSecureRandom());

        // Base64.DEFAULT wraps long output into lines, and decrypt must decode with the same flags
        // read from this config.
        return Base64.encodeToString(cipher.doFinal(keyBytes), config.getBase64Flags());
    }

	// Giải mã một chuỗi bằng phương thức trên thiết bị
	public String decrypt(final String cipherText) throws UnsupportedEncodingException,
			NoSuchAlgorithmException, InvalidKeySpecException,
            NoSuchPaddingException, InvalidAlgorithmParameterException,
			InvalidKeyException, BadPaddingException, IllegalBlockSizeException {

        if (null == cipherText){
            return null;
        }else {
            // Convert the base64 encoded String values back to byte arrays
			final byte[] bytes = Base64.decode(cipherText, config.getBase64Flags());
			// The key comes from the same derivation as in encrypt, so the round trip needs
			// matching password, salt, digest, iteration count and key size.
			final SecretKey key = deriveKey(hashToChars(config.getPassword()));
			final Cipher cipher = Cipher.getInstance(config.getTransformation());
			cipher.init(Cipher.DECRYPT_MODE, key, config.getIvSpec(), config.getSecureRandom());
            // doFinal checks the PKCS5 padding, so a wrong key or corrupted data usually ends in
            // BadPaddingException here.
            return new String(cipher.doFinal(bytes));
        }
    }

	// Hàm thực hiện giải mã sẽ lập tức trả về null khi có exception
	public String decryptQuietly(final String cipherText){
		// Any exception, such as malformed Base64 input or a null password, is printed and turned
		// into null, so callers get either the plaintext or null.
		String result = null;
		try {
			result = decrypt(cipherText);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	// Sinh khóa cho mã hóa
	private SecretKey deriveKey(final char[] password) throws NoSuchAlgorithmException,
			UnsupportedEncodingException,
			InvalidKeySpecException {
		// The salt string becomes bytes in the configured charset; keySize 128, for example, asks
		// the factory for 128 bits, which is 16 encoded bytes.
		final KeySpec keySpec = new PBEKeySpec(password, config.getSalt().getBytes(config.getCharset()),
                config.getIterationCount(), config.getKeySize());
		final SecretKey secretKey = SecretKeyFactory.getInstance(config.getKeyFactoryAlgorithm()).generateSecret(keySpec);
		// Rewrapping the encoded bytes under keyAlgorithm lets Cipher accept them as an AES key,
		// whatever algorithm name the factory put on its own key.
		return new SecretKeySpec(secretKey.getEncoded(), config.getKeyAlgorithm());
	}

	// Băm một chuỗi ra dạng mã ASCII
	private char[] hashToChars(String string) throws UnsupportedEncodingException,
			NoSuchAlgorithmException {
		// The digest is Base64-encoded instead of used as raw bytes because PBEKeySpec takes a
		// char array; with SHA1, the 20-byte digest becomes 27 characters without padding.
		final MessageDigest messageDigest = MessageDigest.getInstance(config.getDigestAlgorithm());
		messageDigest.update(string.getBytes(config.getCharset()));
		// No NO_WRAP flag is set, so any line break the encoder appends stays in the returned
		// characters and therefore in the key-derivation input.
		return Base64.encodeToString(messageDigest.digest(), Base64.NO_PADDING).toCharArray();
	}

	/**
	 * onResult receives the Base64 ciphertext, and onError receives thrown exceptions as well as
	 * the case where encrypt returned null.
	 */
	public interface EncryptCallback {
		void onResult(String result);

		void onError(Exception e);
	}
}
