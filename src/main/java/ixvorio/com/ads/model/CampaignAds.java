/*
 * An immutable value built once by GetCampaign from one campaign object and read through getters.
 * The texts are stored already chosen for the ad language, the rating is already parsed from
 * adsInfo, and adsInfo is kept raw alongside it.
 */
package ixvorio.com.ads.model;

/**
 * One campaign of the server's answer. Title and description are already in the ad language,
 * and the rating is already read from adsInfo (see GetCampaign).
 */
public class CampaignAds {
    private String sPackage, sTitle, sDecrition, sIcon, sImage, sLink, adsInfo;
    private float rating;
    private boolean active, showRate;
    private int type;

    /**
     * The order is the one GetCampaign passes: package, title, description, icon, image, link,
     * then rating, active, showRate, type, and adsInfo last. Swapping two String arguments would
     * compile without error.
     */
    public CampaignAds(String sPackage, String sTitle, String sDecrition, String sIcon, String sImage, String sLink,
                       float rating, boolean active, boolean showRate, int type, String adsInfo) {
        this.sPackage = sPackage;
        this.sTitle = sTitle;
        this.sDecrition = sDecrition;
        this.sIcon = sIcon;
        this.sImage = sImage;
        this.sLink = sLink;
        this.rating = rating;
        this.active = active;
        this.showRate = showRate;
        this.type = type;
        this.adsInfo = adsInfo;
    }

    public String getsPackage() {
        return sPackage;
    }

    public String getsTitle() {
        return sTitle;
    }

    public String getsDecrition() {
        return sDecrition;
    }

    public String getsIcon() {
        return sIcon;
    }

    public String getsImage() {
        return sImage;
    }

    public String getsLink() {
        return sLink;
    }

    /**
     * Taken from adsInfo by UtilsCombat.getRating when GetCampaign built the object, not from a
     * separate JSON field.
     */
    public float getRating() {
        return rating;
    }

    /**
     * The "active" flag of the campaign as the server sent it. Nothing here filters on it.
     */
    public boolean getActive() {
        return active;
    }

    public boolean getShowRate() {
        return showRate;
    }

    public int getType() {
        return type;
    }

    public String getAdsInfo() {
        return adsInfo;
    }
}
