/*
 * Builds grid tiles in code as plain TextViews, pairing titles[i] with icons[i]. The count comes
 * from titles, so icons must hold at least as many entries.
 */
package app.library.common.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The home grid's tiles: each shows the icon above the title of the same position.
 */
public class MenuAdapter extends BaseAdapter {
    private final Context context;
    private final String[] titles;
    private final int[] icons;

    public MenuAdapter(Context context, String[] titles, int[] icons) {
        this.context = context;
        this.titles = titles;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public Object getItem(int position) {
        return titles[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view can be cast back because every tile is a TextView created here; each
        // property is reset below for the new position.
        TextView tile = convertView == null ? new TextView(context) : (TextView) convertView;
        tile.setGravity(Gravity.CENTER);
        tile.setText(titles[position]);
        // The icon resource goes in the top slot, which puts it above the text; the zeros leave
        // the other three sides empty.
        tile.setCompoundDrawablesWithIntrinsicBounds(0, icons[position], 0, 0);
        return tile;
    }
}
