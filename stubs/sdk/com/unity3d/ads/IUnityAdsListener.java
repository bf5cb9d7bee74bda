// Stand-in for the Unity Ads SDK (ads are not rebuilt): told when a shown placement finishes.
package com.unity3d.ads;

public interface IUnityAdsListener {
    void onUnityAdsFinish(String placementId, UnityAds.FinishState result);
}
