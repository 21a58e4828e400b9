/*
 * Shows up to three picked photo files as square grid cells, plus a trailing add-image cell while
 * fewer than three are held. Each cell's image carries its position as a tag and shares one click
 * listener set from outside, so a caller can tell photo cells from the add cell by comparing the
 * tag with getDataSize. setData replaces the list and redraws every cell.
 */
package com.gardara.benefit.ui.adapter;

import android.content.Context;
import android.graphics.Point;
import android.net.Uri;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gardara.benefit.R;
import com.gardara.benefit.utils.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.utils.ImageUtils;

public class SelectedThreePhotoAdapter extends RecyclerView.Adapter<SelectedThreePhotoAdapter.ViewHolder> {
    List<String> data = new ArrayList();
    Context mContext;
    /**
     * Cell side in pixels, fixed at construction and used both to size each ViewHolder and as the
     * display size for each photo.
     */
    final int mGridWidth;

    public View.OnClickListener mOnClickListener;

    public void setOnClickListener(View.OnClickListener listener){
        mOnClickListener = listener;
    }

    public int getDataSize()
    {
        // Count of picked photos, null-safe and excluding the add cell.
        return data == null ? 0 : data.size();
    }

    @SuppressWarnings("deprecation")
    private int getScreenWidth()
    {
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        int width;
        // getSize exists from API 13; older devices fall back to the deprecated getWidth.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point size = new Point();
            wm.getDefaultDisplay().getSize(size);
            width = size.x;
        } else {
            width = wm.getDefaultDisplay().getWidth(); // deprecated
        }

        return width;
    }

    public void setData(List<String> data)
    {
        this.data = data;
        notifyDataSetChanged();
    }

    public SelectedThreePhotoAdapter(Context mContext) {
        this.mContext = mContext;
        // Three cells share the screen width left after 44dp of spacing; e.g. if 44dp converts to
        // 132px on a 1080px screen, each cell is (1080 - 132) / 3 = 316px, with integer division
        // dropping any remainder.
        mGridWidth = (getScreenWidth() - ScreenUtils.instance(mContext).dip2px(44)) /3;
    }

    public View inflateView(int layout_id, ViewGroup viewGroup)
    {
        View view = null;

        try
        {
            view = LayoutInflater.from(mContext).inflate(layout_id, viewGroup, false);
        } catch (Exception e) {
        }
        return view;
    }

    @Override
    public SelectedThreePhotoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflateView(R.layout.item_published_grida, parent);

        if (view == null) {
            view = inflateView(R.layout.item_published_grida, parent);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectedThreePhotoAdapter.ViewHolder holder, int position) {
        if (data != null) {
            if (position == 0 && data.size() == 0) {
                holder.image.setImageURI(Uri.parse("res://com.tbtj1688.business/" + R.mipmap.ic_add_image));
            } else if (position == data.size()){
                holder.image.setImageURI(Uri.parse("res://com.tbtj1688.business/" + R.mipmap.ic_add_image));
            } else {
                ImageUtils.display(new File(data.get(position)),holder.image,mContext,
                        mGridWidth, mGridWidth);
            }
        } else {
            holder.image.setImageURI(Uri.parse("res://com.tbtj1688.business/" + R.mipmap.ic_add_image));
        }
        // The position tag lets the shared listener know which cell was tapped.
        holder.image.setTag(position);
        holder.image.setOnClickListener(mOnClickListener);
    }

    @Override
    public int getItemCount() {
        // Trace: a null or empty list gives 1 (the add cell only), 2 photos give 3, and 3 or more
        // give 3, so no add cell appears and photos past the third are not shown.
        int i = 3;
        if ((this.data != null) && (this.data.size() != 0))
        {
            if (this.data.size() < 3) {
                i = this.data.size() + 1;
            }
        }
        else {
            i = 1;
        }
        return i;
    }


    class ViewHolder extends RecyclerView.ViewHolder{
        SimpleDraweeView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (SimpleDraweeView) itemView.findViewById(R.id.item_grid_image);
            ViewGroup.LayoutParams imageparams = image.getLayoutParams();
            // Setting the layout params here makes every cell a mGridWidth square before its first
            // bind.
            imageparams.width = mGridWidth;
            imageparams.height = mGridWidth;
        }
    }
}
