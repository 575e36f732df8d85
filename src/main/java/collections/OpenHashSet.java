package collections;

/**
 * Open-addressing hash set with linear probing: keys is the slot table (null = empty), mask the
 * table length - 1. The table doubles before it is three quarters full.
 */
public final class OpenHashSet<T> {
    public Object[] keys = new Object[16];
    public int mask = 15;
    public int size;

    public static int mix(int hash) {
        int h = hash * 0x9E3779B9;
        return h ^ (h >>> 16);
    }

    public boolean add(T value) {
        int slot = mix(value.hashCode()) & mask;
        while (keys[slot] != null) {
            if (keys[slot].equals(value)) {
                return false;
            }
            slot = (slot + 1) & mask;
        }
        keys[slot] = value;
        if (++size >= (mask + 1) * 3 / 4) {
            grow();
        }
        return true;
    }

    /**
     * Empties the slot, then moves later entries of the same probe run back so they stay findable.
     */
    public void removeEntry(int slot, Object[] keys, int mask) {
        size--;
        keys[slot] = null;
        int next = (slot + 1) & mask;
        while (keys[next] != null) {
            Object entry = keys[next];
            int home = mix(entry.hashCode()) & mask;
            // The entry may fill the hole unless its home lies cyclically in (slot, next].
            boolean stays = slot <= next ? (slot < home && home <= next) : (slot < home || home <= next);
            if (!stays) {
                keys[slot] = entry;
                keys[next] = null;
                slot = next;
            }
            next = (next + 1) & mask;
        }
    }

    private void grow() {
        Object[] old = keys;
        keys = new Object[old.length * 2];
        mask = keys.length - 1;
        for (Object entry : old) {
            if (entry != null) {
                int slot = mix(entry.hashCode()) & mask;
                while (keys[slot] != null) {
                    slot = (slot + 1) & mask;
                }
                keys[slot] = entry;
            }
        }
    }
}
