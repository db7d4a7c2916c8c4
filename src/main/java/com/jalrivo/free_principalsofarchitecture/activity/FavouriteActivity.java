/*
 * Lists the topics saved as favourites in AlarmDatabase and shows a message when there are none.
 * Each row shows the ftopic_name value through a SimpleAdapter. A tap sends an analytics event and
 * opens TopicDetail with the topic's name and id. A long press deletes that favourite and restarts
 * the activity so the list is read from the database again.
 */
package com.jalrivo.free_principalsofarchitecture.activity;

import android.content.Intent;
import android.database.CursorIndexOutOfBoundsException;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.alarmdb.AlarmDatabase;

import com.jalrivo.free_principalsofarchitecture.R;
import com.jalrivo.free_principalsofarchitecture.services.MyApplication;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashMap;

public class FavouriteActivity extends AppCompatActivity {

    /**
     * Created in onCreate before the listeners are bound; the long-press handler uses it to delete
     * rows.
     */
    private AlarmDatabase databaseHelper;
    /**
     * Each map carries ftopic_name and ftopic_id, both as strings.
     */
    private ArrayList<HashMap<String, String>> favourites = null;
    private ListAdapter adapter = null;
    private ListView listView = null;
    Tracker mTracker;

    /**
     * A long press removes that favourite and reloads the list, as the subtitle shown in onCreate
     * says.
     */
    public void bindListeners(ListView listView) {

        //Event Listeners

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Tracker mTracker = FavouriteActivity.this.mTracker;
                HitBuilders.EventBuilder eventBuilder=new HitBuilders.EventBuilder();
                eventBuilder.setCategory("Action");
                eventBuilder.setAction("favourite list Clicked (Favourite Activity)");
                mTracker.send(eventBuilder.build());

                Intent intent = new Intent(FavouriteActivity.this, TopicDetail.class);
                // The id goes on as a String extra under "job_id", not as an int.
                intent.putExtra("job_name", favourites.get(position).get("ftopic_name"));
                intent.putExtra("job_id", favourites.get(position).get("ftopic_id"));
                startActivity(intent);
            }
        });


        //Long Press Event
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Deletes by both name and id; ftopic_id is parsed to an int, and a value that is
                // not a number throws NumberFormatException.
                databaseHelper.deleteFavourite(favourites.get(position).get("ftopic_name"), Integer.parseInt(favourites.get(position).get("ftopic_id")));
                // Restarts with the same intent so onCreate reads the database again: with three
                // favourites, deleting one shows the other two, and deleting the last one shows
                // the empty text.
                Intent intent = getIntent();
                finish();
                startActivity(intent);
                // Returning true consumes the long press, so the click listener does not also open
                // the topic.
                return true;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite);

        // The null check covers only the titles; the two calls below run even when getSupportActionBar() is null and
        // would then throw.
        if(getSupportActionBar()!=null){

            getSupportActionBar().setTitle(" Favourite ");
            getSupportActionBar().setSubtitle("To remove favourite topic long press on topic");
        }

        //Action bar back button

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);


        //Google Analytics
        MyApplication application = (MyApplication) getApplication();
        // Records one screen view each time the activity is created, including each restart after
        // a deletion.
        mTracker = application.getTracker(MyApplication.TrackerId.APP_TRACKER);
        mTracker.setScreenName(getResources().getString(R.string.app_name) + ": Favourite Activity ");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());



        TextView emptyFavText = (TextView) findViewById(R.id.empty_fav_text);
        // getFavourites returns an empty list for an empty table; it is raised as a
        // CursorIndexOutOfBoundsException, the list then stays unbound and the empty text is shown.
        try {
            databaseHelper = new AlarmDatabase(this);
            favourites = databaseHelper.getFavourites(this);
            if (favourites.isEmpty()) throw new CursorIndexOutOfBoundsException(0, 0);
            //Bind to ListView using adapter.
            adapter = new SimpleAdapter(FavouriteActivity.this, favourites, R.layout.favourite_list_item, new String[]{"ftopic_name"}, new int[]{R.id.favouritename});
            listView = (ListView) findViewById(R.id.fav_list);
            bindListeners(listView);
            listView.setAdapter(adapter);

        } catch (CursorIndexOutOfBoundsException e) {
            emptyFavText.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Any menu item, including the up arrow, closes the activity.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        this.finish();
        // Handle action bar item clicks
        return super.onOptionsItemSelected(item);
    }
}
