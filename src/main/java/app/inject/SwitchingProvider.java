package app.inject;

import c4.i0_2;

import functional.a_2;

import q3.j_2;

public final class SwitchingProvider extends j_2 implements a_2<i0_2> {
    public final int kind;
    public final Object value;

    public SwitchingProvider(int kind, Object value) {
        super(0);
        this.kind = kind;
        this.value = value;
    }

    // Kinds 0 and 1 both yield the stored value; any other kind fails.
    @Override
    public final Object a() {
        if (kind != 0) {
            if (kind == 1) {
                return (i0_2) this.value;
            }
            throw null;
        }
        return (i0_2) this.value;
    }
}
