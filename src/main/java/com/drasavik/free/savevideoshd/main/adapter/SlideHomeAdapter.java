/*
 * Feeds a horizontal pager with article pages. The page at position 0 hosts a native ad, and the
 * others show an article's image, favicon, title, source and time. Each holder binds its views by
 * id, then bind chooses between the ad path and the content path by position. The ad path builds
 * one ad object per holder and reuses it on later binds; if the ad fails to load, the holder falls
 * back to the content path. Taps on a content page pass the article URL to the shared listener.
 */
package com.drasavik.free.savevideoshd.main.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.admatrix.Channel;
import com.admatrix.channel.admob.AdMobNativeOptions;
import com.admatrix.nativead.GenericNativeAd;
import com.admatrix.nativead.MatrixNativeAd;
import com.admatrix.nativead.MatrixNativeAdView;
import com.admatrix.nativead.template.TemplateStyle;
import com.bumptech.glide.Glide;
import com.news.center.model.Article;
import com.drasavik.free.savevideoshd.R;

import java.util.List;

import net.idik.lib.cipher.so.CipherClient;

import unnamed.AdTestDevices;
import unnamed.NativeAdListener;
import unnamed.NativeAdViewBinder;
import unnamed.UrlOpenListener;
import unnamed.Analytics;
import unnamed.AdConfig;

public class SlideHomeAdapter extends RecyclerView.Adapter<SlideHomeAdapter.NewHolder> {

    public final Context context;
    /**
     * Called from each content page's click handler with the article URL.
     */
    public UrlOpenListener listener;
    public List<Article> articles;

    public SlideHomeAdapter(List<Article> articles, Context context, UrlOpenListener listener) {
        this.articles = articles;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero pages.
        if (articles == null) return 0;
        return articles.size();
    }

    @Override
    public void onBindViewHolder(@NonNull NewHolder holder, int position) {
        // Passes the position so the holder can tell the ad page (0) from content pages.
        holder.bind(articles.get(position), position);
    }

    @NonNull
    @Override
    public NewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, since the pager attaches the page itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_slide_fragment_home, parent, false);
        return new NewHolder(itemView);
    }

    public class NewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_image_url_slide_home)
        public ImageView ivImageUrl;
        @BindView(R.id.iv_source_favicon_slide_home)
        public ImageView ivSourceFavicon;
        @BindView(R.id.iv_title_slide_home)
        public TextView tvTitle;
        @BindView(R.id.tv_soure_slide_home)
        public TextView tvSource;
        @BindView(R.id.tv_time_slide_home)
        public TextView tvTime;
        @BindView(R.id.layout_ad_news)
        public MatrixNativeAdView nativeAdView;

        public Article article;
        /**
         * Created lazily by loadAd and kept across rebinds of this holder, so a recycled holder
         * does not build a second ad.
         */
        public MatrixNativeAd nativeAd;

        public NewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        public void bind(Article article, int index) {
            this.article = article;
            // Position 0 shows the ad view and leaves the article views untouched unless the ad
            // fails; other positions hide the ad view and fill in the article.
            if (index == 0) {
                nativeAdView.setVisibility(View.VISIBLE);
                loadAd();
            } else {
                nativeAdView.setVisibility(View.GONE);
                updateContent();
            }
        }

        public final void loadAd() {
            // On a rebind with an existing ad, it reloads only when nothing is loaded; a loaded ad
            // is left as shown.
            if (nativeAd != null) {
                if (!nativeAd.isAdLoaded()) {
                    nativeAd.reload();
                }
                return;
            }
            try {
                // Whether the ad is enabled and which unit id it uses come from AdConfig, with
                // CipherClient.admob_nt_home() passed as the fallback value for the nt_home key.
                AdConfig adConfig = AdConfig.getInstance();
                AdMobNativeOptions options = new AdMobNativeOptions.Builder()
                        .setEnabled(adConfig.isAdEnabled("nt_home_live"))
                        .setAdUnitId(adConfig.getAdValue("nt_home", CipherClient.admob_nt_home()))
                        .setDeviceList(AdTestDevices.getDeviceList())
                        .build();

                nativeAd = new MatrixNativeAd.Builder(context)
                        .setAdMobOptions(options)
                        .setAdPriority(adConfig.getNetPriority())
                        .setAdView(nativeAdView, new NativeAdViewBinder())
                        .setTemplateStyle(TemplateStyle.INFEED_3_NEW)
                        .setAdPlacementName("home")
                        .setListener(new NativeAdListener() {
                            @Override
                            public void onAdLoaded(GenericNativeAd ad) {
                                super.onAdLoaded(ad);
                                Analytics.getInstance().logEvent("NT_HOME_LOADED");
                            }

                            @Override
                            public void onAdClicked(GenericNativeAd ad) {
                                super.onAdClicked(ad);
                                // A click requests a fresh ad for the same view.
                                if (nativeAd != null) {
                                    nativeAd.reload();
                                }
                                Analytics.getInstance().logEvent("NT_HOME_CLICK_AD");
                            }

                            @Override
                            public void onAdImpression(GenericNativeAd ad) {
                                super.onAdImpression(ad);
                                Analytics.getInstance().logEvent("NT_HOME_IMPRESS");
                            }

                            @Override
                            public void onAdFailedToLoad(GenericNativeAd ad, Channel channel, String message, int code) {
                                super.onAdFailedToLoad(ad, channel, message, code);
                                // On failure the page hides the ad and shows its own article
                                // instead, so position 0 is not left blank.
                                nativeAdView.setVisibility(View.GONE);
                                updateContent();
                            }
                        })
                        .build();
                nativeAd.load();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        public final void updateContent() {
            // For both images, Glide shows the ic_photo drawable while loading and again if the
            // URL fails.
            Glide.with(ivImageUrl)
                    .load(article.getImageUrl())
                    .placeholder(R.drawable.ic_photo)
                    .error(R.drawable.ic_photo)
                    .into(ivImageUrl);
            Glide.with(ivSourceFavicon)
                    .load(article.getSourceFavicon())
                    .placeholder(R.drawable.ic_photo)
                    .error(R.drawable.ic_photo)
                    .into(ivSourceFavicon);
            tvTitle.setText(article.getTitle());
            tvSource.setText(article.getSource());
            tvTime.setText(article.getTimeStr());

            // A listener is set on each bind, replacing the one from an earlier article on this
            // recycled view.
            itemView.setOnClickListener(v -> {
                listener.onArticleClick(article.getArticleUrl());
            });
        }
    }
}
