/*
 * Groups KeyFrameItem objects under an integer index. The list is created empty in the constructor
 * and is final, so callers add and remove items through getItems.
 */
package app.model.frame;

import java.util.ArrayList;
import java.util.List;

public final class ItemGroup {
    public int index;
    public final List<KeyFrameItem> items;

    public ItemGroup() {
        this.items = new ArrayList<>();
    }

    public final int getIndex() {
        return this.index;
    }

    public final List<KeyFrameItem> getItems() {
        return this.items;
    }

    public final void setIndex(int index) {
        this.index = index;
    }
}
