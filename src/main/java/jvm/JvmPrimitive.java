package jvm;

import builtins.PrimitiveKind;

/**
 * The JVM primitive types by their names ("int", "boolean", ...).
 */
public enum JvmPrimitive {
    BOOLEAN("boolean", PrimitiveKind.BOOLEAN),
    CHAR("char", PrimitiveKind.CHAR),
    BYTE("byte", PrimitiveKind.BYTE),
    SHORT("short", PrimitiveKind.SHORT),
    INT("int", PrimitiveKind.INT),
    FLOAT("float", PrimitiveKind.FLOAT),
    LONG("long", PrimitiveKind.LONG),
    DOUBLE("double", PrimitiveKind.DOUBLE);

    private final String jvmName;
    private final PrimitiveKind kind;

    JvmPrimitive(String jvmName, PrimitiveKind kind) {
        this.jvmName = jvmName;
        this.kind = kind;
    }

    /**
     * The primitive with that JVM name, or null when there is none.
     */
    public static JvmPrimitive forName(String name) {
        for (JvmPrimitive primitive : values()) {
            if (primitive.jvmName.equals(name)) {
                return primitive;
            }
        }
        return null;
    }

    public PrimitiveKind getKind() {
        return kind;
    }
}
