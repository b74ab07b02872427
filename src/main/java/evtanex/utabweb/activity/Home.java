/*
 * Shows a store's home screen: native sliders, picture tiles and product lists are fetched from a
 * server and laid out, and a full-screen WebView opens on top of them whenever the user follows a
 * link, searches or picks a menu entry. onCreate wires the views and starts two independent worker
 * threads. getInfo loads the site settings and then chains getTopMenu and getVersion. getAll
 * builds the home sections and then starts paging with getNew. Every network call runs on its own
 * Thread and posts its UI work back through the shared static handler. After each page load,
 * MyWebViewClient reads the page's cookies and calls getFactor, which calls getLeftMenu to rebuild
 * the drawer; Titles records page titles so the back key can restore the toolbar text.
 */
package evtanex.utabweb.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.daimajia.slider.library.Tricks.ViewPagerEx;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import evtanex.utabweb.R;
import evtanex.utabweb.adapter.HomeMenuAdapter;
import evtanex.utabweb.adapter.LazyAdapterNew;
import evtanex.utabweb.adapter.LazyAdapterPapular;
import evtanex.utabweb.adapter.LazyAdapterTitle;
import evtanex.utabweb.function.SharedPref;
import evtanex.utabweb.function.Version;
import evtanex.utabweb.function.hasConnection;
import evtanex.utabweb.function.httpPostJson;
import evtanex.utabweb.function.visibility;
import evtanex.utabweb.item.ITEM;
import evtanex.utabweb.item.LEFT_MENU;
import evtanex.utabweb.item.MENU;
import evtanex.utabweb.item.PIC;
import evtanex.utabweb.item.PUPULAR;
import evtanex.utabweb.item.SLIDER;
import evtanex.utabweb.item.SLIDER_OFF;

import static evtanex.utabweb.function.Global_Variable._Base_Site;
import static evtanex.utabweb.function.Global_Variable._Created;
import static evtanex.utabweb.function.Global_Variable._Created_link;
import static evtanex.utabweb.function.Global_Variable._Default;
import static evtanex.utabweb.function.Global_Variable._Factor;
import static evtanex.utabweb.function.Global_Variable._Left_Menu;
import static evtanex.utabweb.function.Global_Variable._Servername;
import static evtanex.utabweb.function.Global_Variable._Site_Id;
import static evtanex.utabweb.function.Global_Variable._Top_Menu;
import static evtanex.utabweb.function.Global_Variable._Version;

/**
 * The activity is also the drawer's NavigationView listener. Most views and lists are static so
 * that the static network helpers and the static nested MyWebViewClient can reach them without an
 * instance.
 */
public class Home extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener {

    static Toolbar toolbar;
    /**
     * Public and static so MyWebViewClient can check its visibility and load URLs into it. While
     * it is VISIBLE it covers the native home content, and hiding it is how every path returns to
     * the home screen.
     */
    public static WebView mainWebV;
    /**
     * Created when the class is initialised and shared by every worker thread. It is the only
     * route by which their results reach views, because views may only be touched from the thread
     * whose Looper the handler is bound to.
     */
    static Handler handler = new Handler();
    static ProgressBar progressBar;
    /**
     * Holds the most recent snackbar. Each failure path builds a new one with an "again" action
     * that calls the same method that failed.
     */
    static Snackbar snackbar;
    static RelativeLayout VrelLayout;
    LazyAdapterNew adapter;
    ImageView img1;
    ImageView img2;
    ImageView img3;
    ImageView img4;
    ImageView img5;
    ImageView img6;
    LinearLayout lin234;
    LinearLayout lin56;
    /**
     * Replaced as a whole by getTopMenu and read by onCreateOptionsMenu. It starts empty, so the
     * first menu build shows only the search item.
     */
    List<LEFT_MENU> top_Menu = new ArrayList<>();
    /**
     * Rebuilt by getLeftMenu on every call. Indexes 0 to 2 are always the three fixed local
     * entries and index 3 onward come from the server, which the drawer click handlers rely on.
     */
    static List<LEFT_MENU> left_menuList = new ArrayList<>();
    /**
     * Cleared and refilled by getAll, shown in the title row, and handed to the Category activity
     * from the drawer.
     */
    static List<MENU> category = new ArrayList<>();
    SliderLayout slideroffer, sliderLayout2;
    SliderLayout slidermain;
    /**
     * getAll appends to these lists without clearing them; of the home lists, only category is
     * cleared before each refill.
     */
    List<SLIDER> slider1 = new ArrayList<>(), slider2 = new ArrayList<>();
    List<SLIDER_OFF> slidertakhfif = new ArrayList<>();
    /**
     * Product lists for the two horizontal and staggered rows. newkala is the same list the
     * LazyAdapterNew instance holds, so pages appended by getNew show up after
     * notifyDataSetChanged.
     */
    List<PUPULAR> pupulars = new ArrayList<>();
    List<PUPULAR> newkala = new ArrayList<>();
    /**
     * Up to six tile entries, read by fixed index 0 to 5 to fill img1 to img6.
     */
    List<PIC> sixpic = new ArrayList<>();
    RecyclerView titleRcyc;
    RecyclerView Rcyc, newRcyc;
    static ExpandableListView list_menu_items;
    LinearLayout linoff, lin6pic;
    /**
     * Starts true, so onPageFinished skips recording a title exactly once, for the first page that
     * finishes loading after the class is initialised.
     */
    public static boolean first = true;
    private CameraSource cameraSource;
    private SurfaceView cameraView;
    /**
     * Request code matched in onRequestPermissionsResult for the camera permission.
     */
    private static final int CAMERA_PERMISSION_CAMERA = 0;
    RelativeLayout qrrel, relslider1;
    static DrawerLayout drawer;
    EditText mText;
    LinearLayout linsearch;
    static View header;
    static TextView creatitem;
    static TextView txtheader;
    RelativeLayout loadingrel;
    /**
     * Last cookie string captured from a finished WebView page. getTopMenu and getLeftMenu copy it
     * into httpPostJson.cookei before their requests so those requests carry the same session.
     */
    static String cookies;
    NestedScrollView ScrollV;
    WebView timer;
    int time;
    String TAG = "mTAG";
    /**
     * Gates scroll paging. It starts true, so scrolling cannot request a page until getNew has
     * delivered page 1 and set it to false.
     */
    private boolean loading = true;
    /**
     * Current page of new items, starting at 1. The scroll listener increments it before
     * requesting, and getNew decrements it again when a page comes back empty.
     */
    int Page = 1;
    int pos = 0;
    /**
     * Request code that ties the speech recogniser's result back to onActivityResult.
     */
    private final int REQ_CODE_SPEECH_INPUT = 100;


    /**
     * Binds every view, configures the WebView, drawer, search bar, barcode scanner and scroll
     * paging, and then starts getInfo and getAll. Both run on background threads, so their results
     * arrive in no fixed order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        img1 = (ImageView) findViewById(R.id.img1);
        img2 = (ImageView) findViewById(R.id.img2);
        img3 = (ImageView) findViewById(R.id.img3);
        img4 = (ImageView) findViewById(R.id.img4);
        img5 = (ImageView) findViewById(R.id.img5);
        img6 = (ImageView) findViewById(R.id.img6);
        lin6pic = (LinearLayout) findViewById(R.id.lin6pic);
        lin56 = (LinearLayout) findViewById(R.id.lin56);
        timer = (WebView) findViewById(R.id.time);
        timer.setBackgroundColor(Color.TRANSPARENT);
        slideroffer = (SliderLayout) findViewById(R.id.slider_offer);
        slidermain = (SliderLayout) findViewById(R.id.slider_main);
        sliderLayout2 = (SliderLayout) findViewById(R.id.slider2);
        // All three sliders stay on the slide the user left them on; automatic cycling is turned
        // off before any slides are added.
        slideroffer.stopAutoCycle();
        slidermain.stopAutoCycle();
        sliderLayout2.stopAutoCycle();
        relslider1 = (RelativeLayout) findViewById(R.id.relslider1);// background slider

        slidermain.setCustomIndicator((PagerIndicator) findViewById(R.id.custom_indicator));
        titleRcyc = (RecyclerView) findViewById(R.id.title_recycle);
        Rcyc = (RecyclerView) findViewById(R.id.recycle);
        newRcyc = (RecyclerView) findViewById(R.id.new_recycle);
        LinearLayoutManager layoutManager1
                = new LinearLayoutManager(Home.this, LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager layoutManager2
                = new LinearLayoutManager(Home.this, LinearLayoutManager.HORIZONTAL, false);
        titleRcyc.setLayoutManager(layoutManager1);
        Rcyc.setLayoutManager(layoutManager2);
        // Two vertical columns. Auto-measure together with disabled nested scrolling lets the grid
        // grow to its full height inside the NestedScrollView, so the outer scroll view's
        // listener, not the RecyclerView, detects the end of the list.
        StaggeredGridLayoutManager stagg=new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        stagg.setAutoMeasureEnabled(true);
        newRcyc.setLayoutManager(stagg);
        newRcyc.setNestedScrollingEnabled(false);
        newRcyc.setHasFixedSize(false);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        mainWebV = (WebView) findViewById(R.id.WebV);
        // Starts hidden so the native home content shows first. The tag stores the last seen
        // visibility for the layout listener below.
        mainWebV.setVisibility(View.GONE);
        mainWebV.setTag(mainWebV.getVisibility());
        // Runs after each layout pass. When the WebView's visibility differs from the stored tag,
        // the title stack is emptied, so it resets each time the WebView is opened or closed. The
        // tag always holds the Integer from getVisibility, which makes the cast safe.
        mainWebV.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int newVis = mainWebV.getVisibility();
                if ((int)(mainWebV.getTag()) != newVis) {
                    mainWebV.setTag(mainWebV.getVisibility());
                    Titles.clear();
                }
            }
        });
        creatitem = (TextView) findViewById(R.id.creat);
        list_menu_items = (ExpandableListView) findViewById(R.id.lst_menu_items);
        creatitem.setVisibility(View.GONE);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // JavaScript, DOM storage, the database and the app cache are enabled and pages may open
        // windows. Wide viewport plus overview mode fits pages to the screen width, and pinch zoom
        // works with the on-screen zoom buttons hidden.
        mainWebV.getSettings().setSupportMultipleWindows(true);
        mainWebV.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        mainWebV.getSettings().setUseWideViewPort(true);
        mainWebV.getSettings().setLoadWithOverviewMode(true);
        mainWebV.getSettings().setSupportZoom(true);
        mainWebV.getSettings().setBuiltInZoomControls(true);
        mainWebV.getSettings().setDisplayZoomControls(false);
        mainWebV.getSettings().setJavaScriptEnabled(true);
        mainWebV.getSettings().setDatabaseEnabled(true);
        mainWebV.getSettings().setDomStorageEnabled(true);
        mainWebV.getSettings().setAppCacheEnabled(true);
        mainWebV.setWebChromeClient(new WebChromeClient());
        // The client receives this activity, the shared progress bar and toolbar, and the same
        // Titles list object, so titles it records are the ones onBackPressed later pops.
        mainWebV.setWebViewClient(new MyWebViewClient(this, progressBar, toolbar, Titles));
        progressBar.setVisibility(View.GONE);
        mainWebV.requestFocus();
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        header = findViewById(R.id.header);
        txtheader = (TextView) header.findViewById(R.id.txtheader);
        // Until getLeftMenu finds a login name, tapping the drawer header opens the site's sign-in
        // page in the WebView; getLeftMenu may later replace this listener with one that opens the
        // profile.
        header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawer.closeDrawer(GravityCompat.START);
                mainWebV.setVisibility(View.VISIBLE);
                mainWebV.loadUrl(_Default + "/signin-utab");
            }
        });
        linoff = (LinearLayout) findViewById(R.id.linoff);
        linsearch = (LinearLayout) findViewById(R.id.linsearch);
        lin234 = (LinearLayout) findViewById(R.id.lin234);
        qrrel = (RelativeLayout) findViewById(R.id.qrrel);
        cameraView = (SurfaceView) findViewById(R.id.camera_view);
        ImageView back = (ImageView) findViewById(R.id.back);
        ImageView qr = (ImageView) findViewById(R.id.qr);
        ImageView speech = (ImageView) findViewById(R.id.voice);
        mText = (EditText) findViewById(R.id.text);
        // Voice search hides the scanner and clears the field before launching the recogniser; the
        // recognised text comes back through onActivityResult.
        speech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qrrel.setVisibility(View.GONE);
                mText.setText("");
                promptSpeechInput();
            }
        });
        // Closes the search bar and scanner and brings back the toolbar that the search menu item
        // hid.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                qrrel.setVisibility(View.GONE);
                linsearch.setVisibility(View.GONE);
                toolbar.setVisibility(View.VISIBLE);
            }
        });

        // The detector accepts every barcode format. The camera source feeds it frames from the
        // back camera, requesting 35 fps, a 960 by 960 preview and autofocus.
        BarcodeDetector detector = new BarcodeDetector.Builder(getApplicationContext()).setBarcodeFormats(Barcode.ALL_FORMATS).build();
        cameraSource = new CameraSource.Builder(getApplicationContext(), detector).setFacing(CameraSource.CAMERA_FACING_BACK).setRequestedFps(35).setRequestedPreviewSize(960, 960).setAutoFocusEnabled(true).build();
        // The camera starts only when the preview surface exists and the permission is already
        // granted. If the permission arrives later, onRequestPermissionsResult restarts the
        // activity so this callback runs again with the permission in place.
        cameraView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    if (ActivityCompat.checkSelfPermission(Home.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED)
                        cameraSource.start(cameraView.getHolder());
                } catch (IOException exp) {
                    Log.e("CAMERA SOURCE", exp.getMessage());
                }
            }
            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }
            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                cameraSource.stop();
            }
        });
        // Detections arrive off the main thread, so the result is posted to mText before touching
        // views. The first detected barcode's displayValue becomes the search text and Search runs
        // immediately.
        detector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {
            }
            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                final SparseArray<Barcode> barcodes = detections.getDetectedItems();
                if (barcodes.size() != 0) {
                    mText.post(new Runnable() {
                        @Override
                        public void run() {
                            mText.setText(barcodes.valueAt(0).displayValue);
                            Search();
                        }
                    });
                }
            }
        });
        // Clears the field and asks for the camera permission only when it is missing and no
        // rationale should be shown. The scanner panel is shown either way.
        qr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ارسال درخواست کاربر جهت مجوز استفاده از دوربین در اندروید ماشمالو به بالا
                mText.setText("");
                if ((ContextCompat.checkSelfPermission(Home.this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) &&
                        (!ActivityCompat.shouldShowRequestPermissionRationale(Home.this,
                                Manifest.permission.CAMERA))
                        ) {
                    ActivityCompat.requestPermissions(Home.this,
                            new String[]{Manifest.permission.CAMERA},
                            CAMERA_PERMISSION_CAMERA);
                }
                qrrel.setVisibility(View.VISIBLE);
            }
        });

        // Only the keyboard's search action triggers Search and is reported as handled; other
        // editor actions fall through to the default behaviour.
        mText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    Search();
                    handled = true;
                }
                return handled;
            }
        });
        setSupportActionBar(toolbar);
        // Links the toolbar's hamburger icon to the drawer and syncs the icon with the drawer's
        // current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        // INVISIBLE keeps the loading row's space in the layout until getNew first shows it.
        loadingrel = (RelativeLayout) findViewById(R.id.loadingrel);
        loadingrel.setVisibility(View.INVISIBLE);
        VrelLayout = (RelativeLayout) findViewById(R.id.rel);
        // The adapter keeps a reference to newkala, so getNew must change that same list, not
        // replace it, for the grid to update.
        adapter = new LazyAdapterNew(Home.this, newkala);
        newRcyc.setAdapter(adapter);
        ScrollV = (NestedScrollView) findViewById(R.id.ScrollV);
        // The bottom is reached when scrollY equals the content height minus the viewport height;
        // for content 3000 px tall in a 1200 px viewport, that is scrollY 1800. loading is set
        // before the request so further scroll events at the bottom cannot start a second request
        // for the same page.
        ScrollV.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (!loading) {
                    if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                        loading = true;
                        Page++;
                        getNew(Page);
                    }
                }
            }
        });// at the end of the scroll, load the next page of new items

        // getInfo sets _Default and the other globals from the server. getAll and getNew build
        // their URLs without _Default, so they do not wait for it.
        getInfo();

        getAll();// loads the main part of the site


    }

    // load site data
    private void getAll() {
        // One request returns every home section. Without a connection, the content is hidden and
        // a snackbar offers a retry that calls getAll again.
        if (hasConnection.isConnected(Home.this)) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        // The response is parsed as a single ITEM object whose getters return the
                        // separate section lists.
                        String response = httpPostJson.httpPostJson("http://appserver.example/api_mobile/user_android/page/index.aspx?" + _Site_Id);
                        Gson gson = new Gson();
                        Type listType = new TypeToken<ITEM>() {
                        }.getType();
                        ITEM item = gson.fromJson(response, listType);
                        category.clear();
                        category.addAll(item.getMenu());
                        slider1.addAll(item.getSlider_1());
                        slider2.addAll(item.getSlider_2());
                        slidertakhfif.addAll(item.getSlider_takfif());
                        sixpic.addAll(item.getTasvir_6tayi());
                        pupulars.addAll(item.getPor_bazdid());
                        // Lists were filled on the worker thread; adapters, sliders and views are
                        // built here on the main thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // An empty section hides its row; otherwise a new adapter is
                                // attached each time this runs.
                                if (category.size() == 0) {
                                    titleRcyc.setVisibility(View.GONE);
                                } else {
                                    titleRcyc.setVisibility(View.VISIBLE);
                                    LazyAdapterTitle adapterTitle = new LazyAdapterTitle(Home.this, category);
                                    titleRcyc.setAdapter(adapterTitle);
                                }
                                if (pupulars.size() == 0) {
                                    Rcyc.setVisibility(View.GONE);
                                } else {
                                    Rcyc.setVisibility(View.VISIBLE);
                                    LazyAdapterPapular adapterPapular = new LazyAdapterPapular(Home.this, pupulars);
                                    Rcyc.setAdapter(adapterPapular);
                                }
                                // slider1.get(0) throws when the main slider list is empty, and
                                // the catch then hides the whole relslider1 container rather than
                                // leaving an empty slider.
                                try {
                                    String start = slider1.get(0).getImage_url();
                                    slidermain.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < slider1.size(); i++) {
                                        DefaultSliderView sliderView = new DefaultSliderView(Home.this);
                                        // An empty image URL shows the error drawable directly,
                                        // and error() also covers URLs that fail to load.
                                        if (slider1.get(i).getImage_url().equals("")) {
                                            sliderView.image(R.drawable.error);
                                        } else {
                                            sliderView.image(slider1.get(i).getImage_url());
                                        }
                                        sliderView.error(R.drawable.error);
                                        // The slide image spans the slider's width and takes its
                                        // natural height.
                                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sliderView.getView().findViewById(R.id.daimajia_slider_image).getLayoutParams();
                                        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                                        params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                                        sliderView.getView().setLayoutParams(params);
                                        // The loop index is copied into a final variable so each
                                        // click listener opens the URL of its own slide; the same
                                        // pattern is used for the other sliders and tiles.
                                        final int finalI = i;
                                        sliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                            @Override
                                            public void onSliderClick(BaseSliderView slider) {
                                                //ممکنه نال بیاد
                                                mainWebV.loadUrl(slider1.get(finalI).getUrl());
                                                mainWebV.setVisibility(View.VISIBLE);
                                            }
                                        });
                                        slidermain.addSlider(sliderView);
                                    }
                                } catch (Exception e) {
                                    relslider1.setVisibility(View.GONE);
                                }
                                if (slider2.size() == 0) {
                                    sliderLayout2.setVisibility(View.GONE);
                                } else {
                                    sliderLayout2.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < slider2.size(); i++) {
                                        DefaultSliderView sliderView = new DefaultSliderView(Home.this);
                                        if (slider2.get(i).getImage_url().equals("")) {
                                            sliderView.image(R.drawable.error);
                                        } else {
                                            sliderView.image(slider2.get(i).getImage_url());
                                        }
                                        sliderView.error(R.drawable.error);
                                        final int finalI1 = i;
                                        sliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                            @Override
                                            public void onSliderClick(BaseSliderView slider) {
                                                //ممکنه نال بیاد
                                                mainWebV.loadUrl(slider2.get(finalI1).getUrl());
                                                mainWebV.setVisibility(View.VISIBLE);
                                            }
                                        });
                                        sliderLayout2.addSlider(sliderView);
                                    }
                                }
                                // When there are no offers, both the slider and its surrounding
                                // linoff block are hidden. Otherwise the timer WebView shows the
                                // first offer's end-time HTML.
                                if (slidertakhfif.size() == 0) {
                                    slideroffer.setVisibility(View.GONE);
                                    linoff.setVisibility(View.GONE);
                                } else {
                                    timer.loadData(slidertakhfif.get(0).getTime_end_takhfif(), "text/html; charset=UTF-8", null);
                                    slideroffer.setVisibility(View.VISIBLE);
                                    for (int i = 0; i < slidertakhfif.size(); i++) {
                                        DefaultSliderView sliderView = new DefaultSliderView(Home.this);
                                        if (slidertakhfif.get(i).getImage_url().equals("")) {
                                            sliderView.image(R.drawable.error);
                                        } else {
                                            sliderView.image(slidertakhfif.get(i).getImage_url());
                                        }
                                        sliderView.error(R.drawable.error);
                                        final int finalI = i;
                                        sliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                            @Override
                                            public void onSliderClick(BaseSliderView slider) {
                                                //ممکنه نال بیاد
                                                mainWebV.loadUrl(slidertakhfif.get(finalI).getUrl());
                                                mainWebV.setVisibility(View.VISIBLE);
                                            }
                                        });
                                        slideroffer.addSlider(sliderView);
                                    }
                                }
                                // Keeps the timer in step with the visible offer by reloading the
                                // selected offer's end-time HTML on every page change.
                                slideroffer.addOnPageChangeListener(new ViewPagerEx.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                    }
                                    @Override
                                    public void onPageSelected(int position) {
                                        timer.loadData(slidertakhfif.get(position).getTime_end_takhfif(), "text/html; charset=UTF-8", null);
                                    }
                                    @Override
                                    public void onPageScrollStateChanged(int state) {
                                    }
                                });
                                // six pictures
                                if (sixpic.size() == 0) {
                                    lin6pic.setVisibility(View.GONE);
                                } else {
                                    // Each tile has its own try, so a short list hides only the
                                    // missing tiles. With four entries, get(4) and get(5) throw
                                    // and img5 and img6 become INVISIBLE, keeping their space.
                                    try {
                                        Picasso.with(Home.this).load(sixpic.get(0).getImage_url()).error(R.drawable.error).into(img1);
                                    } catch (Exception e) {
                                        img1.setVisibility(View.INVISIBLE);
                                    }
                                    try {
                                        Picasso.with(Home.this).load(sixpic.get(1).getImage_url()).error(R.drawable.error).into(img2);
                                    } catch (Exception e) {
                                        img2.setVisibility(View.INVISIBLE);
                                    }
                                    try {
                                        Picasso.with(Home.this).load(sixpic.get(2).getImage_url()).error(R.drawable.error).into(img3);
                                    } catch (Exception e) {
                                        img3.setVisibility(View.INVISIBLE);
                                    }
                                    try {
                                        Picasso.with(Home.this).load(sixpic.get(3).getImage_url()).error(R.drawable.error).into(img4);
                                    } catch (Exception e) {
                                        img4.setVisibility(View.INVISIBLE);
                                    }
                                    try {
                                        Picasso.with(Home.this).load(sixpic.get(4).getImage_url()).error(R.drawable.error).into(img5);
                                    } catch (Exception e) {
                                        img5.setVisibility(View.INVISIBLE);
                                    }
                                    try {
                                        Picasso.with(Home.this).load(sixpic.get(5).getImage_url()).error(R.drawable.error).into(img6);
                                    } catch (Exception e) {
                                        img6.setVisibility(View.INVISIBLE);
                                    }
                                    // With three or fewer pictures, the fourth tile and the lower
                                    // row are removed and both containers are shrunk by 160 px
                                    // from their measured height. For example, a lin234 measured
                                    // at 500 px is set to 340 px with weight 0.6.
                                    if (sixpic.size() <= 3) {
                                        img4.setVisibility(View.GONE);
                                        lin56.setVisibility(View.GONE);
                                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lin234.getLayoutParams();
                                        int height = lin234.getMeasuredHeight() - 160;
                                        params.height = height;
                                        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                        params.weight = 0.6f;
                                        lin234.setLayoutParams(params);
                                        LinearLayout.LayoutParams params6 = (LinearLayout.LayoutParams) lin6pic.getLayoutParams();
                                        int height6 = lin6pic.getMeasuredHeight() - 160;
                                        params6.height = height6;
                                        lin6pic.setLayoutParams(params6);
                                    }
                                }
                                // The tile click listeners are attached whatever the number of
                                // pictures; each opens the URL at its fixed index in the WebView.
                                img1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mainWebV.loadUrl(sixpic.get(0).getUrl());
                                        mainWebV.setVisibility(View.VISIBLE);
                                    }
                                });
                                img2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mainWebV.loadUrl(sixpic.get(1).getUrl());
                                        mainWebV.setVisibility(View.VISIBLE);
                                    }
                                });
                                img3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mainWebV.loadUrl(sixpic.get(2).getUrl());
                                        mainWebV.setVisibility(View.VISIBLE);
                                    }
                                });
                                img4.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mainWebV.loadUrl(sixpic.get(3).getUrl());
                                        mainWebV.setVisibility(View.VISIBLE);
                                    }
                                });
                                img5.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mainWebV.loadUrl(sixpic.get(4).getUrl());
                                        mainWebV.setVisibility(View.VISIBLE);
                                    }
                                });
                                img6.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        mainWebV.loadUrl(sixpic.get(5).getUrl());
                                        mainWebV.setVisibility(View.VISIBLE);
                                    }
                                });
                                // Paging starts only after the home sections are built, using the
                                // current Page value, which is 1 on first load.
                                getNew(Page);
                            }
                        });
                    } catch (JSONException e) {
                        // Parse and network failures hide the content through the visibility
                        // helper and offer a retry that repeats the whole getAll.
                        Log.e("JSONException", e.toString());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                visibility.setVisibility(VrelLayout, progressBar, false);
                                snackbar = Snackbar.make(VrelLayout, R.string.error, Snackbar.LENGTH_LONG).setActionTextColor(Color.RED).setAction(R.string.again, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        getAll();
                                    }
                                });
                                snackbar.show();
                            }
                        });
                    } catch (IOException e) {
                        Log.e("IOException", e.toString());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                visibility.setVisibility(VrelLayout, progressBar, false);
                                snackbar = Snackbar.make(VrelLayout, R.string.error, Snackbar.LENGTH_LONG).setActionTextColor(Color.RED).setAction(R.string.again, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        getAll();
                                    }
                                });
                                snackbar.show();
                            }
                        });
                    }
                }
            };
            thread.start();
        } else {
            visibility.setVisibility(VrelLayout, progressBar, false);
            snackbar = Snackbar.make(VrelLayout, R.string.disconnect, Snackbar.LENGTH_LONG).setActionTextColor(Color.RED).setAction(R.string.again, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getAll();
                }
            });
            snackbar.show();
        }
    }

    /**
     * page is final so the retry snackbars can request the same page again. The loading row is
     * shown at once and hidden on every outcome.
     */
    private void getNew(final int page) {
        Log.e("page", String.valueOf(page));
        loadingrel.setVisibility(View.VISIBLE);
        if (hasConnection.isConnected(Home.this)) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        // The page number is placed before the _Site_Id suffix in the query.
                        String response = httpPostJson.httpPostJson("http://appserver.example/api_mobile/user_android/page/end_new.aspx?page=" + page + _Site_Id);
                        Gson gson = new Gson();
                        Type listType = new TypeToken<ITEM>() {
                        }.getType();
                        ITEM item = gson.fromJson(response, listType);

                        // A non-empty page is appended to newkala on the main thread and loading
                        // is cleared so the next scroll to the bottom can fetch the next page.
                        if (item.getNew_kala().size() != 0) {
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    newkala.addAll(item.getNew_kala());
                                    loading = false;
                                    adapter.notifyDataSetChanged();
                                    loadingrel.setVisibility(View.GONE);
                                }
                            });
                        } else {
                            // An empty page means the list has ended. Page is stepped back to the
                            // last page that had items and loading stays true, so scrolling asks
                            // for nothing more. For example, an empty page 4 leaves Page at 3.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    Page--;
                                    loading = true;
                                    loadingrel.setVisibility(View.GONE);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        // On failure, loading is not cleared, so scroll paging stays off until a
                        // retry for the same page succeeds.
                        Log.e("JSONException", e.toString());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadingrel.setVisibility(View.GONE);
                                visibility.setVisibility(VrelLayout, progressBar, false);
                                snackbar = Snackbar.make(VrelLayout, R.string.error, Snackbar.LENGTH_LONG).setActionTextColor(Color.RED).setAction(R.string.again, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        getNew(page);
                                    }
                                });
                                snackbar.show();
                            }
                        });
                    } catch (IOException e) {
                        Log.e("IOException", e.toString());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadingrel.setVisibility(View.GONE);
                                visibility.setVisibility(VrelLayout, progressBar, false);
                                snackbar = Snackbar.make(VrelLayout, R.string.error, Snackbar.LENGTH_LONG).setActionTextColor(Color.RED).setAction(R.string.again, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        getNew(page);
                                    }
                                });
                                snackbar.show();
                            }
                        });
                    }
                }
            };
            thread.start();
        } else {
            loadingrel.setVisibility(View.GONE);
            visibility.setVisibility(VrelLayout, progressBar, false);
            snackbar = Snackbar.make(VrelLayout, R.string.disconnect, Snackbar.LENGTH_LONG).setActionTextColor(Color.RED).setAction(R.string.again, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getNew(page);
                }
            });
            snackbar.show();
        }
    }

    /**
     * Hides the search bar and scanner, shows the query as the toolbar title and opens the site
     * search page. The query is URI-encoded, so "red shoes" becomes "red%20shoes" in the
     * "/searchshop_…-utab" path. The field is cleared only after the URL is built.
     */
    public void Search() {
        if (hasConnection.isConnected(Home.this)) {
            qrrel.setVisibility(View.GONE);
            linsearch.setVisibility(View.GONE);
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setTitle(mText.getText().toString());
            progressBar.setVisibility(View.VISIBLE);
            mainWebV.setVisibility(View.VISIBLE);
            mainWebV.loadUrl(_Default + "/searchshop_" + Uri.encode(mText.getText().toString()) + "-utab");
            mText.setText("");
        } else {
            // Offline, the text stays in mText, so the retry action searches for the same query.
            snackbar = Snackbar.make(VrelLayout, R.string.disconnect, Snackbar.LENGTH_LONG).setActionTextColor(Color.RED).setAction(R.string.again, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Search();
                }
            });
            snackbar.show();
        }
    }

    /**
     * A first press of the back key, not an auto-repeat, goes through onBackPressed so the drawer
     * and WebView rules below apply.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //General back button
        if (
                (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR)
                        && (keyCode == KeyEvent.KEYCODE_BACK)
                        && (event.getRepeatCount() == 0)
                ) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles back in this order: close an open drawer; otherwise step back inside the visible
     * WebView; otherwise leave the activity.
     */
    @Override
    public void onBackPressed() {
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            if (mainWebV.getVisibility() == View.VISIBLE) {
                // After goBack, the toolbar takes the last recorded title and the last two entries
                // are removed. The previous page then pushes its own title again when it finishes
                // loading. For example, [A, B] becomes [], and then [A] once A reloads.
                if (mainWebV.canGoBack()) {
                    try {
                        mainWebV.goBack();
                        Log.e("size", String.valueOf(Titles.size()));
                        Log.e("size", String.valueOf(Titles));
                        toolbar.setTitle(Titles.get(Titles.size() - 1));
                        Titles.remove(Titles.size() - 1);
                        Titles.remove(Titles.size() - 1);
                    } catch (Exception e) {
                        mainWebV.loadUrl("about:blank");
                        mainWebV.clearHistory();
                        mainWebV.clearCache(true);
                        mainWebV.setVisibility(View.GONE);
                        Titles.clear();
                        toolbar.setTitle(getString(R.string.app_name));
                    }
                } else {
                    mainWebV.loadUrl("about:blank");
                    mainWebV.clearHistory();
                    mainWebV.clearCache(true);
                    mainWebV.setVisibility(View.GONE);
                    Titles.clear();
                    toolbar.setTitle(getString(R.string.app_name));
                }
            } else {
                finish();
            }
        }
    }

    /**
     * Each top_Menu entry becomes an always-visible action item, using its index as group, id and
     * order, with a custom view whose icon Picasso loads. Taps go to the action view's own
     * listener, not to onOptionsItemSelected. getTopMenu invalidates the menu so this runs again
     * with the server entries.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // builds the top menu items and the search item as action views
        try{
        for (int i = 0; i < top_Menu.size(); i++) {
            String name = top_Menu.get(i).getName();
            Log.e("name ", name);
            MenuItem item = menu.add(i, i, i, name);
            item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            item.setActionView(R.layout.item_menu);
            ImageView imageView = (ImageView) item.getActionView().findViewById(R.id.Img);
            Picasso.with(Home.this).load(top_Menu.get(i).getImage_url()).into(imageView);
            final int finalI = i;
            item.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Log.e("click", "click");
                    progressBar.setVisibility(View.VISIBLE);
                    mainWebV.setVisibility(View.VISIBLE);
                    mainWebV.loadUrl(top_Menu.get(finalI).getUrl());
                }
            });
        }
        // The search item always comes last, with id equal to the number of server entries, so it
        // never clashes with their ids 0 to size minus 1.
        int i = top_Menu.size();
        MenuItem item = menu.add(i, i, i, "جستجو");
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        item.setActionView(R.layout.item_menu);
        ImageView imageView = (ImageView) item.getActionView().findViewById(R.id.Img);
        imageView.setImageResource(R.drawable.ic_action_search);
        // Swaps the toolbar for the search bar and hides any page loading indicator.
        item.getActionView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("click", "click");
                linsearch.setVisibility(View.VISIBLE);
                toolbar.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                mText.setText("");
            }
        });}catch (Exception e){}
        return true;
    }

    // collecting speech in edittext
    private void promptSpeechInput() {
        // Asks for free-form recognition in the device's default locale. If no recogniser activity
        // is installed, startActivityForResult throws ActivityNotFoundException and a toast
        // explains it.
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,getString(R.string.speech_prompt));
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),getString(R.string.speech_not_supported),Toast.LENGTH_SHORT).show();
        }
    }
    // Receiving Voice Comments and Searching
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQ_CODE_SPEECH_INPUT: {
                // Only a successful result with data is used. The first entry of the results list
                // becomes the query and the search runs straight away.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    mText.setText(result.get(0));
                    Search();
                }
                break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CAMERA_PERMISSION_CAMERA: {
                // restart the activity once the camera permission is granted, otherwise ask again
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent startMain = new Intent(Home.this, Home.class);
                    startActivity(startMain);
                    finish();
                } else if ((ContextCompat.checkSelfPermission(Home.this,
                        Manifest.permission.CAMERA) !=
                        PackageManager.PERMISSION_GRANTED)
                        &&
                        (!ActivityCompat.shouldShowRequestPermissionRationale(Home.this,
                                Manifest.permission.CAMERA))) {
                    ActivityCompat.requestPermissions(Home.this,
                            new String[]{Manifest.permission.CAMERA},
                            CAMERA_PERMISSION_CAMERA);
                }
                break;
            }
        }
    }

    /**
     * Stack of page titles in visit order. MyWebViewClient pushes onto it, onBackPressed pops from
     * it, and it is emptied whenever the WebView's visibility changes or a fresh menu navigation
     * starts.
     */
    static List<String> Titles = new ArrayList<>();

    /**
     * Only shows the progress bar and reports the item as handled; the top items' own action-view
     * listeners do the navigation.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Log.e("click", "click");
        progressBar.setVisibility(View.VISIBLE);
        return true;
    }

    /**
     * Every drawer item only closes the drawer here; the actual drawer entries are handled by the
     * ExpandableListView listeners set in getLeftMenu.
     */
    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
       ((DrawerLayout)findViewById(R.id.drawer_layout)).closeDrawer(GravityCompat.START);
        return true;
    }

    //Top Menu
    public void getTopMenu() {
        if (hasConnection.isConnected(Home.this)) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        httpPostJson.cookei = cookies;
                        String response = httpPostJson.httpPostJson(_Default + _Servername + _Top_Menu + _Base_Site);
                        Gson gson = new Gson();
                        Type listType = new TypeToken<List<LEFT_MENU>>() {
                        }.getType();
                        top_Menu = gson.fromJson(response, listType);
                        Log.e("size ", String.valueOf(top_Menu.size()));
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                supportInvalidateOptionsMenu();
                            }
                        });
                    } catch (JSONException e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                snackbar = Snackbar.make(VrelLayout, R.string.error, Snackbar.LENGTH_LONG).setActionTextColor(Color.RED).setAction(R.string.again, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        getTopMenu();
                                    }
                                });
                                snackbar.show();
                                Log.e("JSONException", e.toString());
                            }
                        });
                    } catch (IOException e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                snackbar = Snackbar.make(VrelLayout, R.string.error, Snackbar.LENGTH_LONG).setActionTextColor(Color.RED).setAction(R.string.again, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        getTopMenu();
                                    }
                                });
                                snackbar.show();
                                Log.e("IOException", e.toString());
                            }
                        });
                    }
                }
            };
            thread.start();
        } else {
            snackbar = Snackbar.make(VrelLayout, R.string.disconnect, Snackbar.LENGTH_LONG).setActionTextColor(Color.RED).setAction(R.string.again, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getTopMenu();
                }
            });
            snackbar.show();
        }
    }

    /**
     * Static because MyWebViewClient calls it after every finished page. It reads the "obsolote"
     * field as a string and passes it to getLeftMenu, which shows it as the cart amount, so each
     * page load refreshes the drawer.
     */
    public static void getFactor(final String cookie, final Context context) {
        if (hasConnection.isConnected(context)) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        // The static cookie field on httpPostJson is set just before the request;
                        // other threads also set it before their requests.
                        httpPostJson.cookei = cookie;
                        String response = httpPostJson.httpPostJson(_Default + _Servername + _Factor);
                        JSONObject jsonObject = new JSONObject(response);
                        String number = jsonObject.getString("obsolote");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                getLeftMenu(number, context);
                            }
                        });
                    } catch (JSONException e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                snackbar = Snackbar.make(VrelLayout, R.string.error, Snackbar.LENGTH_LONG).setActionTextColor(Color.RED).setAction(R.string.again, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        getFactor(cookie, context);
                                    }
                                });
                                snackbar.show();
                                Log.e("JSONException", e.toString());
                            }
                        });
                    } catch (IOException e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                snackbar = Snackbar.make(VrelLayout, R.string.error, Snackbar.LENGTH_LONG).setActionTextColor(Color.RED).setAction(R.string.again, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        getFactor(cookie, context);
                                    }
                                });
                                snackbar.show();
                                Log.e("IOException", e.toString());
                            }
                        });
                    }
                }
            };
            thread.start();
        } else {
            snackbar = Snackbar.make(VrelLayout, R.string.disconnect, Snackbar.LENGTH_LONG).setActionTextColor(Color.RED).setAction(R.string.again, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getFactor(cookie, context);
                }
            });
            snackbar.show();
        }
    }

    /**
     * Fetches the drawer items with the session cookie. Parsing, list building and all view work
     * happen inside the posted Runnable on the main thread.
     */
    public static void getLeftMenu(final String number, final Context context) {
        if (hasConnection.isConnected(context)) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        httpPostJson.cookei = cookies;
                        String response = httpPostJson.httpPostJson(_Default + _Servername + _Left_Menu + _Base_Site);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Gson gson = new Gson();
                                Type listType = new TypeToken<List<LEFT_MENU>>() {
                                }.getType();
                                // The list is cleared and rebuilt in a fixed order: home,
                                // categories, cart, then the server items. The click handlers
                                // below rely on these positions, not on the url strings "home" and
                                // "cat".
                                left_menuList.clear();
                                LEFT_MENU home = new LEFT_MENU();
                                home.setName("خانه");
                                home.setLine(true);
                                home.setUrl("home");
                                home.setImage_url("http://appserver.example/api_mobile/user_android/img/home.png");
                                LEFT_MENU cat = new LEFT_MENU();
                                cat.setName("دسته بندی");
                                cat.setLine(true);
                                cat.setUrl("cat");
                                cat.setImage_url("http://appserver.example/api_mobile/user_android/img/CATEGORY.png");
                                LEFT_MENU buy = new LEFT_MENU();
                                buy.setName("سبد خرید");
                                buy.setLine(true);
                                // number is the value from getFactor, followed by a currency
                                // label; the cart entry opens the site's end-factor page.
                                buy.setNumber(number + " تومان ");
                                buy.setUrl(_Default + "/endfactor-utab");
                                buy.setImage_url("http://appserver.example/api_mobile/user_android/img/shop.png");
                                // _Created and _Created_link come from getInfo. Clicking the
                                // credit item first tries a launcher intent carrying the link and
                                // falls back to a plain view intent when no activity matches.
                                if (_Created != null && _Created_link != null) {
                                    creatitem.setVisibility(View.VISIBLE);
                                    creatitem.setText(_Created);
                                    creatitem.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            try {
                                                Intent i = new Intent(Intent.ACTION_MAIN);
                                                i.addCategory(Intent.CATEGORY_LAUNCHER);
                                                i.setData(Uri.parse(_Created_link));
                                                context.startActivity(i);
                                            } catch (ActivityNotFoundException ex) {
                                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(_Created_link));
                                                context.startActivity(i);
                                            }
                                        }
                                    });
                                }
                                left_menuList.add(home);
                                left_menuList.add(cat);
                                left_menuList.add(buy);
                                left_menuList.addAll(gson.fromJson(response, listType));
                                HomeMenuAdapter adapterhome = new HomeMenuAdapter(context, left_menuList);
                                list_menu_items.setAdapter(adapterhome);
                                // Index 3 is the first server item, so this expects the server
                                // list to hold at least one entry. A login value other than
                                // "false" is shown in the header, and the header then opens the
                                // profile page.
                                if (!left_menuList.get(3).getLogin().equals("false")) {
                                    txtheader.setText(left_menuList.get(3).getLogin());
                                    header.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            drawer.closeDrawer(GravityCompat.START);
                                            mainWebV.setVisibility(View.VISIBLE);
                                            mainWebV.loadUrl(_Default + "/profile-utab");
                                        }
                                    });
                                }
                                // Only groups without children are handled here. Returning false
                                // for the others lets the ExpandableListView expand them, and
                                // returning true for leaves keeps them from toggling.
                                list_menu_items.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                                    @Override
                                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                        if (left_menuList.get(groupPosition).getChild().size() == 0) {
                                            drawer.closeDrawer(GravityCompat.START);
                                            // Position 0 returns to the native home screen by
                                            // hiding and clearing the WebView and resetting the
                                            // title.
                                            if (groupPosition == 0) {
                                                progressBar.setVisibility(View.GONE);
                                                mainWebV.setVisibility(View.GONE);
                                                mainWebV.clearCache(true);
                                                mainWebV.clearHistory();
                                                Titles.clear();
                                                toolbar.setTitle(context.getString(R.string.app_name));
                                            } else {
                                                // Position 1 opens the Category activity with the
                                                // home category list as a Serializable extra and the
                                                // starting position 0.
                                                if(groupPosition==1){
                                                    Intent intent = new Intent(context, Category.class);
                                                    intent.putExtra("menu",(Serializable) category);
                                                    intent.putExtra("pos",0);
                                                    context.startActivity(intent) ;
                                                }else {
                                                    // Any other leaf starts a fresh navigation: the
                                                    // title stack and WebView history are cleared before
                                                    // its URL loads.
                                                    progressBar.setVisibility(View.VISIBLE);
                                                    Titles.clear();
                                                    mainWebV.clearHistory();
                                                    mainWebV.clearCache(true);
                                                    mainWebV.loadUrl(left_menuList.get(groupPosition).getUrl());
                                                    mainWebV.setVisibility(View.VISIBLE);
                                                }
                                            }
                                            return true; // This way the expander cannot be collapsed
                                        }
                                        return false;
                                    }
                                });
                                // A child entry clears titles, history and cache, just like a leaf
                                // group, and then loads the child's URL.
                                list_menu_items.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                                    @Override
                                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                                        drawer.closeDrawer(GravityCompat.START);
                                        Titles.clear();
                                        mainWebV.clearHistory();
                                        mainWebV.clearCache(true);
                                        progressBar.setVisibility(View.VISIBLE);
                                        mainWebV.setVisibility(View.VISIBLE);
                                        mainWebV.loadUrl((left_menuList.get(groupPosition).getChild()).get(childPosition).getUrl());
                                        return true;
                                    }
                                });
                            }
                        });
                    } catch (JSONException e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                snackbar = Snackbar.make(VrelLayout, R.string.error, Snackbar.LENGTH_LONG).setActionTextColor(Color.RED).setAction(R.string.again, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        getLeftMenu(number, context);
                                    }
                                });
                                snackbar.show();
                                Log.e("JSONException", e.toString());
                            }
                        });
                    } catch (IOException e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                snackbar = Snackbar.make(VrelLayout, R.string.error, Snackbar.LENGTH_LONG).setActionTextColor(Color.RED).setAction(R.string.again, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        getLeftMenu(number, context);
                                    }
                                });
                                snackbar.show();
                                Log.e("IOException", e.toString());
                            }
                        });
                    }
                }
            };
            thread.start();
        } else {
            snackbar = Snackbar.make(VrelLayout, R.string.disconnect, Snackbar.LENGTH_LONG).setActionTextColor(Color.RED).setAction(R.string.again, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getLeftMenu(number, context);
                }
            });
            snackbar.show();
        }
    }

    //info from server
    public void getInfo() {
        if (hasConnection.isConnected(Home.this)) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        String response = httpPostJson.httpPostJson("http://appserver.example" + _Servername + _Base_Site + _Site_Id);
                        JSONArray jsonArray = new JSONArray(response);
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        _Default = jsonObject.getString("site_url");
                        _Created = jsonObject.getString("created");
                        _Created_link = jsonObject.getString("created_link");
                        String title = jsonObject.getString("title_site");
                        if (!getResources().getString(R.string.app_name).equals(title)) {
                        }
                        // The default app page is loaded only after _Default is known.
                        // onPageStarted recognises that URL and keeps the WebView hidden.
                        // getTopMenu and getVersion follow because their URLs start with _Default.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mainWebV.loadUrl(_Default + "/api_mobile/user_android/def_app.aspx");
                                Titles.clear();
                                getTopMenu();
                                getVersion();
                            }
                        });
                    } catch (JSONException | IOException e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                snackbar = Snackbar.make(VrelLayout, R.string.error, Snackbar.LENGTH_LONG).setActionTextColor(Color.RED).setAction(R.string.again, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                 getInfo();
                                    }
                                });
                                snackbar.show();
                                Log.e("IOException", e.toString());
                            }
                        });
                    }
                }
            };
            thread.start();
        } else {
            snackbar = Snackbar.make(VrelLayout, R.string.disconnect, Snackbar.LENGTH_LONG).setActionTextColor(Color.RED).setAction(R.string.again, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   getInfo();
                }
            });
            snackbar.show();
        }
    }

    // check  app version
    public void getVersion() {
        if (hasConnection.isConnected(Home.this)) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    try {
                        String response = httpPostJson.httpPostJson(_Default + _Servername + _Version + _Base_Site);
                        JSONObject jsonObject = new JSONObject(response);
                        int obsolote = jsonObject.getInt("obsolote");
                        int current = jsonObject.getInt("current");
                        SharedPref.setDefaults("updateurl", jsonObject.getString("url"), Home.this);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                Version.connectSystem(Home.this, obsolote, current);
                            }
                        });
                    } catch (JSONException e) {
                        Log.e("JSONException", e.toString());
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                snackbar = Snackbar.make(VrelLayout, R.string.error, Snackbar.LENGTH_LONG).setActionTextColor(Color.RED).setAction(R.string.again, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                  getVersion();
                                    }
                                });
                                snackbar.show();
                                Log.e("IOException", e.toString());
                            }
                        });
                    } catch (IOException e) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                snackbar = Snackbar.make(VrelLayout, R.string.error, Snackbar.LENGTH_LONG).setActionTextColor(Color.RED).setAction(R.string.again, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                     getVersion();
                                    }
                                });
                                snackbar.show();
                                Log.e("IOException", e.toString());
                            }
                        });
                    }
                }
            };
            thread.start();
        } else {
            snackbar = Snackbar.make(VrelLayout, R.string.disconnect, Snackbar.LENGTH_LONG).setActionTextColor(Color.RED).setAction(R.string.again, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getVersion();
                }
            });
            snackbar.show();
        }
    }

    /**
     * When this is non-null on restart, that URL is loaded into the WebView.
     */
    public static String catURL = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the camera source that onCreate built; surfaceDestroyed only stops it.
        cameraSource.release();
    }

    /**
     * Runs when the activity returns from being stopped. If catURL is set at that moment, its page
     * is shown in the WebView with the progress bar visible.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e("restart", "restart");
        Log.e("catURL", catURL + "");
        if (catURL != null) {
            progressBar.setVisibility(View.VISIBLE);
            mainWebV.loadUrl(catURL);
            mainWebV.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Static nested client that reaches Home's static fields directly, such as mainWebV, first,
     * cookies and getFactor. Toolbar, progress bar, context and title list are passed to its
     * constructor.
     */
    public static class MyWebViewClient extends WebViewClient {
        ProgressBar progressBar;
        Toolbar toolb;
        Context context;
        List<String> titles;

        public MyWebViewClient(Context context, ProgressBar progressBar, Toolbar toolbar, List<String> title) {
            this.context = context;
            this.progressBar = progressBar;
            this.toolb = toolbar;
            this.titles = title;
        }

        private static boolean isSiteUrl(String url) {
            Uri target = Uri.parse(url);
            String scheme = target.getScheme();
            String host = target.getHost();
            String siteHost = Uri.parse(_Default).getHost();
            if (scheme == null || host == null || siteHost == null) {
                return false;
            }
            if (!scheme.equalsIgnoreCase("http") && !scheme.equalsIgnoreCase("https")) {
                return false;
            }
            host = host.toLowerCase(Locale.ROOT);
            siteHost = siteHost.toLowerCase(Locale.ROOT);
            return host.equals(siteHost) || host.endsWith("." + siteHost);
        }

        /**
         * Always returns true, so the WebView never follows a link by itself, and nothing happens
         * while mainWebV is hidden. Site URLs are loaded explicitly. Any URL containing
         * "ordertimer" (the replace leaves it unchanged only when the text is absent) goes, like
         * any other URL, to another app, first through a launcher intent and then a view intent.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("ADDRESS", url);
            Log.e("_Default", _Default);
            if (mainWebV.getVisibility() == View.VISIBLE) {
                if (isSiteUrl(url) && (url.equals(url.replace("ordertimer", "")))) {
                    view.loadUrl(url);
                } else {
                    try {
                        Intent i = new Intent(Intent.ACTION_MAIN);
                        i.addCategory(Intent.CATEGORY_LAUNCHER);
                        i.setData(Uri.parse(url));
                        context.startActivity(i);
                    } catch (ActivityNotFoundException ex) {
                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        context.startActivity(i);
                    }
                }
            }
            return true;
        }

        /**
         * Hides the progress bar, records the page title unless this is the first page ever
         * finished, then captures the page's cookies and starts getFactor. Every finished page
         * therefore triggers the factor and drawer requests.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            if (progressBar.getVisibility() == View.VISIBLE)
                progressBar.setVisibility(View.GONE);
            if (!first) {
                if (view.getTitle() != null) {
                    toolb.setTitle(view.getTitle());
                    titles.add(String.valueOf(toolb.getTitle()));
                    Log.e("size", String.valueOf(toolb.getTitle()));
                }
            } else {
                first = false;
            }
            cookies = CookieManager.getInstance().getCookie(url);
            getFactor(cookies, context);
        }

        /**
         * On a load error, a bundled local page is shown in the WebView.
         */
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            view.setVisibility(View.VISIBLE);
            view.loadUrl("file:///android_asset/index.html");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            progressBar.setVisibility(View.VISIBLE);
            if (url.equals(_Default)
                    || url.equals(_Default + "/")
                    || url.equals(_Default + "/api_mobile/user_android/def_app.aspx")
                    || url.equals(_Default.replace("http", "https"))
                    || url.equals(_Default.replace("http", "https") + "/")) {
                view.setVisibility(View.GONE);
                mainWebV.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                toolb.setTitle(context.getString(R.string.app_name));
                // titles and Home.Titles are the same list when onCreate built the client, so the
                // second clear targets the same stack.
                titles.clear();
                Home.Titles.clear();
            }
        }
    }

}
