/*
 * Names disk-cache files by the lowercase hex MD5 digest of the image uri, so each uri maps to a
 * fixed 32-character name.
 */
package melneren.com.melneren.image.ext.naming;

import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5FileNameGenerator implements com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator{

    private static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4',
            '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'};

    private String bytesToHex(byte[] bytes) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            // Masking and then OR-ing 0x100 gives three hex digits, and dropping the first keeps
            // exactly two. For example, 0x0A becomes 10a and then 0a.
            sb.append(Integer.toHexString((bytes[i] & 0xFF) | 0x100).substring(1,3));
        }
        return sb.toString();
    }

    private String md5(String uri) {
        if (TextUtils.isEmpty(uri)) {
            // Null and empty uris all share this one name.
            return "_";
        }
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(uri.getBytes());
            return bytesToHex(md5.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            // 异常情况使用原始名称
            return uri.substring(Math.max(0, uri.length() - 64));
        }
    }

    @Override
    public String generate(String imageUri) {
        return md5(imageUri);
    }
}
