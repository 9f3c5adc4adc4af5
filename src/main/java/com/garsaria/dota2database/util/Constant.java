/*
 * Holds the asset URL of the page a WebView loads on error.
 */
package com.garsaria.dota2database.util;

/**
 * 各个模块之间不互相关联的常量设置，则设置在这里
 */
public class Constant {
    public static final String WEBVIEW_ERROR = "file:///android_asset/error.html";
}
