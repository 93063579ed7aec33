/*
 * Declares the platform services the game calls through one interface: sign-in and leaderboards,
 * toasts, notifications, analytics, network checks, rewarded video and interstitial ads, in-app
 * purchases with price and recon queries, sharing and invites, rating prompts, audio focus and a
 * plus button. Only the signatures are fixed here, so each implementing class decides how every
 * call behaves.
 */
package jewel.saga.jewel.quest;

public interface ActionResolver {
    public boolean getSignedInGPGS();
    public void loginGPGS();
    public void logoutGPGS();
    public void submitLeaderBoardGPGS(int score);
    public void submitLeaderBoardGPGSFirstTime(int score);
    public void showLeaderBoardGPGS();
    public void toastMessage(String toastMessage);

    public void setNotification(String[] values);
    public void sendToGoogleAnalytics(final String label);
    public boolean isInternetAvailable();
    public void showRewardedVideo(String label);
    public void loadRewardedVideo(String label);
    public void loadInterestial();
    public void showOrLoadInterstital(String label);

    public void sendAppStoreDetails();
    public  float getAspectRatio();

    public boolean getAudioFocusChange();

    public boolean isIABAvailable(boolean isSubscription);
    public void onBuyButtonClicked(String productId);
    public String[] getGemItemPrice();
    public String[] getComboItemPrice();
    public String[] getSaleItemPrice();
    public int isAnyGemRecon();
    public int isAnyComboRecon();
    public int isAnySaleRecon();

    public void googlePlusShare(String urlToShare);
    public void facebookShare(String urlToShare,String title);
    public void facebookAppInvite(String appLinkUrl);
    public void googleAppInvite(String appLinkUrl);
    public void initiateEmailIntent();
    public String isAnySocialSharingDone();
    public void stopAskingReview();
    public void rateLater();
    public boolean canShowRateDialog();

    public void setPlusButtonVisible();
    public void setPlusButtonGone();

    public void showGPlus1(int x, int y ,int width, int height);
    /**
     * Overload of the no-argument setPlusButtonVisible that also takes a position.
     */
    public void setPlusButtonVisible(int x,int y);
}
