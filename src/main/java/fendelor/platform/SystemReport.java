package fendelor.platform;

/**
 * The system's state as key=value lines: memory, and each storage with its size.
 */
public final class SystemReport {
    public static String build(String nl) {
        Runtime rt = Runtime.getRuntime();
        StringBuilder s = new StringBuilder("memory_total=").append(rt.totalMemory()).append(nl)
                .append("memory_free=").append(rt.freeMemory()).append(nl);
        for (StorageInfo st : PathProvider.getStorages(false))
            s.append("storage=").append(st.path).append(' ').append(st.totalBytes).append(nl);
        return s.toString();
    }
}
