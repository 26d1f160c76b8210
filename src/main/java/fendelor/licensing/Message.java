package fendelor.licensing;

import java.nio.ByteBuffer;

/**
 * A message to a server: its type and payload.
 */
public class Message {
    public final short type;
    public final byte[] payload;

    private Message(short type, byte[] payload) {
        this.type = type;
        this.payload = payload;
    }

    public static Message create(short type, byte[] payload) {
        return new Message(type, payload);
    }

    /** The type, the payload's length and the payload. */
    public byte[] encode() {
        return ByteBuffer.allocate(6 + payload.length).putShort(type).putInt(payload.length).put(payload).array();
    }
}
