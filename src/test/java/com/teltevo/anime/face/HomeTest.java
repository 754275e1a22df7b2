/*
 * Exercises the home screen MainActivity under Robolectric: the looping carousel, drawer menu
 * entries, the more-apps dialog, buttons governed by stored settings, camera hand-off to the
 * editor, permission denials and VIP hiding. Most checks go through click, which taps a view,
 * drains the main looper and returns the next started activity intent, so each assertion reads
 * what one tap launched. Settings stored through SharedPreferenceUtil decide which buttons show,
 * so tests that change them start a new activity to observe the effect.
 */
package com.teltevo.anime.face;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.rd.PageIndicatorView;
import com.teltevo.anime.face.ui.activity.EditorActivity;
import com.teltevo.anime.face.ui.activity.MainActivity;
import com.teltevo.anime.face.ui.activity.SubscriptionActivity;
import com.teltevo.anime.face.util.SharedPreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    /**
     * Serves as the app id in store and settings URIs, the FileProvider authority and the
     * preferences file name.
     */
    private static final String PACKAGE = "com.teltevo.anime.face";

    private MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().visible().get();
    }

    /**
     * Returns null when the tap started nothing; permissionDenials relies on that for the negative
     * button.
     */
    private Intent click(Activity activity, View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    private Intent click(Activity activity, int id) {
        return click(activity, activity.findViewById(id));
    }

    /** The carousel shows the five intro pictures, loops past the last, and the indicator follows. */
    @Test
    public void carouselLoops() throws Exception {
        MainActivity activity = start();
        LoopingViewPager pager = activity.findViewById(R.id.carousel_view);
        PageIndicatorView indicator = activity.findViewById(R.id.indicator);
        // Expected centre colour of each of the five pages, in order.
        int[] colors = {0xFFE53935, 0xFF1E88E5, 0xFF43A047, 0xFFFB8C00, 0xFF8E24AA};
        assertEquals(5, indicator.getCount());
        // Runs seven steps over five pages, so it passes the last page and wraps: step 5 expects
        // page 0 and step 6 expects page 1.
        for (int i = 0; i <= 6; i++) {
            Idle.waitLoads();
            assertEquals(i % 5, indicator.getSelection());
            for (int c = 0; c < pager.getChildCount(); c++) {
                View page = pager.getChildAt(c);
                // Only the page whose left edge matches the scroll position is the one on screen;
                // pages kept beside it are skipped.
                if (page.getLeft() != pager.getScrollX()) continue;
                Bitmap shown = ((BitmapDrawable) ((ImageView) page).getDrawable()).getBitmap();
                assertEquals(colors[i % 5], shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
            }
            // Advances without animation, so the next round sees a settled page.
            pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        }
    }

    /** The toolbar's button opens the menu; each entry sends its intent or shows its dialog. */
    @Test
    public void menuEntries() {
        MainActivity activity = start();
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        // Lets the drawer's open animation run; computeScroll and the next idle settle it before
        // isDrawerOpen is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The DrawerLayout is the first child of the content view.
        DrawerLayout drawer = (DrawerLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        drawer.computeScroll();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(drawer.isDrawerOpen(Gravity.START));

        // Share goes through a chooser, so the ACTION_SEND intent is the one wrapped under
        // EXTRA_INTENT.
        Intent sent = click(activity, R.id.menu_action_share).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + PACKAGE));
        assertEquals("market://details?id=" + PACKAGE, click(activity, R.id.menu_action_rate).getDataString());
        assertEquals(activity.getString(R.string.privacy_policy_link), click(activity, R.id.menu_action_privacy).getDataString());
        assertEquals(SubscriptionActivity.class.getName(), click(activity, R.id.menu_action_disable_ads).getComponent().getClassName());
        assertEquals("mailto:" + activity.getString(R.string.developer_email), click(activity, R.id.menu_action_request_shimeji).getDataString());
        // About starts no activity; it shows a dialog whose message text is read instead.
        click(activity, R.id.menu_action_about);
        TextView about = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Version 1.0", about.getText().toString());
        click(activity, R.id.menu_more_app);
        assertEquals(2, ((RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.more_app_list)).getAdapter().getItemCount());
    }

    /** More apps lists the stored apps, and install opens the store page of that package. */
    @Test
    public void moreApps() {
        MainActivity activity = start();
        click(activity, R.id.btn_more_app);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.more_app_list);
        // Uses the install button of the second listed app (position 1).
        View install = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btn_install);
        assertEquals("market://details?id=com.example.cartoonframes", click(activity, install).getDataString());
    }

    /** The facebook and more-apps buttons show only for stored values, which a new start keeps. */
    @Test
    public void storedSettingsDecideButtons() {
        MainActivity activity = start();
        assertEquals("https://www.facebook.com/", click(activity, R.id.btn_facebook).getDataString());
        // Re-initialising the util after the write lets the next start read the value just stored.
        SharedPreferenceUtil.getInstance().putString("facebook", "facebook page");
        SharedPreferenceUtil.init(activity.getApplication());
        assertEquals(View.VISIBLE, start().findViewById(R.id.btn_more_app).getVisibility());
        // Removes the more-apps list straight from the preferences file, so the next start sees no
        // stored apps.
        activity.getSharedPreferences(PACKAGE, 0).edit().remove("more_apps").commit();
        activity = start();
        assertEquals(View.GONE, activity.findViewById(R.id.btn_facebook).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_more_app).getVisibility());
        click(activity, R.id.menu_more_app);
        // With no stored apps, the menu entry shows a toast instead of the dialog.
        assertEquals(activity.getString(R.string.no_more_apps), ShadowToast.getTextOfLatestToast());
    }

    /** The camera writes into a file shared through the FileProvider; that file reaches the editor,
     *  also when the home screen is recreated while the camera is open. */
    @Test
    public void cameraToEditor() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup().visible();
        MainActivity activity = controller.get();
        // Registers a camera activity so the capture intent resolves and the app starts it.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        click(activity, R.id.btn_camera);
        IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        // Other intents may have been started for a result first, so they are skipped until the
        // capture intent is reached.
        while (!MediaStore.ACTION_IMAGE_CAPTURE.equals(capture.intent.getAction()))
            capture = shadowOf(activity).getNextStartedActivityForResult();
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI's authority is the package, meaning the file is shared through the app's
        // FileProvider.
        assertEquals(PACKAGE, output.getAuthority());
        // Recreating before the result arrives models the home screen being rebuilt while the
        // camera is open; the new instance must still know the output file.
        activity = controller.recreate().get();
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        Uri photo = Uri.parse(editor.getStringExtra("extra_image"));
        assertTrue(new File(photo.getPath()).exists());
        // The editor's file has the same name as the camera's output, so it is the file the camera
        // wrote.
        assertTrue(output.getPath().endsWith(new File(photo.getPath()).getName()));
    }

    /** A denial closes the screen; a permanent denial offers the settings page, or closes. */
    @Test
    public void permissionDenials() {
        String[] perms = {Manifest.permission.CAMERA};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        MainActivity activity = start();
        // With a rationale still allowed, the denial is an ordinary one and the screen simply
        // finishes.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        activity.onRequestPermissionsResult(1, perms, denied);
        assertTrue(activity.isFinishing());
        // Without a rationale the denial counts as permanent, so a "go_setting" dialog appears
        // instead.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, false);
        for (int button : new int[]{DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE}) {
            activity = start();
            activity.onRequestPermissionsResult(1, perms, denied);
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("go_setting");
            Intent settings = click(activity, ((AlertDialog) dialog.getDialog()).getButton(button));
            // OK opens the app's settings page ("package:" plus the id) and cancel starts nothing;
            // both buttons then finish the screen.
            assertEquals(button == DialogInterface.BUTTON_POSITIVE ? "package:" + PACKAGE : null,
                    settings == null ? null : settings.getDataString());
            assertTrue(activity.isFinishing());
        }
        // The dialog is shown and then the activity is recreated, so the system restores the
        // fragment without its listener.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().onRequestPermissionsResult(1, perms, denied);
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        // The system restores the dialog without its listener: it closes instead of failing on a tap.
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("go_setting"));
    }

    /** Once "vip" is stored, resuming hides the disable-ads entry and the premium button. */
    @Test
    public void vipHidesOffers() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_premium).getVisibility());
        SharedPreferenceUtil.getInstance().putBoolean("vip", true);
        // Pausing and resuming reapplies the stored VIP check, which hides both offers.
        controller.pause().resume();
        assertEquals(View.GONE, activity.findViewById(R.id.btn_premium).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.menu_action_disable_ads).getVisibility());
    }
}
