package com.cyvanix.framework.tjbase;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cyvanix.framework.ui.BaseTitleBar;
import com.cyvanix.framework.utils.ActivityTools;

/**
 * The pages' base (androidx). The page's view comes from the two-argument onCreateView and is
 * kept in baseView; once it is created, onInitValue(arguments), onInitView(baseView) and
 * onLoadData run in that order.
 */
public abstract class TJFragmentV4 extends Fragment {
    /** The page's view; null until onCreateView has run. */
    public View baseView;

    public abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    public abstract void onInitValue(Bundle bundle);

    public abstract void onInitView(View baseView);

    public abstract void onLoadData();

    public abstract void onInitTitleBar(BaseTitleBar titleBar);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        baseView = onCreateView(inflater, container);
        return baseView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onInitValue(getArguments());
        onInitView(baseView);
        onLoadData();
    }

    /**
     * Pages that cache looked-up views drop them here.
     */
    public void clearViewCache() {
    }

    /**
     * The view with this id in the page, or null.
     */
    public View getCachedView(int viewId) {
        return baseView == null ? null : baseView.findViewById(viewId);
    }

    public void startActivity(Class<? extends Activity> tClass) {
        startActivity(new Intent(requireActivity(), tClass));
    }

    public void startActivityForResult(Class<? extends Activity> tClass, int requestCode) {
        startActivityForResult(new Intent(requireActivity(), tClass), requestCode);
    }

    public void startActivity(Class<? extends Activity> tClass, String[] keys, Object... values) {
        ActivityTools.startActivity(requireActivity(), tClass, keys, values);
    }
}
