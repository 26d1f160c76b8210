package fendelor.statistics.registry;

import java.util.HashMap;

import shared.onyx.track.Split;

/** What the statistic values share: the table of laps. */
public class ValueRegistry {
    private static final ValueRegistry instance = new ValueRegistry();

    private final LapTable lapTable = new LapTable();

    public static ValueRegistry getInstance() {
        return instance;
    }

    public LapTable getLapTable() {
        return lapTable;
    }

    public void reset() {
        lapTable.clear();
    }

    /** Laps by key; the one put last is the current lap. */
    public static class LapTable extends HashMap<Integer, Split> {
        private Split current;

        @Override
        public Split put(Integer key, Split lap) {
            current = lap;
            return super.put(key, lap);
        }

        public Split getCurrent() {
            return current;
        }

        @Override
        public void clear() {
            super.clear();
            current = null;
        }
    }
}
