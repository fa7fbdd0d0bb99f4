// Stand-in for Apache Cordova's CordovaActivity, the host of the app's pages: only what NoWords uses.
package org.apache.cordova;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.webkit.WebView;

public class CordovaActivity extends Activity
{
    protected String launchUrl;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        try (XmlResourceParser xml = getResources().getXml(getResources().getIdentifier("config", "xml", getPackageName())))
        {
            for (int event = xml.getEventType(); event != XmlResourceParser.END_DOCUMENT; event = xml.next())
                if (event == XmlResourceParser.START_TAG && "content".equals(xml.getName()))
                    launchUrl = "file:///android_asset/www/" + xml.getAttributeValue(null, "src");
        }
        catch (Exception e)
        {
            throw new RuntimeException(e);
        }
    }

    public void loadUrl(String url)
    {
        // Each call makes a new plain WebView as the content view, unlike Cordova, which loads
        // into the one web view it set up.
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(url);
    }

    public void displayError(String title, String message, String button, boolean exit)
    {
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
            .setPositiveButton(button, (dialog, which) -> { if (exit) finish(); }).show();
    }
}
