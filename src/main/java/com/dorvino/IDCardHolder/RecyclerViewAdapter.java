/*
 * Shows a list of ImageUploadInfo entries, each as a name label and an image that Glide loads from
 * the entry's image URL. Tapping the image sends an ACTION_VIEW intent for the entry's app URL, or
 * shows a toast when no app can open it.
 * Every newly created row plays a shake animation on its image once. The static imgPosition
 * records the position most recently bound.
 */
package com.dorvino.IDCardHolder;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.firebase.storage.FirebaseStorage;

import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {

    Context context;
    /**
     * The list is stored by reference and must not be null, because getItemCount reads its size
     * directly.
     */
    List<ImageUploadInfo> MainImageUploadInfoList;
    AppCompatActivity activity;
    private final FirebaseStorage firebaseStorage;

    public RecyclerViewAdapter(Context context, List<ImageUploadInfo> TempList, AppCompatActivity appCompatActivity) {

        this.MainImageUploadInfoList = TempList;
        this.context = context;
        this.activity = appCompatActivity;
        // Gets the storage instance through the root reference; nothing else in this class reads
        // it.
        firebaseStorage = FirebaseStorage.getInstance().getReference().getStorage();
    }

    @Override
    public RecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_items, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Static, so every instance of this adapter shares it; it holds the last position bound,
        // meaning the last row scrolled into view, not the last row tapped.
        imgPosition = position;

        final ImageUploadInfo UploadInfo = MainImageUploadInfoList.get(position);

        holder.imageNameTextView.setText(UploadInfo.getImageName());

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String appURL = UploadInfo.getAppURL();

                try {
                    Intent appIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(appURL));
                    // NEW_TASK lets the view intent start even when context is not an Activity.
                    appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(appIntent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
                }

            }
        });

        // Glide loads the image asynchronously and places it in the view, replacing whatever image
        // a recycled holder showed before.
        Glide.with(context).load(UploadInfo.getImageURL()).into(holder.imageView);
    }

    @Override
    public int getItemCount() {

        return MainImageUploadInfoList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgDelete;
        public TextView imageNameTextView;
        public ImageView imageView;


        public ViewHolder(View itemView) {

            super(itemView);

            imgDelete = itemView.findViewById(R.id.imgDelete);
            imageView = itemView.findViewById(R.id.imageView);
            imageNameTextView = itemView.findViewById(R.id.ImageNameTextView);

            // The animation starts when a holder is created, so only freshly inflated rows shake;
            // recycled rows bound again do not replay it.
            Animation animShake_Anim = AnimationUtils.loadAnimation(context, R.anim.shake_anim);

            imageView.startAnimation(animShake_Anim);

            // A TextView must be selected for a marquee to scroll, in case the layout sets marquee
            // ellipsizing on the name.
            imageNameTextView.setSelected(true);
        }
    }

    /**
     * Written on every bind and never reset here, so after a scroll it points at whichever row was
     * bound last.
     */
    public static int imgPosition;
}
