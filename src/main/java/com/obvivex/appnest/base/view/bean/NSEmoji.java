package com.obvivex.appnest.base.view.bean;

/**
 * One emoji of the emoji panel: its drawable and the text code written into messages ("[smile]").
 * The delete key has the delete drawable and no text.
 */
public class NSEmoji {
    private int id;
    private String txt;

    public NSEmoji(int id, String txt) {
        this.id = id;
        this.txt = txt;
    }

    public int getId() {
        return id;
    }

    public String getTxt() {
        return txt;
    }
}
