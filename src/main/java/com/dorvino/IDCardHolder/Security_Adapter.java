/*
 * Feeds a list or spinner one text row per entry of flags, and each int is shown as a string
 * resource. getItem always returns null and getItemId always 0, so a caller must work from the row
 * position alone.
 */
package com.dorvino.IDCardHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public class Security_Adapter extends BaseAdapter  {
    Context context;
    int flags[];
    LayoutInflater inflter;

    public Security_Adapter(Context applicationContext, int[] flags) {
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
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call, without using the passed recycled view.
        view = inflter.inflate(R.layout.itmtext, null);
        TextView text = view.findViewById(R.id.itemtext);
        // The int overload of setText looks the value up as a string resource ID; an ID that is
        // not a string resource makes it throw Resources.NotFoundException.
        text.setText(flags[i]);
        return view;
    }
}
