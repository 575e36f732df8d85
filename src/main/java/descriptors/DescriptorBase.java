package descriptors;

/**
 * Common base of the reflected descriptors.
 */
public abstract class DescriptorBase {
}
