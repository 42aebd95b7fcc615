package com.elrevex.live.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.common.core.okHttpRequest.OkHttpRequest;
import com.common.http.basecore.callback.FileCallBack;

import java.text.DecimalFormat;

/**
 * 数字格式化等工具
 */
public class Tools {

    private static final double TEN_THOUSAND = 10000;

    /**
     * 计数 (text): from 10000 on as "1.2万"; text that is not a number is shown as it is, none as "0"
     */
    public static String formtLongNumber(String number) {
        // Example: "12345" gives "1.2万", and "123.7" gives "123" because the fraction is cut off.
        if (number == null || number.length() == 0) {
            return "0";
        }
        double value;
        try {
            value = Double.parseDouble(number.trim());
        } catch (NumberFormatException e) {
            return number;
        }
        if (value >= TEN_THOUSAND) {
            // One decimal with half-even rounding. Example: 19999 gives "2万", not "2.0万".
            return new DecimalFormat("0.#").format(value / TEN_THOUSAND) + "万";
        }
        return String.valueOf((long) value);
    }

    /**
     * 分值取整
     */
    public static String IntegralNumber(double number) {
        // Truncates toward zero. Example: -2.7 gives "-2".
        return String.valueOf((long) number);
    }

    /**
     * 钻石、收益 with thousands separators, e.g. "12,345"
     */
    public static String formatData(long number) {
        // The separator comes from the default locale, so it is not always a comma.
        return new DecimalFormat("#,##0").format(number);
    }

    /**
     * 热度、送出钻石: from 10000 on as "1.2万", else whole
     */
    public static String formatDataOther(double number) {
        if (number >= TEN_THOUSAND) {
            return new DecimalFormat("0.#").format(number / TEN_THOUSAND) + "万";
        }
        return String.valueOf((long) number);
    }

    /**
     * ScrollView 中的 ListView: set its height to that of all its rows
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        // Every row is inflated and measured once. This costs time for long lists.
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // A spec of 0 is UNSPECIFIED, so each row takes its natural height.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Count minus one dividers, since they sit only between rows.
        params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * 下载图片到 callback 的目录
     */
    public static void downLoadImag(String url, FileCallBack callback) {
        OkHttpRequest.downloadFile(url, callback);
    }
}
