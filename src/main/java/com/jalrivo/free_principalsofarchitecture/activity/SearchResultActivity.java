/*
 * Shows the results of one search query in three swipeable tabs. onCreate reads the "query" extra,
 * builds a pager adapter with one fragment per source and links the tab strip to the pager, so
 * each tab's label comes from getPageTitle. The fragments get no arguments; the query is kept here
 * and returned by getQuery. Back starts a new interstitial load, closes the screen and plays the
 * reverse slide.
 */
package com.jalrivo.free_principalsofarchitecture.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import app.core.InterstitialLoader;
import app.search.results.SiteResultFragment;
import app.search.results.WikipediaResultFragment;
import app.search.results.YoutubeResultFragment;

import androidx.fragment.app.FragmentPagerAdapter;

import com.jalrivo.free_principalsofarchitecture.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends AppCompatActivity {
    ViewPager viewPager;
    TabLayout tabLayout;
    String query;
    Toolbar toolbar;
    private void setupViewPager(ViewPager viewPager) {
        // The order of the addFragment calls sets the tab order: position 0 is Learnbase, 1 is
        // Youtube and 2 is Wikipedia.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new SiteResultFragment(), "Learnbase");
        adapter.addFragment(new YoutubeResultFragment(), "Youtube");
        adapter.addFragment(new WikipediaResultFragment(), "Wikipedia");

        viewPager.setAdapter(adapter);

    }
    @Override
    public void onBackPressed() {
        InterstitialLoader interstitialLoader=new InterstitialLoader(this,"ca-app-pub-0000000000000000/0000000002");
        interstitialLoader.loadAd();
        finish();
        overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        Intent intent=getIntent();
        // Null when launched without the extra; getQuery then returns null.
        query=intent.getStringExtra("query");

        viewPager=(ViewPager)findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        tabLayout=(TabLayout)findViewById(R.id.tabs);
        // Must run after setupViewPager so the tabs are created from the adapter's page count and
        // titles.
        tabLayout.setupWithViewPager(viewPager);

        toolbar=(Toolbar)findViewById(R.id.toolbar);
        // After this call the toolbar is the action bar, so the title set below appears on it.
        setSupportActionBar(toolbar);
        if(getSupportActionBar()!=null){
            getSupportActionBar().setTitle("Search Result");
        }
    }
    public String getQuery()
    {
        return query;
    }
    class ViewPagerAdapter extends FragmentPagerAdapter {

        /**
         * Parallel lists that addFragment keeps the same length, so one position indexes both.
         */
        private final List<Fragment> fragments = new ArrayList<>();
        private final List<String> titles = new ArrayList<>();

        //constructor of our view pager adapter class which takes fragment manager argument.
        public ViewPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }
        @Override
        public int getCount() {
            // The page and tab count equals the number of addFragment calls, three here.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        public void addFragment(Fragment fragment, String title) {
            fragments.add(fragment);
            titles.add(title);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instances created in setupViewPager; FragmentPagerAdapter calls this
            // only when it has no fragment for that position yet.
            return fragments.get(position);
        }
    }
}
