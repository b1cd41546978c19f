package contract;

/**
 * A unit of work a controller performs.
 */
public interface Action {

    void perform();
}
