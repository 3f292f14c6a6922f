package com.pelvelor.puzzle.games.squz;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.plattysoft.leonids.ParticleSystem;
import com.plattysoft.leonids.modifiers.ScaleModifier;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * Game screen: a 10x10 board of Tiles, a hand of three shapes dealt per turn, and score, moves and
 * best score shown.
 */
public class GameActivity extends Activity {
	//color setup
	final static int LIGHT= Color.rgb(253, 206, 151); 
	final static int DARK = Color.rgb(124, 127, 124); 
	/**
	 * Static, so the board size, cells, cell size and grid are shared by every instance of this
	 * screen.
	 */
	static int columns=10, rows=10;
	/**
	 * Indexed [row][column]. Several index conversions use rows and columns interchangeably, which
	 * only agree while the board is square.
	 */
	static Tile cells[][] = new Tile[columns][rows];
	static int tileGap, gridPadding, cellSize;
	static GridLayout gridLayout;
	
	//hand size and random shape indices
	int handSize=5, indexCount=10;
	
	ImageView previewImage1, previewImage2, previewImage3;
	
	PieceFactory shapeFactory; //object to create shapes
	
	int firstShapeId, secondShapeId, thirdShapeId;//ints to store random shape indices for the three drawable shapes
	int firstIndex, secondIndex, thirdIndex;//ints to store random shape indices for shape building initialisation
	
	//shape and picture of the touched preview, and the drag's target cell
	static int selectedPiece, selectedPicture;
	int dropTarget;
	boolean dropped;
	
	//variables for score and moves
	String scoreLabel="Score: ";
	int score = 0;
	String moveLabel="Move: ";
	int moves = 0;
	
	//high score
	public static final String Squz_Best_Score = "squzBestScore";
	int bestScore = 0;
	TextView bestScoreView;
	
	//score and moves display
	TextView scoreView, moveView;
	
	//object to store piece shape candidates for available moves check
	ArrayList pendingShapes = new ArrayList();
	ToggleButton soundToggle;
	
	//animations for cleared cells and for score and moves text views
	Animation clearAnimation, moveAnimation;
	
	//filled cells tracking sets
	Set filledCells, tempCells, clearedCells;
	
	int dropsThisTurn = 0;
	
	boolean isLoading=false, isFirstRun=true;
	
	//sound
	int lastSound;
	MediaPlayer mediaPlayer;
	
	//ads
	AdView adView;
	InterstitialAd interstitialAd;
	
	//index of the grid cell under the given coordinates
	static int cellIndexAt(float x, float y){
		// Row-major cell index; with cellSize 50, the point (120, 260) gives 2 + 5 * 10 = 52.
		// Indices past the board map to the last child.
		int index = (int) (x / cellSize) + (int) (y / cellSize) * rows;
		return index >= rows*columns ? gridLayout.getChildCount() - 1 : index;
	}
		
	/**
	 * Releases any previous player before creating a new one, so at most one MediaPlayer is held
	 * at a time.
	 */
	private void playSound(int soundID){
		if(!isSoundOff()) 
		{
			if(mediaPlayer != null){
				if(mediaPlayer.isPlaying())
				{
					mediaPlayer.stop();
				}
				mediaPlayer.reset(); 
				mediaPlayer.release();
				mediaPlayer = null;
			}
			
			//assign sound files
			if(soundID==0)mediaPlayer = MediaPlayer.create(this, R.raw.drop);//shape dropped
			if(soundID==1)mediaPlayer = MediaPlayer.create(this, R.raw.clear);//lines cleared
			
			mediaPlayer.start();
		}
	}
	
	//try to place a shape starting at the given cell, returns true if it was placed
	static boolean dropShape(GameActivity activity, int cell, int shapeId){
		// Walks piece.directions from the anchor cell: 0 ends the shape, 1 steps right, 2 steps
		// left and 3 steps down. Returns false when the shape does not fit.
		PieceFactory piece = activity.shapeFactory.createPiece(shapeId, 0);
		int shapeLength = piece.directions.length;
		int[] refDirections = piece.directions;
		int[] chosenTileShape = new int[shapeLength];
		chosenTileShape[0] = cell;
		// Shape width 3 and height 2 dropped at cell 42 give 1 + 42 + 10 = 53.
		int toastCell = piece.width / 2 + cell + piece.height * rows / 2;//cell near the shape centre for the points toast
		
		for (int step = 0; step < shapeLength; step++) {
			chosenTileShape[step] = cell;
			if(refDirections[step] == 0) break;//end of shape
			if(refDirections[step] == 1)//if right
			{
				// From cell 19, a right step would wrap onto the next row (20 % 10 == 0), so
				// placement is refused.
				if((cell+1) % columns == 0) return false;//out of bounds at the right
				cell++;
			}
			if(refDirections[step] == 2)//if left
			{
				if(cell % columns == 0) return false;//out of bounds at the left
				cell--;
			}
			// Downward steps are not bounds-checked here; isPlaceable rejects indices at 100 or
			// above.
			if(refDirections[step] == 3) cell += columns;//if below
		}
		
		if(activity.isPlaceable(chosenTileShape))
		{
			int points = piece.count;
			// Moves counts placed shapes, not attempts.
			activity.moves++;
			
			//fill the cells
			for (int k = 0; k < shapeLength; k++) {
				int row = chosenTileShape[k] / rows;
				int column = chosenTileShape[k] % rows;
				cells[row][column].placePiece(piece);
				activity.filledCells.add(chosenTileShape[k]);
			}
			// Removes one occurrence by position. shapeId must still be pending, or indexOf
			// returns -1.
			activity.pendingShapes.remove(activity.pendingShapes.indexOf(Integer.valueOf(shapeId)));
			activity.playSound(0);
			
			//full lines
			for (int line = 0; line < columns; line++) {
				// Each full row adds 10 points. tempCells is emptied in both branches so every
				// line test starts fresh.
				for (int strip = 0; strip < columns; strip++) {
					activity.tempCells.add(columns * line + strip);
				}
				if(activity.filledCells.containsAll(activity.tempCells)) {
					activity.clearedCells.addAll(activity.tempCells);
					activity.tempCells.clear();
					points += 10;
				} else {
					activity.tempCells.clear();
				}
			}
			
			//full columns
			for (int strip = 0; strip < columns; strip++) {
				// Columns are scanned after rows and before any clearing, so a cell in both a full
				// row and a full column scores twice but is cleared once; one row plus one column
				// gives +20.
				for (int line = 0; line < columns; line++) {
					activity.tempCells.add(rows * line + strip);
				}
				if(activity.filledCells.containsAll(activity.tempCells)) {
					activity.clearedCells.addAll(activity.tempCells);
					activity.tempCells.clear();
					points += 10;
				} else {
					activity.tempCells.clear();
				}
			}
			
			//clear the completed cells
			if(activity.clearedCells.size() > 0) {
				// Visual reset, particle burst and Tile clear for each cell; filledCells is
				// updated only after the loop.
				Set cleared = activity.clearedCells;
				for (Integer clearedCell : (Set<Integer>) cleared) {
					int row = clearedCell.intValue() / rows;
					int column = clearedCell.intValue() % rows;
					activity.clearAnimation = AnimationUtils.loadAnimation(activity, R.anim.clear_cell);
					cells[row][column].view.startAnimation(activity.clearAnimation);
					new ParticleSystem(activity).setSpeedByComponentsRange().setAcceleration().setInitialRotationRange()
							.setRotationSpeed().setFadeOut().addModifier(new ScaleModifier())
							.oneShot(gridLayout, new LinearInterpolator());
					cells[row][column].clear();
				}
				activity.filledCells.removeAll(cleared);
				activity.playSound(1);
				activity.clearedCells.clear();
			}
			
			//update score and moves
			activity.score += points;
			activity.scoreView.setText(activity.scoreLabel + activity.score);
			activity.moveView.setText(activity.moveLabel + activity.moves);
			
			//show gained points near the shape
			String pointsText = " + " + points + "  ";
			Context context = activity.getApplicationContext();
			View toastView = activity.getLayoutInflater().inflate(R.layout.points_toast, null);
			// Keeps the centre estimate on the board so getChildAt gets a valid index.
			if(toastCell < 0 || toastCell >= rows * columns) toastCell = rows * columns / 2;
			Toast toast = new Toast(context);
			int left = gridLayout.getChildAt(toastCell).getLeft();
			int top = gridLayout.getChildAt(toastCell).getTop();
			((TextView) toastView.findViewById(R.id.pointsText)).setText(pointsText);
			toast.setGravity(Gravity.TOP | Gravity.LEFT, left, top);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(toastView);
			toast.show();
			
			activity.scoreView.startAnimation(activity.moveAnimation);
			activity.moveView.startAnimation(activity.moveAnimation);
			
			//new shapes after three drops
			activity.dropsThisTurn++;
			// After the third drop, the new hand's setup runs the game-over check itself, so it is
			// called directly only on drops 1 and 2.
			if(activity.dropsThisTurn != 3) activity.checkGameOver();
			if(activity.dropsThisTurn == 3)
			{
				activity.startSetup();
				activity.dropsThisTurn = 0;
				return true;
			}
			return true;
		}
		return false;
	}
	
	/**
	 * False if any cell is already filled or lies outside 0 to 99; every cell is checked, with no
	 * early exit.
	 */
	private boolean isPlaceable(int[] chosenTileShape){
		boolean canPlace = true;
		for (int i = 0; i < chosenTileShape.length; i++) {
    		if(filledCells.contains(chosenTileShape[i]) || chosenTileShape[i] >= (columns*rows) || chosenTileShape[i] < 0) canPlace = false;//can't lay over filled squares
    	}	
		return canPlace;
	}
	
	/**
	 * First id falls in 100 to 106, second in 200 to 209, third in 300 to 310.
	 */
	public static int[] randomShapeIds(){
		//random number for first shape
    	double firstRandom = (Math.random()*7)+100;
    	
    	//random number for second shape
    	double secondRandom = (Math.random()*10)+200;
    	
    	//random number for third shape
    	double thirdRandom = (Math.random()*11)+300;
    	
    	return new int[] {(int)firstRandom, (int)secondRandom, (int)thirdRandom};
	}
	
	private void showBestScore(int bestSoFar){
		bestScoreView.setText(Integer.toString(bestSoFar));
	}
	
	/**
	 * Resets counters, reloads ads, rebuilds the board views and the tracking sets, then deals a
	 * hand.
	 */
	private void initGame(){
		score = 0;//reset
		moves = 0;//reset
		dropsThisTurn = 0;//reset
		
		//ad
		adView = (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
        .addTestDevice("000000000000000")
        .addTestDevice("TEST_DEVICE_ID")
        .build();
		adView.loadAd(adRequest);
		
		//interstitial ad
	    interstitialAd = new InterstitialAd(this);
	    interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
	    interstitialAd.setAdListener(new GameAdListener(this));
	    loadAd();
	    
		shapeFactory = new PieceFactory(GameActivity.this);
		
		gridLayout = (GridLayout)findViewById(R.id.gridLayout);
		gridLayout.removeAllViews();//drop the previous game's tiles
	    
	    for (int squareLine = 0; squareLine < rows; squareLine++) {
    		for (int squareStrip = 0; squareStrip < columns; squareStrip++) {
    			// Checkerboard pattern: cells whose row plus column is even are LIGHT.
    			if((squareLine + squareStrip) % 2 ==0) cells[squareLine][squareStrip] = new Tile (squareLine, squareStrip, cellSize, LIGHT, this);//light squares
    			else cells[squareLine][squareStrip] = new Tile(squareLine,squareStrip, cellSize, DARK, this);//dark squares
    			
				GridLayout.Spec squareLineSpec = GridLayout.spec(squareLine); // row to define the location of the graphicsView
    			GridLayout.Spec squareStripSpec = GridLayout.spec(squareStrip); // column to define the location of the graphicsView
    			GridLayout.LayoutParams squareLayoutParams = new GridLayout.LayoutParams(squareLineSpec, squareStripSpec);
    			
    		    gridLayout.addView(cells[squareLine][squareStrip].view, squareLayoutParams);//place square
            }
		}
	    
	    //find preview areas
		previewImage1 = (ImageView) findViewById(R.id.previewImage1);
    	previewImage2 = (ImageView) findViewById(R.id.previewImage2);
    	previewImage3 = (ImageView) findViewById(R.id.previewImage3);
    	
    	//set min preview view sizes
		previewImage1.setMinimumWidth(cellSize*2);
    	// The three previews reserve 2, 3 and 4 cells of width.
    	previewImage2.setMinimumWidth(cellSize*3);
		previewImage3.setMinimumWidth(cellSize*4);
		
		//best score view
		bestScoreView = (TextView)findViewById(R.id.bestScoreView);
		showBestScore(loadBestScore());
		
		//score and moves views
	    scoreView = (TextView)findViewById(R.id.scoreView);
	    scoreView.setText(scoreLabel + score);
		moveView = (TextView)findViewById(R.id.movesView);
		moveView.setText(moveLabel + moves);
		
		//sound toggle
		soundToggle = (ToggleButton) findViewById(R.id.soundToggle);
	  	// Checked means sound is off.
	  	soundToggle.setChecked(isSoundOff());
	  	soundToggle.setSelected(isSoundOff());
	  	soundToggle.requestLayout();
		
	  	//move text animation
		moveAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom);
		
		//set touch and drag listeners
	    previewImage1.setOnTouchListener(new GameTouchListener(this));
      	previewImage2.setOnTouchListener(new GameTouchListener(this));
      	previewImage3.setOnTouchListener(new GameTouchListener(this));
      	gridLayout.setOnDragListener(new GameDragListener(this));
      	
      	//filled cells sets
      	filledCells = new HashSet();
      	tempCells = new HashSet();
      	clearedCells = new HashSet();
      	
      	// Must run after the sets exist, because dealing ends in checkGameOver, which reads
      	// filledCells.
      	startSetup();
    }
	
	final void loadAd(){
	    AdRequest adRequest = new AdRequest.Builder()
	      .addTestDevice("000000000000000")
	      .addTestDevice("TEST_DEVICE_ID")
	      .build();
	    interstitialAd.loadAd(adRequest);
	}
	
	/**
	 * Deals a new hand through StartGameTask; the view work itself runs on the UI thread.
	 */
	final void startSetup()
	{
		new StartGameTask(this).execute();		
	}
	
	//check if any moves left
  	final void checkGameOver(){
  		// Tries each pending shape at every anchor cell, using the same walk as dropShape, and
  		// stops at the first fit. With no pending shapes, the game ends.
  		boolean moveLeft = false;
  		
      	//get next shapes and check for moves
      	Iterator<Integer> i = pendingShapes.iterator();
      	
      	shapesLabel:
		while(i.hasNext())//there should be three
      	{
			int nextShapeId = i.next();
			
			//access tile shape
			PieceFactory piece = shapeFactory.createPiece(nextShapeId, 0);
			int currentShapeLength = piece.directions.length;
			int[] refDirections = piece.directions;
			
			allSquaresLabel://access all squares
			for (int currentSquare = 0; currentSquare < rows*columns; currentSquare++) 
        	{
        		int directionSquare = currentSquare;//arrange all possible square references
        		
        		int[] chosenTileShape = new int[currentShapeLength];
        		chosenTileShape[0] = currentSquare;
    	    	
    			//check if shape fits on grid
    	    	for (int i1 = 0; i1 < chosenTileShape.length; i1++) 
    	    	{
    	    		chosenTileShape[i1] = directionSquare;
    	    		
    	    		//shape cannot leave the grid sideways
    	    		if(refDirections[i1] == 1)//if right
    	    		{
    	    			if((directionSquare+1) % columns == 0) 
    	    			{
    	    				continue allSquaresLabel;//out of bounds at the right
    	    			}
    	    			else directionSquare += 1;	
    	    		}
    	    		
    	    		if(refDirections[i1] == 2)//if left
    	    		{
    	    			if(directionSquare % columns == 0)
    	    			{
    	    				continue allSquaresLabel;//out of bounds at the left
    	    			}
    	    			else directionSquare -= 1;	
    	    		}
    	    		if(refDirections[i1] == 3) directionSquare += columns;//if below
    	    	}
    	    	
    	    	if(isPlaceable(chosenTileShape))
    	    	{
    	    		moveLeft = true;
    	    		break shapesLabel;
    	    	}
        	}
		}
		
		if(!moveLeft)
		{
			//end of game
			//check for high score
			bestScore = Math.max(score, loadBestScore());
			// The stored best never decreases, because it is the max of this score and the stored
			// value.
			//store the new best
			SharedPreferences squzScorePrefs = getPreferences(Context.MODE_PRIVATE);
			SharedPreferences.Editor scoreEdit = squzScorePrefs.edit();
			scoreEdit.putInt(Squz_Best_Score, bestScore);
			// Written synchronously before the dialog appears.
			scoreEdit.commit();
			//change view
			showBestScore(bestScore);
			
			Dialog gameOverDialog = new Dialog(this);
			gameOverDialog.setContentView(R.layout.game_over_dialog);
			gameOverDialog.setTitle("   Game Over  ...");
			
			//Dialog text 
			TextView dialogScore = (TextView) gameOverDialog.findViewById(R.id.dialog_score);
			dialogScore.setText("You get " + score + " points by " + moves + " shapes dropped!");
			
			//buttons etc.
			Button dialogStartButton =(Button) gameOverDialog.findViewById(R.id.dialog_start);
        	dialogStartButton.setText(" New Game ");
        	dialogStartButton.setOnClickListener(new NewGameClickListener(this, gameOverDialog));
        	
			gameOverDialog.show();
		}
  	}
	
  	//load high score
	private int loadBestScore(){
		// Returns 0 when no best has been stored yet.
		SharedPreferences scorePrefs = getPreferences(Context.MODE_PRIVATE);
		return scorePrefs.getInt(Squz_Best_Score,0);
	}
  	
	//get sound setting, true if sound is switched off
	private boolean isSoundOff(){
		// Shared with MainActivity's settings; a missing key reads as false, meaning sound on.
		return getSharedPreferences(MainActivity.prefsName, Context.MODE_PRIVATE).getBoolean(MainActivity.soundPrefKey,false);
	}
  	
  	//list of shuffled shape indices
	public final Integer[] shuffledIndices()
  	{
  		// 0 to indexCount - 1 shuffled in place; Arrays.asList is backed by the array, so the
  		// shuffle reorders intShapesList.
  		Integer[] intShapesList = new Integer[indexCount];
  		for (int shape=0; shape < intShapesList.length; shape++) intShapesList[shape] = shape;
  		Collections.shuffle(Arrays.asList(intShapesList));//shuffled numbers list
		return intShapesList;
  	}
  	
  	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);//no title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//full screen mode
		
		setContentView(R.layout.game_screen);
		
		//set cell size based on screen size
        Display disp = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        disp.getSize(size);
        int screenWidth = size.x;
		int screenHeight = size.y;
        // The shorter screen side divided by 11 leaves one cell of margin; 1080x1920 gives 98.
        if (screenWidth < screenHeight)cellSize=screenWidth/(columns+1); else cellSize=screenHeight/(rows+1);
        
        initGame();
	}	
  	
	//free the last sound player
	protected void onDestroy() {
		super.onDestroy();
		if(mediaPlayer != null) mediaPlayer.release();
	}
  	
	//check for back key press
	public void onBackPressed() {
		// Asks for confirmation instead of closing at once.
		new AlertDialog.Builder(this)
        .setTitle("Exit Screen ! ")
        .setMessage("Are you sure you want to exit screen ?")
        .setPositiveButton(android.R.string.yes, new ExitClickListener(this))
        .setNegativeButton(android.R.string.no, new CancelClickListener(this))
        .setIcon(android.R.drawable.ic_dialog_alert)
        .show();
	}
	
	//restart the game
  	public void refreshGame(View v) {//restart game
		// The interstitial is shown only when loaded; the game restarts either way.
		if(interstitialAd.isLoaded())interstitialAd.show();
  	    initGame();
  	}
  	  	
  	//change sound settings
  	public void toggleSound(View v) {
  		// MainActivity.prefsEditor is set only in MainActivity.onCreate, so that screen must have
  		// been created first.
  		ToggleButton theToggle = (ToggleButton) v;
  		boolean soundOff = theToggle.isChecked();
  		MainActivity.prefsEditor.putBoolean(MainActivity.soundPrefKey, soundOff);
    	MainActivity.prefsEditor.apply();
  	}
}
