package fendelor.messaging;

import java.io.IOException;

import server.license.LicenseServer;
import fendelor.licensing.Message;

/**
 * Sends messages to the licence server's number and reads its answer.
 */
public class MessageSender {
    private static final MessageSender instance = new MessageSender();

    public static MessageSender getInstance() {
        return instance;
    }

    /** Throws when the server refuses the message. */
    public void send(Message message, String number) throws IOException {
        String answer = LicenseServer.answer(number, message.encode());
        if (!answer.equals("OK"))
            throw new IOException("message " + message.type + " to " + number + ": " + answer);
    }
}
