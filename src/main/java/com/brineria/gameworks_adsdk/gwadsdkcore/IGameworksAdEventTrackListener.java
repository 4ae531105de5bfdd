/*
 * Has no methods; setAdEventTrackListener accepts any implementation as a marker.
 */
package com.brineria.gameworks_adsdk.gwadsdkcore;

public interface IGameworksAdEventTrackListener {
}
