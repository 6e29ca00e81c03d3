// Stand-in for NetEase Yidun's base SDK EncryptUtil, which no registry here serves: plain RSA (PKCS#1) with the JDK.
package com.netease.nis.basesdk;

import android.util.Base64;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import javax.crypto.Cipher;

public class EncryptUtil {
    /** Encrypts text (UTF-8) with the Base64 X.509 public key; returns Base64, or null on failure. */
    public static String RSAEncrypt(String text, String publicKey) {
        try {
            byte[] der = Base64.decode(publicKey.replaceAll("\\s", ""), Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }
}
