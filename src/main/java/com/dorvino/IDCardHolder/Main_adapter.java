/*
 * Binds the category list to grid cells that each show a label and an icon. Tapping a cell's icon
 * starts ListActivity with that category's position, table name and label as extras. The adapter
 * keeps the list reference it is given, so changes made through SNConfiger.cate show up after a
 * rebind.
 */
package com.dorvino.IDCardHolder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class Main_adapter extends RecyclerView.Adapter<Main_adapter.ViewHolder> {
    private ArrayList<Main_Model> arrayList1;
    private Context mContext;

    public Main_adapter(ArrayList<Main_Model> arrayList1, Context context) {
        this.arrayList1 = arrayList1;
        mContext = context;
    }

    @NonNull
    @Override
    public Main_adapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View v = inflater.inflate(R.layout.mainitem, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Text and image come from the model at this position; getImg must hold a drawable
        // resource ID.
        holder.tv1.setText(arrayList1.get(position).getText());
        holder.im1.setImageResource(arrayList1.get(position).getImg());

        // Only the icon is clickable. The position is fixed when the view is bound, so it refers
        // to where the item was at that moment.
        holder.im1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent in = new Intent(mContext, ListActivity.class);
                // Extras: "jjj" carries the adapter position, "table" the category's table name,
                // and "toolbar" the label used as the next screen's title.
                in.putExtra("jjj",position);
                in.putExtra("table", arrayList1.get(position).getTable());
                in.putExtra("toolbar",arrayList1.get(position).getText());
                mContext.startActivity(in);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty instead of failing.
        return arrayList1 == null ? 0 : arrayList1.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView im1;
        TextView tv1;

        public ViewHolder(View itemView) {
            super(itemView);
            im1 = itemView.findViewById(R.id.img1);
            tv1 = itemView.findViewById(R.id.text);
        }
    }
}
