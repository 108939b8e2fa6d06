/*
 * An empty Provider implementation with no members of its own.
 */
package defaults;

public class DefaultProvider implements Provider {
}
