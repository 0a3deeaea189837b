/*
 * Shows a grid of photo thumbnails whose file names come from string-array resources, and lets the
 * user open, share or set each photo as wallpaper. A tap sends the adapter position to
 * onPhotoClick, which starts a detail activity. A long press builds a context menu whose item id
 * is the position and whose group id picks the action. Setting wallpaper goes through
 * onContextItemSelected, a storage permission check or request, then setWallpaper. On newer
 * devices that copies the asset into the public pictures folder, registers it in MediaStore and
 * offers a Set as chooser; otherwise it streams the asset to WallpaperManager. The
 * wallpaperPending flag is shared with a receiver for wallpaper-changed broadcasts, which is
 * registered in onCreate and unregistered in onDestroy.
 */
package com.elnorix.SportsBikeWallpapersHD;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery66250 extends AndromoActivity implements PhotoClickListener
{

    // static members
	private static boolean wallpaperEnabled = !WallpaperSupport.isDisabled();
	/**
	 * Static so the static nested ThumbnailHolder can read it when deciding whether to offer a
	 * context menu and which entries to add.
	 */
	private static boolean shareEnabled = true;
	/**
	 * Used only by isParentReachable.
	 */
	private static AndromoActivity.NavigationHelper navHelper = new AndromoActivity.NavigationHelper();

    /**
     * Resolved once in onCreate; any value other than -1 is kept as it is.
     */
    int sourceId = -1;

	// request code for the storage permission request
	private static final int REQUEST_WALLPAPER_PERMISSION = 2;

	// member variables
	private int selectedIndex = -1;
	/**
	 * Set just before a direct WallpaperManager.setStream call and cleared on IOException or by
	 * WallpaperChangeReceiver after it shows the success toast. The chooser route does not set it,
	 * so no success toast follows a chooser pick.
	 */
	private boolean wallpaperPending = false;

	// broadcast receivers
	private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

	/**
	 * Width and height in pixels of each square thumbnail, computed in onCreate from the display
	 * width and spanCount.
	 */
	private int itemSize = 0;
    private int spanCount = 0;
    /**
     * 1 selects a grid; 0 or any other value selects a single-column list. Nothing shown here
     * changes it, so the grid is used.
     */
    private int layoutMode = 1;

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    PhotoAdapter adapter;

    /**
     * Stored in a field because the rationale dialog's listener reads it later, after
     * onContextItemSelected has returned.
     */
    int permissionRequestCode;
    /**
     * Holds the chosen photo position across the asynchronous permission request, so
     * onRequestPermissionsResult knows which photo to use.
     */
    private int pendingItemPosition;

    @Override
    protected void setContentView()
    {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected String getActivityTypeForAnalytics() {
        return "Photo Index";
    }

	@Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery66250_activity_title);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    public String[] getParentClassNamesArray() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    /**
     * Obtain information about the asset path by reading the string arrays specified in resources.
     *
     * @param photoIndex  index of photo, starts with 0 and includes all photos
     * @return file name of asset, including path
     */
	private String getAssetPath(int photoIndex) {
		Resources resources = getResources();
		String[] assetPaths = resources.getStringArray(R.array.Gallery66250_photo_files);
        // An index past the end of the array throws ArrayIndexOutOfBoundsException. Positions come
        // from the adapter, which counts a different array, so both arrays must list the photos in
        // the same order.
        String assetPath = assetPaths[photoIndex];
        // Turns a resource entry such as bike1.jpg into Gallery66250/gallery_0/bike1.jpg, a path
        // relative to the assets root as AssetManager.open expects.
        if (assetPath != "") assetPath = "Gallery66250" + "/gallery_0/" + assetPath;
        return assetPath;
    }

	/**
	 * Locate the asset specified, stored in the assets directory, read it in and set it as the device's wallpaper.
	 * @param photoImageNumber Photo picture number, zero-based
	 */
	private void setWallpaper(int photoImageNumber) {
		if (wallpaperEnabled) {
			// GINGERBREAD is API 9, so from API 9 on, and whenever WallpaperCompat prefers the
			// chooser, the chooser route is taken. The direct stream below runs only on older
			// devices.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD || WallpaperCompat.isChooserPreferred()) {
				chooseSetWallpaper(photoImageNumber);
			} else {
                String assetPath = getAssetPath(photoImageNumber);
                if (assetPath != "") {
					try {
						// Raised before setStream so that the wallpaper-changed broadcast that may
						// follow finds it set and shows the success toast.
						wallpaperPending = true;
						InputStream wallpaperStream = getResources().getAssets().open(assetPath);
						WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
						wallpaperManager.setStream(wallpaperStream);
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}
	
	
	/**
	 * Copies the asset to a public pictures file, gets a MediaStore content URI for it and offers
	 * an ACTION_ATTACH_DATA chooser. If no chooser activity exists, it falls back to
	 * WallpaperCompat's fallback, or failing that to a direct setStream.
	 */
	private void chooseSetWallpaper(int photoImageNumber) {
        if (wallpaperEnabled) {
            String assetPath = getAssetPath(photoImageNumber);
            if (assetPath != "") {
                // wallpaperEnabled is true at this point, so the copy is named wallpaper.ext, or
                // wallpaper1.ext, wallpaper2.ext and so on when earlier copies exist.
                Uri pictureFileUri = copyAssetToPictures(photoImageNumber, wallpaperEnabled);
                Uri mediaUri = findOrInsertMediaUri(this, new File(pictureFileUri.getPath()));
                // A null here means the file was neither found in nor added to MediaStore, and
                // nothing further happens.
                if (mediaUri != null) {
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    // A content URI rather than the file URI is handed out, with read and write
                    // grants, so the receiving app can open it.
                    intent.setDataAndType(mediaUri, "image/*");
                    intent.putExtra("mimeType", "image/*");
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                    chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getActivityTitleForAnalytics();
                    try {
                        startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        // no wallpaper chooser activity found
                        if (WallpaperCompat.hasFallback()) {
                            WallpaperCompat.openFallback(this);
                        } else {
                            try {
                                if (assetPath != "") {
                                    try {
                                        wallpaperPending = true;
                                        InputStream wallpaperStream = getResources().getAssets().open(assetPath);
                                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                        wallpaperManager.setStream(wallpaperStream);
                                        getActivityTitleForAnalytics();
                                    } catch (IOException ioe) {
                                        wallpaperPending = false;
                                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                    }
                                }
                            } catch (NullPointerException e2) {
                                // No action
                            }
                        }
                    }
                }
            }
        }
	}
	
	private Uri copyAssetToPictures(int photoImageNumber, boolean useWallpaperName) {
        Uri pictureUri = null;
        String assetPath = getAssetPath(photoImageNumber);
        if (assetPath != "") {
            Uri assetUri = Uri.parse(assetPath);
            if (assetUri != null) {
                String assetFileName = assetUri.getLastPathSegment();
                // Takes the extension from the last dot, so bike1.jpg gives .jpg. A name without a
                // dot makes lastIndexOf return -1, and substring then throws
                // StringIndexOutOfBoundsException.
                String assetFileExtension = assetFileName.substring(assetFileName.lastIndexOf("."));
                File picturesFolder;
                if (useWallpaperName) {
                    if (assetFileName == null || "".equals(assetFileName)) {
                        assetFileExtension = ".jpg";
                    } else {
                        assetFileExtension = assetFileName.substring(assetFileName.lastIndexOf("."));
                    }
                    // With useWallpaperName the base name is replaced by wallpaper and only the
                    // extension is kept. In the other branch the full last segment, extension
                    // included, stays the base name.
                    assetFileName = "wallpaper";
                } else {
                    if (assetFileName == null || "".equals(assetFileName)) {
                        assetFileExtension = ".jpg";
                        assetFileName = "image";
                    }
                }
                // FROYO is API 8; before it there is no public-directory lookup, so the path under
                // external storage is built by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                    picturesFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Sports Bike Wallpapers HD..");
                } else {
                    picturesFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Sports Bike Wallpapers HD..");
                }
                if (!picturesFolder.exists()) {
                    // Creates the subfolder and any missing parents the first time a photo is
                    // copied.
                    picturesFolder.mkdirs();
                }
                String uriString = picturesFolder.getAbsolutePath();
                if (uriString != null) {
                    uriString = uniqueFileUri(uriString, assetFileName, assetFileExtension);
                }
                if (uriString != null) {
                    pictureUri = Uri.parse(uriString);
                }
                File pictureFile = null;
                if (pictureUri != null) {
                    pictureFile = new File(pictureUri.getPath());
                }
                if (pictureFile != null) {
                    try {
                        // openFd only works for assets stored uncompressed in the APK. A
                        // compressed asset throws FileNotFoundException, which is an IOException
                        // and is caught below.
                        AssetFileDescriptor assetDescriptor = getResources().getAssets().openFd(assetPath);
                        copyStream(assetDescriptor, pictureFile);
                        // Asks the media scanner to index the new file. findOrInsertMediaUri also
                        // inserts the row itself in case the scan has not finished yet.
                        Intent fileScan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, pictureUri);
                        sendBroadcast(fileScan);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return pictureUri;
	}

    /**
     * Finds or inserts the MediaStore database item corresponding to the file.
     *
     * @param context Context.
     * @param imageFile file for the photo image.
     */
    private static Uri findOrInsertMediaUri(Context context, File imageFile) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

        String path = imageFile.getAbsolutePath();

        // Looks up only the _ID column of the image row whose DATA path equals the file's absolute
        // path.
        Cursor cursor = contentResolver.query(
                contentUri, new String[] { BaseColumns._ID }, 
                MediaColumns.DATA + "=? ", 
                new String[] { path }, null);

        if (cursor != null && cursor.moveToFirst()) {
            int idColumn = cursor.getColumnIndex(BaseColumns._ID);
            // The row id is appended to the images collection URI, so id 42 gives
            // …/images/media/42.
            return Uri.withAppendedPath(contentUri, String.valueOf(cursor.getInt(idColumn)));
        }

        // MediaStore doesn't know about the file yet; insert it
        if (imageFile.exists()) {
            ContentValues values = new ContentValues();
            values.put(MediaColumns.DATA, path);
            return context.getContentResolver().insert(contentUri, values);
        }

        return null;
    }

	private static String uniqueFileUri(String folderName, String baseName, String extension) {
		String uniqueName = baseName + extension;
		File tmpFile = new File(folderName, uniqueName);
		int counter = 0;
		while (tmpFile.exists()) {
			counter += 1;
			uniqueName = baseName + counter + extension;
			tmpFile = new File(folderName, uniqueName);
		}
		return "file://" + folderName + File.separator + uniqueName;
	}

	/**
	 * Copies the asset byte for byte into the file in 8 KiB chunks. Any IOException is printed and
	 * rethrown to the caller.
	 */
	private static void copyStream(AssetFileDescriptor assetDescriptor, File pictureFile)
			throws IOException {
		InputStream is = null;
		OutputStream os = null;
		try {
			is = new BufferedInputStream(assetDescriptor.createInputStream());
			// FileOutputStream creates the file, or truncates it if it already exists.
			os = new BufferedOutputStream(new FileOutputStream(pictureFile));
			byte[] buf = new byte[8192];
			int len;
			// read returns -1 at end of stream; len can be less than the buffer size, so only len
			// bytes are written.
			while ((len = is.read(buf)) != -1) {
				os.write(buf, 0, len);
			}

			is.close();
			os.close();
		} catch (IOException ioe) {
			ioe.printStackTrace();
			throw ioe;
		} finally {
			try {
				if (is != null)
					is.close();
				if (os != null)
					os.close();
			} catch (IOException ioe) {
				ioe.printStackTrace();
				throw ioe;
			}
		}
	}

	/**
	 * One of the photos in the gallery has been selected. Find out which one and start the content activity.
	 * @param position The zero-based position of the element selected
	 */
	@Override
	public final void onPhotoClick(int position)
	{
        try {
            // The detail class is loaded by name at run time. If it cannot be found, the tap
            // silently does nothing.
            String detailClassName = "com.elnorix.SportsBikeWallpapersHD".concat(".").concat("Gallery66250_Content");
            @SuppressWarnings("rawtypes")
			Class detailClass = Class.forName(detailClassName);
            Intent galleryContents = new Intent( this, detailClass );
            // CLEAR_TOP reuses an existing detail activity in the task instead of stacking another
            // one.
            galleryContents.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The tapped position is passed under the key index_position.
            galleryContents.putExtra("index_position", position);
            ActivityLauncher.start(this, galleryContents);
        } catch (ClassNotFoundException e) {
            // No action
        }

	}

	// Adapter for the photo thumbnails
    public static final class PhotoAdapter extends RecyclerView.Adapter
    {

        /**
         * Shared ThumbnailCache instance, obtained once per adapter.
         */
        private ThumbnailCache imageLoader = null;
        private final LayoutInflater inflater;
        private PhotoClickListener clickListener;
        private int thumbnailSize;
        Resources resources;
        String[] photoFiles;
        /**
         * Thumbnail names come from this array, while getAssetPath reads the full photo array;
         * both are indexed by the same position.
         */
        int photoIndexFilesId = R.array.Gallery66250_photo_index_files;

        public PhotoAdapter(Context context, int size, PhotoClickListener listener)
        {
            inflater = LayoutInflater.from(context);
            imageLoader = ThumbnailCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(photoIndexFilesId);
            thumbnailSize = size;
            clickListener = listener;
        }

	    /* (non-Javadoc)
	     * @see android.support.v7.widget.RecyclerView.Adapter#getItemCount()
	     */
	    @Override
	    public final int getItemCount() {
	    	// Item count follows the thumbnail array; an empty array gives an empty grid.
	    	return photoFiles.length;
	    }

	     /* (non-Javadoc)
	     * @see android.support.v7.widget.RecyclerView.Adapter#onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder, int)
	     */
	    @SuppressWarnings("deprecation")
	    @Override
	    public final void onBindViewHolder (RecyclerView.ViewHolder holder, int position)
	    {
            ThumbnailHolder thumbnailHolder = (ThumbnailHolder) holder;
            if (thumbnailHolder != null) {
                if (thumbnailHolder.thumbnail != null) {
                    // Thumbnails are read from the same asset folder prefix that getAssetPath
                    // uses.
                    String photoFileName = "Gallery66250/gallery_0/" + photoFiles[position];
                    ThumbnailLoadTask task = new ThumbnailLoadTask(thumbnailHolder.thumbnail, photoFileName);
                    // The tag records which file this view is waiting for.
                    thumbnailHolder.thumbnail.setTag(photoFileName);
                    // A non-null drawable is shown at once and the tag is cleared. On null this
                    // method leaves the view untouched and hands the task to the cache.
                    BitmapDrawable bitmapDrawable = imageLoader.getBitmap(photoFileName, task);
                    if (bitmapDrawable != null) {
                        thumbnailHolder.thumbnail.setImageDrawable(bitmapDrawable);
                        // clear the tag once the bitmap is retrieved
                        thumbnailHolder.thumbnail.setTag(null);
                    }
                }
            }

	    }

	   /* (non-Javadoc)
	     * @see android.support.v7.widget.RecyclerView.Adapter#onCreateViewHolder(android.view.ViewGroup, int)
	     */

	    @Override
	       public final RecyclerView.ViewHolder onCreateViewHolder (ViewGroup viewGroup, int viewType)
	       {
            // Inflated against the parent for layout params but not attached, because RecyclerView
            // attaches the view itself.
            final View thumbnailContainer = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.index_grid_entry, viewGroup, false);
            return new ThumbnailHolder(thumbnailContainer, thumbnailSize, clickListener);
	       }

    /**
     * Holds one thumbnail view, forces it to a square of the computed size, and routes taps and
     * long presses back to the activity by adapter position.
     */
    public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener
    {

        ImageView thumbnail = null;
        private PhotoClickListener listener;

        public ThumbnailHolder (final View view, int size, PhotoClickListener listener)
        {
            super(view);
            this.listener = listener;

            view.setOnClickListener(this);
            // The context menu listener is attached only when at least one menu action is
            // available, so otherwise a long press shows no menu.
            if ( wallpaperEnabled || shareEnabled ) {
                view.setOnCreateContextMenuListener(this);
            }
            thumbnail = (ImageView) view.findViewById(R.id.thumbnail);
            if (thumbnail != null) {
                // Forces the thumbnail to a square of the size computed in onCreate.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
                thumbnail.setLayoutParams(layoutParams);
            }
        }

	    // Invokes the listener with the clicked position
	    @Override
	    public final void onClick (View view)
	    {
            if (listener != null) {
                // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the item is
                // pending removal; the value is passed on unchanged.
                final int position = getAdapterPosition();
                listener.onPhotoClick(position);
            }
	    }

	    @Override
	    public final void onCreateContextMenu (ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo)
	    {
        // The position becomes the menu item id, so onContextItemSelected can recover the photo.
        // NO_POSITION gives id -1, which that method hands to super.
        int location = getAdapterPosition();
            contextMenu.setHeaderTitle(R.string.photo_context_menu_title);
            if (wallpaperEnabled)
            {
                // GroupId 1 is for wallpaper
                contextMenu.add(1, location, 0, R.string.photo_context_menu_wallpaper);
            }
            if (shareEnabled)
            {
                // GroupId 3 is for Share
                contextMenu.add(3, location, 0, R.string.photo_context_menu_share);
            }
	    }
    }

    }
	
	// Capture onPause lifecycle call
	@Override
	public void onPause () {
		super.onPause();
	}

	// Capture onResume lifecycle call
	@Override
	public void onResume ()
	{
		super.onResume();
	}
	
	// Capture onStop lifecycle call
	@Override
	public void onStop ()
	{
		super.onStop();
	}


	// Capture onBackPressed lifecycle call
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}
	
	/* (non-Javadoc)
	 * @see android.support.v4.app.FragmentActivity#onStart()
	 */
	@Override
	public void onStart ()
	{
		// Capture onStart lifecycle call
		super.onStart();
	}

	// Create the options menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	

	// Process the result of an options menu selection
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	// Process the result of a context menu selection
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Item ids are photo positions set in onCreateContextMenu; -1 marks no position.
		int itemId = item.getItemId();
		if (itemId == -1) {
			return super.onContextItemSelected(item);
		}
		int groupId = item.getGroupId();
		boolean handled = false;
		Intent shareIntent;
		// Group 1 sets wallpaper and group 3 shares; group 2 is consumed without any action. Other
		// groups go to the superclass.
		switch (groupId) {
		case 1: 
			if (wallpaperEnabled) {
				// Both values are saved before any permission prompt, because the rationale dialog
				// and onRequestPermissionsResult read them later.
				permissionRequestCode = REQUEST_WALLPAPER_PERMISSION;
				pendingItemPosition = itemId;
				if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
					// Both dialog buttons share one listener; only the positive button goes on to
					// request the permission, so Cancel ends the flow.
					if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						String rationaleMsg = getString(R.string.file_save_permission_request);
                        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
							public final void onClick(DialogInterface dialog, int which) {
								if (which == DialogInterface.BUTTON_POSITIVE) {
									ActivityCompat.requestPermissions(Gallery66250.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
								}
							}
						};
						AlertDialog alertDialog = new AlertDialog.Builder(this).setMessage(rationaleMsg).setPositiveButton(
								android.R.string.ok, onClickListener).setNegativeButton(
								android.R.string.cancel, onClickListener).create();
                        alertDialog.show();

					} else {
						ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WALLPAPER_PERMISSION);
					}
				} else {
					// Permission is already granted, so the wallpaper is set right away.
					setWallpaper(pendingItemPosition);
				}
			}
			// The item counts as handled even when wallpaper support is disabled.
			handled = true;
			break;
		case 2: 
			handled = true;
			break;
		case 3:
			shareIntent = null;
			if (shareEnabled) {
				if (shareEnabled) {
					shareIntent = new Intent(android.content.Intent.ACTION_SEND);
					shareIntent.setType("image/jpeg");
					String assetString = getAssetPath(itemId);
					if (assetString != "") {
						// The stream URI is the FileAssetProvider authority followed by the asset
						// path, for example …FileAssetProvider/Gallery66250/gallery_0/bike1.jpg.
						shareIntent.putExtra(android.content.Intent.EXTRA_STREAM, Uri.parse("content://com.elnorix.SportsBikeWallpapersHD.provider.FileAssetProvider/" + assetString));
						// The chooser wraps the send intent so the user picks the target app each
						// time.
						shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
					} else {
						shareIntent = null;
					}
				}
			}
			if (shareIntent != null) {
				startActivity(shareIntent);
			}
			handled = true;
			break;
		default:
			handled = super.onContextItemSelected(item);
		}
		return handled;
	}

	@Override
    public void onRequestPermissionsResult (int requestCode, String[] permissions, int[] grantResults)
	{
		switch (requestCode) {
		case REQUEST_WALLPAPER_PERMISSION:
			// If request is canceled, the result arrays are empty.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Perform the action now ...
				setWallpaper(pendingItemPosition);
			}
			break;
		default:
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}

	@Override
	public void onDelayedAdLoad()
	{
		super.onDelayedAdLoad();
		// Ads are loaded into the same container in onCreate and again whenever a delayed ad load
		// is signalled.
		ContentAds.load(this, (LinearLayout) findViewById(R.id.contentAdLayout));
	}

	/**
	 * An inner, non-static class so it can read and clear the activity's wallpaperPending flag.
	 */
	final class WallpaperChangeReceiver extends BroadcastReceiver {

		// Handle action stuff with wallpaper
		@Override
		public final void onReceive(Context context, Intent intent) {
			// Any wallpaper change broadcast while the flag is set triggers the toast, whatever
			// caused the change.
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}		
	}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// set up broadcast receiver
        IntentFilter wallpaperChangedFilter = new IntentFilter( Intent.ACTION_WALLPAPER_CHANGED );
        // Registered for the activity's whole lifetime; the matching unregister is in onDestroy.
        registerReceiver( wallpaperReceiver, wallpaperChangedFilter );

        if (sourceId == -1) {
            sourceId = SourceIds.get(this);
        }
        setToolbarTitle(R.string.Gallery66250_activity_title);

        recyclerView = (RecyclerView) findViewById( R.id.recycler );

        if (recyclerView != null) {
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            // Proposes a third of the shorter display side, then rounds the column count up and
            // fills the width. For example, 1000x1920 gives 333, 1000/333 is 3 but 3.003 is
            // larger, so 4 columns and an item size of 250. At 1920x1080 the proposal is 360,
            // which gives 6 columns of 320.
            int proposedItemSize = Math.min(display.getWidth()/3, display.getHeight()/3);
            spanCount = display.getWidth()/proposedItemSize;
            if (spanCount < (double) display.getWidth()/proposedItemSize) {
                spanCount++;
            }
            itemSize = display.getWidth()/spanCount;
            // Item size does not depend on the content, so RecyclerView can skip relayout when the
            // adapter changes.
            recyclerView.setHasFixedSize(true);

            switch (layoutMode) {
                case 0:
                    // use a linear layout manager.
                    layoutManager = new LinearLayoutManager(this);
                    break;

                case 1:
                    // use a grid layout manager with default # columns.
                    layoutManager = new GridLayoutManager(this, spanCount);
                    break;
                default:
                    // use a linear layout manager.
                    layoutManager = new LinearLayoutManager(this);
            }
            recyclerView.setLayoutManager(layoutManager);
            adapter = new PhotoAdapter(this, itemSize, this);

            if (layoutMode == 1) {
                // add item spacing decoration.
                RecyclerView.ItemDecoration itemDecoration = new SpacingItemDecoration(this, 4);
                recyclerView.addItemDecoration(itemDecoration);
            }

            recyclerView.setAdapter(adapter);
        }

        ContentAds.load(this, (LinearLayout) findViewById(R.id.contentAdLayout));
    }


    @Override
    protected boolean isParentReachable() {
        // Parent reachability is delegated to the shared static navigation helper.
        return navHelper.canReachParent(this, "material");
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Unregistering balances the registerReceiver call in onCreate. Skipping it would leak the
        // receiver and keep it pointing at a destroyed activity.
        unregisterReceiver(wallpaperReceiver);
    }


}
