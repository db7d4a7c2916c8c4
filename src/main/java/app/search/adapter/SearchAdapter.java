/*
 * Lists the value of each KeyValue as a one-line text row. A tap starts SearchResultActivity with
 * that text in the "query" extra. The holder keeps the inflated view itself, since
 * simple_list_item_1's root is a single TextView.
 */
package app.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.KeyValue;

import com.jalrivo.free_principalsofarchitecture.activity.SearchResultActivity;

import java.util.ArrayList;

/**
 * The most searched queries; a tap opens the results for that query.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {
    private final ArrayList<KeyValue> queries;
    private final Context context;

    public SearchAdapter(ArrayList<KeyValue> queries, Context context) {
        this.queries = queries;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The cast holds because android.R.layout.simple_list_item_1 inflates to a lone TextView;
        // attaching it is left to the RecyclerView.
        return new ViewHolder((TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Kept final so the click listener opens the query this row was bound to; rebinding a
        // holder installs a new listener with the new query.
        final String query = queries.get(position).getValue();
        holder.queryText.setText(query);
        holder.queryText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, SearchResultActivity.class);
                intent.putExtra("query", query);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return queries.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView queryText;

        ViewHolder(TextView queryText) {
            super(queryText);
            this.queryText = queryText;
        }
    }
}
