// Stand-in for the device's comparator type.
package shared.onyx.util;

import java.util.Comparator;

public abstract class ObjectComparator implements Comparator<Object> {
}
