/*
 * Inflates activity_main with a FrameLayout root and keeps its WebView in a public field, so
 * callers reach it without a lookup. getRoot returns that root for setContentView.
 */
package com.brisarel.mofang.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.brisarel.mofang.R;

/**
 * View binding for res/layout/activity_main.xml.
 */
public final class ActivityMainBinding {
    private final FrameLayout rootView;

    public final WebView webView;

    private ActivityMainBinding(FrameLayout rootView, WebView webView) {
        this.rootView = rootView;
        this.webView = webView;
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        // No parent is given, so the root stays unattached until it is set as content.
        FrameLayout root = (FrameLayout) inflater.inflate(R.layout.activity_main, null, false);
        return new ActivityMainBinding(root, root.findViewById(R.id.webView));
    }
}
