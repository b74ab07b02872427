package evtanex.utabweb.function;

/**
 * Each value is a query-string fragment. Callers join them into request URLs, so the text must
 * stay as the server expects it.
 */
public class Global_Variable {
    public static String _Color;
    public static String _Created;
    public static String _Created_link;
    public static String _Name;
    public static String _Navigation;
    public static String _Upload;
    public static String _Servername = "/api_mobile/user_android/page/menu.aspx?";
    public static String _Left_Menu = "menu_left=1&";
    public static String _Top_Menu = "menu_top=1&";
    public static String _Version = "version=1&";
    public static String _Base_Site = "base_site_=1";
    /**
     * Carries its own leading ampersand, as _Left_Menu, _Top_Menu and _Version carry a trailing
     * one, so that the fragments join into a valid query.
     */
    public static String _Site_Id = "&site_id=3360";
    public static String _Factor = "factor=1&id=0&tedad=0&size=";
    public static String _Default = "http://203.0.113.8";

}
