/*
 * Fills the news list from a copy of the given articles and resolves the row layout once, on the
 * first setData. If that lookup throws, rowLayout stays 0, getItemCount reports no rows, and
 * ArticleListView shows its retry view. Click and long-click handling goes to listener classes
 * that receive this adapter, the row position and the article.
 */
package com.news.center.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.news.center.R;
import com.news.center.listener.OnClickItemListener;
import com.news.center.model.Article;
import com.news.center.model.ListArticleResponse;
import com.news.center.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the article list; the row layout comes from {@link ItemArticleStyle}.
 */
public class AdapterArticle extends RecyclerView.Adapter<AdapterArticle.ArticleHolder> {

    public static boolean disabled;
    public OnClickItemListener onClickItemListener;
    public final Context context;
    public final ArticleListView articleListView;
    public final List<Article> items = new ArrayList<>();
    /**
     * 0 means not yet resolved; each setData tries the lookup again until it succeeds.
     */
    private int rowLayout;

    public AdapterArticle(Context context, ArticleListView articleListView) {
        this.context = context;
        this.articleListView = articleListView;
    }

    public void setData(List<Article> data) {
        // The list is cleared and refilled, so later changes to the caller's list do not reach the
        // adapter.
        items.clear();
        items.addAll(data);
        if (rowLayout == 0) {
            try {
                rowLayout = ItemArticleStyle.getArticleLayoutRes(context, ItemArticleStyle.ArticleStyle.STYLE_STANDARD);
            } catch (Throwable t) {
                // the style's hidden table fails here: no rows can be made
                articleListView.showLoadFailed(t);
            }
        }
        notifyDataSetChanged();
    }

    public void setData(ListArticleResponse response) {
        // The response must carry an items list, because its result is passed straight to setData.
        setData(response.getItems());
    }

    @Override
    public int getItemCount() {
        // Rows exist only once a layout has been resolved, so onCreateViewHolder never inflates 0.
        return rowLayout == 0 ? 0 : items.size();
    }

    @NonNull
    @Override
    public ArticleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ArticleHolder(LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ArticleHolder holder, int position) {
        Article article = items.get(position);
        holder.title.setText(article.getTitle());
        holder.source.setText(article.getSource());
        // getLongTime must hold a decimal number, because it is parsed with Long.parseLong before
        // formatting.
        holder.time.setText(TimeUtils.getTimeSince(Long.parseLong(article.getLongTime()), context));
        Glide.with(context).load(article.getImageUrl()).into(holder.image);
        // Both listeners capture the position and article from this bind.
        holder.itemView.setOnClickListener(new ArticleClickListener(this, position, article));
        holder.itemView.setOnLongClickListener(new ArticleLongClickListener(this, position, article));
    }

    public static class ArticleHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView title;
        public final TextView source;
        public final TextView time;

        public ArticleHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.nc_iv_article_image);
            title = itemView.findViewById(R.id.nc_tv_article_title);
            source = itemView.findViewById(R.id.nc_tv_article_source);
            time = itemView.findViewById(R.id.nc_tv_article_time);
        }
    }
}
