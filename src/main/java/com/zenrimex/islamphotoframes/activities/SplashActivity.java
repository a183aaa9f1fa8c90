package com.zenrimex.islamphotoframes.activities;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenrimex.islamphotoframes.Fragments.CategoryFragmentResource;
import com.zenrimex.islamphotoframes.Fragments.DoublePhotoFragment;
import com.zenrimex.islamphotoframes.Fragments.TrendingFragment;
import com.zenrimex.islamphotoframes.Interface.UpdateFragment;
import com.zenrimex.islamphotoframes.R;

/**
 * Home screen after consent: tabs over the Trending, Categories and Double photo pages. The page
 * that gets selected is asked to refresh itself.
 */
public class SplashActivity extends AppCompatActivity {
    private static final String[] TITLES = {"Trending", "Categories", "Double photo"};
    private final Fragment[] pages = {new TrendingFragment(), new CategoryFragmentResource(), new DoublePhotoFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            /**
             * After the activity is recreated the pager gets back the fragments the manager
             * restored, not getItem's; keep those, since they are the ones with views.
             */
            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                pages[position] = (Fragment) super.instantiateItem(container, position);
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        // Two pages either side of the current one stay alive, so every page keeps its view.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((UpdateFragment) pages[position]).refreshpage();
            }
        });

        TabLayout tabs = findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
    }
}
