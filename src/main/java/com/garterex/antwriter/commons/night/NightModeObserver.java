/*
 * Callback that a NightModeObservable invokes once per change notice.
 */
package com.garterex.antwriter.commons.night;

public interface NightModeObserver {
    void updateNightMode();
}
