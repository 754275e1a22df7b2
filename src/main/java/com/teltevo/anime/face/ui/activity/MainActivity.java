/*
 * Home screen: shows a looping intro carousel with a page indicator, a sliding side menu, and
 * buttons that either call NavMenuUtil actions or start an image flow. The camera and gallery
 * flows both end in onActivityResult, which passes the chosen image's URI string to EditorActivity
 * under "extra_image". The camera flow depends on createImageFile storing mCameraPhotoPath before
 * the capture starts, and onSaveInstanceState and onCreate carry that path across recreation.
 * Permissions are requested through EasyPermissions. A denial finishes the activity, after first
 * offering the system settings screen when a permission is permanently denied.
 */
package com.teltevo.anime.face.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.teltevo.anime.face.R;
import com.teltevo.anime.face.ads.AdsManager;
import com.teltevo.anime.face.ui.adapter.CarouselPhotoAdapter;
import com.teltevo.anime.face.ui.dialog.GoSettingDialog;
import com.teltevo.anime.face.util.LogUtil;
import com.teltevo.anime.face.util.NavMenuUtil;
import com.teltevo.anime.face.util.SharedPreferenceUtil;
import com.asksira.loopingviewpager.LoopingViewPager;
import com.rd.PageIndicatorView;
import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder;
import com.yarolegovich.slidingrootnav.callback.DragListener;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class MainActivity extends AppCompatActivity implements EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    private final String TAG = getClass().getSimpleName();
    /**
     * Request code handed to EasyPermissions.requestPermissions, which passes it back to
     * onPermissionsGranted and onPermissionsDenied.
     */
    private final int CODE_REQUEST_PERM = 1;

    // Bound by MainActivity$$ViewBinder
    LoopingViewPager mCarouselPhoto;
    PageIndicatorView mPageIndicator;

    Toolbar mToolbar;

    /**
     * Set to this in onCreate; the button handlers and menu listeners pass it to NavMenuUtil, so
     * they rely on onCreate having run.
     */
    private Context mContext;
    private SlidingRootNav slidingRootNav;
    private LinearLayout menuShare, menuRate, menuMoreApp, menuAbout, menuPrivacy, menuDisableAds, menuRequestSticker;

    public void moreApps() {
        NavMenuUtil.getInstance(mContext).moreApp();
    }

    public void onBtnPremiumClick() {
        NavMenuUtil.getInstance(mContext).disableAds();
    }

    public void onBtnFacebookClick() {
        NavMenuUtil.getInstance(mContext).likeOnFacebook();
    }

    public void onBtnCameraClick() {
        // requireStoragePermision only starts a permission request and does not wait for the
        // answer; dispatchTakePictureIntent is called in the same step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireStoragePermision();
        }
        dispatchTakePictureIntent();
    }

    public void onBtnGalleryClick() {
        pickFromGallery();
    }

    /**
     * Requests POST_NOTIFICATIONS only on API 33+, only when it is not yet granted, and only when
     * the system does not advise showing a rationale; in every other case it does nothing.
     */
    private void askNotificationPermission() {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) !=
                PackageManager.PERMISSION_GRANTED
                && !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
            // Directly ask for the permission
            requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are set before setContentView so the layout is laid out fullscreen from the
        // start.
        this.getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // Must follow setContentView because the binder looks views up in the inflated layout;
        // mCarouselPhoto, mPageIndicator and mToolbar stay null until this call.
        ButterKnife.bind(this);
        mContext = this;
        // Restores the path saved by onSaveInstanceState, so a TAKE_PHOTO_CODE result delivered to
        // a recreated activity can still find the photo file.
        if (savedInstanceState != null)
            mCameraPhotoPath = savedInstanceState.getString(KEY_CAMERA_PHOTO_PATH);

        askNotificationPermission();

        if (SharedPreferenceUtil.getInstance().getMoreApps() != null)
            findViewById(R.id.btn_more_app).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.btn_more_app).setVisibility(View.GONE);

        String facebook = SharedPreferenceUtil.getInstance().getString("facebook");
        // Shows the button only for a non-null, non-empty stored string containing "http"; for
        // example, "" or "fb-page" hides it.
        if (facebook != null && facebook.length() > 0 && facebook.contains("http"))
            findViewById(R.id.btn_facebook).setVisibility(View.VISIBLE);
        else
            findViewById(R.id.btn_facebook).setVisibility(View.GONE);

        int[] imageArray = {R.drawable.intro_1, R.drawable.intro_2, R.drawable.intro_3,
                R.drawable.intro_4,
                R.drawable.intro_5};

        // Boxes the five drawable ids into the list type the adapter takes.
        ArrayList<Integer> listPhotos = new ArrayList<>(imageArray.length);
        for (int image : imageArray)
            listPhotos.add(image);

        mCarouselPhoto.setAdapter(new CarouselPhotoAdapter(mContext, listPhotos, true));
        // The count is taken from the pager, not the list size; onIndicatorPageChange below keeps
        // the selected dot in step with the page.
        mPageIndicator.setCount(mCarouselPhoto.getIndicatorCount()); // specify total count of indicators
        mCarouselPhoto.setIndicatorPageChangeListener(new LoopingViewPager.IndicatorPageChangeListener() {
            @Override
            public void onIndicatorProgress(int selectingPosition, float progress) {

            }

            @Override
            public void onIndicatorPageChange(int newIndicatorPosition) {
                mPageIndicator.setSelection(newIndicatorPosition);
            }
        });

        // Menu
        setSupportActionBar(mToolbar);
        // setSupportActionBar must come first, otherwise getSupportActionBar returns null here.
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // withSavedState restores the menu's open state after recreation. inject adds the
        // navigation_bar layout, which holds the menu_* views looked up below, so those lookups
        // must come after it.
        slidingRootNav = new SlidingRootNavBuilder(this)
                .withToolbarMenuToggle(mToolbar)
                .withMenuOpened(false)
                .withContentClickableWhenMenuOpened(true)
                .withSavedState(savedInstanceState)
                .withMenuLayout(R.layout.navigation_bar)
                .addDragListener(new DragListener() {
                    @Override
                    public void onDrag(float progress) {

                    }
                }).inject();

        // Menu
        menuShare = findViewById(R.id.menu_action_share);
        menuRate = findViewById(R.id.menu_action_rate);
        menuMoreApp = findViewById(R.id.menu_more_app);
        menuAbout = findViewById(R.id.menu_action_about);
        menuPrivacy = findViewById(R.id.menu_action_privacy);
        menuDisableAds = findViewById(R.id.menu_action_disable_ads);
        menuRequestSticker = findViewById(R.id.menu_action_request_shimeji);

        menuShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavMenuUtil.getInstance(mContext).share();
            }
        });

        menuRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavMenuUtil.getInstance(mContext).rate();
            }
        });
        menuMoreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavMenuUtil.getInstance(mContext).moreApp();
            }
        });
        menuAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavMenuUtil.getInstance(mContext).about(MainActivity.this);
            }
        });
        menuPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavMenuUtil.getInstance(mContext).privacyPolicy();
            }
        });
        menuDisableAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavMenuUtil.getInstance(mContext).disableAds();
            }
        });
        menuRequestSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NavMenuUtil.getInstance(mContext).requestSticker();
            }
        });

        // Asks for camera access, plus storage below API 33, at startup; a denial reaches
        // onPermissionsDenied, which finishes the activity.
        requireStoragePermision();
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera may outlive this instance; its file path must reach the next one.
        outState.putString(KEY_CAMERA_PHOTO_PATH, mCameraPhotoPath);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume so a "vip" flag set while this screen was in the background
        // takes effect. This branch only hides the disable-ads item and the premium button.
        if (SharedPreferenceUtil.getInstance().getBoolean("vip")) {
            menuDisableAds.setVisibility(View.GONE);
            findViewById(R.id.btn_premium).setVisibility(View.GONE);
        }
        AdsManager.getInstance().showBanner(findViewById(R.id.banner));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // EasyPermissions maps the raw results onto onPermissionsGranted and onPermissionsDenied
        // on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        LogUtil.i(TAG, "onPermissionsGranted");
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // When a permission is permanently denied, a dialog offers the app's settings page, and
        // both of its choices finish the activity. Any other denial finishes it at once.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new GoSettingDialog(new GoSettingDialog.Listener() {
                @Override
                public void OnGoSetting() {
                    final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
                    startActivityForResult(intent, SETTINGS_REQ_CODE);
                    finish();
                }

                @Override
                public void OnCancel() {
                    finish();
                }
            }).show(getSupportFragmentManager(), "go_setting");
        } else {
            finish();
        }
    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    @Override
    public void onRationaleDenied(int requestCode) {
        // Declining the rationale is treated like a denial.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == RESULT_OK) {
            if (requestCode == PICK_IMAGE_REQUEST_CODE) {
                LogUtil.i(TAG, "pick image successful");
                // Make sure the request was successful
                if (data == null || data.getData() == null)
                    return;
                Uri permanentImageUri = data.getData();
                if (permanentImageUri != null) {
                    Intent intent = new Intent(mContext, EditorActivity.class);
                    intent.putExtra("extra_image", permanentImageUri.toString());
                    startActivity(intent);
                }
            } else if (requestCode == TAKE_PHOTO_CODE) {
                if (mCameraPhotoPath != null) {
                    Uri permanentImageUri = Uri.fromFile(new File(mCameraPhotoPath));
                    if (permanentImageUri != null) {
                        Intent intent = new Intent(mContext, EditorActivity.class);
                        intent.putExtra("extra_image", permanentImageUri.toString());
                        startActivity(intent);
                    }
                }
            }
        }
    }


    private final int SETTINGS_REQ_CODE = 2;

    private void requireStoragePermision() {
        // On API 33+ only CAMERA is requested; below that, WRITE_EXTERNAL_STORAGE is requested as
        // well. The rationale string is what EasyPermissions shows when it must explain the
        // request.
        String[] perms = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            perms = new String[]{Manifest.permission.CAMERA};
        } else {
            perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        }
        if (EasyPermissions.hasPermissions(this, perms)) {
            LogUtil.i(TAG, "has permission");
        } else {
            LogUtil.i(TAG, "request permisison");
            EasyPermissions.requestPermissions(
                    this,
                    getString(R.string.rationale_storage),
                    CODE_REQUEST_PERM,
                    perms);
        }
    }

    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE);

        String[] mimeTypes = {"image/jpeg", "image/png"};
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        }

        // The picked item returns to onActivityResult under PICK_IMAGE_REQUEST_CODE.
        startActivityForResult(Intent.createChooser(intent, "Choose image"), PICK_IMAGE_REQUEST_CODE);
    }

    private final int PICK_IMAGE_REQUEST_CODE = 3;
    private final int TAKE_PHOTO_CODE = 4;
    /**
     * Bundle key shared by onSaveInstanceState and onCreate.
     */
    private static final String KEY_CAMERA_PHOTO_PATH = "camera_photo_path";
    /**
     * Absolute path of the latest camera target file; null until createImageFile succeeds.
     */
    private String mCameraPhotoPath;

    private void dispatchTakePictureIntent() {
        try {
            Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Ensure that there's a camera activity to handle the intent
            if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
                // Create the File where the photo should go
                File photoFile = null;
                try {
                    photoFile = createImageFile();
                } catch (IOException ex) {
                    // Error occurred while creating the File
                    Toast.makeText(this, R.string.unknown_error, Toast.LENGTH_SHORT).show();
                }
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // FileProvider turns the file into a content URI under this authority, which
                    // must match a FileProvider declared for the app. Any exception it throws is
                    // caught by the outer catch and only logged.
                    Uri photoURI = FileProvider.getUriForFile(this,
                            "com.teltevo.anime.face",
                            photoFile);
                    // EXTRA_OUTPUT makes the camera write the full-size image into photoFile
                    // instead of returning a thumbnail.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                    startActivityForResult(takePictureIntent, TAKE_PHOTO_CODE);
                }
            }
        } catch (Exception ex) {
            LogUtil.e(TAG, ex.getMessage());
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // App-specific directory, which needs no storage permission on API 19+. It can be null
        // when external storage is unavailable, and createTempFile then falls back to the default
        // temp directory.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // Remember the path for onActivityResult
        mCameraPhotoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * Registered as a field initializer, since registerForActivityResult must be called before the
     * activity reaches STARTED; the callback does nothing with the result.
     */
    private final ActivityResultLauncher<String> requestPermissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> {
            });

}
