package f3;

/**
 * Open-addressing hash set with linear probing: e_4 is the slot table (null = empty), b the mask
 * (table length - 1). The table doubles before it is three quarters full.
 */
public final class e_2<T> {
    public Object[] e_4 = new Object[16];
    public int b = 15;
    public int size;

    public static int a(int hash) {
        int h = hash * 0x9E3779B9;
        return h ^ (h >>> 16);
    }

    public boolean a(T value) {
        int slot = a(value.hashCode()) & b;
        while (e_4[slot] != null) {
            if (e_4[slot].equals(value)) {
                return false;
            }
            slot = (slot + 1) & b;
        }
        e_4[slot] = value;
        if (++size >= (b + 1) * 3 / 4) {
            grow();
        }
        return true;
    }

    /**
     * Empties the slot, then moves later entries of the same probe run back so they stay findable.
     */
    public void a(int slot, Object[] keys, int mask) {
        size--;
        keys[slot] = null;
        int next = (slot + 1) & mask;
        while (keys[next] != null) {
            Object entry = keys[next];
            int home = a(entry.hashCode()) & mask;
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
        Object[] old = e_4;
        e_4 = new Object[old.length * 2];
        b = e_4.length - 1;
        for (Object entry : old) {
            if (entry != null) {
                int slot = a(entry.hashCode()) & b;
                while (e_4[slot] != null) {
                    slot = (slot + 1) & b;
                }
                e_4[slot] = entry;
            }
        }
    }
}
