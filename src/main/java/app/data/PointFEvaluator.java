/*
 * Linearly interpolates between two PointF values, writing each result into one reused PointF;
 * fraction 0.5 between (4, 0) and (0, 0) gives (2, 0).
 */
package app.data;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public class PointFEvaluator implements TypeEvaluator<PointF> {

    public final PointF point = new PointF();
    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        final float x = startValue.x + fraction * (endValue.x - startValue.x);
        final float y = startValue.y + fraction * (endValue.y - startValue.y);
        point.set(x, y);
        return  point;
    }
}
