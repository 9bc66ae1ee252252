/*
 * Holds the analytics app key as a single string constant.
 */
package com.dorvalia.prompter.constants;

public class UMConstants {

    public static final String UM_KEY = "YOUR_UMENG_APP_KEY";

}
