package scheduling;

import java.util.Objects;

import io.reactivex.rxjava3.internal.util.ExceptionHelper;
import io.reactivex.rxjava3.internal.schedulers.ComputationScheduler;
import io.reactivex.rxjava3.internal.schedulers.IoScheduler;
import io.reactivex.rxjava3.internal.schedulers.NewThreadScheduler;
import io.reactivex.rxjava3.internal.schedulers.SingleScheduler;
import io.reactivex.rxjava3.internal.schedulers.TrampolineScheduler;

/**
 * Creates one shared instance each of the RxJava single, computation, io, trampoline and
 * new-thread schedulers when the class is first initialised, and exposes them as static fields.
 * Every scheduler except trampoline lives in its own nested holder class and is built the first
 * time the static block reads that holder. Trampoline comes from the library's own singleton.
 */
public final class ComputeScheduler {
    public static final ComputationScheduler computation;
    public static final IoScheduler io;
    public static final SingleScheduler single;
    public static final NewThreadScheduler newThread;
    public static final TrampolineScheduler trampoline;

    static {
        // Each scheduler comes from its own nested holder class and is checked for null. Any
        // failure is passed through ExceptionHelper.wrapOrThrow, which aborts initialization of this
        // class.
        SingleScheduler singleScheduler;
        try {
            singleScheduler = SingleHolder.DEFAULT;
            Objects.requireNonNull(singleScheduler, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            // wrapOrThrow throws an Error directly, returns a RuntimeException unchanged, and
            // wraps a checked exception in a RuntimeException, which is then thrown here.
            throw ExceptionHelper.wrapOrThrow(e);
        }
        // The fields are assigned in a fixed order: single, computation, io, trampoline, then
        // newThread. A failure in an earlier one stops the later ones from being created.
        single = singleScheduler;
        ComputationScheduler computationScheduler;
        try {
            computationScheduler = ComputationHolder.DEFAULT;
            Objects.requireNonNull(computationScheduler, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
        computation = computationScheduler;
        IoScheduler ioScheduler;
        try {
            ioScheduler = IoHolder.DEFAULT;
            Objects.requireNonNull(ioScheduler, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
        io = ioScheduler;
        // trampoline is taken straight from its instance(), with no null check.
        trampoline = TrampolineScheduler.instance();
        NewThreadScheduler newThreadScheduler;
        try {
            newThreadScheduler = NewThreadHolder.DEFAULT;
            Objects.requireNonNull(newThreadScheduler, "Scheduler Supplier result can't be null");
        } catch (Throwable e) {
            throw ExceptionHelper.wrapOrThrow(e);
        }
        newThread = newThreadScheduler;
    }

    /**
     * Each holder's DEFAULT is built when that holder class is initialised, so each scheduler is
     * constructed at most once per class loader, at first access.
     */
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
