/*
 * Shows image search results two to a row, each as a thumbnail that opens the image's document
 * when tapped. Row i takes list entries 2i and 2i+1 and reads their thumbnail files from the image
 * folder under the vReader data path. It stores each packed document id as the view's tag, and the
 * shared click listener reads the tag back to start a DocumentFragment.
 */
package com.syvirex.dmp.ui.controllers.searchResult;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvirex.dmp.R;
import com.syvirex.dmp.ui.MainActivity;
import com.syvirex.dmp.ui.fragments.BaseFragment;
import com.syvirex.dmp.ui.fragments.DocumentFragment;
import com.syvirex.dmp.ui.fragments.FragmentLoader;
import com.syvirex.dmp.utils.StorageHelper;
import com.syvirex.dmp.vReader.model.Document;
import com.syvirex.dmp.vReader.model.ImageDocument;
import com.zalnolin.fmslib.ui.AbsApplication;

import java.io.File;
import java.util.ArrayList;

public class ResultsImageAdapter extends BaseAdapter
{
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private ArrayList<Document> mDataList; // list of images

    public ResultsImageAdapter(Context context, ArrayList<Document> dataList)
    {
        this.mContext = context;
        this.mDataList = dataList;
        this.mLayoutInflater = LayoutInflater.from(this.mContext);

    }

    @Override
    public int getCount()
    {
        // Rows are half the entry count rounded up: 5 entries give 2.5, which rounds to 3 rows,
        // the last holding only entry 4; 4 entries give exactly 2.
        int arrayLength = mDataList.size();
        double size = arrayLength / 2f;
        int count = (int) Math.round(size);

        return count;
    }

    @Override
    public Object getItem(int i)
    {
        // A row does not map to a single entry, so no item object is returned; row ids are just
        // positions.
        return null;
    }

    @Override
    public long getItemId(int i)
    {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup)
    {
        ViewHolder holder;

        if (view == null)
        {
            // if convert view is null than inflate layout
            view = mLayoutInflater.inflate(R.layout.list_item_results_images, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }
        else
        {
            holder = (ViewHolder) view.getTag();
        }

        // Every entry must be an ImageDocument, or the cast throws ClassCastException. A missing
        // thumbnail file clears the image instead of keeping a recycled bitmap.
        String imageFile1 = StorageHelper.getvReaderDataPath(mContext) + "/image/" + ((ImageDocument)mDataList.get(i*2)).getThumbnailFilename();
        int id1 = ((ImageDocument)mDataList.get(i*2)).getDocumentId().packedId;

        holder.imgView1.setTag(id1);
        holder.imgView1.setOnClickListener(onClickListener);

        File img = new File(imageFile1);
        if (img.exists())
        {
            Bitmap myBitmap = BitmapFactory.decodeFile(img.getAbsolutePath());
            holder.imgView1.setImageBitmap(myBitmap);
        }
        else
        {
            holder.imgView1.setImageBitmap(null);
        }

        if (i*2 + 1 < mDataList.size())
        {
            String imageFile2 = StorageHelper.getvReaderDataPath(mContext) + "/image/" + ((ImageDocument) mDataList.get(i * 2 + 1)).getThumbnailFilename();
            int id2 = ((ImageDocument) mDataList.get(i * 2 + 1)).getDocumentId().packedId;
            // Visibility is reset because a recycled row may have had its second image hidden.
            holder.imgView2.setVisibility(View.VISIBLE);
            holder.imgView2.setTag(id2);
            holder.imgView2.setOnClickListener(onClickListener);

            File img2 = new File(imageFile2);
            if (img2.exists())
            {
                Bitmap myB = BitmapFactory.decodeFile(img2.getAbsolutePath());
                holder.imgView2.setImageBitmap(myB);
            }
            else
            {
                holder.imgView2.setImageBitmap(null);
            }
        }
        else if (mDataList.size() == 1)  // list item contains one picture
        {
            ((LinearLayout)holder.imgView2.getParent()).setVisibility(View.GONE);
        }
        else                            //odd count in array
        {
            // With a single entry the whole parent container of the second image is hidden; with
            // any other odd count only the second image view of the last row is hidden.
            holder.imgView2.setVisibility(View.GONE);
        }

        return view;
    }

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Log.v(AbsApplication.APP_LOG_TAG, "ResultsImageAdapter getView(): onClickListener");
            Bundle args = new Bundle();
            // The tag holds the Integer packed id, so toString and parseInt round-trip it
            // unchanged. The context must be a MainActivity, or the cast throws.
            args.putInt("docId", Integer.parseInt(v.getTag().toString()));
            BaseFragment fragment = BaseFragment.newInstance(DocumentFragment.class, "", args);
            FragmentLoader.startFragment((MainActivity)mContext, fragment);
        }
    };

    /**
     * Caches the two image views of a row so that recycled rows skip findViewById.
     */
    static class ViewHolder
    {
        ImageView imgView1;
        ImageView imgView2;

        ViewHolder(View view)
        {
            this.imgView1 = (ImageView) view.findViewById(R.id.list_item_result_img1);
            this.imgView2 = (ImageView) view.findViewById(R.id.list_item_result_img2);
        }
    }

}
