package app.net;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.core.Logger;

import org.json.JSONObject;
import org.xutils.HttpManager;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The app's outline helper: short sequences shared by many screens (string building, logging,
 * request URLs, popup and list-item views). Log output goes through Logger.logInfo, so Logger
 * names this class as the caller.
 */
public class NetUtil {

    /** new StringBuilder(s). */
    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }

    /** new StringBuilder(a).append(b), e.g. a page address followed by its first query part. */
    public static StringBuilder newUrlBuilder(String a, String b) {
        return new StringBuilder(a).append(b);
    }

    /** s1 + o1 + s2 + o2 + s3 in a StringBuilder the caller may go on appending to. */
    public static StringBuilder concatBuilder(String s1, Object o1, String s2, Object o2, String s3) {
        return new StringBuilder().append(s1).append(o1).append(s2).append(o2).append(s3);
    }

    /** a + b + c. */
    public static String concat(String a, String b, String c) {
        return new StringBuilder().append(a).append(b).append(c).toString();
    }

    /**
     * scheme://host/path/file. When the system property app.server is set (e.g.
     * "http://127.0.0.1:8080"), its scheme and authority replace the given ones, so every request
     * goes to that server.
     */
    public static Uri buildBaseUri(String scheme, String host, String path, String file) {
        Uri.Builder builder = new Uri.Builder();
        String server = System.getProperty("app.server");
        if (server != null && server.length() > 0) {
            Uri base = Uri.parse(server);
            // encodedAuthority keeps the ':' before a port as it is.
            builder.scheme(base.getScheme()).encodedAuthority(base.getEncodedAuthority());
        } else {
            builder.scheme(scheme).authority(host);
        }
        return builder.path(path).appendPath(file).build();
    }

    /** The uri with the JSON text added as the query parameter name. */
    public static Uri buildRequestUri(JSONObject json, Uri uri, String name) {
        return uri.buildUpon().appendQueryParameter(name, json.toString()).build();
    }

    /** Puts the uri into the request parameters and returns xUtils' HttpManager to send them. */
    public static HttpManager createHttpCall(Uri uri, RequestParams params) {
        params.setUri(uri.toString());
        return x.http();
    }

    /** Shows sb + (i + add) + suffix in the TextView, e.g. a 1-based rank. */
    public static void setRankText(int i, int add, StringBuilder sb, String suffix, TextView textView) {
        sb.append(i + add);
        sb.append(suffix);
        textView.setText(sb.toString());
    }

    /** Logs sb + e. */
    public static void logException(Throwable e, StringBuilder sb, String tag) {
        sb.append(e.toString());
        Logger.logInfo(tag, sb.toString());
    }

    /** Logs s + i. */
    public static void logInt(String s, int i, String tag) {
        Logger.logInfo(tag, s + i);
    }

    /** Logs a + b. */
    public static void logPair(String a, String b, String tag) {
        Logger.logInfo(tag, a + b);
    }

    /** Logs sb + o. */
    public static void appendAndLog(StringBuilder sb, Object o, String tag) {
        sb.append(o);
        Logger.logInfo(tag, sb.toString());
    }

    /** Logs sb + s (the text comes first in the arguments). */
    public static void logResponse(String s, StringBuilder sb, String tag) {
        sb.append(s);
        Logger.logInfo(tag, sb.toString());
    }

    /** Logs sb + o1 + s + o2. */
    public static void appendAllAndLog(StringBuilder sb, Object o1, String s, Object o2, String tag) {
        sb.append(o1);
        sb.append(s);
        sb.append(o2);
        Logger.logInfo(tag, sb.toString());
    }

    /**
     * Gives the popup a background of the given color (0: transparent) and returns the view with
     * the id inside the popup's content view.
     */
    public static <T extends View> T findPopupView(int color, PopupWindow popup, View view, int id) {
        popup.setBackgroundDrawable(new ColorDrawable(color));
        return view.findViewById(id);
    }

    /** Inflates a popup's content view (root is null at every caller) and sets its focus flags. */
    public static View inflateView(LayoutInflater inflater, int layout, ViewGroup root, boolean focusable,
                                   boolean focusableInTouchMode) {
        View view = inflater.inflate(layout, root);
        view.setFocusable(focusable);
        view.setFocusableInTouchMode(focusableInTouchMode);
        return view;
    }

    /** Inflates a list item with the parent's context. */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attachToRoot) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attachToRoot);
    }
}
