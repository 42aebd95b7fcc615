package com.common.core.utils.encrption;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA with the server's public key (X.509, Base64), as the app's Config.publicKey.
 */
public class RSAUtils {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /**
     * Decrypts Base64 text that the server encrypted with its private key; returns the UTF-8
     * plain text. Long texts come as consecutive blocks of the key's size.
     */
    public static String designByPublicKey(String data, String publicKey) throws Exception {
        byte[] keyBytes = Base64.decode(publicKey, Base64.DEFAULT);
        RSAPublicKey key = (RSAPublicKey) KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(keyBytes));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] encrypted = Base64.decode(data, Base64.DEFAULT);
        // This is the block size in bytes from the modulus bits, rounded up. A 2048-bit key gives
        // (2048 + 7) / 8 = 256 bytes.
        int blockSize = (key.getModulus().bitLength() + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < encrypted.length; offset += blockSize) {
            int len = Math.min(blockSize, encrypted.length - offset);
            // Each block is decrypted alone with its padding stripped, and the plain pieces are
            // joined in order.
            out.write(cipher.doFinal(encrypted, offset, len));
        }
        // Joining before decoding keeps a multi-byte UTF-8 character that is split across blocks
        // intact.
        return new String(out.toByteArray(), "UTF-8");
    }
}
