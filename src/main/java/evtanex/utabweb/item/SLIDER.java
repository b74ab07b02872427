/*
 * Read-only Gson holder pairing a link with a picture address. PIC extends it unchanged, so the
 * same keys fill either type.
 */
package evtanex.utabweb.item;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one slider entry. Any absent key leaves its field null.
 */
public class SLIDER {
    @SerializedName("url")
    private String url;
    @SerializedName("image_url")
    private String image_url;

    public String getUrl() {
        return url;
    }

    public String getImage_url() {
        return image_url;
    }
}
