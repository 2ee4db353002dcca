/*
 * Shares app-wide values: three request codes, an app id string, and RESULT_SUCCESS, which is
 * non-final and starts at zero.
 */
package com.ralvotix.loong369.contants;

public class Constants {

    public static int RESULT_SUCCESS;

    public static final String WEIXIN_APP_ID = "YOUR_WEIXIN_APP_ID";

    public static final int REQUEST_CODE_CHOOSE = 10101;

    public static final int REQUEST_TAKE_PHOTO_CODE = 10001;

    public static final int REQUEST_PERMISSION_CODE = 101;
}
