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

public class b_2 {
    private final TextView c;
    private c listener;
    MaterialTabHost host;
    int position;
    boolean active;

    public b_2(Context context, boolean hasIcon) {
        c = new TextView(context);
        c.setGravity(Gravity.CENTER);
        c.setOnClickListener(new TapListener(this));
        setActive(false);
    }

    public b_2 a(CharSequence text) {
        c.setText(text);
        return this;
    }

    public b_2 a(c tabListener) {
        listener = tabListener;
        return this;
    }

    public int c() {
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
            listener.a(this);
            return;
        }
        b_2 previous = host == null ? null : host.activeTab();
        if (previous != null) {
            listener.c(previous);
        }
        listener.b(this);
    }

    private static final class TapListener implements View.OnClickListener {
        final b_2 tab;

        TapListener(b_2 tab) {
            this.tab = tab;
        }

        @Override
        public void onClick(View view) {
            tab.onTap();
        }
    }
}
