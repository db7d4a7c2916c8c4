// The start: launches MainActivity under Robolectric (the app's host) with the stubs/ web service,
// runs the services the launch started, and prints the home screen. The README's start command
// runs it; the test command does not pick it up.
package stubs;

import android.widget.GridView;
import android.widget.TextView;

import com.jalrivo.free_principalsofarchitecture.R;
import com.jalrivo.free_principalsofarchitecture.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        WebService service = WebService.start();
        try {
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            Host.runStartedServices();
            System.out.println("== " + home.getSupportActionBar().getTitle() + " ==");
            GridView grid = home.findViewById(R.id.grid);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                System.out.println("[" + ((TextView) grid.getAdapter().getView(i, null, grid)).getText() + "]");
            }
        } finally {
            service.stop();
        }
    }
}
