/*
 * Shows the stickers of one pack in a RecyclerView and routes taps to a Listener. A tap selects
 * the sticker when the vip preference is set or the pack is free, and asks for an unlock
 * otherwise. A sticker whose path contains "http" is first downloaded through Glide with a spinner
 * showing. Its path is then rewritten to the local file and saved through DBProxy, and the file is
 * displayed if the holder still shows that sticker. Other paths are loaded straight into the
 * image.
 */
package com.teltevo.anime.face.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.teltevo.anime.face.R;
import com.teltevo.anime.face.db.DBProxy;
import com.teltevo.anime.face.model.Sticker;
import com.teltevo.anime.face.util.LogUtil;
import com.teltevo.anime.face.util.SharedPreferenceUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.github.ybq.android.spinkit.SpinKitView;

import java.io.File;
import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {

    private final String TAG = getClass().getSimpleName();
    /**
     * Exactly one of the two methods is called for each tap, depending on vip and the pack lock.
     */
    public interface Listener{
        void OnStickerSelected(Sticker sticker);
        void OnNeedUnlock(Sticker sticker);
    }

    private ArrayList<Sticker> mStickers = new ArrayList<>();
    private Listener mListener;

    /**
     * 0 means the pack is free, and any other value gates taps. The default of 1 is always
     * replaced by the constructor.
     */
    private int mPackLock = 1;

    public StickerAdapter(ArrayList<Sticker> stickers, int packLock, Listener listener) {

        this.mStickers = stickers;
        this.mListener = listener;
        this.mPackLock = packLock;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sticker, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mStickers.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView imageView;
        SpinKitView prgBar;
        /**
         * The sticker bound last; a download that ends for another one leaves this holder alone.
         */
        private Sticker mSticker;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {

            // Recorded so the download callback can tell whether this holder was rebound
            // meanwhile.
            Sticker sticker = mStickers.get(position);
            mSticker = sticker;

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checked when the tap happens, so a vip flag set after binding takes effect
                    // without a rebind.
                    if (SharedPreferenceUtil.getInstance().getBoolean("vip") || mPackLock == 0)
                        mListener.OnStickerSelected(sticker);
                    else
                        mListener.OnNeedUnlock(sticker);
                }
            });

            LogUtil.i(TAG, sticker.getPath());

            // Any path containing "http" is treated as remote and downloaded to a file first.
            if (sticker.getPath().contains("http")) {

                LogUtil.d(TAG, "log_sticker: " + sticker.getPackName() + " " + sticker.getPath());
                // A reused holder shows the spinner again, not the image of its last sticker.
                prgBar.setVisibility(View.VISIBLE);
                // Cancels a request that an earlier bind of this holder may still have aimed at
                // imageView.
                Glide.with(itemView.getContext()).clear(imageView);

                Glide.with(itemView.getContext())
                        .downloadOnly()
                        .load(sticker.getPath())
                        .into(new SimpleTarget<File>() {
                            @Override
                            public void onResourceReady(File resource, Transition<? super File> transition) {

                                // A holder bound to another sticker meanwhile keeps its own
                                // spinner and image.
                                boolean current = mSticker == sticker;
                                if (current) prgBar.setVisibility(View.GONE);
                                // The path is rewritten even if the holder has moved on. Later
                                // binds then load the file instead of downloading again, as long
                                // as the file path has no "http".
                                sticker.setPath(resource.getAbsolutePath());
                                // Saves the local path so that it survives beyond this adapter's
                                // list.
                                DBProxy.getInstance().updateSticker(sticker);
                                if (current) Glide.with(itemView.getContext())
                                        .load(sticker.getPath())
                                        .into(imageView);
                            }

                            // The spinner stays visible and the path is unchanged, so the next
                            // bind of this sticker tries the download again.
                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                            }
                        });
            }else {
                // A reused holder may still show the spinner from an earlier remote bind.
                prgBar.setVisibility(View.GONE);
                Glide.with(itemView.getContext())
                        .load(sticker.getPath())
                        .into(imageView);
            }
        }
    }
}
