package com.dravorio.game.screen;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;
import com.badlogic.gdx.math.Vector3;
import com.core.bfs.alogrithm.BFS;
import com.dravorio.game.ballpool.Ball;
import com.dravorio.game.ballpool.CellGrid;
import com.dravorio.game.ballpool.manager.BallManager;
import com.dravorio.game.ballpool.manager.CellManager;
import com.dravorio.game.ballpool.manager.LayerCell;
import com.dravorio.game.datamodel.DataModel;
import java.util.ArrayList;
import java.util.List;

import jewel.saga.jewel.quest.ActionResolver;

/**
 * Screen that handles board touches: a first tap selects a ball or special item and marks its
 * reachable cells, and a second tap picks the destination. It also applies directly selected
 * special items.
 */
public class BallPoolGameScreen extends Screen implements InputProcessor {
	private static boolean directSpecialItemSelected;
	private static boolean processingSpecialPowerRequest;
	private int[][] BLOCK_CELLS_LEVEL;
	private Ball actionBall;
	private Ball ball;
	private BallManager ballManager;
	private BFS bfsAlgo;
	private CellManager cellManager;
	private Ball destinationBall;
	private int[] directSpecialItemCount;
	private int directSpecialItemSelectedIdx;
	private int[] directSpecialItemUsableCount;
	private int endX;
	private int endY;
	private int[] gridForLevel;
	private boolean isFirstIsSpecialItem;
	private Sprite movesTimesLeftFittingSprite;
	private Preferences prefs;
	private boolean previousItemIsBall;
	private boolean previousItemIsSpecialItem;
	private Pixmap singlePixelPixmap;
	private Texture singlePixelTexture;
	private String[] specialItemCounterKey;
	private String[] specialItemName;
	private boolean specialItemTouchDown;
	private int startX;
	private int startY;
	private String charS;
	private List<CellGrid> shortestPath;
	private List<CellGrid> allPossiblePath;
	private List<LayerCell> wallLayerCell;
	private DataModel dm;
	private ActionResolver actionResolver;
	private int levelIdx;

	private void processGameScreenTouch(Vector3 touchPosition, boolean specialItemDirectProcessing) {
		// Touches are ignored until the ball manager reports it is ready, so a tap cannot start a
		// move while another is still in progress.
		if (ballManager.isReadyForNextBal()) {
			// The destroy-50% item has no target cell, so no cell lookup or ball check is done for
			// it.
			if (directSpecialItemSelected == false|| 
					!specialItemCounterKey[directSpecialItemSelectedIdx].equals(game.DESTROY_50_PERC_COUNT)) {
				cellManager.findCellXY(touchPosition);
				cellManager.setShowSelectedCell(false);
				destinationBall = null;
				ball = ballManager.checkIfBallThere(cellManager.getCellCol(),
						cellManager.getCellRow());
				if (ball != null) {
					if (ball.getStatus() != charS) {
						// Tapping another ball clears the reachable set, so this tap is handled
						// below as a fresh first selection. The exception is a plain ball tapped
						// after a special item, which becomes the item's destination instead.
						if (previousItemIsSpecialItem
								&& ballManager.isSpecialItem()) {
							allPossiblePath.clear();
						}
						if (previousItemIsSpecialItem
								&& !ballManager.isSpecialItem()) {
							destinationBall = ball;
						}
						if (previousItemIsBall && !ballManager.isSpecialItem()) {
							allPossiblePath.clear();
						}
						if (previousItemIsBall && ballManager.isSpecialItem()) {
							allPossiblePath.clear();
						}
					}
				}
			}

			if (specialItemDirectProcessing) {
				if (!specialItemCounterKey[directSpecialItemSelectedIdx]
						.equals(game.DESTROY_50_PERC_COUNT)) {
					if (ball != null) {
						if (ball.getStatus() == charS) {
							cellManager.setShowSelectedCell(false);
							allPossiblePath.clear();
							return;
						}
						getAllPath(cellManager.getCellCol(),
								cellManager.getCellRow(),
								ballManager.isSpecialItem());
					} else {
						handleUnUtilizedSpecialPower();
					}
				} // Special Move End Here
				processTheDestinationBall(specialItemDirectProcessing);
			} else {
				// An empty reachable set means nothing is selected yet, so this tap is the first
				// one.
				if (allPossiblePath.size() == 0) {
					if (ball != null) {
						if (ball.getStatus() == charS) {
							cellManager.setShowSelectedCell(false);
							allPossiblePath.clear();
						} else {
							cellManager.setShowSelectedCell(true);
							isFirstIsSpecialItem = ballManager
									.isSpecialItem();
							getAllPath(cellManager.getCellCol(),
									cellManager.getCellRow(),
									ballManager.isSpecialItem());
							// These flags are read by the destination checks. With a special item
							// selected, the destination must be a ball.
							if (ballManager.isSpecialItem()) {
								previousItemIsSpecialItem = true;
								previousItemIsBall = false;
							} else {
								previousItemIsBall = true;
								previousItemIsSpecialItem = false;
							}
							// Remembered as the ball to move once a destination tap arrives.
							actionBall = ball;
						}
					} 
				} else {
					processTheDestinationBall(specialItemDirectProcessing);
				}
			}
		}
	}

	private void processTheDestinationBall(boolean specialItemDirectProcessing) {
		cellManager.setShowSelectedCell(false);
		// On failure the selection is dropped, so the next tap starts over rather than retrying
		// the same source.
		if (checkIfDestinationIsReachable(specialItemDirectProcessing)) {
			previousItemIsSpecialItem = false;
			previousItemIsBall = false;
			getShortPath(cellManager.getCellCol(), cellManager.getCellRow(),
					specialItemDirectProcessing);
		} else {
			processingSpecialPowerRequest = false;
			allPossiblePath.clear();
		}
	}

	private boolean checkIfDestinationIsReachable(boolean specialItemDirectProcessing) {
		// Destroy-50% needs no destination, so it always counts as reachable.
		if (directSpecialItemSelected == true
				&& specialItemCounterKey[directSpecialItemSelectedIdx]
						.equals(game.DESTROY_50_PERC_COUNT)) {
			return true;
		} else {
			// The wall-aware search is used only when the tapped cell is a wall and walls remain
			// on the board.
			if (isCellIsWall(cellManager.getCellCol(), cellManager.getCellRow())
					&& cellManager.isAnyWallLeft()) {
				return checkDestinationWithWall(specialItemDirectProcessing);
			} else {
				return checkDestinationWithoutWall(specialItemDirectProcessing);
			}
		}
	}

	private boolean isCellIsWall(int cellCol, int cellRow) {
		for (LayerCell lc : wallLayerCell) {
			if (lc.getCol() == cellCol && lc.getRow() == cellRow
					&& lc.getLayerLevel() > 0) {
				System.out.println("Cell is a Wall");
				return true;
			}
		}
		return false;
	}

	private Boolean checkDestinationWithWall(boolean specialItemDirectProcessing) {

		if (previousItemIsSpecialItem && destinationBall == null) {
			return false;
		}

		if (specialItemDirectProcessing) {
			return true;
		}

		// only reachable when the start cell is not a wall
		if (!isCellIsWall(startX, startY)) {
			List<CellGrid> allPossiblePathWithWall = bfsAlgo.getAllPossiblePath(
					gridForLevel[0],
					gridForLevel[1],
					startX,
					startY,
					false,
					cellManager.getCellCol(),
					cellManager.getCellRow(),
					cellManager.getMasterGrid(),
					isFirstIsSpecialItem,
					BLOCK_CELLS_LEVEL,
					wallLayerCell,
					false);
			// A result of one cell or fewer means no move is possible, so the search state is
			// reset.
			if (allPossiblePathWithWall.size() <= 1) {
				bfsAlgo.cleanPath();
			}
			for (CellGrid cell : allPossiblePathWithWall) {
				if (cell.getCol() == cellManager.getCellCol()
						&& cell.getRow() == cellManager.getCellRow()) {
					allPossiblePathWithWall.clear();
					return true;
				}
			}
			System.out.println(cellManager.getCellCol()
					+ " " + cellManager.getCellRow() + "not in allPossiblePathWithWall");
			return false;
		}
		return false;
	}

	private Boolean checkDestinationWithoutWall(boolean specialItemDirectProcessing) {

		if (previousItemIsSpecialItem && destinationBall == null) {
			return false;
		}
		if (specialItemDirectProcessing) {
			return true;
		}
		for (CellGrid cell : allPossiblePath) {
			if (cell.getCol() == cellManager.getCellCol()
					&& cell.getRow() == cellManager.getCellRow()) {
				return true;
			}
		}
		return false;
	}

	private boolean checkBoundaries(float screenX, float screenY, float fittingSpriteX,
			float fittingSpriteY, Sprite sprite) {

		return (screenX >= fittingSpriteX
				&& screenX <= (fittingSpriteX + sprite.getRegionWidth()) && screenY >= fittingSpriteY && screenY <= (fittingSpriteY + sprite
				.getRegionHeight()));
	}

	private void getAllPath(int cellX, int cellY, boolean specialItem) {
		startX = cellX;
		startY = cellY;
		allPossiblePath = bfsAlgo.getAllPossiblePath(
				gridForLevel[0],
				gridForLevel[1],
				cellX,
				cellY,
				isCellIsWall(cellX, cellY),
				100,
				100,
				cellManager.getMasterGrid(),
				specialItem,
				BLOCK_CELLS_LEVEL,
				wallLayerCell,
				true);
		if (allPossiblePath.size() <= 1) {
			bfsAlgo.cleanPath();
		}
		// Texture set 0 marks reach for a special item, and set 1 marks reach for a plain ball.
		if (specialItem) {
			cellManager.setIndividualCellAllPathTextures(allPossiblePath, 0);
		} else {
			cellManager.setIndividualCellAllPathTextures(allPossiblePath, 1);
		}
	}

	private void getShortPath(int cellX, int cellY, boolean specialItemDirectProcessing) {
		if (specialItemDirectProcessing) {
			// Row is passed before column here, the reverse of the other calls.
			boolean ballSqueezeIsDone = ballManager.specialItemSqueezing(
					cellY,
					cellX,
					specialItemName[directSpecialItemSelectedIdx],
					destinationBall);
			if (ballSqueezeIsDone) {
				if (specialItemCounterKey[directSpecialItemSelectedIdx]
						.equals(game.HAMMER_COUNT)) {
					actionResolver.sendToGoogleAnalytics("Game Screen - Level "
							+ Integer.toString(levelIdx) + " Hammer Utilized");
				} else if (specialItemCounterKey[directSpecialItemSelectedIdx]
						.equals(game.ARROW_COUNT)) {
					actionResolver.sendToGoogleAnalytics("Game Screen - Level "
							+ Integer.toString(levelIdx) + " Arrow Utilized");

				} else if (specialItemCounterKey[directSpecialItemSelectedIdx]
						.equals(game.MAGIC_WAND_COUNT)) {
					actionResolver.sendToGoogleAnalytics("Game Screen - Level "
							+ Integer.toString(levelIdx) + " Magic Wand Utilized");

				} else if (specialItemCounterKey[directSpecialItemSelectedIdx]
						.equals(game.STOP_SPAWN_COUNT)) {
					actionResolver.sendToGoogleAnalytics("Game Screen - Level "
							+ Integer.toString(levelIdx) + " Stop Spawn Utilized");
				}

				else if (specialItemCounterKey[directSpecialItemSelectedIdx]
						.equals(game.DESTROY_50_PERC_COUNT)) {
					actionResolver.sendToGoogleAnalytics("Game Screen - Level "
							+ Integer.toString(levelIdx) + " Destroy 50 % Utilized");
				}
				// The stored counter and both in-memory counters drop by one only after a
				// successful squeeze. The flush writes the stored value immediately.
				prefs.putInteger(
						specialItemCounterKey[directSpecialItemSelectedIdx],
						prefs.getInteger(specialItemCounterKey[directSpecialItemSelectedIdx]) - 1);
				prefs.flush();
				directSpecialItemCount[directSpecialItemSelectedIdx] = directSpecialItemCount[directSpecialItemSelectedIdx] - 1;
				directSpecialItemUsableCount[directSpecialItemSelectedIdx] = directSpecialItemUsableCount[directSpecialItemSelectedIdx] - 1;
			}
			// The request state is always reset, even when the squeeze did not happen.
			processingSpecialPowerRequest = false;
			specialItemTouchDown = false;
			allPossiblePath.clear();
			return;
		}

		// Tapping the start cell itself moves nothing.
		if ((startX != cellX || startY != cellY)) {

			endX = cellX;
			endY = cellY;

			shortestPath = bfsAlgo.getShortestPath(
					startX,
					startY,
					endX,
					endY,
					wallLayerCell,
					cellManager.isAnyWallLeft());

			// moveBall receives the start cell first, followed by the BFS path.
			List<CellGrid> tempShortestPath = new ArrayList<CellGrid>();
			tempShortestPath.add(new CellGrid(startX, startY));
			tempShortestPath.addAll(shortestPath);

			List<CellGrid> tempMaster = cellManager.getMasterGrid();
			int n = 0;
			// Screen coordinates are copied from the master grid into each path cell. The outer
			// loop stops once every path cell has a match: for a 4-cell path, it stops at the 4th
			// match.
			for (int i = 0; i < tempMaster.size(); i++) {
				for (int j = 0; j < tempShortestPath.size(); j++) {
					CellGrid master = tempMaster.get(i);
					CellGrid grid1 = tempShortestPath.get(j);
					if (master.getRow() == grid1.getRow()
							&& master.getCol() == grid1.getCol()) {
						grid1.setColCoordinate(master.getColCoordinate());
						grid1.setRowCoordinate(master.getRowCoordinate());
						n++;
						break;
					}
				}
				if (n == tempShortestPath.size()) {
					break;
				}
			}

			ballManager.moveBall(actionBall, destinationBall, tempShortestPath);

			// The BFS state is reset so the next selection starts fresh.
			bfsAlgo.cleanPath();
		}
	}

	private void setGameTextures() {
		// Level number
		setLevelNumberTexture();
		// Moves or time left
		setMovesTimesTexture();
		// Set Special Items
		setSpecialItemTexture();

		if (dm.getTimeHurdleSwitch(levelIdx)) {
			movesTimesLeftFittingSprite = game.timesLeftFittingSprite;
		} else {
			movesTimesLeftFittingSprite = game.movesLeftFittingSprite;
		}

		// A 1x1 dark translucent pixel, RGB about 0.13 at 70% alpha, is stretched for overlays.
		singlePixelPixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
		singlePixelPixmap.setColor(0.129f, 0.129f, 0.129f, 0.7f);
		singlePixelPixmap.fill();

		// The flags mean no mipmaps and do not dispose the pixmap, and the texture is managed. A
		// managed texture is rebuilt from this pixmap after a GL context loss, so the pixmap must
		// stay alive.
		PixmapTextureData textureData = new PixmapTextureData(singlePixelPixmap,
				Pixmap.Format.RGBA8888, false, false, true);

		singlePixelTexture = new Texture(textureData);
		singlePixelTexture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);
	}
}
