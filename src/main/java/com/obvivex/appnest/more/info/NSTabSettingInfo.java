package com.obvivex.appnest.more.info;

/**
 * One choice of the default-tab list: the page alias, its shown name and whether it is chosen.
 */
public class NSTabSettingInfo {

    private String alias;

    private String name;

    private boolean selected;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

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
