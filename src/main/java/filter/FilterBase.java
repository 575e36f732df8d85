/*
 * Limits read by the providers; zero leaves out the decorator that uses it.
 */
package filter;

public abstract class FilterBase implements FilterProvider {
    public int forwardLimit;
    public int backwardLimit;
}
