package com.obvivex.appnest.more.info;

/**
 * One option of an enum-type user parameter and whether it is the chosen one.
 */
public class NSPersonEnumInfo {

    private String name;

    private boolean selected;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
