/*
 * Read-only holder for one sub-category's name, link and picture address. Gson fills the fields by
 * reflection, so there are no setters, and a missing key leaves its field null.
 */
package evtanex.utabweb.item;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model of one sub-category. It travels inside MENU in an Intent, so it is serializable.
 */
public class CHILD implements Serializable {
    @SerializedName("name")
    private String name;
    @SerializedName("url")
    private String url;
    @SerializedName("img")
    private String img;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }
}
