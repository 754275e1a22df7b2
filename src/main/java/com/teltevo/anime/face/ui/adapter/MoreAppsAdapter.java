/*
 * Shows a list of app promotions in a RecyclerView. Each row has a title, a text, an icon and a
 * main image loaded by Glide from URLs, and an install button. onCreateViewHolder inflates the row
 * layout, whose views ButterKnife wires into the holder fields. onBindViewHolder passes the model
 * at that position to the holder's bind. The install button opens the app's store page and falls
 * back to the web page when nothing handles the market link.
 */
package com.teltevo.anime.face.ui.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.teltevo.anime.face.R;
import com.teltevo.anime.face.model.MoreAppModel;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.ViewHolder>{

    private final String TAG = getClass().getSimpleName();

    private Context mContext;
    /**
     * The constructor replaces this with the caller's list, held by reference, so the adapter must
     * be notified when that list changes.
     */
    private ArrayList<MoreAppModel> mApps = new ArrayList<>();

    public MoreAppsAdapter(Context context, ArrayList<MoreAppModel> apps) {

        this.mContext = context;
        this.mApps    = apps;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_moreapp, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // A null list from the constructor would fail here and in getItemCount.
        holder.bind(mApps.get(position));
    }

    @Override
    public int getItemCount() {
        return mApps.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvTitle;
        TextView tvText;
        ImageView imgIcon;
        ImageView imgMain;
        Button    btnInstall;

        public ViewHolder(View itemView) {
            super(itemView);

            // Fills the five view fields through the generated binder; bind needs them to be
            // non-null.
            ButterKnife.bind(this, itemView);
        }

        public void bind(MoreAppModel item) {

            tvTitle.setText(item.getTitle());
            tvText.setText(item.getText());

            Glide.with(mContext)
                    .load(item.getIconUrl())
                    .into(imgIcon);

            Glide.with(mContext)
                    .load(item.getMainImageUrl())
                    .into(imgMain);

            // A new listener is set on each bind, so a recycled holder always opens the package of
            // the item it shows now.
            btnInstall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Uri uri = Uri.parse("market://details?id=" + item.getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // The store opens in its own document task and is not kept in the back stack
                    // history.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                            Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        mContext.startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        // Used when no activity handles the market scheme. The same id opens as a
                        // web URL, and a failure at this point is not caught.
                        mContext.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("http://play.google.com/store/apps/details?id="
                                        + item.getPackageName())));
                    }
                }
            });
        }
    }
}
