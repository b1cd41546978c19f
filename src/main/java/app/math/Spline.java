package app.math;

/**
 * Spline-related classes.
 */
public abstract class Spline {

    /**
     * Monotone cubic spline for the given control points (x,y),
     * with tangents limited to preserve monotonicity.
     */
    public static final class MonotoneCubicSpline extends Spline {
        public float[] xs;
        public float[] ys;
        public float[] tangents;

        /**
         * 构造函数
         *
         * @param xs x值
         * @param ys y值
         */
        public MonotoneCubicSpline(float[] xs, float[] ys) {
            // At least two points with equal array lengths are required. xs should rise strictly:
            // equal neighbours divide by zero below.
            if ((xs.length != ys.length) || (xs.length < 2)) {
                throw new IllegalArgumentException(
                        "There must be at least two control " +
                        "points and the arrays must be of equal length."
                );
            }

            int n = xs.length;
            int nMinus1 = n - 1;
            float[] d = new float[nMinus1];
            float[] m = new float[n];
            // Compute slopes of secant lines between successive points.
            for (int i = 0; i < nMinus1; i++) {
                // Example points (0,0), (1,2), (3,2) give slopes d = [2, 0].
                d[i] = (ys[i + 1] - ys[i]) / (xs[i + 1] - xs[i]);
            }
            // Initialize the tangents as the average of the secants.
            m[0] = d[0];
            for (int i = 1; i < nMinus1; i++) {
                m[i] = 0.5F * (d[i - 1] + d[i]);
            }
            m[nMinus1] = d[n - 2];
            // Update the tangents to preserve monotonicity.
            for (int i = 0; i < nMinus1; i++) {
                // A flat segment zeroes both end tangents, even ones set by the previous segment.
                if (d[i] == 0f) { // successive ys are equal
                    m[i] = 0f;
                    m[i + 1] = 0f;
                } else {
                    float a = m[i] / d[i];
                    float b = m[i + 1] / d[i];
                    float h = (float) Math.hypot(a, b);
                    // Tangent ratios outside the radius-3 circle are scaled back onto it. For a =
                    // b = 8, h ≈ 11.31 and t ≈ 0.265, so both become about 2.12.
                    if (h > 3f) {
                        float t = 3f / h;
                        m[i] = t * a * d[i];
                        m[i + 1] = t * b * d[i];
                    }
                }
            }
            // The input arrays are kept as given, so later changes by the caller to xs or ys show
            // up here.
            this.xs = xs;
            this.ys = ys;
            this.tangents = m;
        }

        @Override
        public String toString() {
            StringBuilder str = new StringBuilder();
            int length = xs.length;
            str.append("MonotoneCubicSpline{[");
            for (int i = 0; i < length; i++) {
                if (i != 0) {
                    str.append(", ");
                }
                str.append("(").append(xs[i]).append(", ").append(ys[i]);
                str.append(": ").append(tangents[i]).append(")");
            }
            str.append("]}");
            return str.toString();
        }
    }
}
