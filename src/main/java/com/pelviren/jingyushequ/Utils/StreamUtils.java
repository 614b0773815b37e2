/*
 * Reads a stream to its end and returns the whole content decoded as UTF-8. Any failure prints the
 * stack trace and returns null.
 */
package com.pelviren.jingyushequ.Utils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class StreamUtils {

    /**
     * 读取inputStream所指定的流  把读取到的结果转换成String返回
     */
    public static String parseSteam(InputStream is){
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte []  buffer = new byte[1024];
            int len;
            // read returns -1 at end and may fill fewer than 1024 bytes, so only len bytes are
            // copied each time.
            while((len = is.read(buffer)) != -1){
                out.write(buffer, 0, len);
            }
           // Decoding once after all bytes are collected keeps multi-byte characters that straddle
           // a chunk boundary intact.
           return  out.toString("utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;

    }
}
