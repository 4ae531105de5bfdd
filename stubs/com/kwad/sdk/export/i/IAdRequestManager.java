/* Stand-in for the Kuaishou ad SDK (not the real SDK): a plain replacement so that the kuaishou plug-in runs; it serves no ads. */
package com.kwad.sdk.export.i;

import com.kwad.sdk.protocol.model.AdScene;

import java.util.List;

public interface IAdRequestManager {
    void loadFullScreenVideoAd(AdScene scene, FullScreenVideoAdListener listener);

    void loadRewardVideoAd(AdScene scene, RewardVideoAdListener listener);

    interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> adList);
    }

    interface RewardVideoAdListener {
        void onError(int code, String msg);

        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }
}
