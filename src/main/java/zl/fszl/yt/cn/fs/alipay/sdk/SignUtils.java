/*
 * Signs text with an RSA private key: the key arrives as Base64 PKCS#8 text, the UTF-8 bytes of
 * content are signed with SHA1withRSA, and the signature is returned Base64-encoded. Any failure,
 * including a key string Base64.decode rejects, prints a stack trace and yields null.
 */
package zl.fszl.yt.cn.fs.alipay.sdk;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

public class SignUtils {

	public static String sign(String content, String privateKey) {

		try {
			PKCS8EncodedKeySpec priPKCS8 = new PKCS8EncodedKeySpec(
					Base64.decode(privateKey));
			KeyFactory keyf = KeyFactory.getInstance("RSA");
			PrivateKey priKey = keyf.generatePrivate(priPKCS8);

			java.security.Signature signature = java.security.Signature
					.getInstance("SHA1WithRSA");

			signature.initSign(priKey);
			signature.update(content.getBytes("UTF-8"));

			byte[] signed = signature.sign();

			return Base64.encode(signed);
		} catch (Exception e) {
			e.printStackTrace();

			return null;
		}
	}

}
