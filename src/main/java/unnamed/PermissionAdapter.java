/*
 * Shows a list of PermissionItem as one-line platform rows, each displaying the permission string.
 * The adapter keeps its own copy of the items, so later changes to the caller's list only show
 * after setItems. clear and setItems both redraw every row.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the permission landing page: the permission's name.
 */
public class PermissionAdapter extends RecyclerView.Adapter<PermissionAdapter.Holder> {

    private final LayoutInflater inflater;
    private final List<PermissionItem> items = new ArrayList<>();

    public PermissionAdapter(Context context, List<PermissionItem> items) {
        this.inflater = LayoutInflater.from(context);
        // A null list gives an empty adapter; setItems has no such check and needs a non-null
        // list.
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void setItems(List<PermissionItem> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // simple_list_item_1 holds a single TextView with id text1, which Holder looks up once per
        // row view.
        return new Holder(inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        holder.title.setText(items.get(position).getPermission());
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title;

        public Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(android.R.id.text1);
        }
    }
}
