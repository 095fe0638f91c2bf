/*
 * Stand-in for the material tabs library (not served here): a row of equal tabs, one of them
 * marked as selected.
 */
package it.neokree.materialtabs;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MaterialTabHost extends LinearLayout {
    private final List<MaterialTab> tabs = new ArrayList<>();

    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /** Adds a tab at the end; the first one starts selected. */
    public void addTab(MaterialTab tab) {
        tab.host = this;
        tab.position = tabs.size();
        tabs.add(tab);
        addView(tab.view(), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        if (tab.position == 0) {
            setSelectedNavigationItem(0);
        }
    }

    /** Marks the tab at position as selected, without calling the listeners. */
    public void setSelectedNavigationItem(int position) {
        for (MaterialTab tab : tabs) {
            tab.setActive(tab.position == position);
        }
    }

    MaterialTab activeTab() {
        for (MaterialTab tab : tabs) {
            if (tab.active) {
                return tab;
            }
        }
        return null;
    }
}
