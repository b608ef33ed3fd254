/*
 * Shows the end-of-level results. It builds bonus rows from the finished level's counters, adds
 * their points to the level's score and maximum, stores the score, dims medals by the score share
 * and offers a Facebook post. The three score fields are revealed by a chain of timer tasks on a
 * background Timer thread: each task adds itself to queuedTimerTasks, only the first is scheduled,
 * and each one schedules the next when done. Tasks never touch views directly; they send Messages
 * to uiThreadHandler, which sets the text on the UI thread. Leaving the screen, posting to
 * Facebook and destruction all empty the queue under its lock, which stops the chain.
 */
package com.ralvetia.rimblade_lib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralvetia.rimblade_lib.achievements.AchievementFactory;
import com.ralvetia.rimblade_lib.achievements.FacebookConnector;
import com.ralvetia.rimblade_lib.achievements.IFacebookActivity;
import com.ralvetia.rimblade_lib.achievements.LeaderboardFactory;
import com.ralvetia.rimblade_lib.core.GlobalResources;
import com.ralvetia.rimblade_lib.core.Level;
import com.ralvetia.rimblade_lib.core.LevelInfo;
import com.ralvetia.rimblade_lib.core.PlayerShip;
import com.ralvetia.rimblade_lib.databasing.LevelHelper;
import com.ralvetia.rimblade_lib.utils.Connectivity;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class LevelCompleteActivity extends Activity implements IFacebookActivity {

	/**
	 * Shared static player that is set to null on leaving, so run() checks it before playing a
	 * sound.
	 */
	public static MusicPlayer musicPlayer;
	BonusesScrollList m_scrollList;
	String fullLevelName;	
	Button btnFacebook;
	
	private Bundle queuedFacebookBundle; 
	/**
	 * Scroll tasks in display order, where a task's position is its index; the list also serves as
	 * the lock for queue changes made by the UI thread and the Timer thread.
	 */
	private ArrayList<ScoreScrollTimerTask> queuedTimerTasks = new ArrayList<ScoreScrollTimerTask>();
	/**
	 * The task currently scheduled on timer; it is cancelled when the player leaves or posts to
	 * Facebook.
	 */
	private ScoreScrollTimerTask activeTimerTask = null;
	/** Runs the score scroll tasks one after another; cancelled when the screen is destroyed. */
	private Timer timer = new Timer();
	/**
	 * Set on the first Facebook tap so that later taps do nothing.
	 */
	boolean postedToFB = false;
	
	/**
	 * Built as the activity is created on the UI thread, so messages sent from the Timer thread
	 * are handled there. A bundle with fromFacebook true shows the success toast; any other bundle
	 * must carry viewId and message, and the text of that view is replaced.
	 */
	Handler uiThreadHandler = new Handler() {
		public void handleMessage(Message msg) {	
			super.handleMessage(msg);
		
			Bundle bundle = msg.getData();
			
			if (bundle.getBoolean("fromFacebook")) {
				Toast.makeText(getApplicationContext(), R.string.post_to_fb_ok, Toast.LENGTH_SHORT).show();
			} else {
				((TextView)findViewById(bundle.getInt("viewId"))).setText(bundle.getString("message"));
			}
		}
	};	
	
	
	/**
	 * One row of the bonus list with its points worked out up front. For 15 of 20 enemies at x20:
	 * mFinalBonus 300, mMaxBonus 400, and the strings "15/20", "x20" and "+300".
	 */
	private class BonusItem {
		int mFinalBonus;
		int mMaxBonus;
		String mName;
		String mScoreStr;
		String mFinalBonusStr;
		String mMultiplierStr;

		/**
		 * Initializes class members for a bonus item
		 * @param aName - Name of the bonus item
		 * @param aScore - Current score for this item
		 * @param maxScore - Max possible score for this item
		 * @param aMultiplier - Multiplier to convert score to actual points
		 */
		public BonusItem(String aName, int aScore, int maxScore, int aMultiplier) {
			mFinalBonus = (aScore * aMultiplier);
			mMaxBonus = (maxScore * aMultiplier);			
			mName = aName;
			mScoreStr = Integer.toString(aScore) + "/" + Integer.toString(maxScore);
			mMultiplierStr = "x" + Integer.toString(aMultiplier);
			mFinalBonusStr = (mFinalBonus < 0 ? "-" : "+") + 
					Integer.toString(mFinalBonus);
		}
	}
	
	boolean newHighScore = false;
	
	/**
	 * Builds six rows from the active level and ship counters, and the order here is the list
	 * order. Each row's maximum count times its multiplier feeds the level's maximum possible
	 * score.
	 */
	private ArrayList<BonusItem> createBonusItems() {
		ArrayList<BonusItem> bonusItems = new ArrayList<BonusItem>();
		
		bonusItems.add(new BonusItem("Enemies Destroyed", 
				LevelInfo.ActiveLevel.destroyedEnemies,
				LevelInfo.ActiveLevel.totalEnemies,
				20));

		bonusItems.add(new BonusItem("Squadrons Destroyed", 
				LevelInfo.ActiveLevel.squadronsDestroyed,
				LevelInfo.ActiveLevel.numSquadrons,
				100));
		
		bonusItems.add(new BonusItem("Power-Ups Collected", 
				LevelInfo.ActiveLevel.numPowerUpsPickedUp,
				LevelInfo.ActiveLevel.totalPowerUps,
				50));
		
		// Counts pickups not spent as super-weapons, out of all pickups; with no pickups the row
		// is 0/0 and adds nothing to either total.
		bonusItems.add(new BonusItem("Unused Super-Weapons", 
				LevelInfo.ActiveLevel.numPowerUpsPickedUp - 
				LevelInfo.ActiveLevel.usedSuperWeapons,
				LevelInfo.ActiveLevel.numPowerUpsPickedUp,
				200));
	
		bonusItems.add(new BonusItem("Stars Collected", 
				LevelInfo.ActiveLevel.numStarsPickedUp,
				LevelInfo.ActiveLevel.totalStars,
				25));

		// Lives are scored out of a fixed 3, so this row's maximum is always 750.
		bonusItems.add(new BonusItem("Remaining Lives", 
				PlayerShip.ActiveShip.lives, 3, 250));
		
		return bonusItems;
	}
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Kept in the connector's static field until onDestroy sets it back to null.
        FacebookConnector.fbActivity = this;
        Level.CleanupActiveLevelAndResources();
		musicPlayer = new MusicPlayer(this);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE); 
        this.setContentView(R.layout.level_complete_screen);
        
        if (!Debug.DEMO_MODE) {
	        View adView = this.findViewById(R.id.adView);
	        
	        if (adView != null)
	        	adView.setVisibility(View.GONE);
        }
        
        TextView title_txt = (TextView)findViewById(R.id.levelName);
        fullLevelName = String.format("%s - %s", Level.SelectedLevelName, GlobalResources.GlobalDiffString);
        title_txt.setText(fullLevelName);
        
        ArrayList<BonusItem> bonusItems = createBonusItems();
                
        BonusAdapter adapter = new BonusAdapter(this, bonusItems);
        m_scrollList = (BonusesScrollList) findViewById(R.id.bonus_list);
        m_scrollList.setAdapter(adapter);
        
        // Captured before bonuses are added, so it is the score from play alone, which the first
        // scroll field shows.
        int levelScore = LevelInfo.ActiveLevel.score;
        int bonusScore = 0, maxBonusScore = 0;        
        int numBonusItems = bonusItems.size();
        
        for (int i = 0; i < numBonusItems; i++) {
    		bonusScore += bonusItems.get(i).mFinalBonus;
    		maxBonusScore += bonusItems.get(i).mMaxBonus;
        }

        // Bonuses are added to the level totals before the score is stored and before the medal
        // share is computed, so both use the bonus-inclusive values.
        LevelInfo.ActiveLevel.score += bonusScore;
        LevelInfo.ActiveLevel.maxPossibleScore += maxBonusScore;
        
        ((TextView)findViewById(R.id.stat_scoreInt)).setText("????");
        ((TextView)findViewById(R.id.stat_bonusInt)).setText("????");
        ((TextView)findViewById(R.id.stat_totalScoreInt)).setText("????");        
                
        LevelHelper helper = new LevelHelper(this); 
        // The result says whether the stored score became a new best; it drives the high-score
        // label and the leaderboard call below.
        newHighScore = helper.updateLevelScore(LevelInfo.ActiveLevel.name, 
        		LevelInfo.ActiveLevel.score, true);
        helper.close();
        
        Button btn = (Button)findViewById(R.id.tap_cont_button);
        
        btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Ensure there has been a delay since last activity
				if (GlobalResources.isReadyForNextAction()) {
					musicPlayer.playSound(MusicPlayer.QuickBleepSampleID);
					ContinueToLevelSelectScreen();
				}
			}
        });        
        
        btnFacebook = (Button)findViewById(R.id.post_facebook_button);
        
        if (btnFacebook != null) {
	        btnFacebook.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					
					// Ensure there has been a delay since last activity
					if (GlobalResources.isReadyForNextAction()) {
						if (!postedToFB) {
							postedToFB = true;
							musicPlayer.playSound(MusicPlayer.QuickBleepSampleID);
							btnFacebook.setBackgroundResource(R.drawable.facebook_disabled_icon);
							PostToFacebook();
						}						
					}
				}
	        });     
	        
	        // Hide the FB button if not in a valid session and not able to establish one
	        boolean initObject = FacebookConnector.restoreToken(LevelCompleteActivity.this);
	        
	        // The button stays visible if a stored token was restored or the device is online.
	        if (!initObject && !Connectivity.isConnected(this))
	        	btnFacebook.setVisibility(View.GONE);
        }
        
        findViewById(R.id.stat_newHighScore).setVisibility(newHighScore ? 
        		View.VISIBLE : View.INVISIBLE);
        // Share of the maximum possible score. Each medal whose threshold is not reached is drawn
        // faint, at alpha 75 of 255; a share of 0.80 keeps medals 1 and 2 full and dims 3, 4 and
        // 5.
        float scorePCNT = (float) LevelInfo.ActiveLevel.score / (float) LevelInfo.ActiveLevel.maxPossibleScore;
        
        if (scorePCNT < 0.50)
        	((ImageView)findViewById(R.id.medal1)).setAlpha(75);
        
        if (scorePCNT < 0.75)
        	((ImageView)findViewById(R.id.medal2)).setAlpha(75);

        if (scorePCNT < 0.88)
        	((ImageView)findViewById(R.id.medal3)).setAlpha(75);

        if (scorePCNT < 0.94)
        	((ImageView)findViewById(R.id.medal4)).setAlpha(75);

        if (scorePCNT < 0.97)
        	((ImageView)findViewById(R.id.medal5)).setAlpha(75);
        	
        // Started only after the totals above are final, so the total field shows the
        // bonus-inclusive score.
        scrollScores(levelScore, bonusScore);
        
        // Submitted only when the level has a leaderboard id (-1 means none) and the stored score
        // was a new best.
        if ((LevelInfo.ActiveLevel.openFeintID != -1) && (newHighScore)) {
			LeaderboardFactory.newHighScore(LevelInfo.ActiveLevel.openFeintID, levelScore, this);
        }        
	}

	
	/**
	 * Queues the score scroll animations for level, bonus and total score
	 * and starts the first one; each starts the next when done.
	 */
	private void scrollScores(int levelScore, int bonusScore) {
		// Only the first task is kept and scheduled. The other two are reached through
		// queuedTimerTasks, which their constructors join, so the construction order fixes the
		// reveal order: level, bonus, total.
		ScoreScrollTimerTask timerLevelScore = new ScoreScrollTimerTask("" + levelScore, 
				R.id.stat_scoreInt);
		new ScoreScrollTimerTask("" + bonusScore, 
				R.id.stat_bonusInt);
		new ScoreScrollTimerTask("" + LevelInfo.ActiveLevel.score, 
				R.id.stat_totalScoreInt);
		
		timer.scheduleAtFixedRate(timerLevelScore, 0, ScoreScrollTimerTask.PERIOD);	
	}
	
	/**
	 * Switches the application to the Level Selection screen
	 */
	void ContinueToLevelSelectScreen() {
		
		// The action is marked so that a second tap within the delay does nothing.
		GlobalResources.setLastAction();
		// Stops whichever scroll task is running so it cannot post text to views of a finished
		// activity; the emptied queue keeps a finishing task from starting the next.
		synchronized (queuedTimerTasks) {
			this.activeTimerTask.cancel();
			queuedTimerTasks.clear();
		}
		// A task still running sees null from here on and skips its sound.
		musicPlayer = null;
		this.finish();
		System.gc();
        // Opens the level selection screen by action name, not by class.
        Intent levelEndScreenIntent = new Intent("com.ralvetia.rimblade_lib.LevelSelectionActivity");		
		this.startActivity(levelEndScreenIntent);
	}	
	
	/**
	 * Override the back and forward buttons
	 */
	@Override
	public void onBackPressed() {
		
		// Ensure there has been a delay since last activity
		if (GlobalResources.isReadyForNextAction()) {
			ContinueToLevelSelectScreen();
		}
	}

	/**
	 * Stops the score reveal the same way leaving the screen does. It then hands the
	 * bonus-inclusive total, the level title and the root view to the achievement code; any
	 * exception is only logged.
	 */
	void PostToFacebook() {
		synchronized (queuedTimerTasks) {
			activeTimerTask.cancel();
			queuedTimerTasks.clear();
		}
		
		try {
			AchievementFactory.facebookNewHighScore(LevelInfo.ActiveLevel.score, 
					fullLevelName, 
					(IFacebookActivity)(this.getActivityInstance()),
					findViewById(R.id.level_complete_screen_root));			
		} catch (Exception e) {
			Log.e("LevelCompleteActivity PostToFacebook", e.toString());
		}
	}
	
	
	/**
	 * Receives the result of the Facebook login and passes it to the shared Facebook object. A
	 * post queued through setQueuedFacebookBundle while login was pending is sent afterwards.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{		
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("Facebook","Initial auth of Facebook invoking onActivityResult.");
		
		try {
			FacebookConnector.facebook.authorizeCallback(requestCode, resultCode, data);			
			
			// Post a queued bundle, if any
			if (this.queuedFacebookBundle != null)
				FacebookConnector.postBundle(this.getQueuedFacebookBundle());
		} catch (Exception e) {
			Log.e("LevelCompleteActivity onActivityResult", e.toString());
		}
	}
	

	/**
	 * Reports a finished post by sending a fromFacebook message, so the toast appears on the UI
	 * thread whichever thread calls this.
	 */
	public void onPostComplete() {
		Bundle bundle = new Bundle();
		Message message = new Message();
		message.setData(bundle);
		bundle.putBoolean("fromFacebook", true);
		uiThreadHandler.sendMessage(message);
	}

	@Override
	protected void onDestroy() {
		FacebookConnector.fbActivity = null;
		// Clearing the queue before cancelling the timer means a task finishing right now finds no
		// successor. It therefore never schedules on a cancelled Timer, which would throw
		// IllegalStateException.
		synchronized (queuedTimerTasks) {
			queuedTimerTasks.clear();
			timer.cancel();
		}
		LevelActivity.recycleDrawables(this.findViewById(R.id.level_complete_screen_root));
		System.gc();
		super.onDestroy();
	}

	
	@Override
	public Bundle getQueuedFacebookBundle() {
		return queuedFacebookBundle;
	}

	@Override
	public void setQueuedFacebookBundle(Bundle achievementID) {
		queuedFacebookBundle = achievementID;
	}

	@Override
	public Activity getActivityInstance() {
		return this;
	}		
	
	/**
	 * Reveals one score in a view digit by digit. Each tick shows a random digit in the current
	 * position, and every eleventh tick shows the real digit instead. "120" takes 3 x 11 ticks
	 * plus a final one, about 1.7 s at 50 ms per tick. Positions not yet reached are still null
	 * and are left out, so the text grows from the left.
	 */
	public class ScoreScrollTimerTask extends TimerTask {

		/**
		 * Random digits shown so far in the current position; reset to 0 when the real digit is
		 * placed.
		 */
		int scrollIterations = 0;
		int scrollIterationsMax = 10;
		int scoreStringLength = 0;
		/**
		 * Count of positions already showing their real digit; the task ends once it reaches the
		 * score's length.
		 */
		int numbersScrolled = 0;
	    String scrolledNumbers[];
	    String score;
	    String scoreArray[];

		public static final long PERIOD = 50L;
		public long timeToComplete;
		int viewId;
		
		/**
		 * Position of this task in queuedTimerTasks, used to find the task to start next.
		 */
		private int index;
		
		public ScoreScrollTimerTask(String aScore, int aViewId) {
			
			scoreStringLength = aScore.length();
			scrolledNumbers = new String[aScore.length()];
			// Digit k of the score sits at index k; for "120" the array is "1", "2", "0".
			scoreArray = aScore.split("");
			score = aScore;
			viewId = aViewId;
			
			// Read before adding, so the first task gets 0 and becomes the active one.
			index = queuedTimerTasks.size(); 
			
			// First task on queue, so make it active
			if (index == 0)
				activeTimerTask = this;
			
			queuedTimerTasks.add(this);
		}

		@Override
		public void run() {
			Random rand = new Random();
			
			// Ten random ticks per position, then the else branch places the real digit.
			if (scrollIterations < scrollIterationsMax) {
				
				// If all numbers have been scrolled to final numbers, terminate
				// the counting of this score type
				if (numbersScrolled >= scrolledNumbers.length) {
					// Stops this task's own schedule, then sends the exact score so the view ends
					// on the real value.
					cancel();
					sendBundledMessage(score);
            		
            		if (musicPlayer != null)
            			musicPlayer.playSound(MusicPlayer.StarBlingSampleID);
            		
            		// If a task was queued, execute it
					synchronized (queuedTimerTasks) {
						// The last task, index 2 of 3, has no successor, which ends the chain;
						// once the queue is cleared, no task has one.
						if (index < (LevelCompleteActivity.this.queuedTimerTasks.size() - 1)) {
							activeTimerTask = LevelCompleteActivity.this.queuedTimerTasks.get(index + 1);
							timer.scheduleAtFixedRate(activeTimerTask, 0, PERIOD);
						}
					}
					
					return;
				}
				
				// Set random numbers
				scrolledNumbers[numbersScrolled] = "" + rand.nextInt(9);
				scrollIterations++;
			}
			else {
				// Reset scroll iterations and set 
				// one actual score number
				scrollIterations = 0;
				scrolledNumbers[numbersScrolled] = scoreArray[numbersScrolled];
				numbersScrolled++;
			}
			
			String returnString = "";
			
			// Joins the non-null positions: the real digits already placed, plus the current
			// random digit if one has been drawn.
			for (String i : scrolledNumbers) {
				if (i != null)
					returnString = returnString + i;
			}
			
			sendBundledMessage(returnString);
		}
		
		/**
		 * Sends the text for this task's view to the UI thread
		 * @param msg
		 */
		private void sendBundledMessage(String msg) {
			Bundle bundle = new Bundle();
			Message message = new Message();
			bundle.putString("message", msg);
			bundle.putInt("viewId", viewId);
			message.setData(bundle);
			uiThreadHandler.sendMessage(message);
		}
	}	
	
	/**
	 * Passes resource 0 to the base class because getView inflates each row itself.
	 */
	private class BonusAdapter extends ArrayAdapter<BonusItem> {

		public BonusAdapter(Context context, ArrayList<BonusItem> items) {
			super(context, 0, items);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// Get item for the current position
			BonusItem item = getItem(position);

			// Check for reusing a previously instantiated View
			if (convertView == null) {
				// Inflated without a parent. A recycled row is reused, and all four fields are
				// overwritten, so no stale text remains.
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.bonus_list_item, null);
			}

			// Setup text views with current data
			TextView tvLabel = (TextView) convertView.findViewById(R.id.bonus_name);
			tvLabel.setText(item.mName);          

			tvLabel = (TextView) convertView.findViewById(R.id.bonus_value);
			tvLabel.setText(item.mScoreStr);               
			tvLabel = (TextView) convertView.findViewById(R.id.bonus_finalBonus);
			tvLabel.setText(item.mFinalBonusStr);       
			tvLabel = (TextView) convertView.findViewById(R.id.bonus_mult);
			tvLabel.setText(item.mMultiplierStr);         

			return convertView;
		}

	}	
}
