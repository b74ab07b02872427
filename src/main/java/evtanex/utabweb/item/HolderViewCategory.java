/*
 * Holds one category row's title and image. A click closes the hosting activity and passes the
 * row's Url back through the static Home.catURL.
 */
package evtanex.utabweb.item;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import evtanex.utabweb.R;
import evtanex.utabweb.activity.Home;

public class HolderViewCategory extends RecyclerView.ViewHolder implements View.OnClickListener {

    public String Url;
    public TextView itemTitle;
    public ImageView img;
    Context context;
    RelativeLayout VrelLayout;

    public HolderViewCategory(View itemView, Context context) {
        super(itemView);

        itemView.setOnClickListener(this);
        itemTitle = (TextView) itemView.findViewById(R.id.title);
        VrelLayout = (RelativeLayout) itemView.findViewById(R.id.VrelLayout);
        img = (ImageView) itemView.findViewById(R.id.img);
        this.context = context;
    }

    /**
     * The constructor's context must be an Activity, since it is cast to finish it. Because
     * finish() only requests the close, catURL is still set after it is called.
     */
    @Override
    public void onClick(View view) {
        ((Activity) context).finish();
        Home.catURL = Url;

    }

}
