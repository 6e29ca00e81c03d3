// Stand-in for OpenImage (com.flyjingfish.openimagelib), which no registry here serves: the image viewer screen.
package com.flyjingfish.openimagelib;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;
import com.bumptech.glide.Glide;
import java.util.ArrayList;

/** Pages through the URLs that OpenImage.show() passes; a long press hands the page to the caller's listener. */
public class OpenImageActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the URL and position extras are read; the style and download extras are ignored, so
        // no theme or download button is applied.
        ArrayList<String> urls = getIntent().getStringArrayListExtra(OpenImage.EXTRA_URLS);
        ArrayList<String> list = urls == null ? new ArrayList<>() : urls;
        ViewPager2 pager = new ViewPager2(this);
        pager.setBackgroundColor(0xFF000000);
        pager.setAdapter(new FragmentStateAdapter(this) {
            @NonNull @Override public Fragment createFragment(int position) { return ImagePage.of(list.get(position), position); }
            @Override public int getItemCount() { return list.size(); }
        });
        setContentView(pager);
        pager.setCurrentItem(getIntent().getIntExtra(OpenImage.EXTRA_POSITION, 0), false);
    }

    public static class ImagePage extends BaseInnerFragment {
        static ImagePage of(String url, int position) {
            ImagePage page = new ImagePage();
            Bundle args = new Bundle();
            args.putString("url", url);
            args.putInt("position", position);
            page.setArguments(args);
            return page;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            String url = requireArguments().getString("url");
            // Each page is a plain ImageView with no zoom or drag-to-close, unlike the library's
            // viewer.
            ImageView image = new ImageView(inflater.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setOnClickListener(v -> requireActivity().finish());
            image.setOnLongClickListener(v -> {
                if (OpenImage.currentLongClickListener == null) return false;
                OpenImage.currentLongClickListener.onItemLongClick(this, url, requireArguments().getInt("position"));
                return true;
            });
            Glide.with(this).load(url).into(image);
            return image;
        }
    }
}
