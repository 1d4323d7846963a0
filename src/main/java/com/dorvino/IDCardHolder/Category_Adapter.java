/*
 * Supplies a list or grid view with one image for each drawable resource id in flags; each item
 * inflates imgitem and shows flags[i] in cate_img.
 */
package com.dorvino.IDCardHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class Category_Adapter extends BaseAdapter {

    Context context;
    int flags[];
    LayoutInflater inflter;

    public Category_Adapter(Context applicationContext, int[] flags){
        this.context = applicationContext;
        this.flags = flags;
        inflter = LayoutInflater.from(applicationContext);
    }

    @Override
    public int getCount() {
        return flags.length;
    }

    @Override
    public Object getItem(int i) {
        // Every position returns null here and 0 from getItemId, so callers can work only with
        // positions.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A new view is inflated on every call and the recycled view argument is not reused.
        view = inflter.inflate(R.layout.imgitem, null);
        ImageView image = view.findViewById(R.id.cate_img);
        image.setImageResource(flags[i]);
        return view;
    }
}
