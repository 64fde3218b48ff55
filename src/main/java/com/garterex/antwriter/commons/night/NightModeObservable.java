/*
 * Keeps a list of night mode observers and calls each one's updateNightMode in registration order.
 */
package com.garterex.antwriter.commons.night;

import java.util.ArrayList;
import java.util.List;

public class NightModeObservable {
    private List<NightModeObserver> mObservers = new ArrayList<>();

    public void notifyNightModeChange() {
        synchronized (mObservers) {
            for (int i = 0, z = mObservers.size(); i < z; i++) {
                mObservers.get(i).updateNightMode();
            }
        }
    }

    public void registerObserver(NightModeObserver o) {
        // contains uses equals, so an observer already present is not added twice.
        if (!mObservers.contains(o))
            mObservers.add(o);
    }

    public void unRegisterObserver(NightModeObserver o) {
        if (mObservers.contains(o))
            mObservers.remove(o);
    }


}
