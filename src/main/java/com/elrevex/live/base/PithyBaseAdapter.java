/*
 * Base list adapter over a raw List: count and items come straight from the list and ids from the
 * position, leaving getView to subclasses; handleException shows errors as toasts.
 */
package com.elrevex.live.base;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import com.common.http.basecore.bean.response.HttpBaseResponseUtils;
import com.elrevex.live.R;
import com.common.core.utils.ToastUtils;

import java.util.List;

public abstract class PithyBaseAdapter extends BaseAdapter {
    public Context context;
    public List lists;
    public View adapterView;

    public PithyBaseAdapter(Context context, List lists) {
        this.context = context;
        this.lists = lists;
    }

    public PithyBaseAdapter() {
    }


    @Override
    public int getCount() {
        // Reads the same list object each time, so changes to it show after notifyDataSetChanged.
        return lists.size();
    }

    @Override
    public Object getItem(int i) {
      return lists.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position, so it shifts when items are inserted or removed.
        return i;
    }

    protected void showToast(String msg) {
        ToastUtils.showToast(msg);
    }

    public void handleException(Throwable ex, String exDesc) {
        // Tip errors show their own message; any other non-token error shows exDesc, or the
        // generic message when exDesc is empty.
        if (ex instanceof HttpBaseResponseUtils.TipException) {
            showToast(ex.getMessage());
        } else if (ex instanceof HttpBaseResponseUtils.TokenInvalidException) {
            // no toast for an invalid token
        } else {
            if (!TextUtils.isEmpty(exDesc)) {
                showToast(exDesc);
            } else {
                showToast(context.getString(R.string.none_tip_exception_message));
            }
        }
    }
}
