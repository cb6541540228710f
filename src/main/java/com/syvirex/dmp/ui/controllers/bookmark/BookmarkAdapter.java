/*
 * Renders an ArrayList of Bookmark objects as list rows showing each title and a locale-formatted
 * date. Rows are recycled with a ViewHolder kept in the view tag. The list is stored by reference,
 * not copied, so changes made through getArrayOfData act on the same data the adapter draws.
 */
package com.syvirex.dmp.ui.controllers.bookmark;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syvirex.dmp.R;
import com.syvirex.dmp.data.fragments.bookmark.Bookmark;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Class provide custom adapter to our list view
 */
public class BookmarkAdapter extends BaseAdapter {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ArrayList<Bookmark> mDataList;
    private DateFormat mDateFormat;

    // Constructor
    public BookmarkAdapter(Context context, ArrayList<Bookmark> bookmarks) {
        mContext = context;
        mDataList = bookmarks;
        mLayoutInflater = LayoutInflater.from(mContext);
        // Init date format
        mDateFormat = android.text.format.DateFormat.getDateFormat(mContext);
        // Pads numeric date fields to two digits, so a day of 3 renders as "03".
        mDateFormat.getNumberFormat().setMinimumIntegerDigits(2);
    }

    /**
     * Get bookmark in position
     * @param position position in list
     * @return Bookmark
     */
    public Bookmark getBookmarkAt(int position) {
        // Indexes straight into the list, so an out-of-range position throws.
        return mDataList.get(position);
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        ViewHolder holder;
        // Inflates only when no recycled row is offered. Passing false leaves attaching the row to
        // the list.
        if (view == null) {
            view = mLayoutInflater.inflate(R.layout.list_item, container, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // getTitle must not return null. The literal text "null" is shown as an empty title.
        if (!mDataList.get(position).getTitle().equals("null"))
            holder.tvTitle.setText(mDataList.get(position).getTitle());
        else
            holder.tvTitle.setText("");

        // Setting empty text for a missing date also clears text left on a recycled row.
        Date date = mDataList.get(position).getDate();
        if (date != null)
            holder.tvDate.setText(mDateFormat.format(date));
        else
            holder.tvDate.setText("");
        return view;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    /**
     * Get current list of bookmarks
     * @return current list of bookmarks
     */
    public ArrayList<Bookmark> getArrayOfData() {
        return mDataList;
    }

    /**
     * Holds the two TextViews found once per inflated row, so recycled rows skip findViewById.
     */
    static class ViewHolder {
        TextView tvTitle;
        TextView tvDate;

        ViewHolder(View view) {
            tvTitle = (TextView) view.findViewById(R.id.list_item_bookmark_title);
            tvDate = (TextView) view.findViewById(R.id.list_item_bookmark_date);
        }
    }

    @Override
    public Object getItem(int position) {
        // Always returns null, so callers read items through getBookmarkAt instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so a row's id changes when items before it are added or
        // removed.
        return position;
    }
}
