/*
 * Feeds a ViewPager one page per OnboardingPage. instantiateItem inflates item_onboarding, fills
 * its image and text from the page at that position and adds it to the container, and destroyItem
 * removes it again. The inflated view is itself the key object the pager keeps, which is why views
 * are matched by identity.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.drasavik.free.savevideoshd.R;

import java.util.List;

/**
 * Pager adapter of the onboarding pages; each page shows its picture and text.
 */
public class OnboardingAdapter extends PagerAdapter {
    public final List<OnboardingPage> pages;
    public final Context context;

    public OnboardingAdapter(List<OnboardingPage> pages, Context context) {
        this.pages = pages;
        this.context = context;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without attaching, so the returned view is the page itself rather than the
        // container, and it is added exactly once below.
        View view = LayoutInflater.from(context).inflate(R.layout.item_onboarding, container, false);
        OnboardingPage page = pages.get(position);
        ((ImageView) view.findViewById(R.id.iv_onboarding)).setImageResource(page.getImage());
        ((TextView) view.findViewById(R.id.tv_onboarding)).setText(page.getText());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
