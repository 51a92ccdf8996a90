/*
 * Share dialog that shows a bitmap in ivImage sized to the view's width; onInitClick lists tvSave
 * and tvShare. showImage does not call show() itself.
 */
package app.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

import com.cyvanix.forum.sudoku.R;

final public class ShareDialog extends BaseDialog {

    public ShareDialog(Context context) {
        super(context, R.layout.dialog_share_layout);
    }

    public final void showImage(Bitmap bitmap){
        ((AppCompatImageView) findViewById(R.id.ivImage)).setImageBitmap(bitmap);
        ViewGroup.LayoutParams layoutParams = ((AppCompatImageView) findViewById(R.id.ivImage)).getLayoutParams();
        // The height keeps the bitmap's aspect ratio at the current view width; for example, width
        // 900 with a 1080x1920 bitmap gives 900*1920/1080 = 1600, truncated to int.
        layoutParams.height = (int) (((float) ((AppCompatImageView) findViewById(R.id.ivImage)).getWidth()) * ((float) bitmap.getHeight()) / ((float) bitmap.getWidth()));
        ((AppCompatImageView) findViewById(R.id.ivImage)).setLayoutParams(layoutParams);
    }


    @Override
    public int[] onInitClick() {
        return new int[]{R.id.tvSave,R.id.tvShare};
    }

    @Override
    public void onInitView(View baseView) {

    }

}
