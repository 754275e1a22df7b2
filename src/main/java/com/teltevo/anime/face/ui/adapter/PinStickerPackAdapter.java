/*
 * Lists sticker packs as colored cards in a RecyclerView and reports the tapped pack to a
 * Listener. Each bind picks a card color by position and loads the pack thumbnail with Glide. It
 * shows a "new" label when the pack's creation date is within roughly the last four days. It shows
 * a lock overlay unless the vip preference is set or the pack is unlocked.
 */
package com.teltevo.anime.face.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.teltevo.anime.face.R;
import com.teltevo.anime.face.model.StickerPack;
import com.teltevo.anime.face.util.Constants;
import com.teltevo.anime.face.util.LogUtil;
import com.teltevo.anime.face.util.SharedPreferenceUtil;
import com.bumptech.glide.Glide;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PinStickerPackAdapter extends RecyclerView.Adapter<PinStickerPackAdapter.ViewHolder> {

    private final String TAG = getClass().getSimpleName();
    /**
     * Called with the tapped pack. The adapter never checks the lock itself, so the receiver
     * decides what a locked pack does.
     */
    public interface Listener{
        void OnPackSelected(StickerPack pack);
    }

    private ArrayList<StickerPack> mPacks = new ArrayList<>();
    private Listener mListener;

    public PinStickerPackAdapter(ArrayList<StickerPack> packs, Listener listener) {

        // The list is held by reference, and mListener must be non-null before any row is tapped.
        this.mPacks    = packs;
        this.mListener = listener;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_pin_sticker_pack, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The holder reads the pack itself so it can also use the position for the color cycle.
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mPacks.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        ImageView    imageView;
        CardView     bgView;
        ImageView    labelNew;
        RelativeLayout lockView;

        public ViewHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        public void bind(int position) {

            StickerPack pack = mPacks.get(position);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.OnPackSelected(pack);
                }
            });

            // Colors cycle by position: with five colors, position 7 gets COLORS[2]. An entry
            // Color.parseColor cannot read throws.
            bgView.setCardBackgroundColor(Color.parseColor(Constants.COLORS[position % Constants.COLORS.length]));

            Glide.with(itemView.getContext())
                    .load(pack.getThumb())
                    .into(imageView);

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date today = new Date();

            // 1000*60*60*24 is 86,400,000 as an int; the final 4L makes the product a long,
            // 345,600,000 ms.
            final long fourDays = 1000 * 60 * 60 * 24 * 4L;
            Date checkDate = new Date(today.getTime() - fourDays);

            // createdAt must start with yyyy-MM-dd. Text that fails to parse leaves this null, so
            // the pack shows no label.
            Date createdDate = null;
            try {
                createdDate = sdf.parse(pack.getCreatedAt());
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (createdDate != null)
                LogUtil.i(TAG, "item_created: " + sdf.format(createdDate) + " " + sdf.format(checkDate));

            // The parsed date is local midnight, while checkDate is the current time of day four
            // days ago. A pack created four days ago is therefore not new, but one created three
            // days ago is.
            if (createdDate != null && createdDate.after(checkDate)) {
                LogUtil.i(TAG, "check_label_new");
                labelNew.setVisibility(View.VISIBLE);
            }else{
                LogUtil.i(TAG, "check_label_no_new");
                labelNew.setVisibility(View.GONE);
            }

            LogUtil.i(TAG, "pack_: " + pack.getName() + " " + pack.getLock());

            // The overlay hides when vip is true or lock is 0; any other lock value shows it.
            if (SharedPreferenceUtil.getInstance().getBoolean("vip") || pack.getLock() == 0)
                lockView.setVisibility(View.GONE);
            else
                lockView.setVisibility(View.VISIBLE);
        }
    }
}
