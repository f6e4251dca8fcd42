// Stand-in for AndroidX's ActionBarDrawerToggle (not served here): the Toolbar's navigation
// button opens and closes the start drawer, and its icon and description follow the drawer.
package appcompat;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import graphics.ArrowDrawable;

public class DrawerToggle implements DrawerLayout.DrawerListener {
    public final DrawerLayout drawerLayout;
    public final ArrowDrawable arrowDrawable = new ArrowDrawable();
    public final int openDrawerContentDescRes;
    public final int closeDrawerContentDescRes;
    public boolean warnedForDisplayHomeAsUp;
    public final Delegate delegate;

    public DrawerToggle(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar) {
        this.drawerLayout = drawerLayout;
        this.delegate = new Delegate(toolbar);
        // The descriptions are looked up by resource name, whereas ActionBarDrawerToggle receives
        // the two string ids as constructor arguments; getIdentifier gives 0 when a name is not
        // found.
        openDrawerContentDescRes = activity.getResources().getIdentifier("navigation_drawer_open", "string", activity.getPackageName());
        closeDrawerContentDescRes = activity.getResources().getIdentifier("navigation_drawer_close", "string", activity.getPackageName());
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View drawer = drawerLayout.findDrawerWithGravity(Gravity.START);
                if (drawer == null) {
                    return;
                }
                if (drawerLayout.isDrawerOpen(drawer)) {
                    drawerLayout.close(drawer);
                } else {
                    drawerLayout.open(drawer);
                }
            }
        });
    }

    public void setPosition(float position) {
        arrowDrawable.setPosition(position);
    }

    @Override
    public void onDrawerOpened(View drawer) {
        // The arrow jumps straight to fully open here, since this stub has no onDrawerSlide, which
        // ActionBarDrawerToggle uses to animate it in between.
        setPosition(1.0F);
        delegate.setActionBarUpIndicator(arrowDrawable, closeDrawerContentDescRes);
    }

    @Override
    public void onDrawerClosed(View drawer) {
        setPosition(0.0F);
        delegate.setActionBarUpIndicator(arrowDrawable, openDrawerContentDescRes);
    }

    public static final class Delegate {
        public final Toolbar toolbar;

        public Delegate(Toolbar toolbar) {
            this.toolbar = toolbar;
        }

        public boolean isNavigationVisible() {
            return toolbar.getNavigationIcon() != null;
        }

        public void setActionBarUpIndicator(Drawable icon, int contentDescRes) {
            toolbar.setNavigationIcon(icon);
            toolbar.setNavigationContentDescription(contentDescRes);
        }
    }
}
