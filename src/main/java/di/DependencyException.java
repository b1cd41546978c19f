/*
 * Base unchecked exception for dependency errors. Two exceptions here extend it, and its four
 * constructors mirror RuntimeException's.
 */
package di;

public class DependencyException extends RuntimeException {

    public DependencyException(String message) {
        super(message);
    }

    public DependencyException() {
        super();
    }

    public DependencyException(String message, Throwable cause) {
        super(message, cause);
    }

    public DependencyException(Throwable cause) {
        super(cause);
    }
}
