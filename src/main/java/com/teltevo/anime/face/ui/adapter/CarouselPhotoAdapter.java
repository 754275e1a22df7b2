/*
 * Supplies the pages of a looping view pager, where each list item is an integer that Glide loads
 * into the page's image. The pager library calls inflateView to create a page from the carousel
 * layout and bindView to fill it for a list position. The isInfinite flag goes to the library
 * unchanged.
 */
package com.teltevo.anime.face.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.teltevo.anime.face.R;
import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class CarouselPhotoAdapter extends LoopingPagerAdapter<Integer> {

    private final String TAG = getClass().getSimpleName();

    /**
     * Kept for Glide in bindView; inflateView uses the superclass's own context field instead.
     */
    private Context mContext;

    public CarouselPhotoAdapter(Context context, ArrayList<Integer> itemList, boolean isInfinite) {
        super(context, itemList, isInfinite);

        this.mContext = context;
    }

    @Override
    protected View inflateView(int viewType, ViewGroup container, int listPosition) {

        return LayoutInflater.from(context).inflate(R.layout.carousel_photo_view, container, false);
    }

    @Override
    protected void bindView(View convertView, int listPosition, int viewType) {

        ImageView imageView = convertView.findViewById(R.id.image);

        // Glide treats an Integer model as a resource id, so the list must hold drawable ids, not
        // indexes.
        int res    = itemList.get(listPosition);

        // Center-crop fills the page without distortion, and the disk cache keeps loads cheap when
        // the loop brings a page back.
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        Glide.with(mContext)
                .load(res)
                .apply(options)
                .into(imageView);

        Log.d(TAG, "bindView: " + res);

    }
}
