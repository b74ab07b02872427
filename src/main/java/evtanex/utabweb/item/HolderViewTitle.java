/*
 * Holds one menu title row. A click opens the Category activity and passes the full menu list and
 * this row's position as extras.
 */
package evtanex.utabweb.item;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import evtanex.utabweb.R;
import evtanex.utabweb.activity.Category;

public class HolderViewTitle extends RecyclerView.ViewHolder implements View.OnClickListener {

    /**
     * Starts empty. The list is cast to Serializable for the extra, so it and its MENU elements
     * must be serializable when the click fires.
     */
    public List<MENU> Menu = new ArrayList<>();
    public int pos;
    public TextView itemTitle;
    Context context;

    public HolderViewTitle(View itemView, Context context) {
        super(itemView);

        itemView.setOnClickListener(this);
        itemTitle = (TextView) itemView.findViewById(R.id.title);
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(context, Category.class);
        intent.putExtra("menu", (Serializable) Menu);
        intent.putExtra("pos", pos);
        context.startActivity(intent);
    }


}
