/*
 * Shares one Gson TypeToken for Object, built as an anonymous subclass.
 */
package typetoken;

import com.google.gson.reflect.TypeToken;

public final class TypeHolder {
    public static final TypeToken<Object> TYPE_LITERAL = new TypeToken<Object>(){};
}
