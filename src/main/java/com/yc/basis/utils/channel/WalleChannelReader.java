package com.yc.basis.utils.channel;

import android.content.Context;

import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

/**
 * Reads the channel that the Walle packer writes into the APK Signing Block, under id 0x71777777,
 * as JSON {"channel": "..."}.
 */
public class WalleChannelReader {

    private static final int CHANNEL_ID = 0x71777777;

    /**
     * The APK's channel, or null when it has none.
     */
    public static String getChannel(Context context) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            // End of central directory record: signature 0x06054b50, then (at +16) where the
            // central directory starts. It is followed by a comment of at most 65535 bytes.
            long eocd = apk.length() - 22;
            long min = Math.max(0, eocd - 65535);
            while (eocd >= min && read(apk, eocd, 4).getInt() != 0x06054b50) {
                eocd--;
            }
            if (eocd < min) {
                return null;
            }
            long centralDir = read(apk, eocd + 16, 4).getInt() & 0xFFFFFFFFL;
            // The signing block ends just before the central directory: its size (8 bytes), then
            // the magic "APK Sig Block 42".
            ByteBuffer footer = read(apk, centralDir - 24, 24);
            if (!"APK Sig Block 42".equals(new String(footer.array(), 8, 16, StandardCharsets.US_ASCII))) {
                return null;
            }
            long size = footer.getLong(0);
            // ID-value pairs: length (8 bytes), id (4 bytes), value (length - 4 bytes).
            ByteBuffer pairs = read(apk, centralDir - size, (int) (size - 24));
            while (pairs.remaining() >= 12) {
                int length = (int) pairs.getLong();
                int id = pairs.getInt();
                byte[] value = new byte[length - 4];
                pairs.get(value);
                if (id == CHANNEL_ID) {
                    return new JSONObject(new String(value, StandardCharsets.UTF_8)).optString("channel", null);
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int length) throws java.io.IOException {
        byte[] bytes = new byte[length];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
