/*
 * Builds a request signature: the MD5 of userId, token and timestamp joined in that order, as 32
 * lowercase hex digits.
 */
package com.teldelor.cbgc.util;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 请求签名: MD5(userId + token + timestamp), 32位小写十六进制
 *
 */
public class SignManager {

    public static String getSign(String userId, String token, String timestamp) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] digest = md5.digest((userId + token + timestamp).getBytes("UTF-8"));
            // Signum 1 keeps the digest positive, and %032x puts back the leading zeros that
            // BigInteger drops.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            LogUtil.logThrowable(e);
            // On any failure the error is logged and the signature is empty.
            return "";
        }
    }
}
