/*
 * Checks the contract between BaseRecyclerAdapter and its subclasses. A row's BaseListInfo type
 * becomes its view type, onGetLayout picks the layout for that type, onGetHolder wraps the
 * inflated view, and a row's nested adapter is handed to the holder's onInitAdapter.
 * TwoTypeAdapter records the view type each bind sees, and Holder keeps whatever adapter it was
 * given. The click test attaches the adapter to a BaseRecyclerView that has been measured and laid
 * out, so that real holders exist. It then checks that row clicks and clicks on a registered child
 * id reach their listeners together with that row's own BaseListInfo.
 */
package com.cyvanix.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvanix.framework.base.BaseRecyclerAdapter;
import com.cyvanix.framework.entity.base.BaseListInfo;
import com.cyvanix.framework.ui.BaseRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseRecyclerAdapterTest {

    /**
     * Stores the adapter that onInitAdapter receives, so a test can see which nested adapter, if
     * any, reached the holder.
     */
    static class Holder extends BaseRecyclerView.BaseViewHolder {
        RecyclerView.Adapter<?> nested;

        Holder(View itemView) {
            super(itemView);
        }

        @Override
        public void onInitView(View itemView) {
        }

        @Override
        public void onInitAdapter(RecyclerView.Adapter<?> adapter) {
            nested = adapter;
        }
    }

    /** Type 0 rows use a one-line layout, every other type a two-line one. */
    static class TwoTypeAdapter extends BaseRecyclerAdapter<Holder, BaseListInfo> {
        /**
         * One entry per bind, in bind order.
         */
        final List<Integer> boundTypes = new ArrayList<>();

        TwoTypeAdapter(List<BaseListInfo> infoList) {
            super(infoList);
        }

        @Override
        public void onBindViewHolder(Holder holder, BaseListInfo info, int position) {
            boundTypes.add(holder.getItemViewType());
        }

        @Override
        public Holder onGetHolder(View view, int viewType) {
            return new Holder(view);
        }

        @Override
        public int onGetLayout(int viewType) {
            // simple_list_item_1 has only text1, while simple_list_item_2 also has text2, so
            // finding text2 tells which layout a holder was inflated from.
            return viewType == 0 ? android.R.layout.simple_list_item_1 : android.R.layout.simple_list_item_2;
        }
    }

    private static BaseListInfo info(int type, RecyclerView.Adapter<?> nested) {
        BaseListInfo info = new BaseListInfo();
        info.setType(type);
        info.setAdapter(nested);
        return info;
    }

    private static Holder bind(TwoTypeAdapter adapter, FrameLayout parent, int position) {
        // Uses RecyclerView's public createViewHolder and bindViewHolder with the type from
        // getItemViewType, so the base class's create and bind path runs without any RecyclerView
        // attached.
        Holder holder = adapter.createViewHolder(parent, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void viewTypeAndLayoutComeFromTheRowsTypeAndNestedAdapterReachesTheHolder() {
        // An empty adapter whose identity is all that the assertions check.
        TwoTypeAdapter nested = new TwoTypeAdapter(new ArrayList<>());
        TwoTypeAdapter adapter = new TwoTypeAdapter(Arrays.asList(info(0, null), info(1, nested)));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        Holder first = bind(adapter, parent, 0);
        Holder second = bind(adapter, parent, 1);

        assertEquals(Arrays.asList(0, 1), adapter.boundTypes);
        assertEquals(null, first.itemView.findViewById(android.R.id.text2));
        assertEquals(View.VISIBLE, second.itemView.findViewById(android.R.id.text2).getVisibility());
        // Row 0's info carries no adapter, so its holder's field stays null, while row 1's holder
        // gets the very object set on its info.
        assertEquals(null, first.nested);
        assertSame(nested, second.nested);
    }

    @Test
    public void rowAndChildIdClicksReachTheirListenersWithTheRowsData() {
        List<BaseListInfo> rows = Arrays.asList(info(1, null), info(1, null));
        TwoTypeAdapter adapter = new TwoTypeAdapter(rows);
        BaseRecyclerView recyclerView = new BaseRecyclerView(RuntimeEnvironment.getApplication());
        recyclerView.toListView();
        // Measuring at exactly 480x800 and laying out make the list create and bind row holders,
        // so findViewHolderForAdapterPosition(1) below returns one.
        recyclerView.setAdapter(adapter);
        List<String> clicks = new ArrayList<>();
        // info == rows.get(position) compares references, proving the listener gets the list's own
        // object for that position.
        adapter.setOnItemClickListener((holder, info, position) -> clicks.add("row " + position + " " + (info == rows.get(position))));
        // Only text2 is registered, so the later click on text1 adds nothing to clicks.
        adapter.setOnTJHolderItemIdClickListener((view, info, position) ->
                clicks.add("child " + view.getId() + " " + position + " " + (info == rows.get(position))), android.R.id.text2);
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 480, 800);

        View row = recyclerView.findViewHolderForAdapterPosition(1).itemView;
        row.performClick();
        row.findViewById(android.R.id.text2).performClick();
        row.findViewById(android.R.id.text1).performClick();

        // The two clicks on row 1 give one row entry and one child entry, and text1 gives none.
        assertEquals(Arrays.asList("row 1 true", "child " + android.R.id.text2 + " 1 true"), clicks);
    }
}
