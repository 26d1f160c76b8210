// Stand-in for the device's logger: the same log as Log, under the name some files call.
package shared.onyx.util;

public class Logger extends Log {
}
