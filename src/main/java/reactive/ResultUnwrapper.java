/*
 * Casts its argument to Holder and returns the value that its source supplier yields.
 */
package reactive;

import holder.Holder;

import functional.Function;

public class ResultUnwrapper implements Function {
    @Override
    public Object apply(Object object) {
        Holder holder = (Holder) object;
        return holder.source.get();
    }
}
