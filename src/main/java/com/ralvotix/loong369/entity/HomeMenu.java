/*
 * Pairs an int icon value with a title string for one menu entry.
 */
package com.ralvotix.loong369.entity;

public class HomeMenu {

    public int icon;
    public String title;
}
