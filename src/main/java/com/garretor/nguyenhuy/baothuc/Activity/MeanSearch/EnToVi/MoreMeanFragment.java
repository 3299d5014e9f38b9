/*
 * Shows English-English definitions plus synonyms and antonyms for the host activity's current
 * word in one WebView, and turns plain words into links that report themselves to a
 * WordClickListener. showMean resets both results to empty and starts two background tasks that
 * query the local dictionary database. Each task rewrites the stored markup into styled HTML, then
 * stores its result and redraws on the UI thread. The page is drawn twice: first with one part and
 * the other still empty, then with both, with synonyms placed above definitions.
 */
package com.garretor.nguyenhuy.baothuc.Activity.MeanSearch.EnToVi;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.garretor.nguyenhuy.baothuc.AppHelper;
import com.garretor.nguyenhuy.baothuc.R;
import com.garretor.nguyenhuy.baothuc.database.DictionaryDatabase;
import com.garretor.nguyenhuy.baothuc.saved.WordMeaning2;

import java.net.URLDecoder;

public class MoreMeanFragment extends Fragment {
    WebView webView;
    View rootView;
    WordClickListener listener;
    DictionaryDatabase dictionary;
    WordMeaning2 definition;
    WordMeaning2 synonym;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_more_mean, container, false);
        webView = (WebView) rootView.findViewById(R.id.fragment_more_mean_wv_mean);
        dictionary = new DictionaryDatabase(getContext(), "anhanh_a.db");
        // Requires the host to be EnViActivity; the word shown is whatever that activity holds
        // when this view is created.
        String english = ((EnViActivity) getActivity()).getCurrentWord().getWord();
        showMean(english);

        return rootView;
    }

    public void showMean(String english) {
        if (english == null)
            return;
        // Empty placeholders let displayResult concatenate both parts when only one task has
        // returned.
        definition = new WordMeaning2("","","");
        synonym = new WordMeaning2("","","");
        new DefinitionTask().execute(english);
        new SynonymTask().execute(english);
    }

    public void setListener(WordClickListener listener) {
        this.listener = listener;
    }

    private void displayResult(){
        // Relative links and the stylesheet resolve against the asset folder, so a clicked word
        // arrives as the asset base URL followed by the word.
        webView.loadDataWithBaseURL("file:///android_asset/",synonym.getMean()+definition.getMean(),"text/html", "UTF-8", null);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    //handle url click
                    String newUrl = URLDecoder.decode(url.replace("file:///android_asset/", ""), "UTF-8");
                    String word = AppHelper.stripPunctuation(newUrl);
                    listener.onWordSelected(word);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Returning true keeps the WebView on the current page instead of navigating to
                // the clicked word.
                return true;
            }
        });
    }

    class DefinitionTask extends AsyncTask<String, Void, WordMeaning2> {

        @Override
        protected WordMeaning2 doInBackground(String... params) {
            // update content in background
            WordMeaning2 definition = dictionary.findWordBasic(params[0]);
            String html = definition.getMean();
            // Dictionary tags become divs: Q blocks mark content lines, coloured spans get a div
            // of their own, and formatting tags are dropped.
            html = html.replace("</Q>", "</div>");
            html = html.replace("<Q>", "<div class=\"content\">");
            html = html.replace("<I>", "");
            html = html.replace("</I>", "");

            html = html.replace("<span style=\"color:#c00000\">", "<div class=\"content\"> <span style=\"color:#c00000\">");
            html = html.replace("</span>", "</span> </div>");
            html = html.replace("<span style=\"color:#009900\">", "<div class=\"content\"> <span style=\"color:#009900\">");
            html = html.replace("<C>", "");
            html = html.replace("</C>", "");
            html = html.replace("<F>", "");
            html = html.replace("</F>", "");
            html = html.replace("<H>", "");
            html = html.replace("</H>", "");
            html = html.replace("<N>", "");
            html = html.replace("</N>", "");
            html = html.replace("<I>", "");
            html = html.replace("</I>", "");
            html = html.replace("<P>", "");
            html = html.replace("</P>", "");
            // Each piece after the split is one former content block; for example <Q>to run</Q>
            // yields the piece to run</div>, which becomes two links, to and run.
            String lines[] = html.split("<div class=\"content\">");
            String rows = "";
            for (int i = 0; i < lines.length; i++) {
                String mean[] = lines[i].replace("</div>", "").split(" ");
                // Pieces holding a coloured span are kept whole as headings; the rest are split on
                // spaces, and each token is wrapped in an unstyled black link.
                if (!lines[i].contains("<span")) {
                    String newMean = "";
                    for (int j = 0; j < mean.length; j++) {
                        newMean = newMean + "<a href=\"" + mean[j] + "\" style=\"color:black;text-decoration:none;\">" + mean[j] + "</a> ";
                        Log.e("newwwwa", newMean);
                    }
                    rows = rows + "<div class=\"content\">" + newMean + "</div>";
                }else {
                    rows = rows + "<div class=\"titlecontent\">" + lines[i] + "</div>";
                }
            }
            Log.e("newww",rows);
            html = "<div class=\"title\">Anh - Anh</div> <div> " + rows;
            html = html.replace("<div class=\"content\">v.</div>","<div class=\"titlecontent\">v.</div>");
            // The stylesheet is loaded from the assets through the base URL set in displayResult.
            html = "<link rel=\"stylesheet\" type=\"text/css\" href=\"style_more_dict.css\" />" + html;
            definition.setMean(html);

            return definition;
        }

        @Override
        protected void onPostExecute(WordMeaning2 result) {
            // update content on UI thread
            super.onPostExecute(result);
            definition = result;
            displayResult();
        }
    }

    class SynonymTask extends AsyncTask<String, Void, WordMeaning2> {

        @Override
        protected WordMeaning2 doInBackground(String... params) {
            // update content in background
            WordMeaning2 synonym = dictionary.findWordInDongNghia(params[0]);
            String html = synonym.getMean();
            // [?s] starts a synonym line and [?a] starts an antonym line; only antonym lines and E
            // entries carry the contenttrainghia class that the split below relies on.
            html = html.replace("[?s]","<div>- Đồng Nghĩa: ");
            html = html.replace("[?a]","<div class=\"contenttrainghia\">- Trái Nghĩa: ");
            // Adjacent a items become comma-separated: <a>big</a>  <a>large</a> turns into " big,
            // large", whose tokens big, and large are later linked separately.
            html = html.replace("</a>  <a>",", ");
            html = html.replace("<a>"," ");
            html = html.replace("</a>","");
            html = html.replace("<N>","");
            html = html.replace("</N>","");
            html = html.replace("<F>","");
            html = html.replace("</F>","");
            html = html.replace("<C>","");
            html = html.replace("</C>","");
            html = html.replace("</Z>  <Z>",", ");
            html = html.replace("<Z>","");
            html = html.replace("</Z>","");
            html = html.replace("<I>","");
            html = html.replace("</I>","");
            // Each E entry is prefixed with the looked-up word and a bar, then closed as its own
            // div.
            html = html.replace("<E>","<div class=\"contenttrainghia\">&nbsp;&nbsp;"+params[0] + "|");
            html = html.replace("</E>","</div>");

            String lines[] = html.split("<div class=\"contenttrainghia\">");
            String rows = "";
            // Unlike the definition task, this loop turns every piece into links, including any
            // synonym text before the first split marker.
            for (int i = 0; i < lines.length; i++) {
                lines[i] = lines[i].replace("</div>", "");
                String mean[] = lines[i].split(" ");
                String newMean = "";
                for (int j = 0; j < mean.length; j++) {
                    newMean = newMean + "<a href=\"" + mean[j] + "\" style=\"color:black;text-decoration:none;\">" + mean[j] + "</a> ";
                    Log.e("newwwwa", newMean);
                }
                rows = rows + "<div class=\"contenttrainghia\">" + newMean + "</div>";
            }

            // The looked-up word heads the page, above the section title and the linked rows.
            html = "<div class=\"word\">"+params[0]+"</div> <div class=\"title\">Đồng Nghĩa - Trái Nghĩa</div>" + rows;
            html = "<link rel=\"stylesheet\" type=\"text/css\" href=\"style_more_dict.css\" />" + html;
            synonym.setMean(html);

            return synonym;
        }

        @Override
        protected void onPostExecute(WordMeaning2 result) {
            // update content on UI thread
            super.onPostExecute(result);
            synonym = result;
            displayResult();
        }
    }

}
