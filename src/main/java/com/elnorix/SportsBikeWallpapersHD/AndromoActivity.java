package com.elnorix.SportsBikeWallpapersHD;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

public abstract class AndromoActivity extends AppCompatActivity
{

    // Set the layout of the screen
    protected abstract void setContentView();

    // Names of the screen for analytics; nothing is sent
    protected abstract String getActivityTypeForAnalytics();

    protected abstract String getActivityTitleForAnalytics();

    protected abstract boolean isToolbarEnabled();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract boolean isDetailActivity();

    // Class names of the screens that lead to this one
    public abstract String[] getParentClassNamesArray();

    protected abstract boolean isParentReachable();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById can find the toolbar below.
        setContentView();
        if (isToolbarEnabled()) {
            Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
            // The toolbar has to become the action bar first; otherwise getSupportActionBar() has
            // nothing to configure.
            setSupportActionBar(toolbar);
            // The Up arrow shows only when a parent screen class can be loaded.
            getSupportActionBar().setDisplayHomeAsUpEnabled(isParentReachable());
        }
    }

    protected void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }

    // The Up arrow returns to the parent screen
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing closes this screen instead of starting the parent again.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    // Hook for loading ads after the screen is shown
    public void onDelayedAdLoad() {
    }

    /**
     * Checks at run time whether the parent screen classes exist.
     */
    public static final class NavigationHelper
    {

        // Whether one of the activity's parent screens is a class of the app
        public boolean canReachParent(AndromoActivity activity, String navigationStyle) {
            // The first parent class that loads is enough, and an empty array gives false.
            for (String className : activity.getParentClassNamesArray()) {
                try {
                    // Class.forName also initialises the class when it loads.
                    Class.forName(className);
                    return true;
                } catch (ClassNotFoundException e) {
                    // No action
                }
            }
            return false;
        }
    }
}
