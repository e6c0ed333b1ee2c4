/*
 * Produces a base64 RSA signature of the content's UTF-8 bytes. The key string is base64-decoded
 * and read as a PKCS8 private key, and the SHA1withRSA result is encoded with NO_WRAP, so it has
 * no line breaks.
 */
package com.jallatro.pay.alipay;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class Rsa {
	/** SHA1withRSA 签名, 私钥为 PKCS8 base64; 失败返回 null */
	public static String sign(String content, String privateKey) {
		try {
			Signature s = Signature.getInstance("SHA1withRSA");
			s.initSign(KeyFactory.getInstance("RSA")
					.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))));
			s.update(content.getBytes("UTF-8"));
			return Base64.encodeToString(s.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			return null;
		}
	}
}
