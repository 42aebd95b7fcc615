/*
 * Shows each TopicItem of the caller's list as a single text row. The text is built from the
 * topic_list_label string with the topic's content. Rows are recycled, with the TextView itself
 * kept as the row's tag because it is the only view the row needs.
 */
package com.elrevex.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elrevex.live.R;
import com.elrevex.live.base.PithyBaseAdapter;
import com.elrevex.live.bean.TopicItem;

import java.util.List;

/**
 * Rows of the topic picker, one "#topic#" each. The caller's list is kept by reference.
 */
public class TopicListAdapter extends PithyBaseAdapter {

    public TopicListAdapter(Context context, List<TopicItem> topics) {
        super(context, topics);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvContent;
        // With no recycled row, item_topic_list is inflated and its TextView is set as the tag, so
        // reuse needs no lookup.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_topic_list, parent, false);
            tvContent = (TextView) convertView.findViewById(R.id.tv_topic_content);
            convertView.setTag(tvContent);
        } else {
            tvContent = (TextView) convertView.getTag();
        }
        // The cast assumes every item of the list given to the constructor is a TopicItem.
        TopicItem item = (TopicItem) getItem(position);
        // The topic's content is passed as the format argument of topic_list_label.
        tvContent.setText(context.getString(R.string.topic_list_label, item.getContent()));
        return convertView;
    }
}
