/*
 * Groups static helpers: launching store, browser, share and mail intents, checking connectivity,
 * installed packages and running services, and parsing a remote settings string. That string is
 * flat text with markers such as "rating:" or "TIMERELOAD:", each followed by a value that ends at
 * ",,". getInfoApp runs the parsers over one string and writes what they find into the static
 * fields of CONTAIN, which other classes read. A missing marker or an unparsable number leaves
 * TimeReload, ShowMax and FLAG_ADMOB unchanged.
 */
package ixvorio.com.ads.funtion;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.Toast;

import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

import ixvorio.com.ads.model.CONTAIN;

public class UtilsCombat {


    public static void ShowToastShort(Context mcontext, String content) {
        Toast.makeText(mcontext, content, Toast.LENGTH_SHORT).show();
    }

    public static void ShowToastLong(Context mcontext, String content) {
        Toast.makeText(mcontext, content, Toast.LENGTH_LONG).show();
    }

    /**
     * Opens a store search for the given publisher. Nothing is caught here, so if no app handles
     * market: links, startActivity throws ActivityNotFoundException.
     */
    public static void OpenMoreApp(Context mcontext, String namedeveloper) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://search?q=pub:" + namedeveloper));
        mcontext.startActivity(intent);
    }

    /**
     * Any exception from starting the view intent, such as no app handling the url, is ignored.
     */
    public static void OpenBrower(Context mContext, String url) {
        try {
            Intent webIntent = new Intent(Intent.ACTION_VIEW).setData(Uri
                    .parse(url));
            mContext.startActivity(webIntent);
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns false both when the package is unknown and when it is installed but disabled.
     */
    public static boolean isPackageInstalled(String packagename, PackageManager packageManager) {
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packagename, 0);

            return info.enabled;

        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void RateApp(Context mContext) {
        Uri uri = Uri.parse("https://play.google.com/store/apps/details?id="
                + mContext.getPackageName());
        Intent rateIntent = new Intent(Intent.ACTION_VIEW, uri);
        mContext.startActivity(rateIntent);
    }

    /**
     * The address goes in a one-element array because EXTRA_EMAIL expects a String array. A
     * chooser is shown, and if no activity can take the intent a short toast is shown instead.
     */
    public static void SendFeedBack(Context mContext, String mail, String subject) {
        String[] arr = new String[1];
        arr[0] = mail;

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setData(Uri.parse("mailto:"));
        intent.setType("message/rfc822");

        intent.putExtra(Intent.EXTRA_EMAIL, arr);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, "Enter your FeedBack");
        try {
            mContext.startActivity(Intent.createChooser(intent,
                    "Send FeedBack..."));
        } catch (ActivityNotFoundException ex) {
            UtilsCombat.ShowToastShort(mContext, "There is no email client installed.");
        }
    }

    /**
     * Returns true only when a ConnectivityManager exists, there is an active network, and that
     * network reports connected, connected-or-connecting and available. Every other branch yields
     * false.
     */
    public static boolean isConnectionAvailable(Context mContext) {
        boolean ok;
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
            if (netInfo != null) {
                if (netInfo.isConnected()) {
                    if (netInfo.isConnectedOrConnecting()) {
                        if (netInfo.isAvailable()) {

                            ok = true;
                        } else {
                            ok = false;
                        }
                    } else {
                        ok = false;
                    }
                } else {
                    ok = false;
                }
            } else {
                ok = false;
            }
        } else {
            ok = false;
        }

        return ok;
    }

    /**
     * Sends a store link built from this app's package name as plain text. startActivity is called
     * directly, with no chooser and no catch.
     */
    public static void shareApp(Context mContext) {
        String appName = mContext.getPackageName();
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent
                .putExtra(
                        Intent.EXTRA_TEXT,
                        "Check out the App at: "
                                + "https://play.google.com/store/apps/details?id="
                                + appName);
        shareIntent.setType("text/plain");
        mContext.startActivity(shareIntent);
    }

    /**
     * Matches by fully qualified class name against the services that ActivityManager reports, and
     * logs the outcome before returning.
     */
    public static boolean isMyServiceRunning(Class<?> serviceClass, Context mContext) {
        ActivityManager manager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                Log.i("isMyServiceRunning?", true + "");
                return true;
            }
        }
        Log.i("isMyServiceRunning?", false + "");
        return false;
    }

    /**
     * The body runs only while "Frist_ads" is still true. The first call clears that flag, and it
     * stores "vi" under "lgAds" only if the device language is "vi" at that moment. Any other
     * language writes nothing.
     */
    public static void setLanguageAds(Context mContext) {
        if (PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("Frist_ads", true)) {
            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
            editor.putBoolean("Frist_ads", false);
            if (Locale.getDefault().getLanguage().equalsIgnoreCase("vi")) {
                editor.putString("lgAds", "vi");
            }
            editor.commit();
        }
    }

    /**
     * Picks a translation from text such as "vi:Xin chao,,en:Hello". For "vi", splitting on "vi:"
     * yields ["", "Xin chao,,en:Hello"], and the part before ",," is "Xin chao". For "fr" there is
     * no match, so the "en:" split gives "Hello". With neither marker present, the whole string is
     * returned. The language code is used as a regex, and nothing is caught.
     */
    public static String getTextLanguage(String content, String languagetoLoadAds) {
        String[] parts = content.split(languagetoLoadAds + ":");
        if (parts.length == 1) {
            parts = content.split("en:");
        }
        if (parts.length == 1) {
            return parts[0];
        } else {
            String[] fields = parts[1].split(",,");
            return fields[0];
        }

    }

    /**
     * Reads the number after "rating:" up to ",,", so "rating:4.6,,x" gives 4.6. A missing marker
     * or any parse error gives 4.3.
     */
    public static float getRating(String contentAds) {
        try {

            String[] a = contentAds.split("rating:");
            if (a.length == 1) {
                return 4.3f;
            }
            String[] b = a[1].split(",,");
            return Float.valueOf(b[0]);
        } catch (Exception ignored) {
            return 4.3f;
        }
    }

    /**
     * Each parser scans the whole string on its own and writes a different field, so their order
     * does not change the result. The content list is written to CONTAIN last.
     */
    public static void getInfoApp(String contentAds) {
        getTimeReload(contentAds);
        getShowMax(contentAds);
        getFlagAdmob(contentAds);

        getAdxBanner(contentAds);
        getID(contentAds);
        getAdxFull(contentAds);
        getAdxReward(contentAds);
        getAdxNative(contentAds);
        getAdxNativeBanner(contentAds);

        getFbBanner(contentAds);
        getFbFull(contentAds);
        getFbNative(contentAds);
        getFbNativeBanner(contentAds);
        getFbReward(contentAds);
        CONTAIN.contentAds = getContentAds(contentAds);
    }

    /**
     * Uses equals through Arrays.asList, so the match is exact and case-sensitive.
     */
    public static boolean useList(String[] arr, String targetValue) {
        return Arrays.asList(arr).contains(targetValue);
    }

    /**
     * Turns "CONTENTADS:a,b,,rest" into ["a", "b"]. Without the marker it returns a one-element
     * array holding the whole input. It returns null if reading after the marker throws.
     */
    public static String[] getContentAds(String contentAds) {
        String[] a = contentAds.split("CONTENTADS:");
        try {
            if (a.length == 1) {
                return a;
            }
            String[] b = a[1].split(",,");
            return b[0].split(",");
        } catch (Exception ignored) {

        }
        return null;
    }


    /**
     * Only the presence of "FLAGADMOB:" matters. It can set FLAG_ADMOB to true but never back to
     * false.
     */
    public static void getFlagAdmob(String contentAds) {
        try {
            String[] a = contentAds.split("FLAGADMOB:");
            if (a.length != 1) {
                CONTAIN.FLAG_ADMOB=true;
            }
        } catch (Exception ignored) {

        }
    }


    public static void getID(String contentAds) {
        try {
            String[] a = contentAds.split("ADXID:");
        } catch (Exception ignored) {

        }


    }

    /**
     * The value after "MAXSHOW:" is not read. The marker's presence alone sets ShowMax to 100;
     * otherwise ShowMax keeps its current value.
     */
    public static void getShowMax(String contentAds) {
        try {
            String[] a = contentAds.split("MAXSHOW:");
            if (a.length != 1) {
                CONTAIN.ShowMax=100;
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * "TIMERELOAD:30000,," sets TimeReload to 30000. Without the marker, or when the text is not
     * an integer, TimeReload keeps its value.
     */
    public static void getTimeReload(String contentAds) {
        try {
            String[] a = contentAds.split("TIMERELOAD:");
            if (a.length == 1) {
                return ;
            }
            String[] b = a[1].split(",,");
            CONTAIN.TimeReload=Integer.valueOf(b[0]);
        } catch (Exception ignored) {

        }


    }

    public static void getAdxFull(String contentAds) {
        try {
            String[] a = contentAds.split("ADXFULL:");
        } catch (Exception ignored) {

        }


    }

    public static void getAdxBanner(String contentAds) {
        try {
            String[] a = contentAds.split("ADXBANNER:");
        } catch (Exception ignored) {

        }
    }

    public static void getAdxReward(String contentAds) {
        try {
            String[] a = contentAds.split("ADXREWARD:");
        } catch (Exception ignored) {

        }
    }

    public static void getAdxNative(String contentAds) {
        try {
            String[] a = contentAds.split("ADXNATIVE:");
        } catch (Exception ignored) {

        }

    }

    public static void getAdxNativeBanner(String contentAds) {
        try {
            String[] a = contentAds.split("ADXNATIVEBANNER:");
        } catch (Exception ignored) {

        }
    }

    public static void getFbFull(String contentAds) {
        try {
            String[] a = contentAds.split("FBFULL:");
            if (a.length != 1) {
                CONTAIN.FB_ID_FULL = "";
            }
        } catch (Exception ignored) {

        }
    }

    public static void getFbBanner(String contentAds) {


        try {
            String[] a = contentAds.split("FBBANNER:");
            if (a.length != 1) {
                CONTAIN.FB_ID_BANNER = "";
            }
        } catch (Exception ignored) {

        }
    }

    public static void getFbReward(String contentAds) {
        try {
            String[] a = contentAds.split("FBREWARD:");
            if (a.length != 1) {
                CONTAIN.FB_ID_REWARD = "";
            }
        } catch (Exception ignored) {

        }
    }

    public static void getFbNative(String contentAds) {
        try {
            String[] a = contentAds.split("FBNATIVE:");
            if (a.length != 1) {
                CONTAIN.FB_ID_NATIVE = "";
            }
        } catch (Exception ignored) {

        }
    }

    public static void getFbNativeBanner(String contentAds) {
        try {
            String[] a = contentAds.split("FBNATIVEBANNER:");
            if (a.length != 1) {
                CONTAIN.FB_ID_NATIVE_BANNER = "";
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * Returns a value from 0 up to bound - 1, so bound 3 gives 0, 1 or 2. bound must be positive,
     * or nextInt throws IllegalArgumentException.
     */
    public static int getRandom(int bound){
        Random rand = new Random();
        return rand.nextInt(bound);
    }
}
