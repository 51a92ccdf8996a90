/*
 * Subclass of ValueFrame whose setter passes the primitive float type to the inherited a method.
 */
package app.model.frame;

import com.selvinor.cas.info.ValueFrame;

public final class FloatValueFrame extends ValueFrame {
    public final void setFloatValue2(float value) {
        this.a(Float.TYPE);
    }
}
