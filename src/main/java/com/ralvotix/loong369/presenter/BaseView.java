/*
 * Empty marker type that each view interface in these presenters extends.
 */
package com.ralvotix.loong369.presenter;

public interface BaseView {

}
