/*
 * Drives the photo editor end to end under Robolectric with native graphics, using a generated
 * solid-colour photo. Each test opens EditorActivity, or MainActivity first, clicks through the
 * pack and sticker RecyclerViews, and checks views, dialogs, DBProxy rows and written files. The
 * helpers chain together: click finds a bound holder by adapter position, clicks it, then waits
 * with Idle.waitLoads so Glide results land before any assertion. Pin and lock changes are read
 * back through DBProxy by pack name, so they are checked in storage as well as on screen.
 */
package com.teltevo.anime.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.bumptech.glide.Glide;
import com.sun.net.httpserver.HttpServer;
import com.teltevo.anime.face.db.DBProxy;
import com.teltevo.anime.face.model.Sticker;
import com.teltevo.anime.face.model.StickerPack;
import com.teltevo.anime.face.ui.activity.EditorActivity;
import com.teltevo.anime.face.ui.activity.MainActivity;
import com.teltevo.anime.face.ui.activity.SubscriptionActivity;
import com.teltevo.anime.face.util.SharedPreferenceUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {
    /**
     * Fill colour of the generated photo; the saved JPEG's corner pixel is compared against it.
     */
    private static final int PHOTO = Color.rgb(30, 120, 200);
    private final Context ctx = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Queued main-thread work is drained first, so no pending callback runs after Glide has
        // been torn down for the next test.
        shadowOf(Looper.getMainLooper()).idle();
        Glide.tearDown();
    }

    /** Gallery pick on the home screen opens the editor with the picture, its packs and search. */
    @Test
    public void galleryPickOpensEditorWithPhotoPacksAndSearch() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_gallery).performClick();
        // The picker is started for a result and wraps the real pick intent under EXTRA_INTENT, so
        // the MIME types are read from that inner intent.
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        String[] types = ((Intent) pick.getParcelableExtra(Intent.EXTRA_INTENT)).getStringArrayExtra(Intent.EXTRA_MIME_TYPES);
        assertEquals("image/jpeg,image/png", String.join(",", types));
        // Returning the photo URI as the picker's result makes MainActivity start the editor with
        // that same string under "extra_image".
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse(photo())));
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(photo(), started.getStringExtra("extra_image"));
        EditorActivity editor = open(started);
        assertNotNull(((ImageView) editor.findViewById(R.id.img_photo)).getDrawable());
        // Names are joined with "|" in adapter order, so this expected string also fixes the order
        // of the packs.
        assertEquals("happy face|cute cat|cool dog", names(editor));
        ((TextView) editor.findViewById(R.id.edt_search)).setText("cat");
        // Holders are read only after waiting, so the filter's rebinding has settled and only the
        // matching pack remains.
        Idle.waitLoads();
        assertEquals("cute cat", names(editor));
    }

    /** A pack's pin button toggles and stores its pin, and a new editor lists it as pinned. */
    @Test
    public void pinIsStoredAndListed() throws Exception {
        EditorActivity editor = open();
        // Adapter position 1 is the pack stored as "cute_cat", as the lookups below confirm.
        View pin = item(editor, R.id.rv_packs, 1).findViewById(R.id.btn_pin);
        pin.performClick();
        // The pin is read from the database rather than the view: the first click stores 1 and the
        // second click stores 0.
        assertEquals(1, pack("cute_cat").getPin());
        // A freshly opened editor builds its pinned list from storage, so one entry there proves
        // the pin persisted.
        assertEquals(1, count(open(), R.id.rv_pinned));
        pin.performClick();
        assertEquals(0, pack("cute_cat").getPin());
    }

    /** A free pack's sticker is added onto the picture. */
    @Test
    public void freeStickerIsAddedToPicture() throws Exception {
        EditorActivity editor = open();
        click(editor, R.id.rv_packs, 0);
        // The first pack holds exactly two stickers; addSticker then checks that one more child
        // appears in the frame.
        assertEquals(2, count(editor, R.id.rv_stickers));
        addSticker(editor, 0);
    }

    /** A remote sticker is downloaded once and its stored path becomes the local file. */
    @Test
    public void remoteStickerIsDownloadedOnce() throws Exception {
        // Counts requests to the server, so the test can prove the sticker was fetched only once.
        AtomicInteger hits = new AtomicInteger();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The served body is a red 60×40 PNG, which makes the remote sticker recognisable by its
        // centre pixel.
        solid(Color.RED).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free port, which is read back when building the URL.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Holds every response until released, so the download is still pending while the holders
        // are rebound; after 5 seconds the handler responds anyway.
        CountDownLatch release = new CountDownLatch(1);
        server.createContext("/s.png", ex -> {
            hits.incrementAndGet();
            try {
                release.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException ignored) {
            }
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        server.start();
        try {
            Sticker s = DBProxy.getInstance().getStickers("happy_face").get(0);
            // Sticker 0 of the first pack now points at the server, and saving it through
            // updateSticker makes the editor load it over HTTP.
            s.setPath("http://127.0.0.1:" + server.getAddress().getPort() + "/s.png");
            DBProxy.getInstance().updateSticker(s);
            EditorActivity editor = open();
            click(editor, R.id.rv_packs, 0);
            // The two holders swap stickers before the download ends: each shows its own.
            RecyclerView stickers = editor.findViewById(R.id.rv_stickers);
            RecyclerView.ViewHolder first = stickers.findViewHolderForAdapterPosition(0);
            RecyclerView.ViewHolder second = stickers.findViewHolderForAdapterPosition(1);
            // After the swap, first shows position 1 and second shows the remote position 0. If a
            // late result landed in the holder that started it, first would turn red; the asserts
            // require each image to follow its current binding.
            stickers.getAdapter().bindViewHolder(first, 1);
            stickers.getAdapter().bindViewHolder(second, 0);
            release.countDown();
            Idle.waitLoads();
            assertColor(Color.rgb(0, 200, 83), center(first));
            assertColor(Color.RED, center(second));
            // When the download finishes, the stored path is rewritten to a file on disk.
            String path = DBProxy.getInstance().getStickers("happy_face").get(0).getPath();
            assertTrue(path, new File(path).isFile());
            assertEquals(1, hits.get());
            // Reopening the pack reads the local path, so the request count stays at 1.
            click(editor, R.id.rv_packs, 0);
            Idle.waitLoads();
            assertEquals(1, hits.get());
        } finally {
            server.stop(0);
        }
    }

    /** A locked pack asks to buy at its price, stays locked unpaid and unlocks for good when paid. */
    @Test
    public void lockedPackUnlocksOnlyWhenPaid() throws Exception {
        EditorActivity editor = open();
        // Position 1 is a locked pack, so tapping its sticker shows the unlock dialog instead of
        // adding the sticker.
        click(editor, R.id.rv_packs, 1);
        DialogFragment dialog = unlockDialog(editor);
        assertEquals("$0.99", ((TextView) dialog.getView().findViewById(R.id.tv_pack_price)).getText().toString());
        // The frame still has a single child, so the sticker was not added while locked.
        assertEquals(1, frame(editor).getChildCount());
        // The first buy is not marked as paid, so the stored lock stays 1.
        dialog.getView().findViewById(R.id.btn_buy_pack).performClick();
        Idle.waitLoads();
        assertEquals(1, pack("cute_cat").getLock());
        dialog = unlockDialog(editor);
        // Marks only the next purchase as paid, so this second buy is the one that clears the
        // lock.
        BillingClient.setNextPurchasePaid();
        dialog.getView().findViewById(R.id.btn_buy_pack).performClick();
        Idle.waitLoads();
        assertEquals(0, pack("cute_cat").getLock());
        // A new editor reads lock 0 from storage: the sticker is added and no unlock fragment is
        // ever created.
        EditorActivity again = open();
        click(again, R.id.rv_packs, 1);
        addSticker(again, 0);
        assertNull(again.getSupportFragmentManager().findFragmentByTag("unlock_pack"));
    }

    /** The unlock dialog's subscription button opens the subscription screen. */
    @Test
    public void subscriptionButtonOpensSubscription() throws Exception {
        EditorActivity editor = open();
        // Position 2 is also locked, so its first sticker shows the unlock dialog with the
        // subscription button.
        click(editor, R.id.rv_packs, 2);
        unlockDialog(editor).getView().findViewById(R.id.btn_subscription).performClick();
        Idle.waitLoads();
        assertEquals(SubscriptionActivity.class.getName(),
                shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    /** A VIP adds stickers of every pack without the unlock dialog. */
    @Test
    public void vipAddsEveryPacksSticker() throws Exception {
        // The flag is stored before the editor opens, so it applies from the first tap.
        SharedPreferenceUtil.getInstance().putBoolean("vip", true);
        EditorActivity editor = open();
        for (int i = 0; i < 3; i++) {
            click(editor, R.id.rv_packs, i);
            addSticker(editor, 0);
        }
        // The photo plus one sticker from each of the three packs gives 4 children.
        assertEquals(4, frame(editor).getChildCount());
        assertNull(editor.getSupportFragmentManager().findFragmentByTag("unlock_pack"));
    }

    /** Dialogs that the system restores without their listener close instead of crashing. */
    @Test
    public void restoredDialogsClose() throws Exception {
        // The controller is kept so that recreate can be called later with both dialogs showing.
        ActivityController<EditorActivity> controller = Robolectric.buildActivity(EditorActivity.class,
                new Intent(ctx, EditorActivity.class).putExtra("extra_image", photo())).setup().visible();
        Idle.waitLoads();
        click(controller.get(), R.id.rv_packs, 1);
        unlockDialog(controller.get());
        // Save opens "crop_confirm" on top of the still-open "unlock_pack", so both are restored
        // by the recreate.
        controller.get().findViewById(R.id.btn_save).performClick();
        controller.recreate();
        Idle.waitLoads();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("unlock_pack"));
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("crop_confirm"));
    }

    /** Save asks first: cancel writes nothing, OK writes the picture with the sticker as a JPEG. */
    @Test
    public void saveWritesPictureWithSticker() throws Exception {
        EditorActivity editor = open();
        click(editor, R.id.rv_packs, 0);
        addSticker(editor, 0);
        // App-specific pictures directory where save writes; it starts empty in each test.
        File dir = editor.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Cancelling must leave the directory empty, so the later count of 1 comes from the OK
        // press alone.
        confirmSave(editor, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, dir.listFiles().length);
        confirmSave(editor, DialogInterface.BUTTON_POSITIVE);
        File[] files = dir.listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".jpg"));
        byte[] jpeg = Files.readAllBytes(files[0].toPath());
        Bitmap saved = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // The centre carries the added sticker's colour and the corner keeps the photo colour;
        // assertColor's tolerance absorbs JPEG loss.
        assertColor(Color.rgb(255, 214, 0), saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
        assertColor(PHOTO, saved.getPixel(1, 1));
    }

    /**
     * Taps save, waits for the "crop_confirm" dialog, presses the given AlertDialog button and
     * waits again, so any file is written before the caller lists the directory.
     */
    private void confirmSave(EditorActivity editor, int button) throws Exception {
        editor.findViewById(R.id.btn_save).performClick();
        Idle.waitLoads();
        Object f = editor.getSupportFragmentManager().findFragmentByTag("crop_confirm");
        ((AlertDialog) ((DialogFragment) f).getDialog()).getButton(button).performClick();
        Idle.waitLoads();
    }

    /**
     * Taps the current pack's first sticker and fails the test unless the "unlock_pack" fragment
     * was shown.
     */
    private DialogFragment unlockDialog(EditorActivity editor) throws Exception {
        click(editor, R.id.rv_stickers, 0);
        DialogFragment dialog = (DialogFragment) editor.getSupportFragmentManager().findFragmentByTag("unlock_pack");
        assertNotNull(dialog);
        return dialog;
    }

    /**
     * The new sticker view is appended, so it sits at index n, the old child count, and must
     * already have a drawable.
     */
    private void addSticker(EditorActivity editor, int i) throws Exception {
        int n = frame(editor).getChildCount();
        click(editor, R.id.rv_stickers, i);
        assertEquals(n + 1, frame(editor).getChildCount());
        assertNotNull(((ImageView) frame(editor).getChildAt(n)).getDrawable());
    }

    /**
     * Reads the middle pixel of the bitmap a sticker holder shows; the cast fails unless Glide set
     * a BitmapDrawable.
     */
    private static int center(RecyclerView.ViewHolder holder) {
        Bitmap shown = ((BitmapDrawable) ((ImageView) holder.itemView.findViewById(R.id.image)).getDrawable()).getBitmap();
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    /**
     * Compares blue, green and red (shifts 0, 8, 16) separately, each within 12, and ignores
     * alpha; for PHOTO the shift-0 check compares 200 against the saved blue value.
     */
    private static void assertColor(int want, int got) {
        for (int shift = 0; shift < 24; shift += 8)
            assertEquals(Integer.toHexString(got), want >> shift & 255, got >> shift & 255, 12);
    }

    private static FrameLayout frame(Activity a) {
        return a.findViewById(R.id.editor_frame);
    }

    /**
     * Counts adapter items, so it includes rows that are not laid out.
     */
    private static int count(Activity a, int rvId) {
        return ((RecyclerView) a.findViewById(rvId)).getAdapter().getItemCount();
    }

    /**
     * Looks the pack up by its stored name; a missing name fails with an AssertionError carrying
     * that name.
     */
    private static StickerPack pack(String name) {
        for (StickerPack p : DBProxy.getInstance().getPacks()) if (p.getName().equals(name)) return p;
        throw new AssertionError(name);
    }

    private static String names(Activity a) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count(a, R.id.rv_packs); i++)
            sb.append(i > 0 ? "|" : "").append(((TextView) item(a, R.id.rv_packs, i).findViewById(R.id.tv_name)).getText());
        return sb.toString();
    }

    /**
     * Only bound, laid-out holders are found, so a position off screen fails with "item i" instead
     * of a null pointer.
     */
    private static View item(Activity a, int rvId, int i) {
        RecyclerView.ViewHolder holder = ((RecyclerView) a.findViewById(rvId)).findViewHolderForAdapterPosition(i);
        assertNotNull("item " + i, holder);
        return holder.itemView;
    }

    private static void click(Activity a, int rvId, int i) throws Exception {
        item(a, rvId, i).performClick();
        Idle.waitLoads();
    }

    /**
     * Writes the photo anew on every open and passes its URI string under "extra_image".
     */
    private EditorActivity open() throws Exception {
        return open(new Intent(ctx, EditorActivity.class).putExtra("extra_image", photo()));
    }

    private static EditorActivity open(Intent intent) throws Exception {
        // setup runs create, start and resume, and visible attaches the window, so the
        // RecyclerViews lay out and their holders exist.
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, intent).setup().visible().get();
        Idle.waitLoads();
        return editor;
    }

    private String photo() throws Exception {
        // Every call overwrites the same cache file, so all editors in one test share one photo
        // path.
        File file = new File(ctx.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            solid(PHOTO).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file).toString();
    }

    private static Bitmap solid(int color) {
        // 60×40 ARGB_8888 bitmap filled with a single colour, used for both the photo and the
        // served sticker.
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }
}
