/*
 * Holds one saved comment draft as plain fields, and the kind tells which of the three DraftKind
 * targets the draft belongs to.
 */
package com.dorraro.dajia.bean;

/**
 * A saved comment draft; getType is its kind.
 */
public class Draft {

    /**
     * What the draft comments on.
     */
    public enum DraftKind {
        ARTICLE_COMMENT, PRODUCT_COMMENT, BRAND_COMMENT
    }

    private String id;
    private String title;
    private String content;
    /**
     * Stored as a plain int with no unit conversion in this class.
     */
    private int time;
    /**
     * Null until setKind is called, and getType returns it as is. A switch on getType therefore
     * throws NullPointerException for a draft whose kind was never set.
     */
    private DraftKind kind;

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public DraftKind getType() {
        return kind;
    }

    public void setKind(DraftKind kind) {
        this.kind = kind;
    }
}
