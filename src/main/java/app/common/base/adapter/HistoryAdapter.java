/*
 * Binds each ToggleItem to a row of the given layout, showing its label and a check box that
 * mirrors the item's enabled state and writes taps back to it. The box is visible only while
 * ProgressActivity.selectMode is true. That flag is read on every getView call, so a change takes
 * effect once the list redraws its rows.
 */
package app.common.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import app.model.ToggleItem;

import com.jalrivo.free_principalsofarchitecture.R;
import com.jalrivo.free_principalsofarchitecture.activity.ProgressActivity;

import java.util.ArrayList;

/**
 * History rows: the topic's label, and in select mode a check box bound to the item's state.
 */
public class HistoryAdapter extends ArrayAdapter<ToggleItem> {
    /**
     * Holds the same list passed to the superclass, so items.get(position) and the adapter's count
     * always cover the same entries.
     */
    public ArrayList<ToggleItem> items;
    private final int resource;

    public HistoryAdapter(Context context, int resource, ArrayList<ToggleItem> items) {
        super(context, resource, items);
        this.resource = resource;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        final ToggleItem item = items.get(position);
        ((TextView) row.findViewById(R.id.label)).setText(item.getLabel());
        CheckBox check = row.findViewById(R.id.check);
        check.setVisibility(ProgressActivity.selectMode ? View.VISIBLE : View.GONE);
        check.setChecked(item.isEnabled());
        // A fresh listener is set on every bind, so a tap on a recycled row writes to the item now
        // shown rather than to one the row showed earlier.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item.setEnabled(((CheckBox) v).isChecked());
            }
        });
        return row;
    }
}
