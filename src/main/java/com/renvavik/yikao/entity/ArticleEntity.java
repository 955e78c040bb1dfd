/*
 * Holds a name and a list of strings in public fields; the getters return "" or a new, unstored
 * empty list when the field is null.
 */
package com.renvavik.yikao.entity;

import java.util.ArrayList;

/**
 * 简答题实体
 */
public class ArticleEntity {
    public String name;
    public ArrayList<String> list;

    public String getName(){
        return name == null ? "" : name;
    }
    public ArrayList<String> getList(){
        return list == null ? new ArrayList<>() : list;
    }
}
