/*
 * Shows one tab per MENU from the launching intent, in reverse order, and lists the selected
 * menu's CHILD items under the tabs. onCreate reads the menu list and the starting index, then
 * wires up the pager, the tab strip and a single shared LazyAdapterCategory before selecting the
 * starting tab. Every page fragment attaches that same static adapter. Page changes refill the
 * static children list in place, so the adapter and all pages read the same data. All of this
 * state is static, so a later Category instance replaces the lists and views of an earlier one.
 */
package evtanex.utabweb.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import evtanex.utabweb.R;
import evtanex.utabweb.adapter.LazyAdapterCategory;
import evtanex.utabweb.item.CHILD;
import evtanex.utabweb.item.MENU;

public class Category extends AppCompatActivity {

    private SectionsPagerAdapter mSectionsPagerAdapter;

    public static ViewPager mViewPager;
    public static TabLayout tabLayout;
    public static Toolbar toolbarweb;
    /**
     * Set by each page's onCreateView, so it points at the RecyclerView of the page created most
     * recently.
     */
    public static RecyclerView catrecycle;
    public static RelativeLayout linweb;

    static LazyAdapterCategory adapterCategory;
    /**
     * Replaced in onCreate by the intent's list; page position p shows
     * menus.get(menus.size()-1-p).
     */
    static List<MENU> menus = new ArrayList<>();
    /**
     * LazyAdapterCategory holds this exact list object, so change it with clear and addAll rather
     * than reassigning it, or the adapter no longer sees updates.
     */
    static List<CHILD> children = new ArrayList<>();
    static TabLayout.Tab tab;
    static boolean start = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);
        Intent i = getIntent();
        // Requires a serialized List<MENU> under "menu" and an int "pos" within 0..size-1; a
        // missing extras bundle or an out-of-range pos throws inside this method.
        menus  = (List<MENU>) i.getSerializableExtra("menu");
        int pos = i.getExtras().getInt("pos");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle("دسته بندی محصولات");
        setSupportActionBar(toolbar);

        toolbarweb = (Toolbar) findViewById(R.id.toolbarweb);
        toolbarweb.setTitle("");
        // The second setSupportActionBar call makes toolbarweb the action bar, so
        // onCreateOptionsMenu inflates into it and not into the titled toolbar.
        setSupportActionBar(toolbarweb);

        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        adapterCategory = new LazyAdapterCategory(this,children);
        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Pages run in reverse: with 4 menus, page 0 shows menus[3] and page 3 shows
                // menus[0].
                int c = menus.size()-position-1;
                // Refill in place so the shared adapter, which holds this same list, sees the new
                // items once notified.
                children.clear();
                children.addAll(menus.get(c).getChild());
                adapterCategory.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        linweb = (RelativeLayout) findViewById(R.id.linweb);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Tab titles come from getPageTitle, so they follow the same reversed order as the pages.
        tabLayout.setupWithViewPager(mViewPager);

        // The tapped category's tab may already be the current page, which fires no
        // onPageSelected, so its children are listed here too.
        children.clear();
        children.addAll(menus.get(pos).getChild());
        // The tab index uses the same reversal: with 3 menus, pos 0 selects tab 2.
        tab = tabLayout.getTabAt(menus.size()-1-pos);
        tab.select();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_category, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The menu's back item only closes this screen.
        if (item.getItemId() == R.id.back){
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Maps page position p to menu index getCount()-p-1 for both the fragment and its title;
     * getCount reads the static menus, so menus must be set before setAdapter is called.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Log.e("pos",String.valueOf(getCount()-position-1));
            return PlaceholderFragment.newInstance(getCount()-position-1);
        }

        @Override
        public int getCount() {
            return menus.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return menus.get(getCount() - position -1  ).getName();
        }
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // A first Back press ends the activity through onBackPressed; repeats from a held key fall
        // through to the default handling.
        if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR)
                && (keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onBackPressed() {
        this.finish();
    }



    /**
     * Every instance binds the shared static adapter, so pages differ only by the children loaded
     * on opening and in onPageSelected.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";


        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_category, container, false);
            catrecycle = (RecyclerView) rootView.findViewById(R.id.catrecycle);
            // One span, so this is a single vertical column.
            StaggeredGridLayoutManager stagg = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            // Auto-measure lets the RecyclerView size itself to its content when its size is
            // wrap_content.
            stagg.setAutoMeasureEnabled(true);
            catrecycle.setLayoutManager(stagg);
            adapterCategory.notifyDataSetChanged();
            // Each page's RecyclerView attaches the one static adapter, so a single notify
            // refreshes every attached page.
            catrecycle.setAdapter(adapterCategory);
            return rootView;
        }
    }
}
