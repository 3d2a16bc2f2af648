package com.obvivex.appnest.worktable.entity;

/**
 * 本地应用变化通知（EventBus）。type 为 0 表示应用新增或更新，1 表示应用被删除；
 * appid 为变化的应用 id，删除时可能为空。
 */
public class NotifyAppChangeEvent {

    public int type;

    public String appid;

    public NotifyAppChangeEvent(int type) {
        this.type = type;
    }
}
