/*
 * One menu entry, either parsed by Gson or built in code through the setters. Children use the
 * same type, so menus can nest to any depth. There is no child setter, so entries built in code
 * keep the empty list.
 */
package evtanex.utabweb.item;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of one entry of the left or top menu. Entries Home builds itself have no children, so
 * the child list starts empty.
 */
public class LEFT_MENU {
    @SerializedName("name")
    private String name;
    @SerializedName("url")
    private String url;
    @SerializedName("image_url")
    private String image_url;
    /**
     * A primitive boolean, so an entry without the "line" key reads false.
     */
    @SerializedName("line")
    private boolean line;
    @SerializedName("number")
    private String number;
    @SerializedName("login")
    private String login;
    /**
     * Initialised here so that getChild is non-null for entries built in code. Gson also keeps
     * this list when the key is absent, because the class has a no-argument constructor.
     */
    @SerializedName("child")
    private List<LEFT_MENU> child = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getImage_url() {
        return image_url;
    }

    public boolean isLine() {
        return line;
    }

    public String getNumber() {
        return number;
    }

    public String getLogin() {
        return login;
    }

    /**
     * Returns the live list, not a copy, so adding to it changes this entry.
     */
    public List<LEFT_MENU> getChild() {
        return child;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setLine(boolean line) {
        this.line = line;
    }

    public void setNumber(String number) {
        this.number = number;
    }
}
