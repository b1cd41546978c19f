/*
 * Looks up the location of an attribute or uniform in a linked GL program at construction and
 * stores it in two equal fields. The type code picks which lookup is used, and construction throws
 * rather than keep a negative location.
 */
package gl;

import android.opengl.GLES20;

import checks.Preconditions;
import di.DependencyException;

public final class ShaderLocation {
    public final int location;
    public final int cachedLocation;

    public ShaderLocation(final int n, final int n2, final String s) {
        // n2 is 1 for an attribute and 2 for a uniform; 0 stands for no type
        if (n2 == 0) {
            throw new NullPointerException();
        }
        // Subtracting one maps code 1 to the attribute lookup and code 2 to the uniform lookup.
        // Any other non-zero code throws DependencyException.
        switch (n2 - 1) {
            case 0: {
                this.location = GLES20.glGetAttribLocation(n, s);
                break;
            }
            case 1: {
                this.location = GLES20.glGetUniformLocation(n, s);
                break;
            }
            default: {
                throw new DependencyException();
            }
        }
        Preconditions.checkParameterNotNull(s, "label");
        // GL returns -1 when the name is not an active variable of the program, for example one
        // the shader never uses. That case becomes an exception that names the variable.
        if (this.location < 0) {
            throw new RuntimeException("Unable to locate " + s + " in program");
        }
        this.cachedLocation = this.location;
    }
}
