/*
 * Stand-in for the encoding library that HttpPostTask uses on the data server's requests and
 * replies. Written from its callers: encode and decode reverse each other with the key (the text's
 * UTF-8 bytes XORed with the key's bytes, then Base64), and compress writes the text gzipped.
 */
package com.zenravex.encrypt;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.zip.GZIPOutputStream;

public class Encrypt2 {

    public static String encode(String text, String key) {
        return Base64.getEncoder().encodeToString(mask(text.getBytes(StandardCharsets.UTF_8), key));
    }

    public static String decode(String text, String key) {
        return new String(mask(Base64.getDecoder().decode(text.trim()), key), StandardCharsets.UTF_8);
    }

    public static void compress(OutputStream out, String text, String key) throws IOException {
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(text.getBytes(StandardCharsets.UTF_8));
        gzip.finish();
    }

    private static byte[] mask(byte[] data, String key) {
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ k[i % k.length]);
        }
        return out;
    }
}
