/*
 * Static guards that throw when a value is null or when a late-initialised property is read before
 * it is set. Several methods are aliases that forward to another check, so either name produces
 * the same exception and message.
 */
package checks;

/**
 * Static null checks in the style of Kotlin's Intrinsics: each throws when a value the code relies on is null,
 * naming the parameter, expression or lateinit property.
 */
public final class Preconditions {

    /**
     * The class only holds static methods, so it is never instantiated.
     */
    private Preconditions() {
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }

    public static void checkNotNull(Object value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
    }

    /**
     * Example: checkNotNullParameter(null, "path") throws a NullPointerException with the message
     * "Parameter specified as non-null is null: parameter path".
     */
    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + paramName);
        }
    }

    public static void checkParameterNotNull(Object value, String paramName) {
        checkNotNullParameter(value, paramName);
    }

    /**
     * The expression text leads the message. For example, "intent.getExtras()" gives
     * "intent.getExtras() must not be null".
     */
    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        checkNotNullExpressionValue(value, expression);
    }

    /** Null-safe equality. */
    public static boolean areEqual(Object first, Object second) {
        // Two nulls compare equal. A null first value with a non-null second is false without
        // calling equals, and a non-null first value decides through its own equals.
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Always throws IllegalStateException. The three aliases below forward here, so each of them
     * reports "lateinit property <name> has not been initialized".
     */
    public static void throwUninitializedPropertyAccessException(String propertyName) {
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }

    public static void throwUninitializedPropertyAccess(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitializedProperty(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }

    public static void throwUninitialized(String propertyName) {
        throwUninitializedPropertyAccessException(propertyName);
    }
}
