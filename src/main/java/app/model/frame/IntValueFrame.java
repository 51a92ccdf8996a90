/*
 * Subclass of ValueFrame whose setter passes the primitive int type to the inherited a method.
 */
package app.model.frame;

import com.selvinor.cas.info.ValueFrame;

public final class IntValueFrame extends ValueFrame {
    public final void setIntValue2(int value) {
        this.a(Integer.TYPE);
    }
}
