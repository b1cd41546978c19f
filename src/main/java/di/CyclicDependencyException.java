/*
 * Reports a dependency cycle, keeping the cycle's list in a public field and putting its elements'
 * string forms in the message.
 */
package di;

import java.util.Arrays;
import java.util.List;

public final class CyclicDependencyException extends DependencyException {

    public final List<TabClickListener<?>> cycle;

    public CyclicDependencyException(List<TabClickListener<?>> cycle) {
        super("Dependency cycle detected: " + Arrays.toString(cycle.toArray()));

        this.cycle = cycle;
    }
}
