// Stand-in for the device's list that sorts with an ObjectComparator.
package shared.onyx.util;

public class SortableList extends ObjectList<Object> {
}
