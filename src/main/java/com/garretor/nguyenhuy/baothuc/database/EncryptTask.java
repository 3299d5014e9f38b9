/*
 * Wraps one AesCipher.encrypt call as a Runnable so it can run on another thread, passing the
 * Base64 result or the failure to the callback; all three fields must be set first.
 */
package com.garretor.nguyenhuy.baothuc.database;

class EncryptTask implements Runnable{
	AesCipher cipher;
	String text;
	AesCipher.EncryptCallback callback;

	/**
	 * Mã hóa chuỗi và trả về trong callback
	 */
	@Override
	public void run() {
		try {
			String encoded = cipher.encrypt(text);
			if (encoded == null) {
				callback.onError(new Exception("Encrypt return null, it normally occurs when you send a null data"));
				return;
			}
			callback.onResult(encoded);
		} catch (Exception e) {
			callback.onError(e);
		}
	}
}
