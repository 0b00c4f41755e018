/*
 * Chooses between banner and interstitial ads. A round counter is stored under "adcount" and goes
 * up on every onGameRoundEnd; once it passes four, an interstitial is loaded instead of refreshing
 * the banner. bannerView and adContainer stay null until attachBanner runs, and the banner methods
 * check for that. showInterstitial falls back to the banner when nothing is loaded, and it resets
 * the counter when an interstitial is shown.
 */
package net.lorvetro.mathit;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdManager
{
    private final String bannerUnitId = "YOUR_BANNER_AD_UNIT_ID";
    private final String interstitialUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    
    private PreferencesStore counterPrefs;
    
    private int adCount;
    private Context context;
    private AdRequest adRequest;
    private ViewGroup adContainer;
    private InterstitialAd interstitial;
    private AdView bannerView = null;
    
    public AdManager(Context context)
    {
        this.context = context;
        counterPrefs = new PreferencesStore(context);
        
        // The count is read from storage so the interstitial pacing carries over between activity
        // instances.
        adCount = counterPrefs.getInt("adcount");

        adRequest = new AdRequest.Builder()
            .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
            .addTestDevice("YOUR_TEST_DEVICE_ID")
            .build();

        interstitial = new InterstitialAd(context);
        interstitial.setAdUnitId(interstitialUnitId);
    }
    
    private void pauseBanner()
    {
        bannerView.pause();
    }
    
    private void resumeBanner()
    {
        bannerView.resume();
    }
    
    public void onGameRoundEnd()
    {   
        adCount++;
        counterPrefs.setInt("adcount", adCount); 

        // Example: from a stored 4, the next call makes 5 and loads an interstitial; each later
        // call loads again until showInterstitial resets the count.
        if(adCount > 4)
        {
            interstitial.loadAd(adRequest);
        }
        else if(bannerView != null)
        {
            // The banner gets fresh content but stays paused while hidden; showBanner resumes it.
            bannerView.loadAd(adRequest);
            pauseBanner();
        }
    }
    
    public void attachBanner(ViewGroup group)
    {
        adContainer = group;
        bannerView = new AdView(context);
        bannerView.setAdSize(AdSize.BANNER);
        bannerView.setAdUnitId(bannerUnitId);
        group.addView(bannerView);
        // hideBanner acts only when the container is VISIBLE, so a container already invisible
        // keeps its state.
        hideBanner();
    }
    
    public void showInterstitial()
    {
        if(interstitial.isLoaded())
        {
            interstitial.show();
            // The stored count resets too, so a new GameActivity starts counting from zero.
            adCount = 0;
            counterPrefs.setInt("adcount", adCount);
        }
        else
        {
            showBanner();
        }
    }
    
    public void showBanner()
    {
        if(bannerView != null)
        {
            adContainer.setVisibility(View.VISIBLE);
            resumeBanner();
        }
    }
    
    public void hideBanner()
    {
        // adContainer is set together with bannerView in attachBanner, so the null check on
        // bannerView also covers it.
        if(bannerView != null && adContainer.getVisibility() == View.VISIBLE)
        {
            pauseBanner();
            adContainer.setVisibility(View.INVISIBLE);
        }
    }
}
