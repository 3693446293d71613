package com.obvifen.x3dgame.lib;

/**
 * Called back when the user presses a dialog's button.
 */
public interface X3DListener {
    void x3dCallback();
}
