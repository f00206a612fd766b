/*
 * Builds a user-made sticker pack from a list of image slots, a tray image and a pack name, and
 * then saves it as a pack, writes it to the device gallery, or hands it to openInWhatsApp to be
 * enabled. Each image starts with a permission check and goes through a single-image FishBun
 * picker. Depending on the dialog option, it then passes through the cropper or through
 * EditImageActivity and EditorActivity. onActivityResult routes each step by request code and
 * finally puts the bitmap into the bitmaps list or the tray. StickerAdapter reads the bitmaps list
 * directly, turning null entries and the final entry into add tiles. Saving hands the list and
 * selectedBitmap to StickerPackCreator, whose callbacks toggle the action buttons and progress bar
 * and set the saved flag that decides whether leaving asks for confirmation.
 */
package com.tordazo.whatstickers.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordazo.whatstickers.R;
import com.tordazo.whatstickers.editor.activity.EditorActivity;
import com.tordazo.whatstickers.editor.cropper.CropImage;
import com.tordazo.whatstickers.editor.cropper.CropImageView;
import com.tordazo.whatstickers.editor.editimage.EditImageActivity;

import app.model.StickerPack;
import app.navigation.AppNavigator;
import app.sticker.category.ProgressCallback;

import ads.AdsSupport;
import ads.AnalyticsEvents;
import ads.AppUtilsKt;
import ads.SafeClickListener;

import logging.ErrorLogger;
import com.sangcomz.fishbun.adapter.image.impl.GlideAdapter;
import gallery.PickerUtils;
import kotlin.jvm.functions.Function0;
import stickers.StickerImageStore;
import stickers.StickerPackCreator;
import kotlin.Unit;
import com.sangcomz.fishbun.FishBun;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Relies on prefUtils from BaseActivity for the list of already saved packs, and on
 * BaseActivity.onActivityResult, which sees every result before the request codes here are
 * handled.
 */
public class StickerMakerActivity extends BaseActivity {

    /**
     * Sticker slots shown by StickerAdapter, filled with five nulls in onCreate. A null is an
     * empty slot, and the final entry is displayed as an add tile whatever it holds, so real
     * images sit before it.
     */
    private final List<Bitmap> bitmaps = new ArrayList<>();
    private AppCompatImageButton backButton;
    private ConstraintLayout whatsAppButton, saveButton, saveToGalleryButton;
    private EditText nameInput;
    private StickerAdapter stickerAdapter;
    /**
     * One creator serves both savePack and saveToGallery, so each of them installs its own
     * callback before starting work.
     */
    private StickerPackCreator packSaver;
    private StickerImageStore bitmapFileWriter;
    /**
     * Holds whichever of the two option dialogs was shown last; both dialogs' handlers dismiss
     * through this field.
     */
    private Dialog cropDialog;
    private Integer permissionRequestCount = 0;
    private ImageView trayImageView;
    /**
     * Tray image handed to the pack creator next to the sticker list; set by the tray result
     * branches (1562, 368, 300, 301, 302).
     */
    private Bitmap selectedBitmap;
    private RecyclerView stickerRecyclerView;
    /**
     * Decides in onBackPressed whether leaving needs confirmation; set after a successful save, a
     * finished enable, or a confirmed exit.
     */
    private Boolean saved = false;
    private ProgressBar progressBar;

    /**
     * Shows the message in the layout's customToastView instead of a system toast; in this class
     * success messages pass true for background and error messages pass false.
     */
    private void showToast(String text, boolean background) {
        TextView toastTextView = findViewById(R.id.customToastView);
        AppUtilsKt.showFadeMessage(toastTextView, text, background, this);
    }

    private void saveToGallery() {
        String packName = nameInput.getText().toString();
        // The callback is replaced before updatePack runs, so the results of this call reach these
        // handlers and not the ones savePack installed earlier on the shared creator.
        packSaver.setCallback(new StickerPackCreator.Callback() {
            @Override
            public void onPackReady(StickerPack pack) {
                // Unlike savePack's version, this handler leaves the buttons and progress bar
                // alone; onSaveEnd and onError restore them.
                saved = true;
                String successMessage = getString(R.string.save_successfull) + "\n" +
                        getString(R.string.you_can_find) + ": /DCIM/" + getString(R.string.app_name);
                showToast(successMessage, true);
            }

            @Override
            public void onError(String message) {
                showToast(message, false);
                enableActions();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSaveEnd() {
                enableActions();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSaveStart() {
                progressBar.setVisibility(View.VISIBLE);
            }
        });

        // Uses updatePack rather than createPack, passing the current slots (nulls included), the
        // tray bitmap and the typed name.
        packSaver.updatePack(bitmaps, selectedBitmap, packName);
    }

    /**
     * Reuses the first empty slot before the final entry, otherwise inserts just ahead of it.
     * Example: [A,null,null,null,null] plus B gives [A,B,null,null,null]; [A,B,C,D,null] plus E
     * finds no null in indices 0 to 3 and gives [A,B,C,D,E,null].
     */
    private void addBitmap(Bitmap bitmap) {
        Boolean shouldAdd = true;
        // The bound size - 1 skips the final entry, which must stay in place as the add tile.
        for (int i = 0; i < bitmaps.size() - 1 && shouldAdd; i++) {
            if (bitmaps.get(i) == null) {
                bitmaps.set(i, bitmap);
                stickerAdapter.notifyDataSetChanged();
                shouldAdd = false;
            }

        }

        if (shouldAdd) {
            // Inserting at size - 1 keeps the previous final entry last, so the add tile moves one
            // position right.
            bitmaps.add(bitmaps.size() - 1, bitmap);
            stickerAdapter.notifyDataSetChanged();
            // Scrolls to the add tile so the newly inserted image, just before it, is visible in
            // the grid.
            stickerRecyclerView.scrollToPosition(stickerAdapter.getItemCount() - 1);
        }
    }

    /**
     * Square option of the tray dialog: code 1004 leads to a rectangle crop whose result (301)
     * becomes the tray image.
     */
    private void onEditSquareClick(View view) {
        AnalyticsEvents.logEvent(this, "popup_edit_img_square");
        checkStoragePermissionAndPick(1004);
        cropDialog.dismiss();
    }


    /**
     * Returns true for every key, so the dialog handles none itself; back is turned into a logged
     * dismiss and does not reach onBackPressed.
     */
    private boolean onEditDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AnalyticsEvents.logEvent(this, "popup_edit_img_back");
            cropDialog.dismiss();
        }
        return true;
    }

    /**
     * Circle option of the tray dialog: code 1003 leads to a crop (300) whose result is passed
     * through toCircle before becoming the tray image.
     */
    private void onEditCircleClick(View view) {
        AnalyticsEvents.logEvent(this, "popup_edit_img_circle");
        checkStoragePermissionAndPick(1003);
        cropDialog.dismiss();
    }

    /**
     * No-crop option of the tray dialog: code 1572 starts the EditImageActivity (1592) and
     * EditorActivity (1562) chain that ends in the tray.
     */
    private void onEditNoCropClick(View view) {
        AnalyticsEvents.logEvent(this, "popup_edit_img_cropping");
        pickImageFromFile();
        cropDialog.dismiss();
    }

    private void onEditCloseClick(View view) {
        AnalyticsEvents.logEvent(this, "popup_edit_img_close");
        cropDialog.dismiss();
    }


    /**
     * The image permission is requested with code 500. The result handler calls this method again, and
     * after a grant it shows the crop dialog.
     */
    private void addStickerFromGallery() {
        AnalyticsEvents.logEvent(this, "create_add_stik");
        if (ContextCompat.checkSelfPermission(this, imagePermission()) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{imagePermission()}, 500);
        } else {

            // The crop dialog opens only when the ad helper invokes this callback.
            AdsSupport.INSTANCE.showInterOneIn(this,10,new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    showCropDialog();
                    return null;
                }
            });

        }
    }


    /**
     * Exact, case-sensitive match against the names of the user's saved packs; an empty list gives
     * false.
     */
    private Boolean packNameExists(String packName) {
        for (StickerPack pack : prefUtils.getUserSaveList().getPacks()) {
            if (pack.getName().equals(packName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles both the save button (openWhatsApp false) and the add button (true). A plain save of
     * an existing name is refused, while an add of an existing, findable pack reuses it instead of
     * creating it again.
     */
    private void savePack(boolean openWhatsApp) {
        String packName = nameInput.getText().toString();
        // Refusing here must restore what the click handler changed, namely the disabled buttons
        // and the visible progress bar.
        if (!openWhatsApp && packNameExists(packName)) {
            showToast(getString(R.string.sticker_name), false);
            enableActions();
            progressBar.setVisibility(View.GONE);
            return;
        }

        StickerPack pack = packSaver.findPack(packName);
        // With an existing name this branch is reached only when openWhatsApp is true, because the
        // check above already returned for plain saves.
        if (packNameExists(packName) && pack != null) {
            if (openWhatsApp) {
                openInWhatsApp(pack);
            }
            return;
        }

        // The callback is set before createPack for the same reason as in saveToGallery: the
        // creator is shared and reports to the last callback set.
        packSaver.setCallback(new StickerPackCreator.Callback() {
            @Override
            public void onPackReady(StickerPack pack) {
                // Buttons and progress are restored before the optional hand-off, and
                // openInWhatsApp then hides them again through its own callbacks.
                enableActions();
                progressBar.setVisibility(View.GONE);
                saved = true;
                showToast(getString(R.string.save_successfull), true);

                if (openWhatsApp) {
                    openInWhatsApp(pack);
                }
            }

            @Override
            public void onError(String message) {
                showToast(message, false);
                enableActions();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSaveEnd() {
                enableActions();
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onSaveStart() {
                progressBar.setVisibility(View.VISIBLE);
            }
        });

        packSaver.createPack(bitmaps, selectedBitmap, packName);
    }

    /**
     * All three actions are disabled together at the start of a save, so a second save cannot
     * start until a callback enables them again.
     */
    private void disableActions() {
        whatsAppButton.setEnabled(false);
        saveButton.setEnabled(false);
        saveToGalleryButton.setEnabled(false);
    }

    private void enableActions() {
        whatsAppButton.setEnabled(true);
        saveButton.setEnabled(true);
        saveToGalleryButton.setEnabled(true);
    }

    /**
     * The view argument only matches the listener signature; removal uses the adapter position
     * alone.
     */
    private void onRemoveClick(int i, View view) {
        removeBitmapAt(i);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setClickListeners() {
        // setFocusable(false) elsewhere also clears focusable-in-touch-mode, so touching the field
        // turns it back on. Returning false lets the EditText still process the touch.
        nameInput.setOnTouchListener((v, event) -> {
            AnalyticsEvents.logEvent(this, "create_enter_name");
            nameInput.setFocusableInTouchMode(true);
            return false;
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        whatsAppButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Unlike the other two save buttons, the progress bar is not shown here; savePack
                // shows it on refusal paths or through onSaveStart.
                disableActions();
                nameInput.setFocusable(false);
                AnalyticsEvents.logEvent(StickerMakerActivity.this, "create_add_towhatsapp");
                AnalyticsEvents.logEvent(StickerMakerActivity.this, "add_wa_maker_clicked");

                // savePack(true) runs only from this callback, after the ad helper has finished.
                AdsSupport.INSTANCE.showInterPercent(StickerMakerActivity.this,75, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        savePack(true);
                        return null;
                    }
                });


            }
        });

        saveToGalleryButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                disableActions();
                // The progress bar shows at once because saveToGallery only starts after the ad
                // helper invokes the callback below.
                progressBar.setVisibility(View.VISIBLE);
                nameInput.setFocusable(false);
                AnalyticsEvents.logEvent(StickerMakerActivity.this, "create_save_to_phone");
                AnalyticsEvents.logEvent(StickerMakerActivity.this, "save_device_clicked");

                AdsSupport.INSTANCE.showInterOneIn(StickerMakerActivity.this,75, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        saveToGallery();
                        return null;
                    }
                });


            }
        });

        saveButton.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                // Same sequence as the gallery button, ending in savePack(false), which refuses
                // names already in the saved list.
                disableActions();
                progressBar.setVisibility(View.VISIBLE);
                nameInput.setFocusable(false);
                AnalyticsEvents.logEvent(StickerMakerActivity.this, "create_savepack");
                AnalyticsEvents.logEvent(StickerMakerActivity.this, "save_pack_clicked");

                AdsSupport.INSTANCE.showInterPercent(StickerMakerActivity.this,75, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        savePack(false);
                        return null;
                    }
                });


            }
        });

        // Tapping the tray image starts the tray path: permission 600, then the edit dialog.
        trayImageView.setOnClickListener(new SafeClickListener() {
            @Override
            public void onSafeClick(View v) {
                addMainPhoto();
            }
        });
    }

    /**
     * Keeps at least five entries. Example: [A,B,C,D,null] minus index 1 gives four entries, so a
     * null is appended to make [A,C,D,null,null]; [A,B,C,D,E,null] minus index 2 keeps five, so
     * nothing is appended.
     */
    private void removeBitmapAt(int i) {


        // The catch keeps a failed removal from ending the activity, and the analytics event
        // below is still logged.
        try {
            bitmaps.remove(i);
            stickerAdapter.notifyItemRemoved(i);
            // Removing from a list of six or more leaves at least five, so only removals that drop
            // below five need the padding null.
            if (i < 5 && bitmaps.size() < 5) {
                bitmaps.add(null);
                stickerAdapter.notifyItemInserted(bitmaps.size() - 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        AnalyticsEvents.logEvent(this, "create_remove");

    }

    /**
     * Circle option of the sticker dialog: code 1005 leads to a crop (200) whose result goes
     * through toCircle and then into a slot.
     */
    private void onCropCircleClick(View view) {
        AnalyticsEvents.logEvent(this, "popup_edit_img_circle");
        checkStoragePermissionAndPick(1005);
        cropDialog.dismiss();
    }

    /**
     * No-crop option of the sticker dialog: code 1578 starts the editor chain (1598, then 1568)
     * that adds the result to a slot.
     */
    private void onCropNoCropClick(View view) {
        AnalyticsEvents.logEvent(this, "popup_edit_img_cropping");
        pickImageFromGallery();
        cropDialog.dismiss();
    }

    private void onCropCloseClick(View view) {
        AnalyticsEvents.logEvent(this, "popup_edit_img_close");
        cropDialog.dismiss();
    }


    /**
     * Must run after bitmaps has its five entries, because the adapter set here reads the list
     * directly.
     */
    private void initViews() {
        whatsAppButton = findViewById(R.id.constraint_whats_app);
        backButton = findViewById(R.id.btn_back);
        saveButton = findViewById(R.id.constraint_save);
        saveToGalleryButton = findViewById(R.id.constraint_save_to_gallery);
        nameInput = findViewById(R.id.edit_text_input_name);
        progressBar = findViewById(R.id.progress_load_image1);
        trayImageView = findViewById(R.id.image_view_tray_image);
        stickerRecyclerView = findViewById(R.id.recyclerView);

        // Four columns, so the five starting entries fill one row of add tiles plus one tile in a
        // second row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);


        FrameLayout bannerContainer = findViewById(R.id.banner_ad);
            // Ad banner inside the banner_ad container.
            AdsSupport.INSTANCE.showBanner(this,bannerContainer,true);




        // The adapter is an inner class that reads the activity's bitmaps field, so every list
        // change here must be followed by a notify call.
        stickerAdapter = new StickerAdapter();
        stickerRecyclerView.setClickable(true);
        stickerRecyclerView.setFocusable(true);
        stickerAdapter.setHasStableIds(true);
        stickerRecyclerView.setHasFixedSize(true);
        stickerRecyclerView.setAdapter(this.stickerAdapter);
        stickerRecyclerView.setItemViewCacheSize(20);
        stickerRecyclerView.setDrawingCacheEnabled(true);
        stickerRecyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);

        stickerRecyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Options dialog for adding a sticker. It uses the same layout as showEditDialog but wires the
     * sticker handlers (1005, 1006, 1578), and each call replaces cropDialog with a new instance.
     */
    public void showCropDialog() {
        cropDialog = new Dialog(this);

        cropDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cropDialog.setCancelable(true);
        cropDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        cropDialog.setContentView(R.layout.crop_mode_dialog);
        ConstraintLayout circleCropLayout = cropDialog.findViewById(R.id.relative_layout_crop_as_circle);
        ConstraintLayout squareCropLayout = cropDialog.findViewById(R.id.relative_layout_crop_as_rect);
        ConstraintLayout noCropLayout = cropDialog.findViewById(R.id.relative_layout_no_crop);
        ImageView closeButton = cropDialog.findViewById(R.id.btn_close);

        closeButton.setOnClickListener(this::onCropCloseClick);

        noCropLayout.setOnClickListener(this::onCropNoCropClick);

        circleCropLayout.setOnClickListener(this::onCropCircleClick);

        squareCropLayout.setOnClickListener(this::onCropSquareClick);

        cropDialog.setOnKeyListener(this::onCropDialogKey);

        cropDialog.show();
    }

    /**
     * Square option of the sticker dialog: code 1006 leads to a rectangle crop on every API level,
     * and the result (201) is added to a slot.
     */
    private void onCropSquareClick(View view) {
        AnalyticsEvents.logEvent(this, "popup_edit_img_square");
        checkStoragePermissionAndPick(1006);
        cropDialog.dismiss();
    }

    /**
     * Same key handling as onEditDialogKey: it consumes every key and turns back into a logged
     * dismiss.
     */
    private boolean onCropDialogKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AnalyticsEvents.logEvent(this, "popup_edit_img_back");
            cropDialog.dismiss();
        }
        return true;
    }


    /**
     * The request code serves both as the permission request code and as the picker request code.
     * A grant resumes the pick in onRequestPermissionsResult.
     */
    private void checkStoragePermissionAndPick(int requestCode) {
        // Below API 23 permissions are granted at install, so a real check only matters on newer
        // versions, where a grant lands in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, imagePermission())
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{imagePermission()},
                    requestCode);
        } else {
            openImagePicker(requestCode);
        }
    }

    /**
     * Android 13 (API 33) and later grant image reading as READ_MEDIA_IMAGES and always deny the
     * storage permissions. Below Android 10 the write permission (which includes reading) also
     * lets saveToGallery write to DCIM.
     */
    private static String imagePermission() {
        if (Build.VERSION.SDK_INT >= 33) return Manifest.permission.READ_MEDIA_IMAGES;
        return Build.VERSION.SDK_INT < 29 ? Manifest.permission.WRITE_EXTERNAL_STORAGE
                : Manifest.permission.READ_EXTERNAL_STORAGE;
    }

    /**
     * Runtime permissions start at API 23 (M), so older versions open the picker directly; both
     * paths use request code 1572.
     */
    public void pickImageFromFile() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkStoragePermissionAndPick(1572);
        } else {
            openImagePicker(1572);
        }
    }

    /**
     * Same as pickImageFromFile but with code 1578, which sends the picked image into a sticker
     * slot instead of the tray.
     */
    public void pickImageFromGallery() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            checkStoragePermissionAndPick(1578);
        } else {
            openImagePicker(1578);
        }
    }

    /**
     * A null pack returns at once, leaving the buttons and progress bar as they are.
     */
    public void openInWhatsApp(StickerPack pack) {
        if (pack == null) {
            return;
        }

        AppNavigator.INSTANCE.enableStickerPack(StickerMakerActivity.this, pack, new ProgressCallback() {
            @Override
            public void onStart() {
                // onStart shows the txt_wa_not_instaled string as a long toast and restores the
                // buttons and progress bar.
                Toast.makeText(StickerMakerActivity.this, R.string.txt_wa_not_instaled, Toast.LENGTH_LONG).show();
                progressBar.setVisibility(View.GONE);
                enableActions();
            }

            @Override
            public void onFinish() {
                // Setting saved here lets the screen be left without the exit confirmation.
                saved = true;
                progressBar.setVisibility(View.GONE);
                enableActions();
            }
        });


    }


    // ================= Activity Result =====================


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reading extras is wrapped in a try so that a null data intent, which a cancelled child
        // activity can return, only prints a stack trace here.
        try {

            Bundle bundle = data.getExtras();
            if (bundle != null) {
                Set<String> keys = bundle.keySet();
                Iterator<String> it = keys.iterator();
                while (it.hasNext()) {
                    it.next();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Uri uri;
        // BaseActivity sees every result first, before any of the handling below.
        super.onActivityResult(requestCode, resultCode, data);

        // The switch handles only successful results; the crop codes later in this method check
        // resultCode themselves.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                // Code 205 (AppNavigator.enableStickerPack) confirms the pack was added. It shows a
                // message; BaseActivity has already counted the add towards the rating dialog.
                case 205:
                    showToast(getString(R.string.add_to_whatsapp), true);

                    break;

                // Last step of the tray editor chain: EditorActivity's output file is decoded into
                // the tray. If decoding fails, the null still clears the tray image and
                // selectedBitmap.
                case 1562: {
                    String url = data.getStringExtra("CUTOUT_EXTRA_RESULT");
                    File file = new File(url);
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                    if (bitmap == null) {
                        Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
                    }
                    trayImageView.setImageBitmap(bitmap);
                    selectedBitmap = bitmap;
                }
                break;

                case 1572: {
                    // The picker returns its selection as a list of Uris under intent_path, and
                    // only the first is used because the picker allows exactly one.
                    List<Uri> paths = data.getParcelableArrayListExtra("intent_path");
                    try {
                        uri = paths.get(0);
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);


                        // The picked image is copied to a cache file, whose path is passed to
                        // startEdit as both the input and the output path.
                        File file = bitmapFileWriter.saveToCacheFile(bitmap);
                        EditImageActivity.startEdit(StickerMakerActivity.this, file.getAbsolutePath(), file.getAbsolutePath(), 1592);

                    } catch (IOException e) {
                        showToast(getString(R.string.image_not_read), false);
                    }

                }
                // no break: continues with the cut-out result handling of 1568
                case 1568: {
                    // When entered from 1572, data is the picker's intent; without a
                    // CUTOUT_EXTRA_RESULT url nothing is added.
                    String url = data.getStringExtra("CUTOUT_EXTRA_RESULT");
                    if (url != null) {
                        File file = new File(url);
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                        if (bitmap == null) {
                            Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
                        }
                        addBitmap(bitmap);
                    }

                }
                break;
                // Sticker counterpart of 1572: the edit step reports with 1598, so the chain ends
                // in 1568 and addBitmap instead of the tray.
                case 1578: {
                    List<Uri> paths = data.getParcelableArrayListExtra("intent_path");
                    try {
                        uri = paths.get(0);
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);


                        File file = bitmapFileWriter.saveToCacheFile(bitmap);
                        EditImageActivity.startEdit(StickerMakerActivity.this, file.getAbsolutePath(), file.getAbsolutePath(), 1598);

                    } catch (IOException e) {
                        showToast(getString(R.string.image_not_read), false);
                    }
                }
                break;

                case 1592: {

                    // If the editor reports no change (image_is_edit false), the original
                    // file_path is used instead of extra_output.
                    String url = data.getStringExtra("extra_output");
                    boolean isEdited = data.getBooleanExtra("image_is_edit", false);
                    if (!isEdited)
                        url = data.getStringExtra("file_path");
                    Intent intent = new Intent(this, EditorActivity.class);
                    intent.putExtra("uri", url);
                    // EditorActivity's result comes back as 1562, which sets the tray.
                    startActivityForResult(intent, 1562);

                }
                break;


                case 1598: {
                    String url = data.getStringExtra("extra_output");
                    boolean isEdited = data.getBooleanExtra("image_is_edit", false);
                    if (!isEdited)
                        url = data.getStringExtra("file_path");
                    Intent intent = new Intent(this, EditorActivity.class);
                    intent.putExtra("uri", url);
                    // EditorActivity's result comes back as 1568, which adds the image to a slot.
                    startActivityForResult(intent, 1568);
                }
                break;

                default:
                    break;
            }
        }

        // Circle crop for the tray. The crop frame is a rectangle from API 28 (P) on and an oval
        // below, and toCircle in the 300 branch makes the result round either way.
        if (requestCode == 1003 && resultCode == RESULT_OK) {
            try {
                List<Uri> paths = data.getParcelableArrayListExtra("intent_path");
                uri = paths.get(0);

                CropImage.ActivityBuilder cropImage = CropImage.activity(uri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setActivityTitle("Crop Your TryImage")
                        .setAutoZoomEnabled(true)
                        .setMultiTouchEnabled(true)
                        .setScaleType(CropImageView.ScaleType.FIT_CENTER)
                        .setToolbarColor(ContextCompat.getColor(this, R.color.black))
                        .setCropIcon(R.drawable.ic_check);



               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                   cropImage.setCropShape(CropImageView.CropShape.RECTANGLE);

               } else {
                   cropImage.setCropShape(CropImageView.CropShape.OVAL);
               }
                startActivityForResult(cropImage.start(this), 300);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Square crop for the tray; the cropped image comes back as 301 and is used unchanged.
        if (requestCode == 1004 && resultCode == RESULT_OK) {
            try {
                List<Uri> paths = data.getParcelableArrayListExtra("intent_path");
                uri = paths.get(0);
                startActivityForResult(CropImage.activity(uri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setActivityTitle("Crop Your TryImage")
                        .setAutoZoomEnabled(true)
                        .setMultiTouchEnabled(true)
                        .setScaleType(CropImageView.ScaleType.FIT_CENTER)
                        .setCropShape(CropImageView.CropShape.RECTANGLE)
                        .setToolbarColor(ContextCompat.getColor(this, R.color.black))
                        .setCropIcon(R.drawable.ic_check)
                        .start(this), 301);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Circle crop for a sticker, with the same API-dependent frame as 1003; the result comes
        // back as 200.
        if (requestCode == 1005 && resultCode == RESULT_OK) {
            try {
                List<Uri> paths = data.getParcelableArrayListExtra("intent_path");
                uri = paths.get(0);

                CropImage.ActivityBuilder cropImage = CropImage.activity(uri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setActivityTitle("Crop Your TryImage")
                        .setAutoZoomEnabled(true)
                        .setMultiTouchEnabled(true)
                        .setScaleType(CropImageView.ScaleType.FIT_CENTER)
                        .setToolbarColor(ContextCompat.getColor(this, R.color.black))
                        .setCropIcon(R.drawable.ic_check);

               if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                   cropImage.setCropShape(CropImageView.CropShape.RECTANGLE);

               } else {
                   cropImage.setCropShape(CropImageView.CropShape.OVAL);
               }
                startActivityForResult(cropImage.start(this), 200);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Square crop for a sticker; the result comes back as 201.
        if (requestCode == 1006 && resultCode == RESULT_OK) {
            try {
                List<Uri> paths = data.getParcelableArrayListExtra("intent_path");
                uri = paths.get(0);

                CropImage.ActivityBuilder cropImage = CropImage.activity(uri)
                        .setGuidelines(CropImageView.Guidelines.ON)
                        .setActivityTitle("Crop Your TryImage")
                        .setAutoZoomEnabled(true)
                        .setMultiTouchEnabled(true)
                        .setScaleType(CropImageView.ScaleType.FIT_CENTER)
                        .setToolbarColor(ContextCompat.getColor(this, R.color.black))
                        .setCropIcon(R.drawable.ic_check);

                   cropImage.setCropShape(CropImageView.CropShape.RECTANGLE);

                startActivityForResult(cropImage.start(this), 201);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
        // Shared by the branches below; if getBitmap throws, it stays null for that branch.
        Bitmap bitmap = null;
        // Set Logo

        if (requestCode == 368 && resultCode == RESULT_OK) {
            // Tray image from a picker result read through PickerUtils. A failed load leaves
            // bitmap null and clears the tray.
            uri = PickerUtils.getPickedUri(data);
            try {

                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);


            } catch (IOException e) {
                e.printStackTrace();
            }
            trayImageView.setImageBitmap(bitmap);
            selectedBitmap = bitmap;
        }

        // Sticker counterpart of 368; only a decoded bitmap is added, and a null one shows the
        // toast instead.
        if (requestCode == 369 && resultCode == RESULT_OK) {

            uri = PickerUtils.getPickedUri(data);
            try {

                bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);


            } catch (IOException e) {
                e.printStackTrace();
            }


            if (bitmap != null) {
                addBitmap(bitmap);
            } else {
                Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
            }
        }



        // The cropped image from 1004 becomes the tray image as is.
        if (requestCode == 301) {

            CropImageView.CropResult result = CropImage.getActivityResult(data);


            if (resultCode == RESULT_OK) {


                uri = result.getUri();
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                trayImageView.setImageBitmap(bitmap);
                selectedBitmap = bitmap;

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError();
            }
        }




        // The cropped image from 1003 is made round with toCircle before it is shown and stored as
        // the tray image.
        if (requestCode == 300) {

            CropImageView.CropResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {

                uri = result.getUri();
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                trayImageView.setImageBitmap(bitmapFileWriter.toCircle(bitmap));
                selectedBitmap = bitmapFileWriter.toCircle(bitmap);

            }
        }

        // The cropped image from 1005 is made round with toCircle and added to a slot.
        if (requestCode == 200) {

            CropImageView.CropResult result = CropImage.getActivityResult(data);


            if (resultCode == RESULT_OK) {


                uri = result.getUri();
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);

                } catch (IOException e) {
                    e.printStackTrace();
                }


                addBitmap(bitmapFileWriter.toCircle(bitmap));

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError();
            }
        }

        // The cropped image from 1006 is added to a slot unchanged.
        if (requestCode == 201) {

            CropImageView.CropResult result = CropImage.getActivityResult(data);


            if (resultCode == RESULT_OK) {


                uri = result.getUri();
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);

                } catch (IOException e) {
                    e.printStackTrace();
                }
                addBitmap(bitmap);


                stickerAdapter.notifyDataSetChanged();

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                result.getError();
            }
        }

        else if (requestCode == 202) {
            super.onActivityResult(requestCode, resultCode, data);

            if (resultCode == RESULT_OK) {

                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                cursor.close();

                Bitmap pickedBitmap = BitmapFactory.decodeFile(picturePath);
                if (pickedBitmap != null) {
                    addBitmap(pickedBitmap);
                } else {
                    Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
                }
            }
        }
        // Same path lookup as 202, but the decoded image becomes the tray image.
        if (requestCode == 302) {
            super.onActivityResult(requestCode, resultCode, data);

            if (resultCode == RESULT_OK) {

                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = cursor.getString(columnIndex);
                cursor.close();

                Bitmap pickedBitmap = BitmapFactory.decodeFile(picturePath);
                if (pickedBitmap != null) {
                    trayImageView.setImageBitmap(pickedBitmap);
                    selectedBitmap = pickedBitmap;
                } else {
                    Toast.makeText(this, "null", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Also reached from the back button, so both routes log and ask the same way.
        if (cropDialog != null && cropDialog.isShowing()) {
            AnalyticsEvents.logEvent(this, "popup_edit_img_back");
        } else {
            AnalyticsEvents.logEvent(this, "create_back");
        }
        // Until something is saved, leaving needs confirmation. Confirming sets saved and calls
        // this method again, which then takes the plain exit branch.
        if (!saved) {
            AlertDialog.Builder alert = new AlertDialog.Builder(this);
            alert.setMessage(getString(R.string.exit_from_stikcermaker));
            alert.setPositiveButton(R.string.confirm, this::onExitConfirmed);
            // A no-op listener: the AlertDialog closes itself on the button press, and nothing
            // else happens.
            alert.setNegativeButton(R.string.cancel, StickerMakerActivity::ignoreDialog);
            alert.create().show();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.slide_enter, R.anim.slide_exit);
        }
    }

    private void onExitConfirmed(DialogInterface dialog, final int which) {
        // Must be set before re-entering onBackPressed, otherwise the same confirmation would
        // appear again.
        saved=true;
        onBackPressed();
    }

    private static void ignoreDialog(DialogInterface dialog, final int which) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsEvents.logEvent(this, "prescreen_maker_opened");
        setContentView(R.layout.activity_upload);
        // Five empty slots before initViews attaches the adapter; getItemViewType turns all five
        // into add tiles.
        while (bitmaps.size() < 5) {
            bitmaps.add(null);
        }
        // Both helpers are created before the listeners are set, because every save and crop path
        // uses them.
        packSaver = new StickerPackCreator(this);
        bitmapFileWriter = new StickerImageStore(this);
        initViews();
        setClickListeners();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // This caps how many permission results are acted on for the life of the activity. After
        // 30 results, nothing further is dispatched.
        if (permissionRequestCount < 30) {
            permissionRequestCount++;
            // Only a grant resumes what asked for it; a denial asks no more. The entry points check
            // the permission again, and with it granted they open the picker or the dialog. The
            // crop codes 1003 to 1006 open the picker directly.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (requestCode == 1578) {
                    pickImageFromGallery();
                }
                if (requestCode == 1572) {
                    pickImageFromFile();
                }
                if (requestCode >= 1003 && requestCode <= 1006) {
                    openImagePicker(requestCode);
                }
                if (requestCode == 500) {
                    addStickerFromGallery();
                }

                if (requestCode == 600) {
                    addMainPhoto();
                }
            }
        }
    }

    /**
     * Entry point for the tray image, mirroring addStickerFromGallery. Code 600 returns here after
     * a grant, and with the permission held the edit dialog opens once the ad helper invokes the
     * callback.
     */
    private void addMainPhoto() {
        AnalyticsEvents.logEvent(this, "create_add_mainphoto");
        if (ContextCompat.checkSelfPermission(this, imagePermission()) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{imagePermission()}, 600);
        } else {

            AdsSupport.INSTANCE.showInterPercent(this,10, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    showEditDialog();
                    return null;
                }
            });
        }
    }

    /**
     * Options dialog for the tray image, wired to the tray handlers (1003, 1004, 1572); it
     * replaces cropDialog like showCropDialog does.
     */
    public void showEditDialog() {

        cropDialog = new Dialog(this);


        cropDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cropDialog.setCancelable(true);
        cropDialog.setContentView(R.layout.crop_mode_dialog);

        ConstraintLayout circleCropLayout = cropDialog.findViewById(R.id.relative_layout_crop_as_circle);
        ConstraintLayout squareCropLayout = cropDialog.findViewById(R.id.relative_layout_crop_as_rect);
        ConstraintLayout noCropLayout = cropDialog.findViewById(R.id.relative_layout_no_crop);

        ImageView closeButton = cropDialog.findViewById(R.id.btn_close);

        closeButton.setOnClickListener(this::onEditCloseClick);


        noCropLayout.setOnClickListener(this::onEditNoCropClick);

        circleCropLayout.setOnClickListener(this::onEditCircleClick);

        squareCropLayout.setOnClickListener(this::onEditSquareClick);

        cropDialog.setOnKeyListener(this::onEditDialogKey);

        cropDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        cropDialog.show();
    }

    @Override
    protected void onResume() {
        // Runs on every return to the screen, including after each picker, cropper or editor, so
        // the name field stays non-focusable until touched again.
        super.onResume();
        try {
            progressBar.bringToFront();
            nameInput.setFocusable(false);

        } catch (Exception e) {
        }



    }

    /**
     * Opens the FishBun album for exactly one image with no camera page. The request code passes
     * through unchanged, so onActivityResult can route the selection; a launch failure is logged.
     */
    private void openImagePicker(int requestCode) {

        try {
            FishBun.with(this)
                    .setImageAdapter(new GlideAdapter())
                    .hasCameraInPickerPage(false)
                    .setMaxCount(1)
                    .setMinCount(1)
                    .setActionBarColor(
                            Color.parseColor("#25D366"),
                            Color.parseColor("#25D366"),
                            false
                    )
                    .setActionBarTitleColor(Color.parseColor("#ffffff"))
                    .setRequestCode(requestCode)
                    .startAlbum();
        } catch (Exception exception) {
            ErrorLogger.logError(exception);
        }

    }

    /**
     * Turns bitmaps into grid tiles. View type 0 shows an image with a remove button, and type 1
     * is an add tile that starts addStickerFromGallery.
     */
    public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


        private void onAddClick(View view) {
            addStickerFromGallery();
        }

        public class BitmapViewHolder extends RecyclerView.ViewHolder {
            private final ImageView image;
            private final ConstraintLayout removeButton;
            private final TextView removeText;

            public BitmapViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.bitmap_image);
                removeButton = itemView.findViewById(R.id.btn_remove);
                removeText = itemView.findViewById(R.id.txt_remove);
                // The marquee runs only while the view is selected, hence setSelected(true); a
                // repeat limit of -1 scrolls without end.
                removeText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                removeText.setFocusable(true);
                removeText.setFocusableInTouchMode(true);
                removeText.setMarqueeRepeatLimit(-1);
                removeText.setHorizontallyScrolling(true);
                removeText.setSingleLine(true);
                removeText.setSelected(true);

            }
        }

        public class AddViewHolder extends RecyclerView.ViewHolder {
            private final ImageView addImage;

            public AddViewHolder(View itemView) {
                super(itemView);
                addImage = itemView.findViewById(R.id.bitmap_image_add);
            }
        }

        public int getItemCount() {
            return bitmaps.size();
        }

        /**
         * Index 0 to 3 holding null, or the final index, gives an add tile (1). Example: for
         * [A,null,null,null,null], index 0 is type 0 and indices 1 to 4 are type 1.
         */
        public int getItemViewType(int n) {
            if (n < 4 && bitmaps.get(n) == null) {
                return 1;
            }
            if (n == getItemCount() - 1) {
                return 1;
            }
            return 0;
        }

        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (getItemViewType(position) == 0) {
                StickerAdapter.BitmapViewHolder bitmapViewHolder = (StickerAdapter.BitmapViewHolder) viewHolder;
                bitmapViewHolder.image.setImageBitmap(bitmaps.get(position));
                // The position is read when the button is clicked, not when the view is bound,
                // because earlier removals shift items without rebinding this holder.
                bitmapViewHolder.removeButton.setOnClickListener(view -> onRemoveClick(bitmapViewHolder.getBindingAdapterPosition(), view));
            } else {
                ((StickerAdapter.AddViewHolder) viewHolder).addImage.setOnClickListener(this::onAddClick);
            }
        }

        /**
         * viewType 0 inflates the image tile; any other value inflates the add tile, matching the
         * two values getItemViewType returns.
         */
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int n) {
            if (n == 0) {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bitmap, null);
                return new StickerAdapter.BitmapViewHolder(view);
            }
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_bitmap_add_view, null);
            return new StickerAdapter.AddViewHolder(view);
        }
    }
}
