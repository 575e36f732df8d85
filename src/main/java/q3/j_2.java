package q3;

/**
 * Base of function objects; keeps the number of arguments the function takes.
 */
public abstract class j_2 {
    public final int arity;

    public j_2(int arity) {
        this.arity = arity;
    }
}
