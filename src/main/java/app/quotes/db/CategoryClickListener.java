/*
 * Handles a click on one category row by calling openCategory on the adapter's navigation
 * listener. It passes the key first and the title second, taken from the Category captured at bind
 * time.
 */
package app.quotes.db;

import android.view.View;

public final class CategoryClickListener implements View.OnClickListener {

    public final CategoryAdapter.CategoryViewHolder holder;
    public final Category category;

    public CategoryClickListener(CategoryAdapter.CategoryViewHolder holder, Category category) {
        this.holder = holder;
        this.category = category;
    }

    @Override
    public final void onClick(View view) {
        holder.adapter.listener.openCategory(category.category, category.title);
    }
}
