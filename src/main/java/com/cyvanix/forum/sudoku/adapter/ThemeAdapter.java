/*
 * Lists AppThemeEnum values as preview images with titles and marks the chosen one with a colored
 * border. selectedTheme starts as the default theme. setSelectedTheme replaces it and asks for a
 * full rebind, and onBindViewHolder compares each item with it to decide the border color.
 */
package com.cyvanix.forum.sudoku.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.cyvanix.forum.sudoku.R;
import com.cyvanix.forum.sudoku.info.enums.AppThemeEnum;
import com.cyvanix.framework.base.BaseRecyclerAdapter;
import com.cyvanix.framework.ui.BaseRecyclerView;
import com.cyvanix.framework.utils.Tools;

import java.util.List;

public final class ThemeAdapter extends BaseRecyclerAdapter<ThemeAdapter.Holder, AppThemeEnum> {
    /**
     * Compared by enum name during binding. Its text color also colors every title, not only the
     * selected one's.
     */
    public AppThemeEnum selectedTheme = AppThemeEnum.Companion.getDefTheme();
    public ThemeAdapter(List<AppThemeEnum> infoList) {
        super(infoList, R.layout.theme_activity_item_layout);
    }

    /**
     * notifyDataSetChanged rebinds all rows, because the old and new selections and every title
     * color change together.
     */
    public void setSelectedTheme(AppThemeEnum theme) {
        selectedTheme = theme;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(Holder holder, AppThemeEnum info, int position) {
        holder.getImage().setImageResource(info.getPreImgRes());
        holder.getTitle().setText(info.getTitleRes());
        // A matching name gives a border in the selected theme's text color. Any other item gets a
        // transparent border, so the width set in the holder stays but is not seen.
        holder.getImage().setBorderColor(info.name().equals(selectedTheme.name()) ? selectedTheme.getTextColor() : Color.TRANSPARENT);
        holder.getTitle().setTextColor(selectedTheme.getTextColor());
    }

    @Override
    public Holder onGetHolder(View view, int viewType) {
        return new Holder(view);
    }

    public final class Holder extends BaseRecyclerView.BaseViewHolder {
        public final RoundedImageView image;
        public final TextView title;

        public Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivImage);
            title = itemView.findViewById(R.id.tvTitle);
            // Border width is fixed at 3 dp here once, so binding only has to switch its color.
            image.setBorderWidth(Tools.dpToPx(3.0F));
        }

        @Override
        public void onInitView(View itemView) {

        }

        public RoundedImageView getImage() {
            return image;
        }

        public TextView getTitle() {
            return title;
        }
    }
}
