/*
 * Holds the library's shared settings as mutable static fields: the fetch endpoint, ad unit
 * identifiers, and timing and counting values. UtilsCombat.getInfoApp overwrites some of these
 * from the settings string, and IxvoRio and SharePreferenceAds read them.
 */
package ixvorio.com.ads.model;

public class CONTAIN {
    public static String TAG="KZADSCOMPAT";
    public static String VERSIONADS="3.1";
    public static String  apiAds = "http://adserver.example/api/getads/users/YOUR_USER_ID" ;
    public static String App_ID_ADMOB = "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX";
    public static String ADX_ID_REWARD = "YOUR_ADMOB_REWARD_UNIT_ID";
    public static String ADX_ID_BANNER = "YOUR_ADMOB_BANNER_UNIT_ID";
    public static String ADX_ID_FULL = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
    public static String ADX_ID_NATIVE= "YOUR_ADMOB_NATIVE_UNIT_ID";
    public static String ADX_ID_NATIVE_BANNER= "YOUR_ADMOB_NATIVE_UNIT_ID";

    public static String FB_ID_NATIVE ="";
    public static String FB_ID_BANNER = "";
    public static String FB_ID_FULL = "";
    public static String FB_ID_REWARD = "";
    public static String FB_ID_NATIVE_BANNER = "";

    /**
     * TimeReload and ShowMax keep these defaults unless the settings string carries the TIMERELOAD
     * or MAXSHOW marker.
     */
    public static long TimeReload =40000;
    public static long CountCurrent =0;
    public static long ShowMax =2;
    public static boolean FlagLoadedData=false;
    public static boolean FLAG_ADMOB=false;
    /**
     * SharePreferenceAds adds this to a System.currentTimeMillis() stamp, so it is in
     * milliseconds: 24 × 60 × 60 × 1000 = 86400000.
     */
    public static long TIMESHOWREWARD = 86400000;  //1day.1440 Minutes

    public static int styleAds = 1,styleBanner = 1;
    /**
     * Stays null until getInfoApp runs, and may still be null afterwards if reading after the
     * CONTENTADS marker threw.
     */
    public static String[] contentAds;

}
