/*
 * Reads its options from the launching Intent, then runs one of two modes in the same root frame.
 * In album mode it gets the picture-read permission and scans MediaStore on a background thread
 * into an ordered map from folder name to paths, whose first entry holds every picture. It then
 * shows one folder as a grid whose check boxes edit the shared checked list under the pick limit;
 * a camera cell, when enabled, adds a new photo to the map and checks it. The preview button
 * relaunches this activity in gallery mode on the checked list, and that result replaces the list.
 * In gallery mode the list is paged with one flag per page, and the finish item returns the
 * flagged paths or, in album mode, the checked list.
 */
package com.android.yanghai.album;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.android.yanghai.R;
import com.android.yanghai.databinding.AlbumActivityMainBinding;
import com.android.yanghai.databinding.AlbumDialogFloderBinding;
import com.android.yanghai.databinding.AlbumFragmentAlbumBinding;
import com.android.yanghai.databinding.AlbumFragmentNullBinding;
import com.android.yanghai.databinding.AlbumFragmentPreviewBinding;
import com.android.yanghai.databinding.AlbumItemContentButtonBinding;
import com.android.yanghai.databinding.AlbumItemContentImageBinding;
import com.android.yanghai.databinding.AlbumItemDialogFolderBinding;
import com.android.yanghai.databinding.AlbumLoadingBinding;
import com.android.yanghai.databinding.AlbumToolbarBinding;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * The picture picker (function 0: the device's pictures by folder in a grid, picked with check
 * boxes, at most KEY_INPUT_LIMIT_COUNT) and the picture gallery (function 1: the checked list
 * page by page, each page's check box toggling it when the check function is on). "Finish" in the
 * toolbar returns the checked paths (Album.parseResult); back returns nothing.
 */
public class AlbumActivity extends AppCompatActivity {

    /**
     * Extra keys and mode values read here and written by AlbumWrapper and Album.parseResult; both
     * sides must use the same constants or the options and the result are silently lost.
     */
    static final String KEY_INPUT_FRAMEWORK_FUNCTION = "KEY_INPUT_FRAMEWORK_FUNCTION";
    static final String KEY_INPUT_STATUS_COLOR = "KEY_INPUT_STATUS_COLOR";
    static final String KEY_INPUT_TOOLBAR_COLOR = "KEY_INPUT_TOOLBAR_COLOR";
    static final String KEY_INPUT_NAVIGATION_COLOR = "KEY_INPUT_NAVIGATION_COLOR";
    static final String KEY_INPUT_CHECKED_LIST = "KEY_INPUT_CHECKED_LIST";
    static final String KEY_INPUT_LIMIT_COUNT = "KEY_INPUT_LIMIT_COUNT";
    static final String KEY_INPUT_COLUMN_COUNT = "KEY_INPUT_COLUMN_COUNT";
    static final String KEY_INPUT_ALLOW_CAMERA = "KEY_INPUT_ALLOW_CAMERA";
    static final String KEY_OUTPUT_IMAGE_PATH_LIST = "KEY_OUTPUT_IMAGE_PATH_LIST";
    static final int FUNCTION_ALBUM = 0;
    static final int FUNCTION_GALLERY = 1;

    /**
     * Request codes that route the permission, camera and preview results back into
     * onRequestPermissionsResult and onActivityResult; they only need to differ from each other.
     */
    private static final int REQUEST_PERMISSION_STORAGE = 200;
    private static final int REQUEST_CAMERA = 201;
    private static final int REQUEST_PREVIEW = 202;

    /**
     * Root frame whose single child setPage swaps for each page.
     */
    private AlbumActivityMainBinding mMainBinding;
    /**
     * Toolbar of the current page, set by setPage; showGalleryPage writes the page counter into
     * it, so setPage must run before it.
     */
    private Toolbar mToolbar;
    /**
     * Picked paths in pick order, across all folders; seeded from KEY_INPUT_CHECKED_LIST and
     * changed only by toggleChecked or a preview result.
     */
    private final ArrayList<String> mCheckedList = new ArrayList<>();
    /**
     * Defaults to Integer.MAX_VALUE, so without selectCount there is in effect no limit; a value
     * of zero or less refuses every new check.
     */
    private int mLimitCount;
    private int mColumnCount;
    private boolean mAllowCamera;
    private int mToolbarColor;

    // album function
    private final Map<String, List<String>> mFolders = new LinkedHashMap<>();
    /**
     * Key into mFolders for the folder shown in the grid; reset to the all-pictures name after
     * each scan and changed by the folder dialog.
     */
    private String mCurrentFolder;
    /**
     * Null until showAlbum runs; onActivityResult uses that to tell whether the grid exists yet.
     */
    private AlbumFragmentAlbumBinding mAlbumBinding;
    private ImageAdapter mImageAdapter;
    /**
     * Target of the last camera request; its existence after RESULT_OK is what shows a photo was
     * saved.
     */
    private File mCameraFile;

    // gallery function
    private ArrayList<String> mGalleryList;
    /**
     * One flag per page of mGalleryList, all starting true; mGalleryList itself is only set in
     * gallery mode, which onMenuItemClick uses to pick the result.
     */
    private boolean[] mGalleryChecked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int primary = ContextCompat.getColor(this, R.color.albumColorPrimary);
        // Read before any page is built because setPage paints every toolbar with it; all three
        // colors fall back to the primary color.
        mToolbarColor = intent.getIntExtra(KEY_INPUT_TOOLBAR_COLOR, primary);
        // Window bar colors need API 21; older devices keep the theme's bars.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(intent.getIntExtra(KEY_INPUT_STATUS_COLOR, primary));
            getWindow().setNavigationBarColor(intent.getIntExtra(KEY_INPUT_NAVIGATION_COLOR, primary));
        }
        ArrayList<String> checked = intent.getStringArrayListExtra(KEY_INPUT_CHECKED_LIST);
        if (checked != null) {
            mCheckedList.addAll(checked);
        }
        mLimitCount = intent.getIntExtra(KEY_INPUT_LIMIT_COUNT, Integer.MAX_VALUE);
        // Clamped to at least 1 because GridLayoutManager rejects a span count below 1; a caller
        // passing 0 gets a single column.
        mColumnCount = Math.max(1, intent.getIntExtra(KEY_INPUT_COLUMN_COUNT, 3));
        mAllowCamera = intent.getBooleanExtra(KEY_INPUT_ALLOW_CAMERA, false);

        mMainBinding = AlbumActivityMainBinding.inflate(getLayoutInflater());
        setContentView(mMainBinding.getRoot());
        // Gallery mode only pages through the paths passed in, so it needs no scan and no
        // permission request.
        if (intent.getIntExtra(KEY_INPUT_FRAMEWORK_FUNCTION, FUNCTION_ALBUM) == FUNCTION_GALLERY) {
            showGallery(intent.getBooleanExtra(GalleryWrapper.KEY_INPUT_CHECK_FUNCTION, false),
                    intent.getIntExtra(GalleryWrapper.KEY_INPUT_CURRENT_POSITION, 0));
        } else {
            // From API 33 reading pictures is governed by READ_MEDIA_IMAGES instead of
            // READ_EXTERNAL_STORAGE.
            String permission = Build.VERSION.SDK_INT >= 33 ? "android.permission.READ_MEDIA_IMAGES"
                    : Manifest.permission.READ_EXTERNAL_STORAGE;
            if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
                scanImages();
            } else {
                // The scan then waits for onRequestPermissionsResult.
                ActivityCompat.requestPermissions(this, new String[]{permission}, REQUEST_PERMISSION_STORAGE);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the storage request made in onCreate is handled here.
        if (requestCode != REQUEST_PERMISSION_STORAGE) {
            return;
        }
        // An empty grantResults counts as a denial, which closes the picker with a hint and no
        // result.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            scanImages();
        } else {
            Toast.makeText(this, R.string.album_permission_storage_failed_hint, Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * Puts the page into the root frame, under the album toolbar when the page has no toolbar of
     * its own, and sets the toolbar up.
     */
    private void setPage(View page, String title, int menuRes) {
        // Each call replaces the previous page wholly, so the toolbar and its menu are rebuilt for
        // every page.
        mMainBinding.albumRootFrameLayout.removeAllViews();
        // A page layout with its own view of id toolbar uses it; otherwise the shared toolbar
        // layout is stacked above the page.
        mToolbar = page.findViewById(R.id.toolbar);
        if (mToolbar == null) {
            AlbumToolbarBinding toolbarBinding = AlbumToolbarBinding.inflate(getLayoutInflater());
            LinearLayout column = new LinearLayout(this);
            column.setOrientation(LinearLayout.VERTICAL);
            column.addView(toolbarBinding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Height 0 with weight 1 lets the page take all height the toolbar leaves.
            column.addView(page, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            mMainBinding.albumRootFrameLayout.addView(column);
            mToolbar = toolbarBinding.toolbar;
        } else {
            mMainBinding.albumRootFrameLayout.addView(page);
        }
        mToolbar.setBackgroundColor(mToolbarColor);
        mToolbar.setTitle(title);
        mToolbar.setNavigationIcon(R.drawable.album_ic_back_white);
        mToolbar.setNavigationOnClickListener(v -> finish());
        // Clearing first keeps a menu from an earlier setPage call from adding to the new items.
        mToolbar.getMenu().clear();
        mToolbar.inflateMenu(menuRes);
        mToolbar.setOnMenuItemClickListener(this::onMenuItemClick);
    }

    private boolean onMenuItemClick(MenuItem item) {
        // Only the finish item is handled; false lets other items fall through.
        if (item.getItemId() != R.id.album_menu_finish) {
            return false;
        }
        ArrayList<String> result = new ArrayList<>();
        // Gallery result: the pages whose flag is still set, in list order; for example [a, b, c]
        // with b unchecked returns [a, c].
        if (mGalleryList != null) {
            for (int i = 0; i < mGalleryList.size(); i++) {
                if (mGalleryChecked[i]) {
                    result.add(mGalleryList.get(i));
                }
            }
        } else {
            // Album mode returns the checked list in pick order.
            result.addAll(mCheckedList);
        }
        Intent data = new Intent();
        data.putStringArrayListExtra(KEY_OUTPUT_IMAGE_PATH_LIST, result);
        // Back and the navigation icon finish without setResult, so the caller gets
        // RESULT_CANCELED and no paths.
        setResult(RESULT_OK, data);
        finish();
        return true;
    }

    // ---------------------------------------------------------------- album function

    private void scanImages() {
        // A non-cancelable wait dialog covers the screen until the scan posts back.
        AlbumLoadingBinding loading = AlbumLoadingBinding.inflate(getLayoutInflater());
        final Dialog waitDialog = new Dialog(this, R.style.AlbumDialogStyle_Wait);
        waitDialog.setContentView(loading.getRoot());
        waitDialog.setCancelable(false);
        waitDialog.show();
        // MediaStore is queried off the main thread; only the finished map is handed to the UI
        // thread.
        Executors.newSingleThreadExecutor().execute(() -> {
            final Map<String, List<String>> folders = queryImages();
            runOnUiThread(() -> {
                // If the activity was closed during the scan no page is built.
                if (isFinishing()) {
                    return;
                }
                waitDialog.dismiss();
                // mFolders is replaced wholesale on the UI thread, where both adapters read it.
                mFolders.clear();
                mFolders.putAll(folders);
                mCurrentFolder = getString(R.string.album_all_image);
                // queryImages always puts the all-pictures entry, so this lookup is never null;
                // with no pictures the empty page appears only when the camera is off, since
                // otherwise the grid still offers its camera cell.
                if (mFolders.get(mCurrentFolder).isEmpty() && !mAllowCamera) {
                    showNoImage();
                } else {
                    showAlbum();
                }
            });
        });
    }

    /**
     * All pictures newest first, under the "all pictures" entry and under their folder's name.
     */
    private Map<String, List<String>> queryImages() {
        // Insertion order puts the all-pictures entry first in the folder dialog, followed by
        // folders in the order of their newest picture, since rows arrive newest first.
        Map<String, List<String>> folders = new LinkedHashMap<>();
        List<String> all = new ArrayList<>();
        folders.put(getString(R.string.album_all_image), all);
        // Column 0 is the file path and column 1 the folder name, matching the getString indexes
        // below.
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            // A null cursor just leaves the all-pictures list empty.
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows with no path or whose file is gone are dropped, so the grid never lists a
                // missing file.
                if (path == null || !new File(path).exists()) {
                    continue;
                }
                String bucket = cursor.getString(1);
                all.add(path);
                List<String> folder = folders.get(bucket);
                if (folder == null) {
                    folder = new ArrayList<>();
                    folders.put(bucket, folder);
                }
                folder.add(path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return folders;
    }

    private void showNoImage() {
        AlbumFragmentNullBinding nullBinding = AlbumFragmentNullBinding.inflate(getLayoutInflater());
        nullBinding.btnCamera.setVisibility(mAllowCamera ? View.VISIBLE : View.GONE);
        nullBinding.btnCamera.setOnClickListener(v -> takePicture());
        // Uses the album menu, so finish on this page returns the preset checked list.
        setPage(nullBinding.getRoot(), getString(R.string.album_title_not_found_image), R.menu.album_menu_album);
    }

    private void showAlbum() {
        mAlbumBinding = AlbumFragmentAlbumBinding.inflate(getLayoutInflater());
        setPage(mAlbumBinding.getRoot(), getString(R.string.album_title), R.menu.album_menu_album);
        mAlbumBinding.rvContentList.setLayoutManager(new GridLayoutManager(this, mColumnCount));
        mImageAdapter = new ImageAdapter();
        mAlbumBinding.rvContentList.setAdapter(mImageAdapter);
        mAlbumBinding.btnSwitchDir.setOnClickListener(v -> showFolderDialog());
        mAlbumBinding.btnPreview.setOnClickListener(v -> {
            // With nothing checked the preview button does nothing.
            if (!mCheckedList.isEmpty()) {
                // Opens this activity again in gallery mode on the checked list with the check
                // function on; its finish result comes back under REQUEST_PREVIEW.
                Album.gallery(this).requestCode(REQUEST_PREVIEW).toolBarColor(mToolbarColor)
                        .checkedList(mCheckedList).currentPosition(0).checkFunction(true).start();
            }
        });
        refreshAlbum();
    }

    private void refreshAlbum() {
        mAlbumBinding.btnSwitchDir.setText(mCurrentFolder);
        // The count covers checked paths in every folder, not only the one shown.
        mAlbumBinding.btnPreview.setText("预览(" + mCheckedList.size() + ")");
        // A full rebind is needed because a folder switch changes the whole item list, not single
        // cells.
        mImageAdapter.notifyDataSetChanged();
    }

    private void showFolderDialog() {
        final Dialog dialog = new Dialog(this, R.style.AlbumDialogStyle_Folder);
        AlbumDialogFloderBinding folderBinding = AlbumDialogFloderBinding.inflate(getLayoutInflater());
        // Folder names are fixed when the dialog opens; counts and covers are read from mFolders
        // at bind time.
        final List<String> names = new ArrayList<>(mFolders.keySet());
        folderBinding.rvContentList.setLayoutManager(new LinearLayoutManager(this));
        folderBinding.rvContentList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                AlbumItemDialogFolderBinding b = AlbumItemDialogFolderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
                RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(b.getRoot()) {
                };
                // The binding rides on the item view's tag so bind can reach its views without a
                // holder subclass.
                b.getRoot().setTag(b);
                return holder;
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                AlbumItemDialogFolderBinding b = (AlbumItemDialogFolderBinding) holder.itemView.getTag();
                final String name = names.get(position);
                List<String> images = mFolders.get(name);
                b.tvGalleryPreviewTitle.setText(name + " (" + images.size() + ")");
                b.rbGalleryPreviewCheck.setChecked(name.equals(mCurrentFolder));
                // The cover is the folder's first, that is newest, picture; an empty folder loads
                // none.
                if (!images.isEmpty()) {
                    Glide.with(AlbumActivity.this).load(images.get(0)).centerCrop().into(b.ivGalleryPreviewImage);
                }
                holder.itemView.setOnClickListener(v -> {
                    // Picking a folder switches the grid and closes the dialog; checks in other
                    // folders are kept.
                    mCurrentFolder = name;
                    refreshAlbum();
                    dialog.dismiss();
                });
            }

            @Override
            public int getItemCount() {
                return names.size();
            }
        });
        dialog.setContentView(folderBinding.getRoot());
        dialog.show();
    }

    /**
     * Checks or unchecks path; a check past the limit is refused with a hint.
     */
    private boolean toggleChecked(String path) {
        // A path already checked is unchecked; unchecking ignores the limit.
        if (mCheckedList.remove(path)) {
            refreshAlbum();
            return true;
        }
        // With limit 3 and three paths checked, a fourth tap shows the hint and returns false,
        // leaving the list unchanged.
        if (mCheckedList.size() >= mLimitCount) {
            Toast.makeText(this, getString(R.string.album_check_limit, mLimitCount), Toast.LENGTH_SHORT).show();
            return false;
        }
        mCheckedList.add(path);
        refreshAlbum();
        return true;
    }

    private void takePicture() {
        // App-specific pictures directory; null when external storage is unavailable, and then the
        // tap does nothing.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            return;
        }
        dir.mkdirs();
        // Millisecond timestamp names keep successive shots from overwriting each other.
        mCameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // The authority must match a FileProvider declared with this exact suffix, or
        // getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".album.camera.provider", mCameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The camera app writes through the content Uri, so it is granted write access along with
        // read.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // When no app can take the picture, the catch shows a hint instead of crashing.
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (RuntimeException e) {
            Toast.makeText(this, R.string.album_permission_camera_failed_hint, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo counts only when the camera reports success and the file exists.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && mCameraFile != null && mCameraFile.exists()) {
            String path = mCameraFile.getPath();
            // The new path goes to the head of every folder list, matching the newest-first order,
            // so it shows whichever folder is open.
            for (List<String> images : mFolders.values()) {
                images.add(0, path);
            }
            // A shot taken from the empty page: no grid exists yet, so it is built on the
            // all-pictures folder first.
            if (mAlbumBinding == null) {
                mCurrentFolder = getString(R.string.album_all_image);
                showAlbum();
            }
            // The check obeys the limit, so with a full selection the new photo is listed but left
            // unchecked.
            toggleChecked(path);
        } else if (requestCode == REQUEST_PREVIEW && resultCode == RESULT_OK && mAlbumBinding != null) {
            mCheckedList.clear();
            mCheckedList.addAll(Album.parseResult(data));
            refreshAlbum();
        }
    }

    /**
     * Grid over the current folder that reads mFolders live; with the camera on, position 0 is the
     * camera cell and every picture moves down by one.
     */
    private class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private static final int TYPE_CAMERA = 1;
        private static final int TYPE_IMAGE = 2;

        /**
         * Looked up on each call, so a folder switch needs only notifyDataSetChanged.
         */
        private List<String> images() {
            return mFolders.get(mCurrentFolder);
        }

        @Override
        public int getItemViewType(int position) {
            return mAllowCamera && position == 0 ? TYPE_CAMERA : TYPE_IMAGE;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            View item;
            if (viewType == TYPE_CAMERA) {
                AlbumItemContentButtonBinding b = AlbumItemContentButtonBinding.inflate(inflater, parent, false);
                item = b.getRoot();
                item.setOnClickListener(v -> takePicture());
            } else {
                AlbumItemContentImageBinding b = AlbumItemContentImageBinding.inflate(inflater, parent, false);
                item = b.getRoot();
                // The tag lets onBindViewHolder reach the binding; camera cells get none.
                item.setTag(b);
            }
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The camera cell has nothing to bind; its click was set at creation.
            if (getItemViewType(position) == TYPE_CAMERA) {
                return;
            }
            final AlbumItemContentImageBinding b = (AlbumItemContentImageBinding) holder.itemView.getTag();
            // With the camera on, position 1 shows picture 0 of the folder.
            final String path = images().get(mAllowCamera ? position - 1 : position);
            Glide.with(AlbumActivity.this).load(path).centerCrop().into(b.ivAlbumContentImage);
            // Clearing any change listener before setChecked keeps restoring a recycled cell's
            // state from firing one.
            b.cbAlbumCheck.setOnCheckedChangeListener(null);
            b.cbAlbumCheck.setChecked(mCheckedList.contains(path));
            // The box's own click has already flipped it, so it is reset from the list afterwards;
            // this undoes the flip when the limit refuses a check.
            View.OnClickListener toggle = v -> {
                toggleChecked(path);
                b.cbAlbumCheck.setChecked(mCheckedList.contains(path));
            };
            b.cbAlbumCheck.setOnClickListener(toggle);
            // A tap anywhere on the cell toggles the same way.
            holder.itemView.setOnClickListener(toggle);
        }

        @Override
        public int getItemCount() {
            // One extra slot for the camera cell when it is on.
            return images().size() + (mAllowCamera ? 1 : 0);
        }
    }

    // ---------------------------------------------------------------- gallery function

    private void showGallery(boolean checkFunction, int currentPosition) {
        // Pages run over a copy of the passed list, so later changes to mCheckedList do not shift
        // them.
        mGalleryList = new ArrayList<>(mCheckedList);
        mGalleryChecked = new boolean[mGalleryList.size()];
        java.util.Arrays.fill(mGalleryChecked, true);
        final AlbumFragmentPreviewBinding b = AlbumFragmentPreviewBinding.inflate(getLayoutInflater());
        // Empty title here; showGalleryPage replaces it with the page counter.
        setPage(b.getRoot(), "", R.menu.album_menu_preview);
        // Without the check function the bottom bar is hidden, every flag stays true and finish
        // returns the whole list.
        b.layoutGalleryPreviewBottom.setVisibility(checkFunction ? View.VISIBLE : View.GONE);
        b.viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mGalleryList.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // The page object is the view itself.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Each page is a plain ImageView built on demand and removed in destroyItem, so
                // only the pages the pager keeps are in memory.
                ImageView imageView = new ImageView(AlbumActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                Glide.with(AlbumActivity.this).load(mGalleryList.get(position)).into(imageView);
                container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        b.viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showGalleryPage(b, position);
            }
        });
        // Reads the box after the click has flipped it and stores it for the page shown now.
        b.cbAlbumCheck.setOnClickListener(v -> {
            int position = b.viewPager.getCurrentItem();
            mGalleryChecked[position] = b.cbAlbumCheck.isChecked();
        });
        // Clamps the start page: position 7 on a 3-item list opens page 2, and an empty list gives
        // 0.
        int start = Math.max(0, Math.min(currentPosition, mGalleryList.size() - 1));
        b.viewPager.setCurrentItem(start, false);
        // Called directly because the pager reports no selection when the start is the page it
        // already shows, such as 0.
        showGalleryPage(b, start);
    }

    private void showGalleryPage(AlbumFragmentPreviewBinding b, int position) {
        // An empty list leaves the title blank and the box untouched.
        if (mGalleryList.isEmpty()) {
            return;
        }
        b.cbAlbumCheck.setChecked(mGalleryChecked[position]);
        // Shown one-based: page index 0 of 3 reads 1 / 3.
        mToolbar.setTitle((position + 1) + " / " + mGalleryList.size());
    }
}
