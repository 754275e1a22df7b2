// A small stand-in for the SlidingRootNav library (not served by any registry), written for this app.
package com.yarolegovich.slidingrootnav.callback;

public interface DragListener {
    /** progress runs from 0 (menu closed) to 1 (menu open). */
    void onDrag(float progress);
}
