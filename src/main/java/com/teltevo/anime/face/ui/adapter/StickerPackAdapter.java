/*
 * Shows sticker packs in a RecyclerView and narrows them by name through a Filter. The adapter
 * keeps the full list, mPacks, and the list actually shown, mPacksFiltered. The item count and
 * every row read the shown list, and publishing a filter result replaces it and redraws all rows.
 * Binding a row sets the lock icon, the "new" label, the pin tint, the background colour, the
 * display name and the thumbnail. A pin tap flips the pack's pin flag and saves it through
 * DBProxy. A row tap passes the pack and its position to the Listener.
 */
package com.teltevo.anime.face.ui.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.teltevo.anime.face.R;
import com.teltevo.anime.face.db.DBProxy;
import com.teltevo.anime.face.model.StickerPack;
import com.teltevo.anime.face.util.Constants;
import com.teltevo.anime.face.util.LogUtil;
import com.teltevo.anime.face.util.SharedPreferenceUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class StickerPackAdapter extends RecyclerView.Adapter<StickerPackAdapter.ViewHolder> implements Filterable {
    private final String TAG = this.getClass().getSimpleName();

    private ArrayList<StickerPack> mPacks = new ArrayList<>();
    private ArrayList<StickerPack> mPacksFiltered = new ArrayList<>();
    private Listener mListener;

    /**
     * Both fields point at the caller's list object, so changes the caller makes to it show up in
     * the adapter until a filter publishes a different list.
     */
    public StickerPackAdapter(ArrayList<StickerPack> items, Listener listener){
        mPacks = items;
        mPacksFiltered = items;
        mListener = listener;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // This runs on a background thread, so the shown list changes only in
                // publishResults.
                ArrayList<StickerPack> result;
                // An empty query hands back mPacks itself, not a copy, so both fields point at one
                // list again.
                if (charString.isEmpty()) {
                    result = mPacks;
                } else {
                    ArrayList<StickerPack> filteredList = new ArrayList<>();
                    for (StickerPack item : mPacks) {
                        // The name's underscores become spaces and both sides are lowercased. For
                        // example, the query "Cat Face" checks "cat face" against "Cat_Face_01",
                        // which becomes "cat face 01", so the pack matches.
                        if (item.getName().replaceAll("_", " ").toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(item);
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                mPacksFiltered = (ArrayList<StickerPack>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_pack, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        // The count comes from the filtered list, so the position passed to bind is an index into
        // mPacksFiltered, not into mPacks.
        return mPacksFiltered.size();
    }

    public interface Listener {
        void OnPackSelected(StickerPack pack, int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img)
        ImageView mImg;
        @BindView(R.id.tv_name)
        TextView mTvName;
        @BindView(R.id.item_root_view)
        RelativeLayout mRootView;
        @BindView(R.id.btn_unlock)
        ImageView mBtnUnlock;
        @BindView(R.id.btn_pin)
        ImageView mBtnPin;
        @BindView(R.id.label_new)
        ImageView mLabelNew;
        @BindView(R.id.prg)
        ProgressBar mPrgBar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // This call fills the @BindView fields below from itemView. The fields stay null until
            // it runs.
            ButterKnife.bind(this, itemView);
        }

        public void bind(final int position) {
            final StickerPack pack = mPacksFiltered.get(position);

            // check if pack lock
            if (SharedPreferenceUtil.getInstance().getBoolean("vip") || pack.getLock() == 0) {
                mBtnUnlock.setVisibility(View.GONE);
            } else {
                mBtnUnlock.setVisibility(View.VISIBLE);
            }

            // check new pack
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date currentDate = new Date();
            // 1000*60*60*24*4 is 345,600,000 ms, or four days, which still fits in an int. With
            // the "yyyy-MM-dd" pattern, a pack parses to midnight of its creation day, so it
            // counts as new until four days after that midnight.
            Date checkDate = new Date(currentDate.getTime() - (1000 * 60 * 60 * 24 * 4));
            Date createdDate = null;
            try {
                // A string that fails to parse leaves createdDate null, and the "new" label stays
                // hidden.
                createdDate = sdf.parse(pack.getCreatedAt());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (createdDate != null) {
                LogUtil.i(TAG, "item_created: " + sdf.format(createdDate) + " " + sdf.format(checkDate));
            }
            if (createdDate != null && createdDate.after(checkDate)) {
                LogUtil.i(TAG, "check_label_new");
                mLabelNew.setVisibility(View.VISIBLE);
            } else {
                LogUtil.i(TAG, "check_label_no_new");
                mLabelNew.setVisibility(View.GONE);
            }

            LogUtil.i(TAG, "pin_" + pack.getPin());
            // Only a pin value of exactly 1 gets the red tint. Every other value is drawn grey, as
            // unpinned.
            if (pack.getPin() == 1) {
                mBtnPin.setColorFilter(Color.parseColor("#FB5252"), android.graphics.PorterDuff.Mode.SRC_IN);
            } else {
                mBtnPin.setColorFilter(Color.parseColor("#4b4747"), android.graphics.PorterDuff.Mode.SRC_IN);
            }
            // The click flips the flag between 0 and 1 on the same pack object the list holds,
            // retints the icon, and then saves the pack. A later rebind therefore shows the new
            // state.
            mBtnPin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (pack.getPin() == 1) {
                        pack.setPin(0);
                        mBtnPin.setColorFilter(Color.parseColor("#4b4747"), android.graphics.PorterDuff.Mode.SRC_IN);
                    } else {
                        pack.setPin(1);
                        mBtnPin.setColorFilter(Color.parseColor("#FB5252"), android.graphics.PorterDuff.Mode.SRC_IN);
                    }

                    DBProxy.getInstance().updatePack(pack);
                }
            });
            LogUtil.i(TAG, pack.getName());
            // Colours cycle through Constants.COLORS by filtered position, so a pack's colour can
            // change when the filter changes.
            mRootView.setBackgroundColor(Color.parseColor(Constants.COLORS[position % Constants.COLORS.length]));

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position reported is the one captured when the row was bound, counted in
                    // the filtered list.
                    mListener.OnPackSelected(pack, position);
                }
            });

            // The shown name is the text before the first dot, with underscores turned into
            // spaces, so "Cat_Face.png" shows as "Cat Face". The dot is escaped because split
            // takes a regex.
            String packName = pack.getName().split("\\.")[0];
            String showName = packName.replaceAll("_", " ");
            mTvName.setText(showName);
            // When the load succeeds, the progress bar is hidden and the image shown. When it
            // fails, nothing here changes, so the bar stays visible. Both callbacks return false,
            // which lets Glide go on with its own handling of the result.
            Glide.with(itemView.getContext())
                    .load(pack.getThumb())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            mPrgBar.setVisibility(View.GONE);
                            mImg.setVisibility(View.VISIBLE);
                            return false;
                        }
                    })
                    .into(mImg);
        }
    }
}
