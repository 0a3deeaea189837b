package com.elnorix.SportsBikeWallpapersHD;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Gallery66250Test
{

    @Test
    public void launcherShowsTitledGridOfThumbnails() {
        Gallery66250 activity = Robolectric.buildActivity(Gallery66250.class).setup().get();

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        assertEquals(activity.getString(R.string.Gallery66250_activity_title), toolbar.getTitle());
        RecyclerView recycler = (RecyclerView) activity.findViewById(R.id.recycler);
        assertEquals(activity.getResources().getStringArray(R.array.Gallery66250_photo_index_files).length,
                recycler.getAdapter().getItemCount());
    }
}
