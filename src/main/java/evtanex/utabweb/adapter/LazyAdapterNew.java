/*
 * Binds PUPULAR items into item_new cards. Each card gets a name, two price fields, a URL and a
 * 300x300 Picasso image. The list is held by reference and read on every bind.
 */
package evtanex.utabweb.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.List;

import evtanex.utabweb.R;
import evtanex.utabweb.item.HolderView;
import evtanex.utabweb.item.PUPULAR;

public class LazyAdapterNew extends RecyclerView.Adapter<HolderView> {
    private List<PUPULAR> ITEMS;
    private Context activity;
    Picasso picasso;

    public LazyAdapterNew(Context a, List<PUPULAR> menu) {
        this.ITEMS = menu;
        this.activity = a;
        picasso = Picasso.with(activity);

    }

    @Override
    public HolderView onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflated with no parent, so the size attributes on the layout's root are not applied.
        final View vi = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new, null);
        return new HolderView(vi, activity);
    }

    @Override
    public void onBindViewHolder(final HolderView holder, final int position) {
        holder.itemTitle.setText(ITEMS.get(position).getName());
        // When getGheymat_takhfifi is non-empty, it fills itemPriceNew and getGheymat fills
        // itemPriceOld with strike-through; for example "90" and "100" show 90 and a struck 100.
        // Otherwise getGheymat fills itemPriceNew and the empty value fills itemPriceOld.
        if (!ITEMS.get(position).getGheymat_takhfifi().isEmpty()){
            holder.itemPriceNew.setText(ITEMS.get(position).getGheymat_takhfifi());
            holder.itemPriceOld.setText(ITEMS.get(position).getGheymat());
            holder.itemPriceOld.setPaintFlags(holder.itemPriceOld.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }else{
            holder.itemPriceNew.setText(ITEMS.get(position).getGheymat());
            holder.itemPriceOld.setText(ITEMS.get(position).getGheymat_takhfifi());
        }
        holder.Url = ITEMS.get(position).getUrl();
        // A null image URL skips Picasso and shows the error drawable; otherwise the same drawable
        // is the placeholder during loading and the fallback on failure.
        if (ITEMS.get(position).getImage_url() != null) {
            picasso.load(ITEMS.get(position).getImage_url()).resize(300, 300).placeholder(R.drawable.error).error(R.drawable.error).into(holder.img);
        } else {
            holder.img.setImageResource(R.drawable.error);
        }
    }

    @Override
    public int getItemCount() {
        return ITEMS.size();
    }
}
