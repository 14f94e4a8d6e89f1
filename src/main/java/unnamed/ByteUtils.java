package unnamed;

public class ByteUtils {

    /*
     * int conversions
     */
    public static byte[] intToBytes(int val) {

        // Little-endian: the lowest byte goes first, so 0x01020304 becomes {0x04, 0x03, 0x02,
        // 0x01}.
        byte[] buffer = new byte[4];

        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = (byte) (val & 0xff);
            val >>>= 8; // shift one byte to the right
        }

        return (buffer);
    }

    /*
     * long conversions
     */
    public static byte[] longToBytes(long val) {

        byte[] buffer = new byte[8];

        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = (byte) (val & 0xffL);
            val >>>= 8; // shift one byte to the right
        }

        return (buffer);
    }

    public static long bytesToLong(byte[] buffer) throws IllegalArgumentException {

        if (buffer == null) {
            throw new IllegalArgumentException("Null byte array passed for recreation");
        }

        long newVal = 0;
        // This is the inverse of longToBytes, with byte i weighted by 256^i; an empty array yields
        // 0.
        for (int i = 0; i < buffer.length; i++) {
            // shift unsigned bytes to reconstruct long
            newVal += (long) unsignedByte(buffer[i]) << (8 * i);
        }

        return (newVal);
    }

    public static int unsignedByte(byte b) {
        // keeps only the lowest byte thus ensuring
        // an unsigned byte is obtained, where
        // -1 would be 255 (0xff)
        return (0xff & b);
    }
}
