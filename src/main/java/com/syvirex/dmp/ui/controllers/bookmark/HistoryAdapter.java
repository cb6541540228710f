/*
 * Turns the history's id-to-title map into list rows. The constructor copies the keys into a list,
 * reverses it and looks up each title, so both lists share positions. getView shows the title at a
 * position, and getDocumentIdAt returns the id behind that same position for click handling.
 */
package com.syvirex.dmp.ui.controllers.bookmark;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvirex.dmp.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;

public class HistoryAdapter extends BaseAdapter {
  // stored data
  private ArrayList<Integer> mDataIds;
  private ArrayList<String> mDataTitles;

  private LayoutInflater mLayoutInflater;

  public HistoryAdapter(Context context, LinkedHashMap<Integer, String> data) {
    mDataIds = new ArrayList<>();
    mDataTitles = new ArrayList<>();
    Iterator<Integer> it = data.keySet().iterator();
    while (it.hasNext()) {
      mDataIds.add(it.next());
    }

    // reverse so the most recently inserted entries come first
    Collections.reverse(mDataIds);

    // Titles are fetched after the reversal so that index i refers to one entry in both lists;
    // keys inserted as 5, 9, 3 give ids [3, 9, 5] with their titles in that order.
    for (int i = 0; i < mDataIds.size(); i++) {
      mDataTitles.add(data.get(mDataIds.get(i)));
    }

    mLayoutInflater = LayoutInflater.from(context);
  }

  /**
   * position must lie between 0 and getCount() - 1; otherwise ArrayList.get throws
   * IndexOutOfBoundsException.
   */
  public Integer getDocumentIdAt(int position) {
    return mDataIds.get(position);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    final ViewHolder viewHolder;

    // A recycled row reuses the ViewHolder stored in its tag, so findViewById runs only once per
    // inflated row.
    if (convertView == null) {
      convertView = mLayoutInflater.inflate(R.layout.list_item, parent, false);

      viewHolder = new ViewHolder(convertView);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }

    viewHolder.tvTitle.setText(mDataTitles.get(position));

    return convertView;
  }

  @Override
  public int getCount() {
    return mDataIds.size();
  }

  @Override
  public Object getItem(int position) {
    return null;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  static class ViewHolder {
    TextView tvTitle;
    TextView tvDate;

    ViewHolder(View v) {
      tvTitle = (TextView) v.findViewById(R.id.list_item_bookmark_title);
      tvDate = (TextView) v.findViewById(R.id.list_item_bookmark_date);
    }
  }
}
