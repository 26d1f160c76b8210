// Stand-in for the device's exception for an argument it does not know.
package shared.onyx.util;

public class ParameterException extends Exception {
    public ParameterException(String message, String parameter) {
        super(message + " '" + parameter + "'");
    }
}
