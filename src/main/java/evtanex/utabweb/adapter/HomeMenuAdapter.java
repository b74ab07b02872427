/*
 * Feeds an expandable list. Each LEFT_MENU group row shows its name, a Picasso-loaded icon, an
 * optional divider, a count and an expand arrow. Each child row reuses the same layout with
 * smaller grey text and a hidden icon. Positions serve as IDs, and rows are rebuilt from
 * left_menuList on every bind, so the list can be edited in place before the view is notified.
 */
package evtanex.utabweb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import evtanex.utabweb.R;
import evtanex.utabweb.item.LEFT_MENU;

/**
 * Two-level list. Groups are LEFT_MENU items, and children come from each group's getChild().
 */
public  class HomeMenuAdapter extends BaseExpandableListAdapter {


    /**
     * Static, and reassigned from the current context on every row request.
     */
    private static LayoutInflater inflater = null;
    List<LEFT_MENU> left_menuList;
    private Context activity;

    public HomeMenuAdapter(Context activity, List<LEFT_MENU> left_menuList) {
        this.activity = activity;
        this.left_menuList = left_menuList;
    }

    @Override
    public int getGroupCount() {
        return left_menuList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose getChild() list is empty reports zero children and shows no arrow.
        return left_menuList.get(groupPosition).getChild().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return left_menuList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return left_menuList.get(groupPosition).getChild().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child IDs are positions within a group, so they repeat across groups, and hasStableIds
        // returns false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vi = convertView;
        // A recycled row keeps its earlier state, so each visual property below is reset on every
        // call and not only set when needed.
        if (convertView == null)
            vi = inflater.inflate(R.layout.home_menu_item, null);
        TextView Title = (TextView) vi.findViewById(R.id.txtmenu);
        TextView number = (TextView) vi.findViewById(R.id.numbermenu);
        ImageView Img = (ImageView) vi.findViewById(R.id.imgmenu);
        ImageView indictor = (ImageView) vi.findViewById(R.id.indictor);
        ImageView divider = (ImageView) vi.findViewById(R.id.divider);
        // Hidden first and shown again only when isLine() is true, so a recycled row does not keep
        // another group's divider.
        divider.setVisibility(View.GONE);
        Title.setText(left_menuList.get(groupPosition).getName());
        Picasso.with(activity).load(left_menuList.get(groupPosition).getImage_url()).into(Img);
        if (left_menuList.get(groupPosition).isLine()){
            divider.setVisibility(View.VISIBLE);
        }
        Img.setVisibility(View.VISIBLE);
        Title.setTextSize(18);
        Title.setTextColor(activity.getResources().getColor(R.color.colorBlack));
        // The arrow appears only for groups with children: ic_action_top when expanded and
        // ic_action_bottom when collapsed. For example, a collapsed group with 3 children shows
        // ic_action_bottom.
        if (left_menuList.get(groupPosition).getChild().size() != 0) {
            indictor.setVisibility(View.VISIBLE);
            if (isExpanded) {
                indictor.setImageResource(R.drawable.ic_action_top);
            } else {
                indictor.setImageResource(R.drawable.ic_action_bottom);
            }
        } else {
            indictor.setVisibility(View.GONE);
        }

        // Any exception while setting the count is ignored, and the row keeps the text it already
        // had.
        try {
            number.setText(left_menuList.get(groupPosition).getNumber());
        }catch (Exception e){

        }

        return vi;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.home_menu_item, null);
        TextView Title = (TextView) vi.findViewById(R.id.txtmenu);
        ImageView Img = (ImageView) vi.findViewById(R.id.imgmenu);
        ImageView divider = (ImageView) vi.findViewById(R.id.divider);
        divider.setVisibility(View.GONE);
        // INVISIBLE keeps the icon's space in the layout, while GONE would remove it.
        Img.setVisibility(View.INVISIBLE);
        Title.setText(left_menuList.get(groupPosition).getChild().get(childPosition).getName());
        Title.setTextSize(15);
        Title.setTextColor(activity.getResources().getColor(R.color.colorGraytext));
        return vi;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
