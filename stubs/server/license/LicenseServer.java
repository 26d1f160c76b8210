// Stand-in for the licence server that licence requests are sent to: it takes every message and
// refuses it; no licence key is ever issued.
package server.license;

public final class LicenseServer {
    /** The last message received, or null. */
    public static byte[] last;

    /** Answers a message sent to the server's number. */
    public static String answer(String number, byte[] message) {
        last = message;
        System.out.println("licence server " + number + ": " + message.length + " bytes, refused");
        return "REFUSED";
    }
}
