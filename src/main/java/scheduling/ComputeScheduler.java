package scheduling;

import java.util.Objects;

import failures.ExceptionUtils;
import schedulers.ComputationScheduler;
import schedulers.IoScheduler;
import schedulers.NewThreadScheduler;
import schedulers.SingleScheduler;
import schedulers.TrampolineScheduler;

/**
 * Holds one shared instance of each scheduler kind, created when this class is first initialized.
 */
public final class ComputeScheduler {
    public static final ComputationScheduler computation;
    public static final IoScheduler io;
    public static final SingleScheduler single;
    public static final NewThreadScheduler newThread;
    public static final TrampolineScheduler trampoline;

    static {
        // Each scheduler comes from its own nested holder class and is checked for null. Any
        // failure is passed through ExceptionUtils.propagate, which aborts initialization of this
        // class.
        SingleScheduler singleScheduler;
        try {
            singleScheduler = SingleHolder.DEFAULT;
            Objects.requireNonNull(singleScheduler, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw ExceptionUtils.propagate(e);
        }
        single = singleScheduler;
        ComputationScheduler computationScheduler;
        try {
            computationScheduler = ComputationHolder.DEFAULT;
            Objects.requireNonNull(computationScheduler, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw ExceptionUtils.propagate(e);
        }
        computation = computationScheduler;
        IoScheduler ioScheduler;
        try {
            ioScheduler = IoHolder.DEFAULT;
            Objects.requireNonNull(ioScheduler, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw ExceptionUtils.propagate(e);
        }
        io = ioScheduler;
        // trampoline is taken straight from its INSTANCE, with no null check.
        trampoline = TrampolineScheduler.INSTANCE;
        NewThreadScheduler newThreadScheduler;
        try {
            newThreadScheduler = NewThreadHolder.DEFAULT;
            Objects.requireNonNull(newThreadScheduler, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw ExceptionUtils.propagate(e);
        }
        newThread = newThreadScheduler;
    }

    public static final class NewThreadHolder {
        public static final NewThreadScheduler DEFAULT = new NewThreadScheduler();
    }

    public static final class IoHolder {
        public static final IoScheduler DEFAULT = new IoScheduler();
    }

    public static final class ComputationHolder {
        public static final ComputationScheduler DEFAULT = new ComputationScheduler();
    }

    public static final class SingleHolder {
        public static final SingleScheduler DEFAULT = new SingleScheduler();
    }
}
