/*
 * Binds a list of RateItem values to a RecyclerView. onCreateViewHolder inflates
 * R.layout.item_rate into a RateHolder, which looks up its four child views once. onBindViewHolder
 * then copies the item at each position into those views. The adapter keeps the caller's list
 * itself, so item count and binding follow its current contents, and the RecyclerView redraws only
 * after it is notified of a change.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import sy.moh.syrian_dollar.R;

/**
 * One row per rate, in list order: the icon, the name, the buy and the sell price.
 */
public final class RateAdapter extends RecyclerView.Adapter<RateAdapter.RateHolder> {
    public final ArrayList<RateItem> items;
    public final Context context;

    public RateAdapter(ArrayList<RateItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public RateHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies
        // layout params.
        return new RateHolder(LayoutInflater.from(context).inflate(R.layout.item_rate, parent, false));
    }

    @Override
    public void onBindViewHolder(RateHolder holder, int position) {
        RateItem item = items.get(position);
        holder.icon.setImageResource(item.iconRes);
        holder.name.setText(item.name);
        // buy and sell are Strings, so setText shows them as given; an int here would be taken as
        // a resource id.
        holder.buy.setText(item.buy);
        holder.sell.setText(item.sell);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class RateHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView name, buy, sell;

        public RateHolder(View view) {
            super(view);
            // Each id must exist in item_rate, or findViewById returns null and binding throws.
            icon = view.findViewById(R.id.rate_icon);
            name = view.findViewById(R.id.rate_name);
            buy = view.findViewById(R.id.rate_buy);
            sell = view.findViewById(R.id.rate_sell);
        }
    }
}
