package jewel.saga.jewel.quest;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for the Google services the phone build talks to: Play Games sign-in and leaderboard,
 * rewarded and interstitial ads, in-app billing, analytics, sharing and the +1 button. None can be
 * reached here, so sign-in and the leaderboard are kept locally, a rewarded video "plays" at once
 * and reports its reward, billing is available but unpaid (only a test's own call to
 * setPurchase makes a purchase, reported once), and the rest is printed.
 */
public class PlayServices {

	private MainGame game;
	private boolean signedIn;
	private int leaderBoardScore;
	private String purchase;
	private String socialSharingDone;

	public void setGame(MainGame game) {
		this.game = game;
	}

	public boolean getSignedInGPGS() {
		return signedIn;
	}

	public void loginGPGS() {
		signedIn = true;
	}

	public void logoutGPGS() {
		signedIn = false;
	}

	public void submitLeaderBoardGPGS(int score) {
		leaderBoardScore = Math.max(leaderBoardScore, score);
	}

	public void submitLeaderBoardGPGSFirstTime(int score) {
		submitLeaderBoardGPGS(score);
	}

	public void showLeaderBoardGPGS() {
		System.out.println("Leaderboard: best score " + leaderBoardScore);
	}

	public int getLeaderBoardScore() {
		return leaderBoardScore;
	}

	public void sendToGoogleAnalytics(String label) {
		System.out.println("Analytics: " + label);
	}

	public void loadRewardedVideo(String label) {
		game.setRewardedVideoAdLoaded(true);
	}

	/**
	 * The video covers the game as on the phone: the game pauses, the reward is reported, the game
	 * resumes and the next video loads, after the caller's frame.
	 */
	public void showRewardedVideo(final String label) {
		System.out.println("Rewarded video played: " + label);
		game.setRewardedVideoAdLoaded(false);
		Gdx.app.postRunnable(new Runnable() {
			public void run() {
				game.pause();
				game.addRewardGems(game.REWARD_GEM_COUNT);
				game.resume();
				loadRewardedVideo(label);
			}
		});
	}

	public void loadInterestial() {
		System.out.println("Interstitial loaded");
	}

	public void showOrLoadInterstital(String label) {
		System.out.println("Interstitial shown: " + label);
	}

	public void sendAppStoreDetails() {
		System.out.println("App store details sent");
	}

	public boolean isIABAvailable(boolean isSubscription) {
		return true;
	}

	public void onBuyButtonClicked(String productId) {
		System.out.println("Billing: " + productId + " not paid");
	}

	/**
	 * A test's own call: the purchase of productId completes, to be reported once.
	 */
	public void setPurchase(String productId) {
		purchase = productId;
	}

	public String[] getGemItemPrice() {
		return game.gemItemPrice;
	}

	public String[] getComboItemPrice() {
		return game.comboItemPrice;
	}

	public String[] getSaleItemPrice() {
		return game.saleItemPrice;
	}

	public int isAnyGemRecon() {
		return recon(game.SKU_GEM);
	}

	public int isAnyComboRecon() {
		return recon(game.SKU_COMBO);
	}

	public int isAnySaleRecon() {
		return recon(game.SKU_SALE);
	}

	private int recon(String[] skus) {
		for (int i = 0; i < skus.length; i++) {
			if (skus[i].equals(purchase)) {
				purchase = null;
				return i;
			}
		}
		return -1;
	}

	public void googlePlusShare(String urlToShare) {
		System.out.println("Google+ share: " + urlToShare);
		socialSharingDone = "GOOGLE_INTERACTIVE_POST";
	}

	public void googleAppInvite(String appLinkUrl) {
		System.out.println("Google app invite: " + appLinkUrl);
		socialSharingDone = "GOOGLE_APP_INVITE";
	}

	public void facebookShare(String urlToShare, String title) {
		System.out.println("Facebook share: " + urlToShare + " " + title);
	}

	public void facebookAppInvite(String appLinkUrl) {
		System.out.println("Facebook app invite: " + appLinkUrl);
	}

	public String isAnySocialSharingDone() {
		String done = socialSharingDone;
		socialSharingDone = null;
		return done;
	}

	public void showGPlus1(int x, int y, int width, int height) {
		System.out.println("+1 button at " + x + "," + y + " " + width + "x" + height);
	}

	public void setPlusButtonVisible() {
		System.out.println("+1 button visible");
	}

	public void setPlusButtonVisible(int x, int y) {
		System.out.println("+1 button visible at " + x + "," + y);
	}

	public void setPlusButtonGone() {
		System.out.println("+1 button gone");
	}
}
