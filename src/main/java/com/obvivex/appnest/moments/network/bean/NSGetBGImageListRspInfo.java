package com.obvivex.appnest.moments.network.bean;

import com.obvivex.appnest.moments.model.NSBGGroup;
import java.io.Serializable;
import java.util.List;

/**
 * Reply of the background image list request.
 */
public class NSGetBGImageListRspInfo implements Serializable {
    private List<NSBGGroup> bgGroups;

    public List<NSBGGroup> getBgGroups() {
        return bgGroups;
    }

    public void setBgGroups(List<NSBGGroup> bgGroups) {
        this.bgGroups = bgGroups;
    }
}
