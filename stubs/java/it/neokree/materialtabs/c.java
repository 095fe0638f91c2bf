/*
 * Stand-in for the material tabs library (not served here): the tab listener.
 * b: a tab was selected; a: the selected tab was tapped again; c: a tab lost the selection.
 */
package it.neokree.materialtabs;

public interface c {
    void a(b_2 tab);

    void b(b_2 tab);

    void c(b_2 tab);
}
