// Stand-in for ViewBinderHelper of the swipe-reveal-layout library (not served here): remembers
// which row ids are open or locked, so recycled row views show the state of the row they now hold.
package com.chauthai.swipereveallayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Keeps open and locked row ids in sets and reapplies them to whichever SwipeRevealLayout is bound
 * to an id; bind unhooks the helper while restoring, so restoring fires no onSlid.
 */
public class ViewBinderHelper {
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private final Set<String> openIds = new HashSet<>();
    private final Set<String> lockedIds = new HashSet<>();
    private boolean openOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    public void bind(SwipeRevealLayout layout, String id) {
        layouts.values().remove(layout);
        layouts.put(id, layout);
        layout.helper = null;
        if (openIds.contains(id)) layout.open(false); else layout.close(false);
        layout.setLockDrag(lockedIds.contains(id));
        layout.helper = this;
        layout.helperId = id;
    }

    void onSlid(String id, boolean open) {
        if (!open) {
            openIds.remove(id);
            return;
        }
        openIds.add(id);
        if (!openOnlyOne) return;
        for (String other : new ArrayList<>(openIds)) {
            if (!other.equals(id)) closeLayout(other);
        }
    }

    public void lockSwipe(String... ids) {
        for (String id : ids) {
            lockedIds.add(id);
            if (layouts.containsKey(id)) layouts.get(id).setLockDrag(true);
        }
    }

    public void unlockSwipe(String... ids) {
        for (String id : ids) {
            lockedIds.remove(id);
            if (layouts.containsKey(id)) layouts.get(id).setLockDrag(false);
        }
    }

    public void closeLayout(String id) {
        openIds.remove(id);
        if (layouts.containsKey(id)) layouts.get(id).close(true);
    }
}
