package com.renlavel.android.gms.games.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * Turns HTML with inline images into text for a TextView. An img src is either the decimal id of a
 * drawable resource or an http(s) URL. A URL is downloaded off the main thread; when it arrives the
 * text is built again and set on the TextView, if that view still shows the same HTML. Every image
 * is scaled to the height of one text line.
 */
public class HtmlImageGetter {

    private static final Map<String, Bitmap> downloaded = new HashMap<String, Bitmap>();

    public static Spanned getSpan(final Activity activity, final TextView target, final String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                return getImage(activity, target, html, source);
            }
        }, null);
    }

    private static Drawable getImage(Activity activity, TextView target, String html, String source) {
        Drawable drawable = null;
        try {
            if (source.matches("[0-9]+")) {
                drawable = activity.getResources().getDrawable(Integer.parseInt(source), activity.getTheme());
            } else if (source.startsWith("http")) {
                Bitmap bitmap;
                synchronized (downloaded) {
                    bitmap = downloaded.get(source);
                }
                if (bitmap != null) {
                    drawable = new BitmapDrawable(activity.getResources(), bitmap);
                } else {
                    download(activity, target, html, source);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int lineHeight = target.getLineHeight();
        if (drawable == null) {
            // keeps the line's room until the image is there
            Drawable empty = new ColorDrawable(Color.TRANSPARENT);
            empty.setBounds(0, 0, 0, lineHeight);
            return empty;
        }
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth() * lineHeight / drawable.getIntrinsicHeight(), lineHeight);
        return drawable;
    }

    private static void download(final Activity activity, final TextView target, final String html, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    InputStream in = connection.getInputStream();
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                        connection.disconnect();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (bitmap == null) {
                    return;
                }
                synchronized (downloaded) {
                    downloaded.put(url, bitmap);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // a recycled row may show other text by now
                        String shown = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString();
                        if (target.getText() != null && shown.equals(target.getText().toString())) {
                            target.setText(getSpan(activity, target, html));
                        }
                    }
                });
            }
        }).start();
    }
}
