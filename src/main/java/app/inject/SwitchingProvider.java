/*
 * Returns a value fixed at construction each time the zero-argument Kotlin function is invoked,
 * cast to ProvidedValue, with kind choosing the branch taken.
 */
package app.inject;

import common.ProvidedValue;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

public final class SwitchingProvider extends Lambda<ProvidedValue> implements Function0<ProvidedValue> {
    public final int kind;
    public final Object value;

    public SwitchingProvider(int kind, Object value) {
        // An arity of zero matches the Function0 contract.
        super(0);
        this.kind = kind;
        this.value = value;
    }

    // Kinds 0 and 1 both yield the stored value; any other kind fails.
    @Override
    public final ProvidedValue invoke() {
        if (kind != 0) {
            if (kind == 1) {
                return (ProvidedValue) this.value;
            }
            // Throwing null raises a NullPointerException.
            throw null;
        }
        return (ProvidedValue) this.value;
    }
}
