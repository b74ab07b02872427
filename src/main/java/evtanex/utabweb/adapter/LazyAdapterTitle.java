/*
 * Lists MENU names as title rows, and gives each holder its position and a copy of the full menu
 * list, so every row carries the whole set along with its own index.
 */
package evtanex.utabweb.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import evtanex.utabweb.R;
import evtanex.utabweb.item.HolderViewTitle;
import evtanex.utabweb.item.MENU;

public class LazyAdapterTitle extends RecyclerView.Adapter<HolderViewTitle> {
    private List<MENU> ITEMS;
    private Context activity;

    public LazyAdapterTitle(Context a, List<MENU> menu) {
        this.ITEMS = menu;
        this.activity = a;

    }

    @Override
    public HolderViewTitle onCreateViewHolder(final ViewGroup parent, final int viewType) {
        final View vi = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_title, null);
        return new HolderViewTitle(vi, activity);
    }

    @Override
    public void onBindViewHolder(final HolderViewTitle holder, final int position) {
        holder.itemTitle.setText(ITEMS.get(position).getName());
        // The adapter position indexes ITEMS, and so it also indexes the copied Menu list.
        holder.pos =position;
        // Cleared before addAll so a recycled holder does not pile up copies; with 5 menus, Menu
        // ends with exactly 5 entries.
        holder.Menu.clear();
        holder.Menu.addAll(ITEMS);

    }

    @Override
    public int getItemCount() {
        return ITEMS.size();
    }
}
