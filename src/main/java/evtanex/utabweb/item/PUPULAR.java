/*
 * Read-only Gson holder for a product card: name, link, picture and two prices. The prices are
 * kept as text, so any digit grouping such as "99,000" is shown exactly as the server sends it.
 */
package evtanex.utabweb.item;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one product, popular or new. gheymat_takhfifi is the discount price, "" when there
 * is none.
 */
public class PUPULAR {
    @SerializedName("name")
    private String name;
    @SerializedName("url")
    private String url;
    @SerializedName("image_url")
    private String image_url;
    @SerializedName("gheymat")
    private String gheymat;
    @SerializedName("gheymat_takhfifi")
    private String gheymat_takhfifi;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getImage_url() {
        return image_url;
    }

    public String getGheymat() {
        return gheymat;
    }

    public String getGheymat_takhfifi() {
        return gheymat_takhfifi;
    }
}
