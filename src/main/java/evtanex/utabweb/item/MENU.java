/*
 * Gson holder for a category name and its sub-category list. The list is sent whole as an Intent
 * extra, which is why this class and CHILD are Serializable.
 */
package evtanex.utabweb.item;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of one category with its sub-categories. The list travels in an Intent to Category,
 * so this class and CHILD are serializable.
 */
public class MENU implements Serializable {
    @SerializedName("name")
    private String name;
    /**
     * Declared as ArrayList so that the field's own type is Serializable; getChild exposes it only
     * as List.
     */
    @SerializedName("child")
    private ArrayList<CHILD> child = new ArrayList<>();

    public String getName() {
        return name;
    }

    public List<CHILD> getChild() {
        return child;
    }
}
