/*
 * Builds a request signature: the SHA-1 of a fixed string constant followed by the current local
 * time formatted as ddMMyyyyhhmmss, returned as 40 lowercase hex characters.
 */
package com.vallerel.nhacsotv.crypto;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HashUtils {
    public static String getTimestamp() {
        // hh is the 12-hour clock field, and the pattern has no AM/PM marker.
        return new SimpleDateFormat("ddMMyyyyhhmmss").format(new Date());
    }

    public static String sha1Hex(String strB) throws UnsupportedEncodingException, NoSuchAlgorithmException {
        MessageDigest sha1Object = MessageDigest.getInstance("SHA-1");
        // ISO-8859-1 maps each char to exactly one byte, so strB.length() equals the byte count.
        sha1Object.update(strB.getBytes("iso-8859-1"), 0, strB.length());
        return toHex(sha1Object.digest());
    }

    private static String toHex(byte[] buf) {
        StringBuilder result = new StringBuilder();
        for (byte b : buf) {
            // Example: byte 0xAF gives high nibble 10, which becomes 'a' (10 - 10 + 97), then low
            // nibble 15, which becomes 'f'; 48 and 97 are the codes of '0' and 'a'.
            int halfByte = (b >>> 4) & 15;
            int cnt = 0;
            // two passes per byte: high nibble first, then low nibble
            do {
                if (halfByte >= 0 && halfByte <= 9) {
                    result.append((char) (halfByte + 48));
                } else {
                    result.append((char) ((halfByte - 10) + 97));
                }
                halfByte = b & 15;
            } while (cnt++ < 1);
        }
        return result.toString();
    }

    public static String createSignature() {
        String data = "YOUR_API_SECRET" + getTimestamp();
        try {
            data = sha1Hex(data);
        } catch (NoSuchAlgorithmException e) {
            // If hashing throws, the unhashed concatenation is returned instead.
            e.printStackTrace();
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
        return data;
    }
}
