/*
 * Robolectric tests that drive the gallery screen and its photo screen the way a user would. They
 * cover the thumbnail grid, tapping into a photo and back, the long-press menu, and setting a
 * wallpaper through the permission request, the rationale dialog and WallpaperManager. They also
 * cover sharing through the asset provider. Each test builds a fresh activity with setup() and
 * idles the main looper where work is posted. Helpers find the grid's view holders, open the
 * long-press menu, and read asset bytes and bitmap widths to compare with what the screens show.
 */
package com.elnorix.SportsBikeWallpapersHD;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Gallery66250Test
{

    /**
     * Asset folder that holds both the thumbnail and the full-size file names.
     */
    private static final String GALLERY = "Gallery66250/gallery_0/";

    @Test
    public void launcherShowsTitledGridOfThumbnails() {
        // setup() takes the activity through create, start and resume and makes it visible, so the
        // toolbar and the grid's adapter are in place.
        Gallery66250 activity = Robolectric.buildActivity(Gallery66250.class).setup().get();

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.Gallery66250_activity_title), toolbar.getTitle());
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        // The grid has one item per entry of the thumbnail file list.
        assertEquals(activity.getResources().getStringArray(R.array.Gallery66250_photo_index_files).length,
                recycler.getAdapter().getItemCount());
    }

    @Test
    public void thumbnailsShowTheirDecodedPhotoUnlessTheViewWasRecycled() throws IOException {
        // Each AsyncTask's background work runs at once on the calling thread. Its onPostExecute
        // is still posted, so the looper idle below delivers it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Gallery66250 activity = Robolectric.buildActivity(Gallery66250.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        String[] thumbnails = activity.getResources().getStringArray(R.array.Gallery66250_photo_index_files);
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        for (int position = 0; position < thumbnails.length; position++) {
            ImageView thumbnail = (ImageView) holder(recycler, position).itemView.findViewById(R.id.thumbnail);
            // Widths are compared because the two drawables are separate decodes of the same
            // asset.
            assertEquals(widthOf(activity, GALLERY + thumbnails[position]),
                    ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth());
            // A null tag shows the load reached this view, since ThumbnailLoadTask clears the tag
            // after setting the image.
            assertNull(thumbnail.getTag());
        }

        // a view that shows another photo by the time the thumbnail is loaded keeps its image
        ImageView recycled = new ImageView(activity);
        // The view is tagged with photo 1 while the task loads photo 0, which is the state of a
        // view recycled for another item.
        recycled.setTag(GALLERY + thumbnails[1]);
        new ThumbnailLoadTask(recycled, GALLERY + thumbnails[0]).execute();
        shadowOf(Looper.getMainLooper()).idle();
        // Because the tag does not match, onPostExecute skips the view, so it never gets a
        // drawable.
        assertNull(recycled.getDrawable());
    }

    @Test
    public void tappingThumbnailOpensPhotoWhoseUpArrowReturns() throws IOException {
        Gallery66250 activity = Robolectric.buildActivity(Gallery66250.class).setup().get();
        // The gallery screen shows no Up arrow, unlike the photo screen below.
        assertFalse(upArrowShown(activity.getSupportActionBar()));

        holder((RecyclerView) activity.findViewById(R.id.recycler), 1).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery66250_Content.class.getName(), intent.getComponent().getClassName());
        // The position reaches the photo screen as the index_position extra that
        // Gallery66250_Content reads.
        assertEquals(1, intent.getIntExtra("index_position", -1));

        // Building the photo screen from the captured intent hands it position 1.
        Gallery66250_Content content = Robolectric.buildActivity(Gallery66250_Content.class, intent).setup().get();
        ImageView photo = (ImageView) content.findViewById(R.id.photo);
        assertEquals(widthOf(content, GALLERY + photoFile(content, 1)),
                ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());
        // The arrow is shown because the Gallery66250 class loads by name, so canReachParent
        // returns true.
        assertTrue(upArrowShown(content.getSupportActionBar()));
        shadowOf(content).clickMenuItem(android.R.id.home);
        // The home item makes AndromoActivity call finish().
        assertTrue(content.isFinishing());
    }

    @Test
    public void longPressShowsPhotoMenu() {
        Gallery66250 activity = Robolectric.buildActivity(Gallery66250.class).setup().get();

        AlertDialog menu = longPress(activity, 2);
        assertEquals(activity.getString(R.string.photo_context_menu_title), shadowOf(menu).getTitle());
        // Two entries: set as wallpaper, then share.
        assertEquals(2, menu.getListView().getAdapter().getCount());
        MenuItem wallpaper = menuItem(menu, 0);
        assertEquals(activity.getString(R.string.photo_context_menu_wallpaper), wallpaper.getTitle());
        assertEquals(1, wallpaper.getGroupId());
        assertEquals(2, wallpaper.getItemId());
        MenuItem share = menuItem(menu, 1);
        assertEquals(activity.getString(R.string.photo_context_menu_share), share.getTitle());
        assertEquals(3, share.getGroupId());
        // Both items have item id 2, so only the group id, 1 or 3, tells them apart.
        assertEquals(2, share.getItemId());
    }

    @Test
    public void setAsWallpaperAsksPermissionThenCopiesPhotoForChooser() throws IOException {
        Gallery66250 activity = Robolectric.buildActivity(Gallery66250.class).setup().get();
        String[] permissions = { Manifest.permission.WRITE_EXTERNAL_STORAGE };

        activity.onContextItemSelected(menuItem(longPress(activity, 1), 0));
        // With no storage permission, choosing the wallpaper item asks for it with request code 2.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertArrayEquals(permissions, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        // The permission request shows up as a started activity with the request-permissions
        // action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(activity).getNextStartedActivity().getAction());

        // denied: nothing happens
        activity.onRequestPermissionsResult(2, permissions, new int[] { PackageManager.PERMISSION_DENIED });
        // After a denial, no further activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // granted: the photo is copied to the pictures folder and offered to the "Set as" chooser
        shadowOf(activity.getApplication()).grantPermissions(permissions);
        activity.onRequestPermissionsResult(2, permissions, new int[] { PackageManager.PERMISSION_GRANTED });
        // Copies go to a folder of this name in the public pictures directory.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Sports Bike Wallpapers HD..");
        // Matching bytes show that the photo is copied as is.
        assertArrayEquals(bytesOf(activity.getAssets().open(GALLERY + photoFile(activity, 1))),
                bytesOf(new FileInputStream(new File(folder, "wallpaper.jpg"))));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.set_as_chooser_title), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        // The chooser wraps an ATTACH_DATA intent whose data is a content URI.
        assertEquals("content", attach.getData().getScheme());

        // the next time, the copy does not overwrite the first
        activity.onContextItemSelected(menuItem(longPress(activity, 2), 0));
        // The permission is already granted, so the second photo is copied at once, under the name
        // wallpaper1.jpg.
        assertArrayEquals(bytesOf(activity.getAssets().open(GALLERY + photoFile(activity, 2))),
                bytesOf(new FileInputStream(new File(folder, "wallpaper1.jpg"))));
    }

    @Test
    public void rationaleDialogRequestsPermissionOnOk() {
        Gallery66250 activity = Robolectric.buildActivity(Gallery66250.class).setup().get();
        // The activity is told to show the rationale before requesting the permission.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);

        activity.onContextItemSelected(menuItem(longPress(activity, 0), 0));
        // The rationale is an appcompat AlertDialog, so it is fetched from ShadowDialog;
        // ShadowAlertDialog tracks the platform class.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Nothing is requested until the user confirms the dialog.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper lets any posted click handling finish before the request is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutChooserAppPhotoIsSetThroughWallpaperManager() throws IOException {
        Gallery66250 activity = Robolectric.buildActivity(Gallery66250.class).setup().get();
        // The permission is granted in advance, so no request interrupts the flow.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Intents with no matching activity now fail to start, so the chooser cannot open and the
        // photo is set through WallpaperManager instead.
        shadowOf(activity.getApplication()).checkActivities(true);

        activity.onContextItemSelected(menuItem(longPress(activity, 0), 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The system wallpaper has the same width as the chosen photo.
        assertEquals(widthOf(activity, GALLERY + photoFile(activity, 0)),
                shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        // No toast yet; success is reported only when the change broadcast arrives.
        assertNull(ShadowToast.getTextOfLatestToast());

        // the device tells the app that the wallpaper has changed
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        // The wallpaper-changed broadcast, delivered on the looper idle, produces the success
        // toast.
        assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharedPhotoIsReadThroughFileAssetProvider() throws IOException {
        Gallery66250 activity = Robolectric.buildActivity(Gallery66250.class).setup().get();

        // Index 1 of the menu is the share item, here for photo 2.
        activity.onContextItemSelected(menuItem(longPress(activity, 2), 1));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading the shared URI through the content resolver returns the asset's exact bytes.
        assertArrayEquals(bytesOf(activity.getAssets().open(GALLERY + photoFile(activity, 2))),
                bytesOf(activity.getContentResolver().openInputStream(stream)));

        try {
            // Appending a name to the photo's URI gives a path with no asset behind it.
            activity.getContentResolver().openInputStream(Uri.withAppendedPath(stream, "missing.jpg"));
            // Reached only if opening the URI did not throw.
            throw new AssertionError("a uri naming no photo was opened");
        } catch (FileNotFoundException expected) {
            // the provider has no such asset
        }
    }

    /**
     * Fails with the position in the message, rather than returning null, when no holder is laid
     * out there.
     */
    private static RecyclerView.ViewHolder holder(RecyclerView recycler, int position) {
        RecyclerView.ViewHolder holder = recycler.findViewHolderForAdapterPosition(position);
        assertNotNull("no view for position " + position, holder);
        return holder;
    }

    private static AlertDialog longPress(Gallery66250 activity, int position) {
        // The long press opens the menu as a platform AlertDialog, which is the latest one
        // Robolectric recorded.
        holder((RecyclerView) activity.findViewById(R.id.recycler), position).itemView.performLongClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static MenuItem menuItem(AlertDialog menu, int index) {
        // The menu's list adapter holds MenuItem objects, so the list index picks the menu item.
        return (MenuItem) menu.getListView().getAdapter().getItem(index);
    }

    private static boolean upArrowShown(ActionBar actionBar) {
        // Tests the DISPLAY_HOME_AS_UP bit that setDisplayHomeAsUpEnabled sets.
        return (actionBar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0;
    }

    private static String photoFile(android.content.Context context, int position) {
        // Full-size file name at a position, taken from the same list Gallery66250_Content reads.
        return context.getResources().getStringArray(R.array.Gallery66250_photo_files)[position];
    }

    private static int widthOf(android.content.Context context, String assetPath) throws IOException {
        // Decodes the whole asset only to read its width.
        return BitmapFactory.decodeStream(context.getAssets().open(assetPath)).getWidth();
    }

    private static byte[] bytesOf(InputStream is) throws IOException {
        try {
            return is.readAllBytes();
        } finally {
            // The stream is closed even when reading fails.
            is.close();
        }
    }
}
