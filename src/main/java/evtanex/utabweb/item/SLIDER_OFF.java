/*
 * Gson model of one discount-slider entry: a link, an image address and the end time of the
 * discount, each mapped from the JSON key in its annotation.
 */
package evtanex.utabweb.item;

import com.google.gson.annotations.SerializedName;

public class SLIDER_OFF {
    @SerializedName("url")
    private String url;
    @SerializedName("image_url")
    private String image_url;
    /**
     * Kept as the raw string from the response, and nothing here parses it as a time.
     */
    @SerializedName("time_end_takhfif")
    private String time_end_takhfif;

    public String getUrl() {
        return url;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getTime_end_takhfif() {
        return time_end_takhfif;
    }

    public void setTime_end_takhfif(String time_end_takhfif) {
        this.time_end_takhfif = time_end_takhfif;
    }
}
