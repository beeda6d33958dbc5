/*
 * Binds a list of DataModel entries to label_item rows, showing each entry's name plus an icon and
 * a second caption picked only by row position. Taps on a row's placeholder layout go to the
 * itemClickListener given at construction, together with the row's adapter position.
 * onCreateViewHolder passes the adapter's single listener into each holder, so all rows report to
 * the same callback.
 */
package com.zenvadex.ssbinterviewsolution.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvadex.ssbinterviewsolution.R;
import com.zenvadex.ssbinterviewsolution.models.DataModel;

import java.util.ArrayList;

public class LabelAdapter extends RecyclerView.Adapter<LabelAdapter.reViewHolder> {

    /**
     * Held by reference; getItemCount reads its size on each call, so the owner's changes show
     * after a notify call.
     */
    private ArrayList<DataModel> dataSet;
    private Context mContext;

    private itemClickListener clickListener;

    /**
     * Receives the tapped view and its adapter position.
     */
    public interface itemClickListener {
        void onItemClick(View v,int pos);
    }

    public static class reViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        TextView txtName,txtName2;
        ImageView imageView;
        RelativeLayout relativeLayout;

        itemClickListener clickListener;

        reViewHolder(View itemView, itemClickListener clickListener) {
            super(itemView);
            this.clickListener = clickListener;
            relativeLayout = itemView.findViewById(R.id.placeHolder);
            imageView = itemView.findViewById(R.id.label_img);
            this.txtName = itemView.findViewById(R.id.name);
            this.txtName2 = itemView.findViewById(R.id.name2);
            // Only the placeholder layout is registered for clicks, not the whole item view.
            relativeLayout.setOnClickListener(this);



        }

        @Override
        public void onClick(View view) {
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the holder is being
            // removed or the data awaits layout, and that value is passed on as it is.
            clickListener.onItemClick(view,getAdapterPosition());

        }
    }
    public LabelAdapter(ArrayList<DataModel> data, Context context, itemClickListener clickListener) {
        this.dataSet = data;
        this.mContext = context;
        this.clickListener = clickListener;

    }

    @Override
    public reViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.label_item, parent, false);

        // Each holder gets the listener that was passed to the adapter.
        return new reViewHolder(view,clickListener);
    }

    @Override
    public void onBindViewHolder(reViewHolder holder, final int listPosition) {

        // Only the name comes from the data; the icon and second caption below depend only on
        // position.
        holder.txtName.setText(dataSet.get(listPosition).name);
        ImageView imageView = holder.imageView;
        TextView textViewName2 = holder.txtName2;

        // Position 0 gets the featured icon and positions 1 to 12 the category icon with fixed
        // captions. A position above 12 matches no branch, so a recycled row keeps the icon and
        // caption from its last binding; for example, row 13 reusing a holder last bound at 2
        // still shows "Intelligence Tests".
        if (listPosition ==0){
            imageView.setImageResource(R.drawable.label_featured);
            textViewName2.setText("SSB");
        }else if (listPosition ==1){
            imageView.setImageResource(R.drawable.category);
            textViewName2.setText("PPDT");
        }else if (listPosition ==2){
            imageView.setImageResource(R.drawable.category);
            textViewName2.setText("Intelligence Tests");
        }else if (listPosition ==3){
            imageView.setImageResource(R.drawable.category);
            textViewName2.setText("Group Discussion");
        }else if (listPosition ==4){
            imageView.setImageResource(R.drawable.category);
            textViewName2.setText("PIQ");
        }else if (listPosition ==5){
            imageView.setImageResource(R.drawable.category);
            textViewName2.setText("WAT");
        }else if (listPosition ==6){
            imageView.setImageResource(R.drawable.category);
            textViewName2.setText("TAT");
        }else if (listPosition ==7){
            imageView.setImageResource(R.drawable.category);
            textViewName2.setText("Lecturette");
        }else if (listPosition ==8){
            imageView.setImageResource(R.drawable.category);
            textViewName2.setText("SRT");
        }else if (listPosition ==9){
            imageView.setImageResource(R.drawable.category);
            textViewName2.setText("Self-Description");
        }else if (listPosition ==10){
            imageView.setImageResource(R.drawable.category);
            textViewName2.setText("Individual Obstacles");
        }else if (listPosition ==11){
            imageView.setImageResource(R.drawable.category);
            textViewName2.setText("Personal Interviews");
        }else if (listPosition ==12){
            imageView.setImageResource(R.drawable.category);
            textViewName2.setText("Conference");
        }

    }

    @Override
    public int getItemCount() {
        // The row count follows the data set, while the fixed captions cover only its first 13
        // positions.
        return dataSet.size();
    }
}
