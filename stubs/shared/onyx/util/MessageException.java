// Stand-in for the device's exception whose message is meant for the user.
package shared.onyx.util;

public class MessageException extends Exception {
    public MessageException(String message) {
        super(message);
    }
}
