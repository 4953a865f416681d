/*
 * Stand-in for the menudrawer library's MenuDrawer (net.simonvt.menudrawer), with the members
 * the app calls. It replaces the activity's content with a content area and a menu
 * that slides in from the right, pushing the content aside by its width so the content's edge
 * stays visible and tappable. States: 0 closed, 1 closing, 4 opening, 8 open. f() is a set-up call
 * the app makes that matches no member of the library; it does nothing here.
 */
package net.simonvt.menudrawer;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class MenuDrawer extends FrameLayout {
    public static final int STATE_CLOSED = 0;
    public static final int STATE_CLOSING = 1;
    public static final int STATE_OPENING = 4;
    public static final int STATE_OPEN = 8;

    private final FrameLayout content;
    private final FrameLayout menu;
    private final int menuWidth;
    private int state = STATE_CLOSED;
    private View activeView;

    private MenuDrawer(Activity activity) {
        super(activity);
        content = new FrameLayout(activity);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        menu = new FrameLayout(activity);
        menuWidth = (int) (240 * getResources().getDisplayMetrics().density);
        addView(menu, new LayoutParams(menuWidth, LayoutParams.MATCH_PARENT, Gravity.RIGHT));
        menu.setTranslationX(menuWidth);
        menu.setVisibility(INVISIBLE);
    }

    /** Makes the drawer the activity's content view. */
    public static MenuDrawer attach(Activity activity, Position position) {
        MenuDrawer drawer = new MenuDrawer(activity);
        activity.setContentView(drawer);
        return drawer;
    }

    /** Sets the content from a layout resource. */
    public void setContentView(int layoutResId) {
        content.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, content, true);
    }

    /** Sets the menu view. */
    public void setMenuView(View view) {
        menu.removeAllViews();
        menu.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Set-up after the content is in place; this drawer needs none. */
    public void f() {
    }

    /** Marks the menu row at position as the active one; view may be null. */
    public void setActiveView(View view, int position) {
        if (activeView != null) {
            activeView.setSelected(false);
        }
        activeView = view;
        if (view != null) {
            view.setSelected(true);
        }
    }

    /** The drawer state. */
    public int getDrawerState() {
        return state;
    }

    /** Opens the menu. */
    public void openMenu() {
        if (state == STATE_OPEN || state == STATE_OPENING) {
            return;
        }
        state = STATE_OPENING;
        menu.setVisibility(VISIBLE);
        content.animate().translationX(-menuWidth).setDuration(250);
        menu.animate().translationX(0).setDuration(250).withEndAction(new Runnable() {
            public void run() {
                state = STATE_OPEN;
            }
        });
    }

    /** Closes the menu. */
    public void closeMenu() {
        if (state == STATE_CLOSED || state == STATE_CLOSING) {
            return;
        }
        state = STATE_CLOSING;
        content.animate().translationX(0).setDuration(250);
        menu.animate().translationX(menuWidth).setDuration(250).withEndAction(new Runnable() {
            public void run() {
                state = STATE_CLOSED;
                menu.setVisibility(INVISIBLE);
            }
        });
    }

    /** Opens the menu when it is closed or closing, else closes it. */
    public void toggleMenu() {
        if (state == STATE_OPEN || state == STATE_OPENING) {
            closeMenu();
        } else {
            openMenu();
        }
    }

    /** A touch on the content beside the open menu closes it. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (state == STATE_OPEN && event.getAction() == MotionEvent.ACTION_DOWN
                && event.getX() < menu.getLeft()) {
            closeMenu();
            return true;
        }
        return super.onInterceptTouchEvent(event);
    }
}
