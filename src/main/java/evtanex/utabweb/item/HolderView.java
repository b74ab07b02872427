/*
 * Holds one product row's title, prices and image. Clicking the row loads the holder's Url into
 * the shared web view on Home and makes that view visible.
 */
package evtanex.utabweb.item;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import evtanex.utabweb.R;
import evtanex.utabweb.activity.Home;

public class HolderView extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Set by the code that binds this row, and passed as it is to loadUrl when the row is clicked.
     */
    public String Url;
    public TextView itemTitle;
    public TextView itemPriceNew;
    public TextView itemPriceOld;
    public ImageView img;
    RelativeLayout VrelLayout;
    Context context;

    public HolderView(View itemView, Context context) {
        super(itemView);

        // The holder itself handles clicks on the whole row, not on one child view.
        itemView.setOnClickListener(this);
        VrelLayout = (RelativeLayout) itemView.findViewById(R.id.VrelLayout);
        itemTitle = (TextView) itemView.findViewById(R.id.title);
        itemPriceNew = (TextView) itemView.findViewById(R.id.pricenew);
        itemPriceOld = (TextView) itemView.findViewById(R.id.priceold);
        img = (ImageView) itemView.findViewById(R.id.img);
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        Home.mainWebV.loadUrl(Url);
        Home.mainWebV.setVisibility(View.VISIBLE);
    }


}
