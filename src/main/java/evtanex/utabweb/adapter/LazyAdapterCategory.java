/*
 * Binds a list of CHILD items to cards that show the name and a 300x300 Picasso image, and stores
 * each item's URL in its holder. The list is held by reference, so the owner edits it and then
 * calls notifyDataSetChanged to refresh.
 */
package evtanex.utabweb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.List;

import evtanex.utabweb.R;
import evtanex.utabweb.item.CHILD;
import evtanex.utabweb.item.HolderViewCategory;

public class LazyAdapterCategory extends RecyclerView.Adapter<HolderViewCategory> {

    Picasso picasso;
    private Context activity;
    private List<CHILD> ITEMS;

    public LazyAdapterCategory(Context a, List<CHILD> menu) {
        this.ITEMS = menu;
        this.activity = a;
        picasso = Picasso.with(activity);

    }

    @Override
    public HolderViewCategory onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflated with no parent, so the size attributes on the item layout's root are not
        // applied.
        final View vi = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category, null);
        return new HolderViewCategory(vi, activity);
    }

    @Override
    public void onBindViewHolder(final HolderViewCategory holder, final int position) {
        holder.itemTitle.setText(ITEMS.get(position).getName());
        holder.Url = ITEMS.get(position).getUrl();
        try {
            // The error drawable also serves as the placeholder while loading; if building the
            // request throws, that drawable is set directly.
            picasso.load(ITEMS.get(position).getImg()).resize(300, 300).error(R.drawable.error).placeholder(R.drawable.error).into(holder.img);
        } catch (Exception e) {
            holder.img.setImageResource(R.drawable.error);
        }

    }

    @Override
    public int getItemCount() {
        return ITEMS.size();
    }
}
