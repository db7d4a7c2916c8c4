/*
 * Shows a PDF kept in the app's private files directory, choosing the file from the "pdf_name"
 * intent extra plus ".pdf" and rendering it with the PDFView library; when that file is absent it
 * reveals a placeholder text and a toast instead.
 */
package com.jalrivo.free_principalsofarchitecture.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.jalrivo.free_principalsofarchitecture.R;
import com.github.barteksc.pdfviewer.PDFView;

import java.io.File;

public class PdfViewer extends AppCompatActivity {
    PDFView pdfView;
    TextView noPdfText;
    String pdfName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdf_viewer_activity);

        pdfName = getIntent().getStringExtra("pdf_name");
        setTitle(pdfName);

        pdfView = findViewById(R.id.pdfView);
        noPdfText = findViewById(R.id.no_pdf);

        // For an extra of "Walls" this opens files/Walls.pdf; if the extra is missing, pdfName is
        // null and string concatenation makes the name "null.pdf", so the missing-file branch
        // runs.
        File file = new File(getApplicationContext().getFilesDir(), pdfName + ".pdf");
        if (file.exists()) {
            Uri path = Uri.fromFile(file);
            // Vertical swiping from the first page with double-tap zoom, no annotations, password
            // or scroll handle; nothing is rendered until load() runs last.
            PDFView.Configurator configurator = pdfView.fromUri(path);
            configurator.enableSwipe(true);
            configurator.swipeHorizontal(false);
            configurator.enableDoubletap(true);
            configurator.defaultPage(0);
            configurator.enableAnnotationRendering(false);
            configurator.password(null);
            configurator.scrollHandle(null);
            configurator.load();
        } else {
            noPdfText.setVisibility(View.VISIBLE);
            Toast.makeText(PdfViewer.this, "PDF not exist please download it", Toast.LENGTH_SHORT).show();

        }
    }

}
