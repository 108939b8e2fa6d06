/*
 * A progression that prints as first..last. For example, (1, 4, 1) gives "1..4" and the step is
 * not shown.
 */
package app.ranges;

public final class IndexRange extends Progression {
    public IndexRange(int first, int last, int step) {
        super(first, last, step);
    }

    @Override
    public String toString() {
        return this.first + ".." + this.last;
    }
}
