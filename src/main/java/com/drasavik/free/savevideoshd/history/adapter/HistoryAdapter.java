/*
 * RecyclerView adapter for history rows that mixes day headers and entries and supports search by
 * title. setItems stores the full rows in allItems and a shown copy in displayItems; the filter
 * builds a new list from allItems off the UI thread and swaps it into displayItems when published.
 * Taps on a row and on its more button go to a HistoryItemListener, if one is set.
 */
package com.drasavik.free.savevideoshd.history.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.drasavik.free.savevideoshd.R;
import com.drasavik.free.savevideoshd.history.model.HistoryItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseHistory;
import unnamed.DayHeader;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable{
    public Context context;
    public HistoryItemListener listener;
    /**
     * What the RecyclerView shows; filtering replaces this list instead of editing it.
     */
    public List<BaseHistory> displayItems = new ArrayList<>();
    /**
     * The unfiltered rows that every filter pass starts from.
     */
    public List<BaseHistory> allItems = new ArrayList<>();

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return displayItems.size();
    }

    // type 0 is a day header, everything else a history entry
    @Override
    public int getItemViewType(int position) {
        // Only getType() 0 counts as a header; any other value maps to type 1, which
        // onCreateViewHolder inflates as an entry row.
        if (displayItems.get(position).getType() == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_history_day, parent, false);
            return new DayViewHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.item_history, parent, false);
        return new HistoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HistoryViewHolder){
            HistoryItem item = (HistoryItem) displayItems.get(position);

            ((HistoryViewHolder) holder).bind(item);
            // Position and item are captured at bind time; each bind sets new listeners, replacing
            // those left on a recycled row.
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(position,item);
                }
            });
            ((HistoryViewHolder) holder).ivMore.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemMoreClick(v,item);
                }
            });

        }else if (holder instanceof DayViewHolder){
            DayHeader dayHeader = (DayHeader) displayItems.get(position);
            ((DayViewHolder) holder).bind(dayHeader);
        }
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence charSequence) {
                // Runs on a background thread: the result stays local until publishResults shows
                // it on the UI thread.
                List<BaseHistory> result;
                String condition = charSequence.toString();
                if (condition.isEmpty()) {
                    result = new ArrayList<>(allItems);
                } else {
                    List<BaseHistory> filteredList = new ArrayList<>();
                    for (BaseHistory object : allItems) {
                        // Day headers never match a non-empty query, so search results show
                        // entries without headers. For example, the query "News" keeps an entry
                        // titled "World news", because both sides are lower-cased, and drops any
                        // entry with a null title.
                        if (object instanceof HistoryItem){
                            HistoryItem temp = (HistoryItem) object;
                            if (temp.title != null && temp.title.toLowerCase().contains(condition.toLowerCase())) {
                                filteredList.add(object);
                            }
                        }
                    }

                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence charSequence, FilterResults filterResults) {
                try {
                    // performFiltering always stores an ArrayList, so this cast holds for results
                    // from this filter.
                    displayItems = (ArrayList<BaseHistory>) filterResults.values;
                    notifyDataSetChanged();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        };
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_icon)
        public ImageView ivIcon;
        @BindView(R.id.tv_title)
        public TextView tvTitle;
        @BindView(R.id.tv_url)
        public TextView tvUrl;
        @BindView(R.id.iv_more)
        public ImageView ivMore;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(HistoryItem item) {
            tvTitle.setText(item.title);
            tvUrl.setText(item.url);
            // Without a favicon, the row shows the layout's link icon, not a recycled row's icon.
            if (item.favicon != null){
                ivIcon.setImageBitmap(item.favicon);
            } else {
                ivIcon.setImageResource(R.drawable.ic_bm_link);
            }
        }
    }

    public class DayViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_day)
        public TextView tvDay;

        public DayViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bind(DayHeader dayHeader) {
            // The header text is the title that buildListItems gave the DayHeader.
            tvDay.setText(dayHeader.getTitle());
        }
    }

    public void setListener(HistoryItemListener listener) {
        // May be null, in which case row taps are ignored.
        this.listener = listener;
    }

    public void setItems(List<BaseHistory> items) {
        // Both lists get their own copy of the input, so a later filter can replace displayItems
        // without touching allItems. allItems is replaced, not changed, as a filter may be reading
        // the old list on its thread.
        displayItems.clear();
        this.allItems = new ArrayList<>(items);
        this.displayItems.addAll(items);
        notifyDataSetChanged();
    }

    public interface HistoryItemListener{
        /**
         * onItemClick gets the position bound with the row; onItemMoreClick gets the tapped view
         * so a menu can be anchored to it.
         */
        void onItemClick(int pos,HistoryItem item);
        void onItemMoreClick(View v,HistoryItem item);
    }
}
