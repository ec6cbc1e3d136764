package ixvorio.com.ads.funtion;

import android.content.Context;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import ixvorio.com.ads.model.CampaignAds;

/**
 * Turns the server's answer, {"campaigns":[{...}]}, into CampaignAds, with title and description
 * in the "lgAds" language.
 */
public class GetCampaign {

    /**
     * Builds one CampaignAds per element of "campaigns", in server order. A missing or mistyped
     * field in any campaign makes getX throw JSONException, so the whole list fails rather than
     * skipping that campaign.
     */
    public static ArrayList<CampaignAds> getListAds(Context context, JSONObject json) throws JSONException {
        UtilsCombat.setLanguageAds(context);
        // Read after UtilsCombat.setLanguageAds runs. Falls back to "en" when the key is absent.
        String lang = PreferenceManager.getDefaultSharedPreferences(context).getString("lgAds", "en");
        ArrayList<CampaignAds> list = new ArrayList<>();
        JSONArray campaigns = json.getJSONArray("campaigns");
        for (int i = 0; i < campaigns.length(); i++) {
            JSONObject c = campaigns.getJSONObject(i);
            // Read once. It is both parsed for the rating and stored raw as the last constructor
            // argument.
            String adsInfo = c.getString("adsInfo");
            list.add(new CampaignAds(c.getString("package"),
                    UtilsCombat.getTextLanguage(c.getString("title"), lang),
                    UtilsCombat.getTextLanguage(c.getString("description"), lang),
                    c.getString("icon"), c.getString("image"), c.getString("link"),
                    UtilsCombat.getRating(adsInfo), c.getBoolean("active"), c.getBoolean("showRate"),
                    c.getInt("type"), adsInfo));
        }
        return list;
    }
}
