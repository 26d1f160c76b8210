// Stand-in for the device's entry kinds: a single POI or a group of them.
package shared.onyx.poi;

public final class EntryTypes {
    public enum Kind {
        POI, GROUP
    }
}
