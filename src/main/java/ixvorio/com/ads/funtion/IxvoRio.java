/*
 * Fetches ad campaigns in the background and passes them to a listener supplied by the caller.
 * getInstance keeps one shared object and records the application context. loadData then starts a
 * GetAdsData task, which reads JSON from CONTAIN.apiAds, builds CampaignAds through GetCampaign,
 * stores them in the static listCampaign and hands that list to the listener on the main thread.
 * The listener, the task and the list are all static, so a later loadData call replaces the
 * earlier listener.
 */
package ixvorio.com.ads.funtion;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;

import ixvorio.com.ads.model.CONTAIN;
import ixvorio.com.ads.model.CampaignAds;

import org.json.JSONException;
import org.json.JSONObject;

public class IxvoRio {
    private static IxvoRio instance;
    public static Context mContext;
    public static LoadDataListener mLoadDataListener;
    Context context;
    public static GetAdsData mGetAdsData;
    /**
     * Holds the last list that was parsed successfully. A failed fetch leaves it unchanged, so a
     * listener may receive an earlier or empty list.
     */
    public static ArrayList<CampaignAds> listCampaign = new ArrayList<>();

    public interface LoadDataListener {
        void OnResult(ArrayList<CampaignAds> list);
    }

    public static IxvoRio getInstance(Context mContext) {
        IxvoRio.mContext = mContext.getApplicationContext();
        if (instance == null){
            instance = new IxvoRio();
        }
        return instance;
    }


    private IxvoRio() {
    }

    public void loadData(Context ctx, LoadDataListener listener) {
        try {
            context = ctx.getApplicationContext();
            mLoadDataListener = listener;
            // When there is no connection nothing is started and the listener is never called.
            if (UtilsCombat.isConnectionAvailable(ctx)) {
                // A fetch that is still running is cancelled first so that only the newest task
                // reports. A cancelled AsyncTask does not reach onPostExecute.
                cancelGetAdsData();
                mGetAdsData = new GetAdsData();
                mGetAdsData.execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void cancelGetAdsData() {
        // A task that is pending or already finished is left alone; only a running one is
        // cancelled and dropped.
        if (mGetAdsData != null && mGetAdsData.getStatus() == AsyncTask.Status.RUNNING) {
            mGetAdsData.cancel(true);
            mGetAdsData = null;
        }
    }

    private class GetAdsData extends AsyncTask<Void, Void, String> {

        @Override
        public String doInBackground(Void... args) {
            JSONObject json = JSONParser.makeHttpRequest(CONTAIN.apiAds);
            if (json != null) {
                try {
                    listCampaign = GetCampaign.getListAds(context, json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(final String args) {
            super.onPostExecute(args);
            if (mLoadDataListener != null) {
                mLoadDataListener.OnResult(listCampaign);
            }
        }

    }
}
