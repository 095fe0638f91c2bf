/*
 * Stand-in for the material tabs library (not served here): the tab listener.
 * onTabSelected: a tab was selected; onTabReselected: the selected tab was tapped again;
 * onTabUnselected: a tab lost the selection.
 */
package it.neokree.materialtabs;

public interface MaterialTabListener {
    void onTabReselected(MaterialTab tab);

    void onTabSelected(MaterialTab tab);

    void onTabUnselected(MaterialTab tab);
}
