/*
 * Stand-in for the material tabs library (not served here): one tab, a text that reports taps to
 * its listener.
 */
package it.neokree.materialtabs;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class MaterialTab {
    /** GalleryActivity reads this field by its name, c, to set the typeface. */
    private final TextView c;
    private MaterialTabListener listener;
    MaterialTabHost host;
    int position;
    boolean active;

    /**
     * This stub ignores hasIcon and always builds a text tab, unlike the library, which uses
     * hasIcon to choose between an icon tab and a text tab.
     */
    public MaterialTab(Context context, boolean hasIcon) {
        c = new TextView(context);
        c.setGravity(Gravity.CENTER);
        c.setOnClickListener(new TapListener(this));
        setActive(false);
    }

    public MaterialTab setText(CharSequence text) {
        c.setText(text);
        return this;
    }

    public MaterialTab setTabListener(MaterialTabListener tabListener) {
        listener = tabListener;
        return this;
    }

    public int getPosition() {
        return position;
    }

    TextView view() {
        return c;
    }

    void setActive(boolean isActive) {
        active = isActive;
        c.setTextColor(isActive ? Color.WHITE : Color.LTGRAY);
        c.setBackgroundColor(isActive ? 0xFF1565C0 : 0xFF0D47A1);
    }

    void onTap() {
        if (listener == null) {
            return;
        }
        if (active) {
            listener.onTabReselected(this);
            return;
        }
        MaterialTab previous = host == null ? null : host.activeTab();
        if (previous != null) {
            listener.onTabUnselected(previous);
        }
        listener.onTabSelected(this);
    }

    private static final class TapListener implements View.OnClickListener {
        final MaterialTab tab;

        TapListener(MaterialTab tab) {
            this.tab = tab;
        }

        @Override
        public void onClick(View view) {
            tab.onTap();
        }
    }
}
