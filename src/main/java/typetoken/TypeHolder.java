package typetoken;

import callable.CallableData;

public final class TypeHolder {
    /**
     * The trailing {} makes an anonymous subclass, so its generic superclass records Object.
     */
    public static final CallableData.Key<Object> TYPE_LITERAL = new CallableData.Key<Object>(){};
}
