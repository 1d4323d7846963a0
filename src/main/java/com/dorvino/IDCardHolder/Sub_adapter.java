/*
 * Lists Main_Model entries in a RecyclerView, and each row shows a 1-based number and the proof
 * name. Tapping a name opens My_Creation with that entry's name and two paths, plus the table and
 * toolbar strings given to the constructor. It then finishes the hosting screen.
 */
package com.dorvino.IDCardHolder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class Sub_adapter extends RecyclerView.Adapter<Sub_adapter.ViewHolder> {
    private ArrayList<Main_Model> arrayList1 ;
    private String table;
    private String tools;
    private Context mContext;
    /**
     * mContext must be an Activity, because a row tap casts it to Activity to finish it. table and
     * tools are passed unchanged to every launch.
     */
    public Sub_adapter(ArrayList<Main_Model> arrayList1,Context mContext,String table,String tools) {
        this.arrayList1 = arrayList1;
        this.mContext = mContext;
        this.table=table;
        this.tools=tools;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem,parent,false);
          ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.tv2.setText(arrayList1.get(position).getProofname());
        // Numbers the rows from 1.
        holder.tv1.setText(""+(position + 1));
        // Only the name view is clickable; the number view has no listener.
        holder.tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, My_Creation.class);
                // In the extras, toolbar1 is the row name, and front and back carry getPath1 and
                // getPath2.
                intent.putExtra("toolbar1", arrayList1.get(position).getProofname());
                intent.putExtra("front", arrayList1.get(position).getPath1());
                intent.putExtra("back", arrayList1.get(position).getPath2());
                intent.putExtra("table", table);
                intent.putExtra("toolbar",tools );
                mContext.startActivity(intent);
                ((Activity) mContext).finish();
            }
        });

    }

    @Override
    public int getItemCount() {

        // A null list gives zero rows instead of throwing.
        return arrayList1 == null ? 0 : arrayList1.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv2,tv1;
        public ViewHolder(View view) {

            super(view);
            tv2=view.findViewById(R.id.name_list);
            tv1=view.findViewById(R.id.number);
        }
    }


}
