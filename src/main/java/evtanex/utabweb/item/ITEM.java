/*
 * Gson model of one response that holds product lists, the menu, a six-image block and three
 * sliders. Each field is filled from the JSON key named in its SerializedName annotation, and
 * plain getters and setters expose the fields.
 */
package evtanex.utabweb.item;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ITEM {
    /**
     * new_kala and por_bazdid both decode into PUPULAR, so the two lists share one item shape.
     */
    @SerializedName("new_kala")
    private ArrayList<PUPULAR> new_kala;
    @SerializedName("menu")
    private ArrayList<MENU> menu;
    @SerializedName("por_bazdid")
    private ArrayList<PUPULAR> por_bazdid;
    @SerializedName("tasvir_6tayi")
    private ArrayList<PIC> tasvir_6tayi;
    /**
     * The discount slider uses SLIDER_OFF, which adds an end time, while slider_1 and slider_2
     * share SLIDER.
     */
    @SerializedName("slider_takfif")
    private ArrayList<SLIDER_OFF> slider_takfif;
    @SerializedName("slider_2")
    private ArrayList<SLIDER> slider_2;
    @SerializedName("slider_1")
    private ArrayList<SLIDER> slider_1;

    public void setNew_kala(ArrayList<PUPULAR> new_kala) {
        this.new_kala = new_kala;
    }

    public ArrayList<PUPULAR> getNew_kala() {
        return new_kala;
    }

    public void setMenu(ArrayList<MENU> menu) {
        this.menu = menu;
    }

    public ArrayList<PUPULAR> getPor_bazdid() {
        return por_bazdid;
    }

    public ArrayList<PIC> getTasvir_6tayi() {
        return tasvir_6tayi;
    }

    /**
     * Getters return the stored list itself, so a caller's changes show up in this object. A key
     * that is absent from the JSON leaves its list null.
     */
    public ArrayList<MENU> getMenu() {
        return menu;
    }

    public ArrayList<SLIDER_OFF> getSlider_takfif() {
        return slider_takfif;
    }

    public ArrayList<SLIDER> getSlider_2() {
        return slider_2;
    }

    public ArrayList<SLIDER> getSlider_1() {
        return slider_1;
    }

    public void setTasvir_6tayi(ArrayList<PIC> tasvir_6tayi) {
        this.tasvir_6tayi = tasvir_6tayi;
    }

    public void setSlider_takfif(ArrayList<SLIDER_OFF> slider_takfif) {
        this.slider_takfif = slider_takfif;
    }

    public void setSlider_2(ArrayList<SLIDER> slider_2) {
        this.slider_2 = slider_2;
    }

    public void setSlider_1(ArrayList<SLIDER> slider_1) {
        this.slider_1 = slider_1;
    }

    public void setPor_bazdid(ArrayList<PUPULAR> por_bazdid) {
        this.por_bazdid = por_bazdid;
    }
}
