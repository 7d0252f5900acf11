/*
 * Signs a string with an RSA private key supplied as base64 PKCS#8 and returns the signature as
 * base64, or null if any step fails.
 */
package com.example.yunmeibao.yunmeibao.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * 支付宝订单签名（同支付宝SDK示例）：PKCS8私钥，RSA2为SHA256withRSA，否则SHA1withRSA，结果base64
 */
public class SignUtils {

    public static String sign(String content, String privateKey, boolean rsa2) {
        try {
            // The key must be base64 of a PKCS#8 DER key. A key in another encoding fails in
            // generatePrivate and ends in the null return.
            PKCS8EncodedKeySpec keySpec = new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(keySpec);
            Signature signature = Signature.getInstance(rsa2 ? "SHA256WithRSA" : "SHA1WithRSA");
            signature.initSign(key);
            signature.update(content.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the signature on one line with no trailing newline, so it can be
            // appended to an order string.
            return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
        } catch (Exception e) {
            // Any exception, including one from a null content or key, is logged and turned into
            // null, so callers have to check the result.
            Utils.mError("sign failed: " + e);
            return null;
        }
    }
}
