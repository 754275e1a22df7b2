// A small stand-in for the SlidingRootNav library (not served by any registry), written for this app.
package com.yarolegovich.slidingrootnav;

public interface SlidingRootNav {
    boolean isMenuOpened();

    void openMenu();

    void closeMenu();
}
