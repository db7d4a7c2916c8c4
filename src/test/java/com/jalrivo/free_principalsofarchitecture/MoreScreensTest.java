/*
 * Covers the secondary screens against the stub service: the MoreBooksActivity branch buttons and
 * the AppList they open, AppList's offline alert and retry, and FormulaActivity's topic list
 * online and offline. It also covers FeedbackActivity's validation and sending, and PdfViewer with
 * a stored file and a missing one. Screens that load from the service are awaited with
 * Host.waitFor until their list adapter is set, before their contents are read.
 */
package com.jalrivo.free_principalsofarchitecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrivo.free_principalsofarchitecture.activity.AppList;
import com.jalrivo.free_principalsofarchitecture.activity.FeedbackActivity;
import com.jalrivo.free_principalsofarchitecture.activity.FormulaActivity;
import com.jalrivo.free_principalsofarchitecture.activity.MoreBooksActivity;
import com.jalrivo.free_principalsofarchitecture.activity.PdfViewer;
import com.jalrivo.free_principalsofarchitecture.activity.TopicDetail;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.Host;

public class MoreScreensTest extends AppTestCase {

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Opens AppList with the branch intent and waits until its list has an adapter.
     */
    private ListView apps(Intent branch) throws Exception {
        ListView list = Robolectric.buildActivity(AppList.class, branch).setup().get().findViewById(R.id.notes_list);
        Host.waitFor(() -> list.getAdapter() != null);
        return list;
    }

    @Test
    public void branchButtonOpensItsAppsAndATapOpensTheStore() throws Exception {
        // The civil button starts AppList with the branch name as an extra.
        Robolectric.buildActivity(MoreBooksActivity.class).setup().get().findViewById(R.id.civil).performClick();
        Intent branch = started(AppList.class);
        assertEquals("TOTAL CIVIL ENGINEERING", branch.getStringExtra("branch_name"));

        ListView list = apps(branch);
        // The stub lists two apps for this branch; tapping a row's layout opens that app's store
        // page, identified by its package.
        assertEquals(2, list.getAdapter().getCount());
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Principles of Architecture", ((TextView) row.findViewById(R.id.appName)).getText().toString());
        row.findViewById(R.id.app_list_layout).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.jalrivo.free_principalsofarchitecture",
                shadowOf(app).getNextStartedActivity().getDataString());
    }

    @Test
    public void appListOfflineAlertRetriesOnceOnline() throws Exception {
        // Opening AppList offline shows the offline alert instead of loading.
        offline();
        AppList appList = Robolectric.buildActivity(AppList.class, new Intent().putExtra("branch_name", "MACHINE LEARNING ")).setup().get();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("It seems that you are offline", message(alert));

        // After reconnecting, the alert's neutral button retries the load, which fills the list
        // with the one app the stub has for this branch.
        online();
        alert.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ListView list = appList.findViewById(R.id.notes_list);
        Host.waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void formulasListUnit1847AndOpenTheTappedTopic() throws Exception {
        // The stub supplies three formulas; tapping the first opens TopicDetail with its topic id
        // as job_id and "false" as status.
        ListView list = Robolectric.buildActivity(FormulaActivity.class).setup().get().findViewById(R.id.listview);
        Host.waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());
        TextView formula = list.getAdapter().getView(0, null, list).findViewById(R.id.text);
        assertEquals("Ohm's Law", formula.getText().toString());
        formula.performClick();
        Intent topic = started(TopicDetail.class);
        assertEquals("18471", topic.getStringExtra("job_id"));
        assertEquals("false", topic.getStringExtra("status"));

        // Offline, FormulaActivity shows a download hint instead of the list.
        offline();
        Robolectric.buildActivity(FormulaActivity.class).setup();
        assertEquals("Download the topic when you connect to the internet for offline reading", message(ShadowAlertDialog.getLatestAlertDialog()));
    }

    @Test
    public void feedbackIsSentOnlyWithTextAndOnline() throws Exception {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        View submit = feedback.findViewById(R.id.submit);
        // Submitting with no message is refused with a toast.
        submit.performClick();
        assertEquals("Please fill the both titile and message", ShadowToast.getTextOfLatestToast());

        ((EditText) feedback.findViewById(R.id.message)).setText("More examples, please");
        // With text but offline, the send is refused and the stub records no feedback.
        offline();
        submit.performClick();
        assertEquals("Please Connect to the Internet", ShadowToast.getTextOfLatestToast());
        assertTrue(service.feedback.isEmpty());
    }

    @Test
    public void feedbackShowsTheServicesMessageAndCloses() throws Exception {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.message)).setText("More examples, please");
        // Online, the message reaches the stub, its reply is shown as a toast and the screen
        // finishes, which the wait observes.
        feedback.findViewById(R.id.submit).performClick();
        Host.waitFor(feedback::isFinishing);
        assertEquals("More examples, please", service.feedback.get(0));
        assertEquals("Thank you for your feedback", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pdfViewerLoadsAStoredFileAndSaysWhenThereIsNone() throws Exception {
        // A minimal PDF is written to the files directory under the name the viewer is given, with
        // .pdf appended.
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), "notes.pdf"))) {
            out.write("%PDF-1.4\n%%EOF\n".getBytes());
        }
        PdfViewer viewer = Robolectric.buildActivity(PdfViewer.class, new Intent().putExtra("pdf_name", "notes")).setup().get();
        // A present file keeps the no-PDF notice hidden; a missing one shows it along with a
        // toast.
        assertEquals(View.GONE, viewer.findViewById(R.id.no_pdf).getVisibility());

        PdfViewer missing = Robolectric.buildActivity(PdfViewer.class, new Intent().putExtra("pdf_name", "absent")).setup().get();
        assertEquals(View.VISIBLE, missing.findViewById(R.id.no_pdf).getVisibility());
        assertEquals("PDF not exist please download it", ShadowToast.getTextOfLatestToast());
    }
}
