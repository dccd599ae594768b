package de.ixmevex.remoteparkassist.status;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import de.ixmevex.remoteparkassist.R;
import de.ixmevex.remoteparkassist.generatedviewmodels.ParkingFinishedState;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter class for the FinishedStatusRecyclerView containing states of the status overlay
 */
public class FinishedStatusRecyclerViewAdapter extends RecyclerView.Adapter<FinishedStatusRecyclerViewAdapter.StateViewHolder> {

    /**
     * Starts as an empty list, so getItemCount is 0 and nothing is bound until setStates is
     * called.
     */
    private List<ParkingFinishedState> states = new ArrayList<ParkingFinishedState>();
    

    private ParkingFinishedState getStateAt(int position){
        return states.get(position);
    }
  
    /**
     * Tell about number of status items
     * @return number of states held by this adapter
     */
    @Override
    public int getItemCount() {
        return states.size();
    }

    /**
     * Replace the states carried by this adapter.
     * @param passedInStates states to be carried by adapter
     */
    public void setStates(List<ParkingFinishedState> passedInStates){
        // The caller's list is kept by reference, not copied. It must not be null, because
        // getItemCount calls size() on it.
        this.states = passedInStates;
        // Rebinds every row because there is no per-item diff; each call to setStates costs a full
        // refresh.
        notifyDataSetChanged();
    }

    /**
     * Initialization of Viewholder holding and updating item views
     * @param holder the viewholder to be initialized
     * @param position position of the viewholder to be initialized in recycler view
     */
    @Override
    public void onBindViewHolder(StateViewHolder holder, int position) {
        // The index is read from the holder rather than the parameter. getStateAt indexes the list
        // directly, so it must lie within 0..size-1.
        int tempposition = holder.getAdapterPosition();
        ParkingFinishedState state = getStateAt(tempposition);
        // For a null entry nothing is set, so a recycled row keeps the title and icon from its
        // previous bind.
        if (state != null){
            holder.getName().setText(state.getTitle());
            int drawableID;
            // A state of true shows the checkmark drawable and false shows the cross.
            if(state.getState() == true) {
                drawableID  = R.drawable.checkmark;
            } else {
                drawableID = R.drawable.cross;
            }
            holder.getIcon().setImageResource(drawableID);
        }
    }

    /**
     * Initialize viewholder wrapping the view for each item.
     * @param parent parent view of option cell
     * @param i view type of option cell
     * @return StateViewHolder containing initialized view
     */
    @Override
    public StateViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.rpa_layout_parking_finished_list_item_status, parent, false);
        return new StateViewHolder(view);

    }


    /**
     * ViewHolder wrapping a TextView and an ImageView
     */
    public class StateViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;
        private ImageView iconView;

        StateViewHolder(View itemView){
            super(itemView);
            // Both views are looked up once per holder and cached, so binding avoids repeated
            // findViewById calls.
            nameView = itemView.findViewById(R.id.finished_status_textview_item_name);
            iconView = itemView.findViewById(R.id.finished_status_imageview_item_icon);
        }

        /**
         * @return icon view holding the item's icon
         */
        public ImageView getIcon() {
            return iconView;
        }

        /**
         * @return name view holding the item's name
         */
        public TextView getName() {
            return nameView;
        }
    }
}
