package com.renvavik.yikao.entity;

/**
 * A tag shown under a college, built by the app. color: 1 red, 2 green, 3 grey.
 */
public class SchoolTagEntity {

    private int color;
    private String text;

    public SchoolTagEntity(int color, String text) {
        this.color = color;
        this.text = text;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
