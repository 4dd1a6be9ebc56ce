/*
 * Full-screen swipe viewer for the images of one folder. onCreate reads the folder choice and the
 * tapped position from the intent, rebuilds the Model list with Common.getList, and hands it to a
 * ViewPager. The pager's adapter creates one Glide-loaded ImageView per page and removes it when
 * the pager drops that page. The list field is shared by the activity and the inner adapter, and
 * it is set before the adapter is attached.
 */
package com.zaldatra.delete.junk.files.remove;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

/**
 * Swipes the images of the received or sent folder, starting at the one that was tapped.
 */
public class PagerActivity extends AppCompatActivity {
    List<Model> list;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pager);
        // The list is rebuilt as the tab built it, so the position points at the same file.
        if (Constant.SENT_FILE.equals(getIntent().getStringExtra(Constant.FOLDER_NAME))) {
            list = Common.getList(new File(Common.whatsImage.getPath() + "/Sent"));
        } else {
            // Any value other than sent, a missing extra included, falls through to the received
            // images folder.
            list = Common.getList(Common.whatsImage);
        }
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new ImagePagerAdapter());
        // Without the extra the viewer starts at the first image.
        viewPager.setCurrentItem(getIntent().getIntExtra(Constant.POSITION_OF_FILE, 0));
    }

    class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the ImageView itself as the page's key, so an identity check
            // is all that is needed.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            ImageView imageView = new ImageView(PagerActivity.this);
            Glide.with(PagerActivity.this).load(list.get(position).getPath()).into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
