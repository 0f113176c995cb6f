/*
 * Builds an AES key from the characters in keyData and decrypts a byte array with AES in CBC mode
 * with PKCS5 padding. It returns the decoded text, or null after printing the stack trace when any
 * step throws.
 */
package app.crypto;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {
    public static final int[] keyData = {};

    public static String decrypt(byte[] encryptedData) {
        try {
            int[] keysArray = keyData;
            // Rounds the table length down to a multiple of 16, so 37 entries give 32 key
            // characters and any leftover entries are dropped.
            int size = (keysArray.length / 16) * 16;
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < size; i++) {
                sb.append((char) keysArray[i]);
            }
            byte[] keyValue = sb.toString().getBytes();
            SecretKeySpec key = new SecretKeySpec(keyValue, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec(new byte[cipher.getBlockSize()]);
            cipher.init(Cipher.DECRYPT_MODE, key, iv);
            byte[] decrypted = cipher.doFinal(encryptedData);
            return new String(decrypted);
        } catch (Exception exception) {
            exception.printStackTrace();
            return null;
        }
    }
}
