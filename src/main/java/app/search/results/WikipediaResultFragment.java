/*
 * Builds a WebView in code and loads Wikipedia's search page for the host SearchResultActivity's
 * query.
 */
package app.search.results;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.Fragment;

import com.jalrivo.free_principalsofarchitecture.activity.SearchResultActivity;

/**
 * Wikipedia's search page for the query.
 */
public class WikipediaResultFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        WebView page = new WebView(getContext());
        // A plain WebViewClient keeps tapped links inside this view instead of handing them to an
        // outside browser.
        page.setWebViewClient(new WebViewClient());
        // Uri.encode escapes the query, so "load path" is sent as load%20path.
        page.loadUrl("https://en.wikipedia.org/w/index.php?search=" + Uri.encode(((SearchResultActivity) getActivity()).getQuery()));
        return page;
    }
}
