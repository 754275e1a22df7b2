/*
 * Runs the sticker editor. Its onCreate loads the photo, reads all packs, splits the pinned ones
 * into a second list and asks billing for each locked pack's details in advance. Choosing a pack
 * fills the sticker list. A free sticker becomes an ImageView over the photo, while a locked one
 * opens the unlock dialog. A purchase made from that dialog comes back in OnPurchaseSuccess.
 * Saving draws the whole frame, stickers included, and keeps only the photo's area.
 */
package com.teltevo.anime.face.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.bumptech.glide.Glide;
import com.teltevo.anime.face.R;
import com.teltevo.anime.face.billing.SimpleBillingCallback;
import com.teltevo.anime.face.billing.SimpleBillingManager;
import com.teltevo.anime.face.db.DBProxy;
import com.teltevo.anime.face.model.Sticker;
import com.teltevo.anime.face.model.StickerPack;
import com.teltevo.anime.face.ui.adapter.PinStickerPackAdapter;
import com.teltevo.anime.face.ui.adapter.StickerAdapter;
import com.teltevo.anime.face.ui.adapter.StickerPackAdapter;
import com.teltevo.anime.face.ui.dialog.CropConfirmDialog;
import com.teltevo.anime.face.ui.dialog.UnlockPackDialog;
import com.teltevo.anime.face.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Puts pack stickers on the photo given as "extra_image" and saves the result as a JPEG. A locked
 * pack's stickers ask to buy the pack, whose product id is the pack's name.
 */
public class EditorActivity extends AppCompatActivity implements SimpleBillingCallback, StickerAdapter.Listener {
    private final String TAG = getClass().getSimpleName();

    private FrameLayout mFrame;
    private ImageView mImgPhoto;
    private RecyclerView mRvStickers;
    private StickerPackAdapter mPackAdapter;
    private PinStickerPackAdapter mPinAdapter;
    /**
     * The pack whose stickers are shown. OnNeedUnlock and OnPurchaseSuccess read it, and it stays
     * null until a pack is chosen.
     */
    private StickerPack mSelectedPack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        mFrame = findViewById(R.id.editor_frame);
        mImgPhoto = findViewById(R.id.img_photo);
        mRvStickers = findViewById(R.id.rv_stickers);

        // The extra is parsed as a URI, so it must be present and hold a URI string.
        Glide.with(this).load(Uri.parse(getIntent().getStringExtra("extra_image"))).into(mImgPhoto);

        // Registered before the queries below, so their answers reach this screen too, though it
        // ignores them.
        SimpleBillingManager.getInstance().addCallback(this);
        ArrayList<StickerPack> packs = DBProxy.getInstance().getPacks();
        ArrayList<StickerPack> pinned = new ArrayList<>();
        for (StickerPack pack : packs) {
            if (pack.getPin() == 1) pinned.add(pack);
            // Only locked packs are queried, using the pack name as the product id, so
            // OnNeedUnlock can find their details in the shared map once the answers arrive.
            if (pack.getLock() != 0)
                SimpleBillingManager.getInstance().querySkuDetails(pack.getName(), BillingClient.ProductType.INAPP);
        }
        mPackAdapter = new StickerPackAdapter(packs, (pack, position) -> showStickers(pack));
        // Both lists lead to showStickers. The pinned list holds the same StickerPack objects as
        // the main list, so a lock change on one object is seen by both.
        mPinAdapter = new PinStickerPackAdapter(pinned, this::showStickers);
        ((RecyclerView) findViewById(R.id.rv_packs)).setAdapter(mPackAdapter);
        ((RecyclerView) findViewById(R.id.rv_pinned)).setAdapter(mPinAdapter);

        ((EditText) findViewById(R.id.edt_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke filters only the main pack list; the pinned list stays whole.
                mPackAdapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Saving waits for the crop confirmation; cancelling does nothing.
        findViewById(R.id.btn_save).setOnClickListener(v -> new CropConfirmDialog(new CropConfirmDialog.Listener() {
            @Override
            public void OnCrop() {
                saveImage();
            }

            @Override
            public void OnCancel() {
            }
        }).show(getSupportFragmentManager(), "crop_confirm"));
    }

    @Override
    protected void onDestroy() {
        // The manager lives as long as the app and would otherwise keep calling this finished
        // screen.
        SimpleBillingManager.getInstance().removeCallback(this);
        super.onDestroy();
    }

    private void showStickers(StickerPack pack) {
        mSelectedPack = pack;
        // A new adapter is built each time from the pack's current lock, so after an unlock the
        // list is rebuilt with lock 0.
        mRvStickers.setAdapter(new StickerAdapter(DBProxy.getInstance().getStickers(pack.getName()), pack.getLock(), this));
    }

    @Override
    public void OnStickerSelected(Sticker sticker) {
        ImageView view = new ImageView(this);
        // Each sticker is a centred square a third of the frame's shorter side, e.g. 200 px in a
        // 900 x 600 frame. Each pick adds another view.
        int size = Math.min(mFrame.getWidth(), mFrame.getHeight()) / 3;
        mFrame.addView(view, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        Glide.with(this).load(sticker.getPath()).into(view);
    }

    @Override
    public void OnNeedUnlock(Sticker sticker) {
        // Null if the pack's query has not answered or the store does not know the name; buying
        // then fails at once in purchaseProduct.
        ProductDetails details = SimpleBillingManager.getInstance().getSkuResultMap().get(mSelectedPack.getName());
        new UnlockPackDialog(details, new UnlockPackDialog.Listener() {
            @Override
            public void OnBuyPack() {
                SimpleBillingManager.getInstance().purchaseProduct(EditorActivity.this, details);
            }

            @Override
            public void OnSubscription() {
                startActivity(new Intent(EditorActivity.this, SubscriptionActivity.class));
            }
        }).show(getSupportFragmentManager(), "unlock_pack");
    }

    /**
     * Draws the photo with its stickers, cut to the photo's area, into a JPEG.
     */
    private void saveImage() {
        Drawable photo = mImgPhoto.getDrawable();
        if (photo == null) return;
        // Starts from the drawable's own bounds and maps them through the image matrix into the
        // ImageView's content space. The view's position and padding then shift them into frame
        // space.
        RectF area = new RectF(photo.getBounds());
        mImgPhoto.getImageMatrix().mapRect(area);
        area.offset(mImgPhoto.getLeft() + mImgPhoto.getPaddingLeft(), mImgPhoto.getTop() + mImgPhoto.getPaddingTop());
        // For example, a 1000 x 500 drawable scaled by 0.5 and moved 125 down, in a 500 x 500 view
        // at the frame origin with no padding, gives the area (0,125)-(500,375) and so a 500 x 250
        // bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.round(area.width()), Math.round(area.height()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Moving the canvas by the area's corner puts that corner at the bitmap origin. Anything
        // outside the area, such as letterbox bands or stickers hanging off the photo, is cut off.
        canvas.translate(-area.left, -area.top);
        mFrame.draw(canvas);
        // Each save makes a new file, named by the current milliseconds, in the app's own pictures
        // folder.
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "sticker_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            Toast.makeText(this, getString(R.string.toast_saved, file.getAbsolutePath()), Toast.LENGTH_LONG).show();
        } catch (IOException e) {
            LogUtil.e(TAG, e.getMessage());
            Toast.makeText(this, R.string.unknown_error, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void OnPurchaseSuccess(Purchase purchase) {
        // UI work is posted to the UI thread, whatever thread the billing answer arrives on.
        runOnUiThread(() -> {
            // Every purchase in the app lands here. One that is not for the shown pack, such as a
            // vip_12 subscription, is ignored.
            if (mSelectedPack == null || !purchase.getProducts().contains(mSelectedPack.getName())) return;
            mSelectedPack.setLock(0);
            // Saved before the list is rebuilt, so the unlock survives a restart.
            DBProxy.getInstance().updatePack(mSelectedPack);
            showStickers(mSelectedPack);
            // Both lists hold this same object, so they redraw with its new lock.
            mPackAdapter.notifyDataSetChanged();
            mPinAdapter.notifyDataSetChanged();
            Toast.makeText(this, R.string.toast_buy_pack, Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    public void OnPurchaseFail() {
    }

    @Override
    public void OnQuerySkuDetail(ProductDetails productDetails) {
    }
}
