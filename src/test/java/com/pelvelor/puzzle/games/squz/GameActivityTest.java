/*
 * Drives the game screen under Robolectric. Setup opens the main menu, presses its start button,
 * builds the game from the intent that was started, and waits for the first hand. The helpers fix
 * the hand, drag a preview onto a board cell with synthetic drag events, and read a tile's centre
 * colour; the board is ten by ten, with cell = row * 10 + column. Tests read and write the
 * activity's fields and the static grid, cells and cell size on GameActivity directly.
 */
package com.pelvelor.puzzle.games.squz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

/**
 * Native graphics so bitmaps hold real pixels for tileColour and the shape test to read back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameActivityTest {

	private MainActivity main;
	private GameActivity game;

	@Before
	public void openGameScreen() throws Exception {
		// Gives every data source empty media info so the game's MediaPlayer can be set up and
		// played.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.start).performClick();
		game = Robolectric.buildActivity(GameActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
		awaitHand();
	}

	/** StartGameTask deals on a background thread that posts the setup to the main looper. */
	private static void awaitHand() throws Exception {
		// SERIAL_EXECUTOR runs its tasks one at a time in order, so this no-op finishes only after
		// work queued before it; idling the main looper then runs what that work posted. Waits at
		// most five seconds.
		FutureTask<Void> queued = new FutureTask<Void>(() -> null);
		AsyncTask.SERIAL_EXECUTOR.execute(queued);
		queued.get(5, TimeUnit.SECONDS);
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Sets the three ids and pendingShapes in slot order, matching the state a new game leaves, as
	 * the first test checks.
	 */
	private void deal(int first, int second, int third) {
		game.firstShapeId = first;
		game.secondShapeId = second;
		game.thirdShapeId = third;
		game.pendingShapes.clear();
		game.pendingShapes.addAll(Arrays.asList(first, second, third));
	}

	/**
	 * Sends the event straight to the grid with the preview as local state; for ACTION_DROP the
	 * result tells whether the shape was accepted.
	 */
	private static boolean dispatch(int action, float x, float y, View preview) {
		return GameActivity.gridLayout.dispatchDragEvent(
				DragEventBuilder.newBuilder().setAction(action).setX(x).setY(y).setLocalState(preview).build());
	}

	/** Touches the preview and drags its shape so that its first block lands on the cell. */
	private boolean drag(ImageView preview, int cell) {
		// The touch picks the preview's shape into GameActivity.selectedPiece, read on the next
		// line.
		preview.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		PieceFactory shape = game.shapeFactory.createPiece(GameActivity.selectedPiece, 0);
		int size = GameActivity.cellSize;
		// With cell size 50 and a shape two wide and one high, cell 33 gives x = 3 * 50 + 25 + 50
		// = 225 and y = 3 * 50 + 25 + 25 = 200, half the shape past the cell's centre.
		float x = cell % 10 * size + size / 2f + shape.width * size / 2;
		float y = cell / 10 * size + size / 2f + shape.height * size / 2;
		// The whole started, location, drop, ended sequence is sent so the game sees every phase;
		// only the drop's answer is returned.
		dispatch(DragEvent.ACTION_DRAG_STARTED, 0, 0, preview);
		dispatch(DragEvent.ACTION_DRAG_LOCATION, x, y, preview);
		boolean dropped = dispatch(DragEvent.ACTION_DROP, x, y, preview);
		dispatch(DragEvent.ACTION_DRAG_ENDED, x, y, preview);
		return dropped;
	}

	private static int tileColour(int cell) {
		return GameActivity.cells[cell / 10][cell % 10].bitmap.getPixel(GameActivity.cellSize / 2, GameActivity.cellSize / 2);
	}

	/**
	 * Both ends are included: cells(20, 90, 10) is column 0 from row 2 to row 9.
	 */
	private static Set<Integer> cells(int from, int to, int step) {
		Set<Integer> cells = new HashSet<Integer>();
		for (int cell = from; cell <= to; cell += step) cells.add(cell);
		return cells;
	}

	@Test
	public void newGameShowsCheckerboardCountersAndThreeShapes() {
		// Tiles alternate by the parity of row plus column, so cell 0 is light and its neighbours
		// 1 and 10 are dark.
		assertEquals(100, GameActivity.gridLayout.getChildCount());
		assertEquals(GameActivity.LIGHT, tileColour(0));
		assertEquals(GameActivity.DARK, tileColour(1));
		assertEquals(GameActivity.DARK, tileColour(10));
		assertEquals("Score: 0", game.scoreView.getText().toString());
		assertEquals("Move: 0", game.moveView.getText().toString());
		assertEquals("0", game.bestScoreView.getText().toString());
		assertEquals(Arrays.asList(game.firstShapeId, game.secondShapeId, game.thirdShapeId), game.pendingShapes);
		// Each slot draws from its own id range.
		assertTrue(game.firstShapeId >= 100 && game.firstShapeId <= 106);
		assertTrue(game.secondShapeId >= 200 && game.secondShapeId <= 209);
		assertTrue(game.thirdShapeId >= 300 && game.thirdShapeId <= 310);
		assertEquals(3, new HashSet<Integer>(Arrays.asList(game.firstIndex, game.secondIndex, game.thirdIndex)).size());
		for (ImageView preview : new ImageView[] {game.previewImage1, game.previewImage2, game.previewImage3}) {
			assertTrue(preview.getDrawable() instanceof BitmapDrawable);
			assertEquals(View.VISIBLE, preview.getVisibility());
		}
		assertTrue(game.interstitialAd.isLoaded());
	}

	@Test
	public void droppedShapeFillsCellsWithPreviewPictureScoresAndPlays() {
		int blocks = game.shapeFactory.createPiece(game.firstShapeId, 0).count;
		int size = GameActivity.cellSize;
		int picture = ((BitmapDrawable) game.previewImage1.getDrawable()).getBitmap().getPixel(size / 2, size / 2);

		assertTrue(drag(game.previewImage1, 33));

		assertEquals(picture, tileColour(33));
		assertNotEquals(GameActivity.LIGHT, picture);
		// One point per block dropped.
		assertEquals(blocks, game.filledCells.size());
		assertEquals("Score: " + blocks, game.scoreView.getText().toString());
		assertEquals("Move: 1", game.moveView.getText().toString());
		assertEquals(View.INVISIBLE, game.previewImage1.getVisibility());
		assertEquals(Arrays.asList(game.secondShapeId, game.thirdShapeId), game.pendingShapes);
		assertEquals(0x7f050000, shadowOf(game.mediaPlayer).getSourceResId());
		assertTrue(game.mediaPlayer.isPlaying());
		assertEquals(" + " + blocks + "  ", ((TextView) ShadowToast.getLatestToast().getView()).getText().toString());
	}

	@Test
	public void shapeOffTheBoardOrOverFilledCellIsRefusedAndShownAgain() {
		// Shape 103 fills two stacked cells, so dropped at 5 it fills 5 and 15; 300 is four wide
		// and 301 four high.
		deal(103, 300, 301);
		assertTrue(drag(game.previewImage1, 5));

		assertFalse(drag(game.previewImage2, 8));//four wide from column 8
		assertEquals(View.VISIBLE, game.previewImage2.getVisibility());
		assertFalse(drag(game.previewImage2, 12));//over cell 15
		assertFalse(drag(game.previewImage3, 80));//four high from row 8
		assertEquals(View.VISIBLE, game.previewImage3.getVisibility());

		// Only the first drop counted: two blocks, one move.
		assertEquals(2, game.score);
		assertEquals(1, game.moves);
		assertEquals(Arrays.asList(300, 301), game.pendingShapes);
		assertEquals(new HashSet<Integer>(Arrays.asList(5, 15)), game.filledCells);
	}

	@Test
	public void fullRowAndColumnScoreTenEachAndClearWithBurst() {
		// Row 0 lacks only cell 0 and column 0 lacks only cells 0 and 10, so the vertical pair 103
		// at cell 0 completes both.
		deal(103, 101, 200);
		game.filledCells.addAll(cells(1, 9, 1));
		game.filledCells.addAll(cells(20, 90, 10));
		ViewGroup content = game.findViewById(android.R.id.content);
		// Counted before the drop; clearing row 0 and column 0 frees 10 + 10 - 1 = 19 cells, since
		// cell 0 is in both.
		int contentViews = content.getChildCount();

		assertTrue(drag(game.previewImage1, 0));

		// Two for the blocks plus ten for each full line.
		assertEquals(2 + 20, game.score);
		assertTrue(game.filledCells.isEmpty());
		assertEquals(GameActivity.LIGHT, tileColour(0));
		assertEquals(GameActivity.DARK, tileColour(10));
		assertEquals(0x7f050002, shadowOf(game.mediaPlayer).getSourceResId());
		assertEquals(contentViews + 19, content.getChildCount());//one burst a cleared cell

		// 1100 ms passes the particles' 1000 ms time to live, so every burst overlay has been
		// removed.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
		assertEquals(contentViews, content.getChildCount());
	}

	@Test
	public void threeDropsDealNewHand() throws Exception {
		// Using all three shapes deals a new hand, hence the second wait.
		assertTrue(drag(game.previewImage1, 0));
		assertTrue(drag(game.previewImage2, 5));
		assertTrue(drag(game.previewImage3, 50));
		awaitHand();

		assertEquals(3, game.moves);
		assertEquals(3, game.pendingShapes.size());
		assertEquals(View.VISIBLE, game.previewImage1.getVisibility());
		assertEquals(View.VISIBLE, game.previewImage3.getVisibility());
	}

	@Test
	public void blockedBoardEndsGameStoresBestAndNewGameRestarts() throws Exception {
		// Every cell with odd row plus column is filled except 10, so dropping 103 at 0 fills 0
		// and 10 and leaves only even-parity cells free; no two of those sit side by side, so the
		// two-wide 101 cannot fit and the game ends.
		deal(103, 101, 101);
		for (int cell = 0; cell < 100; cell++) {
			if ((cell / 10 + cell % 10) % 2 == 1 && cell != 10) game.filledCells.add(cell);
		}
		assertTrue(drag(game.previewImage1, 0));

		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("You get 2 points by 1 shapes dropped!", ((TextView) dialog.findViewById(R.id.dialog_score)).getText().toString());
		// The best score is kept in the activity's own preferences.
		assertEquals(2, game.getPreferences(0).getInt(GameActivity.Squz_Best_Score, 0));
		assertEquals("2", game.bestScoreView.getText().toString());

		// The dialog's start button begins a new game, dealt like the first, while the best is
		// kept.
		dialog.findViewById(R.id.dialog_start).performClick();
		awaitHand();
		assertFalse(dialog.isShowing());
		assertEquals("Score: 0", game.scoreView.getText().toString());
		assertTrue(game.filledCells.isEmpty());
		assertEquals("2", game.bestScoreView.getText().toString());
	}

	@Test
	public void restartButtonStartsNewGame() throws Exception {
		assertTrue(drag(game.previewImage1, 0));
		MainActivityTest.viewWithText(game, "Restart").performClick();
		awaitHand();

		assertEquals("Score: 0", game.scoreView.getText().toString());
		assertEquals("Move: 0", game.moveView.getText().toString());
		assertTrue(game.filledCells.isEmpty());
		assertEquals(3, game.pendingShapes.size());
		assertEquals(100, GameActivity.gridLayout.getChildCount());
	}

	@Test
	public void backAsksThenNoStaysAndYesReturnsToMenu() {
		// No keeps the game running; Yes finishes it and opens the main menu.
		game.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(game.isFinishing());

		game.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(game.isFinishing());
		assertEquals(MainActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void soundToggleOnGameScreenSilencesDrops() {
		game.soundToggle.performClick();
		// A checked toggle stores true under the main menu's sound key, which means sound off.
		assertTrue(main.getSharedPreferences(MainActivity.prefsName, 0).getBoolean(MainActivity.soundPrefKey, false));

		assertTrue(drag(game.previewImage1, 0));
		// With sound off, a drop never creates a player.
		assertNull(game.mediaPlayer);
	}

	@Test
	public void gameOverCheckKeepsShapesOnTheirRowAndBestNeverDrops() {
		// A best of 40 that this game's score of 0 cannot pass.
		game.getPreferences(0).edit().putInt(GameActivity.Squz_Best_Score, 40).commit();
		game.pendingShapes.clear();
		game.pendingShapes.add(101);//two wide
		// Only 8 and 9 are free, side by side in row 0, so the two-wide shape fits and no dialog
		// appears.
		game.filledCells.addAll(cells(0, 99, 1));
		game.filledCells.removeAll(Arrays.asList(8, 9));
		game.checkGameOver();
		assertNull(ShadowDialog.getLatestDialog());

		game.filledCells.add(8);
		game.filledCells.remove(10);//9 and 10 touch only across the edge
		// The fit check respects row ends, so this board ends the game; the best is left at 40.
		game.checkGameOver();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(40, game.getPreferences(0).getInt(GameActivity.Squz_Best_Score, 0));
		assertEquals("40", game.bestScoreView.getText().toString());
	}

	@Test
	public void everyShapeWalksWithinItsBoxOneBlockPerEntry() {
		int size = GameActivity.cellSize;
		int[] ids = {100, 101, 102, 103, 104, 105, 106, 200, 201, 202, 203, 204, 205, 206, 207, 208, 209,
				300, 301, 302, 303, 304, 305, 306, 307, 308, 309, 310};
		for (int id : ids) {
			PieceFactory shape = game.shapeFactory.createPiece(id, 4);
			// Each shape's bitmap is its width by height in cells.
			assertEquals(shape.width * size, shape.bitmap.getWidth());
			assertEquals(shape.height * size, shape.bitmap.getHeight());
			boolean[][] drawn = new boolean[shape.height][shape.width];
			int row = 0, column = 0, blocks = 0;
			// Each entry marks the current block and then steps: 0 ends after it, 1 goes right, 2
			// left, 3 down. A block met twice, or a walk leaving the box, fails the test.
			for (int step : shape.directions) {
				assertFalse("shape " + id, drawn[row][column]);
				drawn[row][column] = true;
				blocks++;
				if (step == 0) break;
				if (step == 1) column++;
				if (step == 2) column--;
				if (step == 3) row++;
			}
			assertEquals("shape " + id, shape.count, blocks);
			for (row = 0; row < shape.height; row++) {
				for (column = 0; column < shape.width; column++) {
					// The alpha byte at each cell's centre must be opaque exactly where the walk
					// went and clear elsewhere.
					int alpha = shape.bitmap.getPixel(column * size + size / 2, row * size + size / 2) >>> 24;
					assertEquals("shape " + id, drawn[row][column] ? 255 : 0, alpha);
				}
			}
		}
	}
}
