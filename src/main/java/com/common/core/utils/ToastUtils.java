/*
 * Shows short toasts with the application context from ContextProvider, so callers need no
 * Activity; the int overload lets Toast resolve the string resource.
 */
package com.common.core.utils;

import android.widget.Toast;

/**
 * Short toasts on the application context.
 */
public class ToastUtils {

    public static void showToast(String msg) {
        Toast.makeText(ContextProvider.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        Toast.makeText(ContextProvider.getApplicationContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
