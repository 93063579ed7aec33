/*
 * Places, animates and moves the coloured gems on a level's cell grid, and works out what happens
 * after each move. The constructor loads atlas regions, builds the lists of colours in play and
 * puts the first balls into the shared master grid that CellManager supplies. draw runs every
 * frame: once the board tween is over it first flies the initial balls in with tweens, then draws
 * the board, the ball moving along the path given to moveBall, and the smoke puffs. When that path
 * ends, updateBallPosition drops the ball into its cell and asks SqueezeBalls for a match. It then
 * either tops up a colour left alone, or grows the small spawned balls and spawns new ones, and
 * checks whether the board is full. The tween-completion flags are static, so every instance
 * shares them.
 */
package com.dravorio.game.ballpool.manager;

import aurelienribon.tweenengine.BaseTween;
import aurelienribon.tweenengine.Timeline;
import aurelienribon.tweenengine.Tween;
import aurelienribon.tweenengine.TweenCallback;
import aurelienribon.tweenengine.TweenEquations;
import aurelienribon.tweenengine.TweenManager;
import aurelienribon.tweenengine.equations.Quint;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.GridPoint2;
import com.badlogic.gdx.math.Vector2;
import com.dravorio.game.ballpool.Ball;
import com.dravorio.game.ballpool.CellGrid;
import com.dravorio.game.ballpool.SqueezeBalls;
import com.dravorio.game.tween.SpriteTween;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BallManager {
	/**
	 * Static, so they are shared by all instances; the static callbacks below write them and
	 * dispose resets them.
	 */
	private static boolean initialBallTweenOver,smokeTweenOver,smokeTweenSetupDone;
	/**
	 * Set at the end of every finished move, and only cleared again by dispose.
	 */
	public boolean  atleast1Movedone;
	private boolean moveTheBall,goLeft,goRight,goUp,goDown,endReached,gameBoardTweenOver,gameOver,initialBalltweenSetupDone,specialItem,soundToggle;
	private TextureRegion RED_BALL,ORANGE_BALL,VIOLET_BALL,GREEN_BALL, RED_BALL_SMALL,ORANGE_BALL_SMALL,VIOLET_BALL_SMALL,GREEN_BALL_SMALL,
	PINK_BALL,PINK_BALL_SMALL,HAMMER,DOUBLE_HEAD_ARROW,MAGICWAND,DESTROY_50_PERC;
	/**
	 * Pixel coordinates of the current path segment: start, destination and the ball's present
	 * drawn position, which recalculateDirections advances each frame.
	 */
	private float startCol,startRow,destCol,destRow,moveCol,moveRow;
	/**
	 * Separate managers, so that killing or updating the smoke puffs never touches the fly-in
	 * animation of the initial balls.
	 */
	private TweenManager tweenManagerForInitialBall=new TweenManager(),tweenManagerForSmoke=new TweenManager();
	private static TweenCallback callbackInitialBallTween=new TweenCallback() {
		
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			// Only the completion event counts. setupBallTween attaches this callback to the last
			// ball's timeline alone.
			if(type==TweenCallback.COMPLETE){
				initialBallTweenOver=true;
			}
		}
	},callbackSmokeTween=new TweenCallback() {
		
		@Override
		public void onEvent(int type, BaseTween<?> source) {
			// Clearing the setup flag together with setting the over flag stops draw from updating
			// and drawing the smoke sprites until setSmokeAfterSpawn starts a new batch.
			if(type==TweenCallback.COMPLETE){
				smokeTweenSetupDone=false;
				smokeTweenOver=true;
			}
		}
	};
	/**
	 * While positive, a move that makes no match spawns no new balls and does not grow the small
	 * ones; each such move lowers it by one.
	 */
	private int stopSpawnCount;
	private String stringHammer="hammmer";
	private String stringArrow="arrow";
	private String stringMagicWand="magicwand";
	public String stringDestroy50Perc="destroy50perc";
	/**
	 * Lower-case colour names, matched with equals against the level's breakingBall entries.
	 */
	public String any="any",red="red",violet="violet",green="green",orange="orange",pink="pink";
	/**
	 * Large textures for active balls and small ones for spawned balls. prepareBallList fills them
	 * in pairs, but addBalls shuffles each one on its own, so the same index need not be the same
	 * colour.
	 */
	private List<TextureRegion> 
	activeBallList=new ArrayList<TextureRegion>(),spawnBallList=new ArrayList<TextureRegion>();
	private Ball ball,destinationBall;
	private TextureAtlas gameScreenAtlas;
	private float speed=1200f;
	/**
	 * ballPosIdx indexes shortestPath at the cell the current segment heads for. smokeSpriteIdx is
	 * the next free slot in smokeSprite and is reset before each round of growing balls.
	 */
	private int ballPosIdx=0,smokeSpriteIdx=0,totalMoves,totalActualMoves;
	/**
	 * Status and colour constants. status is compared by reference throughout, so callers must
	 * pass charA or charS, or the same interned literal. The upper-case names are the
	 * adjustment-ball names that addBalls accepts.
	 */
	private String charA="A",charS="S",RED="RED",VIOLET="VIOLET",GREEN="GREEN",PINK="PINK",ORANGE="ORANGE";
	private Vector2 velocity=new Vector2();
	private List<CellGrid> shortestPath=new ArrayList<CellGrid>();
	/**
	 * Six slots, filled in prepareBallList from the first six breakingBall entries and handed to
	 * SqueezeBalls.
	 */
	private TextureRegion[] breakingBallTexture=new TextureRegion[6];
	public int SCREEN_WIDTH,SCREEN_HEIGHT;
	private int ballCombination;
	private String[] breakingBall;
	private CellManager cellManager;
	private int[][] blockCells;
	private List<LayerCell> wallLayerCell;
	private int[][] toyCells;
	private int initialBalls,spawnBalls;
	private String wallLayerType;
	private List<CellGrid> masterGrid;
	private SqueezeBalls squeezeBalls;
	private Sprite[] smokeSprite,throwBallSprite;
	private Sound smokeSound;
	
	/**
	 * The order below matters. Textures must be loaded before prepareBallList maps colour names to
	 * them, squeezeBalls must exist before setBreakingBallTexture, and the ball lists must be
	 * filled before placeBalls. gameSound[0] is used as the smoke sound.
	 */
	public BallManager(int SCREEN_WIDTH,int SCREEN_HEIGHT,CellManager cellManager,int ballCombination,int initialBalls,
			int spawnBalls,int[][] blockCells,int[][] toyCells,String[] breakingBall,TextureAtlas gameScreenAtlas,Sound[] gameSound,int levelLayer,
			List<LayerCell> wallLayerCell,String wallLayerType){
		this.SCREEN_WIDTH=SCREEN_WIDTH;
		this.SCREEN_HEIGHT=SCREEN_HEIGHT;
		this.ballCombination=ballCombination;
		this.gameScreenAtlas=gameScreenAtlas;
		this.breakingBall=breakingBall;
		this.cellManager=cellManager;
		this.blockCells=blockCells;
		this.wallLayerCell=wallLayerCell;
		this.toyCells=toyCells;
		this.initialBalls=initialBalls;
		this.spawnBalls=spawnBalls;
		this.wallLayerType=wallLayerType;
		this.masterGrid=cellManager.getMasterGrid();
		setGameTextures();
		squeezeBalls=new SqueezeBalls(SCREEN_WIDTH,SCREEN_HEIGHT,cellManager.getTotalCol(),cellManager.getTotalRow(),gameScreenAtlas,
				gameSound,toyCells,levelLayer,cellManager.getWallLayer(),wallLayerType);
		endReached=true;
		velocity=new Vector2(speed,speed);	
		// Fills activeBallList and breakingBallTexture; placeBalls on the next line draws its
		// colours from activeBallList.
		prepareBallList(ballCombination);
		setBreakingBallTexture();
		placeBalls(initialBalls, charA,toyCells, null, true,ballCombination);
		// Both arrays are sized from the counts given here. After setGameBalls changes them,
		// setSpritesForLevel must be called to size them again.
		smokeSprite=new Sprite[spawnBalls];
		throwBallSprite=new Sprite[initialBalls];
		smokeSound=gameSound[0];
		Tween.registerAccessor(Sprite.class, new SpriteTween());
	}
	
	/**
	 * Nothing is drawn until the board tween has finished. After that, draw shows the fly-in of
	 * the initial balls until the callback reports it complete, and from then on the normal board.
	 */
	public void draw(SpriteBatch sb){
		if(gameBoardTweenOver&&initialBallTweenOver){
			// The smoke is drawn before the board balls, so the balls appear on top of the puffs.
			if(smokeTweenSetupDone&&!smokeTweenOver){
				tweenManagerForSmoke.update(Gdx.graphics.getDeltaTime());
				for(Sprite s:smokeSprite){
					if(s!=null)
						s.draw(sb);
				}
			}
			// While a ball is moving, updateBallPosition both advances it and, once it arrives,
			// settles the move. Otherwise SqueezeBalls draws its own effects.
			setupBoardBallTexture(sb);			
			if(moveTheBall){
				updateBallPosition();
				showImage(sb, ball.getTextureRegion(), moveRow+6f, moveCol+6f);
			}else{
				squeezeBalls.draw(sb);
			}
		}else if(gameBoardTweenOver){	
			// setupBallTween runs only on the first frame of the fly-in. Both branches then update
			// the same manager and draw every sprite. No sprite is checked for null, so every slot
			// must have been filled.
			if(!initialBalltweenSetupDone){
				setupBallTween();
				tweenManagerForInitialBall.update(Gdx.graphics.getDeltaTime());	
				for(Sprite s:throwBallSprite){
					s.draw(sb);
				}
			}else{
				tweenManagerForInitialBall.update(Gdx.graphics.getDeltaTime());	
				for(Sprite s:throwBallSprite){
					s.draw(sb);
				}
			}			
		}
	}
	
	/**
	 * Gives each ball on the grid, in grid order, the next throwBallSprite slot. The grid must
	 * therefore hold exactly initialBalls balls at this point: more would overflow the array, and
	 * fewer would leave null slots for draw.
	 */
	private void setupBallTween(){
		int i=0;
		for(CellGrid c:masterGrid){
			if(c.getBall()!=null){	
				throwBallSprite[i]=new Sprite(c.getBall().getTextureRegion());		
				// Starts at the right screen edge, at a fixed height of 1576 minus half the
				// sprite's height. It then grows from 0.1 to full scale over 1.5 s while moving to
				// the cell plus the 6-pixel ball offset over 2 s.
				throwBallSprite[i].setPosition(SCREEN_WIDTH, 1576f-throwBallSprite[i].getHeight()/2f);
				// Every timeline runs the same 2-second length and is started in the same pass, so
				// the callback on the last one marks the whole fly-in as done.
				if(i==initialBalls-1){
					Timeline.createSequence()
					.push(Tween.set(throwBallSprite[i], SpriteTween.SCALE).target(0.1f,0.1f))
					.beginParallel()
					.push(Tween.to(throwBallSprite[i], SpriteTween.SCALE, 1.5f).target(1f,1f)
							.ease(TweenEquations.easeInOutElastic))				
					.push(Tween.to(throwBallSprite[i], SpriteTween.POSITION_XY, 2.0f)
							.target(c.getColCoordinate()+6f, c.getRowCoordinate()+6f)
							.ease(TweenEquations.easeInOutElastic.a(0.5f).p(0.7f)))
							.end().setCallback(callbackInitialBallTween).setCallbackTriggers(TweenCallback.COMPLETE)
					.start(tweenManagerForInitialBall);
				}else{
					Timeline.createSequence()
					.push(Tween.set(throwBallSprite[i], SpriteTween.SCALE).target(0.1f,0.1f))
					.beginParallel()
					.push(Tween.to(throwBallSprite[i], SpriteTween.SCALE, 1.5f).target(1f,1f)
							.ease(TweenEquations.easeInOutElastic))				
					.push(Tween.to(throwBallSprite[i], SpriteTween.POSITION_XY, 2.0f)
							.target(c.getColCoordinate()+6f, c.getRowCoordinate()+6f)
							.ease(TweenEquations.easeInOutElastic.a(0.5f).p(0.7f)))
							.end().start(tweenManagerForInitialBall);
				}					
				i++;
			}
		}
		initialBalltweenSetupDone=true;
	}
	
	/**
	 * Spawned (charS) balls are offset 27.5 px into their cell and active (charA) balls 6 px. Any
	 * other status is not drawn.
	 */
	private void setupBoardBallTexture(SpriteBatch sb){
		for(CellGrid c:masterGrid){
			if(c.getBall()!=null){		
				if(c.getBall().getStatus()==charS){
					showImage(sb, c.getBall().getTextureRegion(), c.getRowCoordinate()+27.5f, c.getColCoordinate()+27.5f);
				}else if(c.getBall().getStatus()==charA){
					showImage(sb, c.getBall().getTextureRegion(), c.getRowCoordinate()+6f, c.getColCoordinate()+6f);
				}					
			}
		}
	}
	
	/**
	 * Takes the row coordinate first, but passes the column as x and the row as y to the batch.
	 * Keep that argument order at call sites.
	 */
	private void showImage(SpriteBatch sb,TextureRegion tr,float rowCoordinate,float colCoordinate){
		sb.draw(tr, colCoordinate,rowCoordinate);
	}
	
	/**
	 * Picks cells and assigns balls, and returns the chosen cells. On the first fill, it keeps
	 * picking again until no same-colour 2x2 square appears among the new balls.
	 */
	public List<CellGrid> placeBalls(int totBalls,String status,int[][] toyCells,final String adjustmentBall, boolean firstTime,int ballCombination){	
		List<CellGrid> tempGrid=getRandomPositionsForBalls(totBalls, masterGrid,toyCells, status, adjustmentBall,firstTime,ballCombination);
		boolean gridHasSquare=true;
		if(firstTime){
			while(gridHasSquare){		
				// Before rolling again, the rejected cells are emptied. Otherwise they would still
				// count as occupied and be left out of the next pick.
				if(checkForSquareInGrid(tempGrid)){		
					for(CellGrid grid:tempGrid){
						grid.setBall(null);
					}			
					tempGrid=getRandomPositionsForBalls(totBalls, masterGrid,toyCells, status, adjustmentBall,firstTime,ballCombination);	
				}else{			
					gridHasSquare=false;
				}
			}
		}
		
		// The chosen cells are objects taken from masterGrid itself. This loop matches them by row
		// and column and sets the same ball on them, and it stops as soon as every chosen cell has
		// been matched.
		int n=0;
		for(int i=0;i<masterGrid.size();i++){
			for(int j=0;j<tempGrid.size();j++){
				if(masterGrid.get(i).getRow()==tempGrid.get(j).getRow()&&masterGrid.get(i).getCol()==tempGrid.get(j).getCol()){
					masterGrid.get(i).setBall(tempGrid.get(j).getBall());
					n++;
					break;
				}
			}
			if(n==tempGrid.size()){
				return tempGrid;
			}
		}		
		return tempGrid;
	}
	
	/**
	 * Collects the free cells that are not live walls and shuffles them. On the first fill with
	 * toys, it takes every free cell under each toy's 2x2 block first. It then adds shuffled cells
	 * until totBalls is reached, so toy cells alone can push the count above totBalls.
	 */
	public List<CellGrid> getRandomPositionsForBalls(int totBalls,List<CellGrid> masterGrid,int[][] toyCells,String status,String adjustmentBall,boolean firstTime,int ballCombination){
		int[][] Q2Moves={{0,0},{1,0},{0,1},{1,1}};	
		
		int idx=0;
		List<CellGrid> tempGrid=new ArrayList<CellGrid>();
		List<CellGrid> chosenGrid=new ArrayList<CellGrid>();
		for(CellGrid c:masterGrid){
			if(c.getBall()==null&&!isCellIsWall(c.getCol(), c.getRow()))
				tempGrid.add(c);
		}
		
		Collections.shuffle(tempGrid);
		// In every other case, the free cell list must hold at least totBalls entries, or get(i)
		// throws.
		if(firstTime&&(toyCells!=null&&toyCells.length>0)){			
			int[][] actualToyCells=new int[toyCells.length*Q2Moves.length][2];
			// each toy covers the 2x2 block of cells starting at its cell
			for(int[] toy:toyCells){
				for(int[] m:Q2Moves){				
					actualToyCells[idx][0]=toy[0]+m[0];
					actualToyCells[idx][1]=toy[1]+m[1];
					idx++;
				}
			}			
			for(int[] toyCell:actualToyCells){
				for(CellGrid c:tempGrid){		
					if(c.getCol()==toyCell[0]&&c.getRow()==toyCell[1]){
						chosenGrid.add(c);
						break;	
					}
				}
			}
			
			for(CellGrid c:tempGrid){
				if(!chosenGrid.contains(c)){
					if(chosenGrid.size()>=totBalls){
						break;
					}else{
						chosenGrid.add(c);
					}				
				}
			}
		}else{
			for(int i=0;i<totBalls;i++){
				chosenGrid.add(tempGrid.get(i));
			}
		}
		return addBalls(chosenGrid, status, adjustmentBall,ballCombination);
	}
	
	/**
	 * A wall only counts while its layer level is above zero, so a cell whose wall has been broken
	 * to level 0 takes balls again.
	 */
	private boolean isCellIsWall(int cellCol,int cellRow){
		for(LayerCell lc:wallLayerCell){
			if(lc.getCol()==cellCol&&lc.getRow()==cellRow&&lc.getLayerLevel()>0){
				return true;
			}
		}return false;
	}
	
	/**
	 * Keeps each distinct colour name once; HashSet gives no fixed order. It maps each name to its
	 * large and small textures, then pads up to ballCombination.
	 */
	public void prepareBallList(int ballCombination){
		activeBallList.clear();
		spawnBallList.clear();
		List<String> list = Arrays.asList(breakingBall);
		 Set<String> set = new HashSet<String>(list);  
		 String[] resarray=new String[set.size()];
		 set.toArray(resarray);  
		// Reads breakingBall[0..5] directly, so breakingBall must have at least six entries.
		// Unknown names map to null.
		for(int i=0;i<breakingBallTexture.length;i++){
			breakingBallTexture[i]=getBallTexture(breakingBall[i]);
		}
		for(int i=0;i<resarray.length;i++){
			if(resarray[i].equals(red)){
				activeBallList.add(RED_BALL);
				spawnBallList.add(RED_BALL_SMALL);
			}else if(resarray[i].equals(violet)){
				activeBallList.add(VIOLET_BALL);
				spawnBallList.add(VIOLET_BALL_SMALL);
			}else if(resarray[i].equals(green)){
				activeBallList.add(GREEN_BALL);
				spawnBallList.add(GREEN_BALL_SMALL);
			}else if(resarray[i].equals(pink)){
				activeBallList.add(PINK_BALL);
				spawnBallList.add(PINK_BALL_SMALL);
			}else if(resarray[i].equals(orange)){
				activeBallList.add(ORANGE_BALL);
				spawnBallList.add(ORANGE_BALL_SMALL);
			}
		}
		// Pads in the fixed order red, violet, green, pink, orange, so that 3 colours stay within
		// those addBalls allows for 3, and 4 within those it allows for 4. ballCombination must
		// be at most 5: once all five colours are present no branch adds anything, and the loop
		// would not end.
		while(activeBallList.size()<ballCombination){
			if(!isBallAlreadyThere(activeBallList, RED_BALL)){
				activeBallList.add(RED_BALL);
				spawnBallList.add(RED_BALL_SMALL);
			}else if(!isBallAlreadyThere(activeBallList, VIOLET_BALL)){
				activeBallList.add(VIOLET_BALL);
				spawnBallList.add(VIOLET_BALL_SMALL);
			}else if(!isBallAlreadyThere(activeBallList, GREEN_BALL)){
				activeBallList.add(GREEN_BALL);
				spawnBallList.add(GREEN_BALL_SMALL);
			}else if(!isBallAlreadyThere(activeBallList, PINK_BALL)){
				activeBallList.add(PINK_BALL);
				spawnBallList.add(PINK_BALL_SMALL);
			}
			else if(!isBallAlreadyThere(activeBallList, ORANGE_BALL)){
				activeBallList.add(ORANGE_BALL);
				spawnBallList.add(ORANGE_BALL_SMALL);
			}
		}		
	}
	
	/**
	 * Returns null for any name that isn't one of the five colour constants.
	 */
	private TextureRegion getBallTexture(String b){
		return b.equals(red)?RED_BALL:
			b.equals(violet)?VIOLET_BALL:
				b.equals(green)?GREEN_BALL:
					b.equals(pink)?PINK_BALL:
						b.equals(orange)?ORANGE_BALL:null;
	}
	
	/**
	 * Compares textures with equals, against the same atlas region fields that were added to the
	 * list.
	 */
	private boolean isBallAlreadyThere(List<TextureRegion> activeBallList,TextureRegion ballColor){
		for(TextureRegion t:activeBallList){
			if(t.equals(ballColor)){
				return true;
			}
		}return false;		
	}
	
	/**
	 * Without an adjustment ball, status picks which list is shuffled and dealt out: charA uses
	 * the large textures and charS the small ones. Any other status returns null.
	 */
	public List<CellGrid> addBalls(List<CellGrid> tempGrid,String status,String adjustmentBall,int ballCombination){
		if(adjustmentBall==null){
			if(status==charA){
				Collections.shuffle(activeBallList);
				return setupGridWithBall(tempGrid, status, activeBallList);
			}else if(status==charS){
				Collections.shuffle(spawnBallList);
				return setupGridWithBall(tempGrid, status, spawnBallList);
			}			
		}else{
			// An adjustment ball gets one fixed colour, but which names are accepted depends on
			// ballCombination. With 3, only RED, VIOLET and GREEN give a texture; with 4, PINK is
			// added; with 5, ORANGE. Otherwise the list stays empty.
			List<TextureRegion> ballList=new ArrayList<TextureRegion>();
			if(ballCombination==3){
				if(adjustmentBall.equals(RED)){
					ballList.add(RED_BALL);
				}else if(adjustmentBall.equals(VIOLET)){
					ballList.add(VIOLET_BALL);
				}else if(adjustmentBall.equals(GREEN)){
					ballList.add(GREEN_BALL);
				}
			}else if(ballCombination==4){
				if(adjustmentBall.equals(RED)){
					ballList.add(RED_BALL);
				}else if(adjustmentBall.equals(VIOLET)){
					ballList.add(VIOLET_BALL);
				}else if(adjustmentBall.equals(GREEN)){
					ballList.add(GREEN_BALL);
				}else if(adjustmentBall.equals(PINK)){
					ballList.add(PINK_BALL);
				}
			}else if(ballCombination==5){
				if(adjustmentBall.equals(RED)){
					ballList.add(RED_BALL);
				}else if(adjustmentBall.equals(VIOLET)){
					ballList.add(VIOLET_BALL);
				}else if(adjustmentBall.equals(GREEN)){
					ballList.add(GREEN_BALL);
				}else if(adjustmentBall.equals(PINK)){
					ballList.add(PINK_BALL);
				}else if(adjustmentBall.equals(ORANGE)){
					ballList.add(ORANGE_BALL);
				}
			}
			
			return setupGridWithBall(tempGrid, status, ballList);
		}return null;
	}
	
	/**
	 * Deals the list round-robin, creating a new Ball for each cell. For example, 5 cells and 3
	 * colours [r,v,g] give r,v,g,r,v. ballList must not be empty, because get(0) is always read.
	 */
	private List<CellGrid> setupGridWithBall(List<CellGrid> tempGrid,String status,List<TextureRegion> ballList){
		for(int i=0,n=0;i<tempGrid.size();i++){
			tempGrid.get(i).setBall(new Ball(ballList.get(n),status));
			n++;
			if(n==ballList.size()){
				n=0;
			}
		}return tempGrid;
	}
	
	/**
	 * Looks only among the cells in tempGrid, that is the newly placed balls, not the rest of the
	 * board. It tests the 2x2 square in each of the four quadrants around every ball, with offsets
	 * as {col, row}.
	 */
	private boolean checkForSquareInGrid(List<CellGrid> tempGrid){
		int[][] Q1Moves={{0,0},{-1,0},{0,1},{-1,1}};	
		int[][] Q2Moves={{0,0},{1,0},{0,1},{1,1}};	
		int[][] Q3Moves={{0,0},{1,0},{0,-1},{1,-1}};	
		int[][] Q4Moves={{0,0},{-1,0},{0,-1},{-1,-1}};	
		for(int i=0;i<tempGrid.size();i++){
			Ball b=tempGrid.get(i).getBall();
			if(b!=null){
				if(checkSquare(tempGrid,Q1Moves,b,tempGrid.get(i).getCol(),tempGrid.get(i).getRow())){
					System.out.println("Q1 Square Formed");
					return true;
				}
				
				if(checkSquare(tempGrid,Q2Moves,b,tempGrid.get(i).getCol(),tempGrid.get(i).getRow())){
					System.out.println("Q2 Square Formed");
					return true;
				}
				
				if(checkSquare(tempGrid,Q3Moves,b,tempGrid.get(i).getCol(),tempGrid.get(i).getRow())){
					System.out.println("Q3 Square Formed");
					return true;
				}
				
				if(checkSquare(tempGrid,Q4Moves,b,tempGrid.get(i).getCol(),tempGrid.get(i).getRow())){
					System.out.println("Q4 Square Formed");
					return true;
				}				
			}
		}return false;
	}
	
	/**
	 * Succeeds only if all four offset cells hold a ball whose texture equals that of actionBall.
	 * The {0,0} offset is the ball itself.
	 */
	private boolean checkSquare(List<CellGrid> tempGrid,int[][] moves,Ball actionBall,int col,int row){
		for(int[] m:moves){
			Ball b=checkIfBallThere(tempGrid, m[0]+col,m[1]+row);
			
			if(b!=null){
				if(isBallMatching(actionBall, b)){
					
				}else{
					return false;
				}
			}else{
				return false;
			}
		}return true;
	}
	
	private boolean isBallMatching(Ball actionBall,Ball b){
		return actionBall.getTextureRegion().equals(b.getTextureRegion());
	}
	
	/**
	 * Returns the first cell in the list at that position that holds a ball. Empty cells are
	 * skipped, so they read as null.
	 */
	public Ball checkIfBallThere(List<CellGrid> tempGrid, int cellCol,int cellRow){
		for(CellGrid c:tempGrid){
			if(c.getRow()==cellRow&&c.getCol()==cellCol&&c.getBall()!=null){
				return c.getBall();
			}
		}return null;
	}
	
	/**
	 * Looks in the master grid. As a side effect it records in specialItem whether the found piece
	 * is a hammer, arrow or wand. For any other texture, such as the small gems, specialItem keeps
	 * its previous value.
	 */
	public Ball checkIfBallThere(int cellCol,int cellRow){
		for(CellGrid c:masterGrid){
			if(c.getRow()==cellRow&&c.getCol()==cellCol&&c.getBall()!=null){	
				if(c.getBall().getTextureRegion().equals(RED_BALL)||
				c.getBall().getTextureRegion().equals(VIOLET_BALL)||
				c.getBall().getTextureRegion().equals(GREEN_BALL)||
				c.getBall().getTextureRegion().equals(PINK_BALL)||
				c.getBall().getTextureRegion().equals(ORANGE_BALL)){				
					specialItem=false;
				}else if(c.getBall().getTextureRegion().equals(HAMMER)||
						c.getBall().getTextureRegion().equals(DOUBLE_HEAD_ARROW)||
							c.getBall().getTextureRegion().equals(MAGICWAND)){
					specialItem=true;
				}
				return c.getBall();
			}
		}return null;
	}

	public boolean isSpecialItem() {
		return specialItem;
	}

	private void setGameTextures(){
		RED_BALL=gameScreenAtlas.findRegion("redgem");
		VIOLET_BALL=gameScreenAtlas.findRegion("violetgem");
		PINK_BALL=gameScreenAtlas.findRegion("pinkgem");	
		GREEN_BALL=gameScreenAtlas.findRegion("greengem");	
		ORANGE_BALL=gameScreenAtlas.findRegion("orangegem");		
		
		RED_BALL_SMALL=gameScreenAtlas.findRegion("redgemsmall");
		VIOLET_BALL_SMALL=gameScreenAtlas.findRegion("violetgemsmall");
		PINK_BALL_SMALL=gameScreenAtlas.findRegion("pinkgemsmall");
		ORANGE_BALL_SMALL=gameScreenAtlas.findRegion("orangegemsmall");
		GREEN_BALL_SMALL=gameScreenAtlas.findRegion("greengemsmall");
		
		HAMMER=gameScreenAtlas.findRegion("hammer");	
		DOUBLE_HEAD_ARROW=gameScreenAtlas.findRegion("doubleheadarrow");
		MAGICWAND=gameScreenAtlas.findRegion("magicwand");
		DESTROY_50_PERC=gameScreenAtlas.findRegion("destroy50percbig");	
	}
	
	/**
	 * shortestPath runs from the moving ball's own cell, at index 0, to its target, and needs at
	 * least two entries. The source cell is emptied at once, so the ball is drawn only by draw
	 * while it travels.
	 */
	public void moveBall(Ball ball,Ball destinationBall,List<CellGrid> shortestPath){
		this.ball=ball;
		this.destinationBall=destinationBall;
		this.shortestPath=shortestPath;
		for(int i=0;i<masterGrid.size();i++){
			if(masterGrid.get(i).getRow()==shortestPath.get(0).getRow()&&masterGrid.get(i).getCol()==shortestPath.get(0).getCol()){
				masterGrid.get(i).setBall(null);
				break;
			}
		}
		// Sets up the first segment, from path cell 0 to path cell 1.
		ballPosIdx=0;
		startCol=shortestPath.get(ballPosIdx).getColCoordinate();
		startRow=shortestPath.get(ballPosIdx).getRowCoordinate();
		
		ballPosIdx++;
		destCol=shortestPath.get(ballPosIdx).getColCoordinate();
		destRow=shortestPath.get(ballPosIdx).getRowCoordinate();
		
		moveCol=startCol;
		moveRow=startRow;
		
		moveTheBall=true;
		// From here on, draw calls updateBallPosition every frame until the end is reached.
		endReached=false;
		
		updateBallPosition();		
		checkDirection(moveCol,moveRow,destCol,destRow);
	}

	/**
	 * Runs once per frame while a ball moves. It advances the ball along the current segment; each
	 * time a segment is done, it starts the next one from the cell it reached. After the last cell
	 * it settles the move. The frame after that, the endReached branch counts the move and checks
	 * for game over.
	 */
	private void updateBallPosition() {
		if(endReached){
			moveTheBall=false;
			atleast1Movedone=true;
			totalMoves++;
			totalActualMoves++;
			if(checkIfGameOver()){
				gameOver=true;
			}
		}else{
			// Speed is 1200 px/s on each axis that moves. At a frame time of 1/60 s, that is 20 px
			// per frame.
			recalculateDirections();	
			if(checkMovementDone()){
				startCol=shortestPath.get(ballPosIdx).getColCoordinate();
				startRow=shortestPath.get(ballPosIdx).getRowCoordinate();
				ballPosIdx++;
				// Once the index passes the last cell, the destination stays on the last cell so
				// that nothing reads beyond the path.
				if(ballPosIdx==shortestPath.size()){
					destCol=shortestPath.get(ballPosIdx-1).getColCoordinate();
					destRow=shortestPath.get(ballPosIdx-1).getRowCoordinate();
				}else{
					destCol=shortestPath.get(ballPosIdx).getColCoordinate();
					destRow=shortestPath.get(ballPosIdx).getRowCoordinate();
				}			
				moveCol=startCol;
				moveRow=startRow;			
				
				checkDirection(moveCol,moveRow,destCol,destRow);
				// For example, with a 4-cell path, the last segment ends with ballPosIdx at 4.
				// That marks the end, and the index is clamped back to 3, the target cell.
				if(ballPosIdx>shortestPath.size()-1){
					endReached=true;
					if(ballPosIdx>=shortestPath.size()-1){
						ballPosIdx=shortestPath.size()-1;
					}
					
					for(int i=0;i<masterGrid.size();i++){
						if(masterGrid.get(i).getRow()==shortestPath.get(ballPosIdx).getRow()&&
								masterGrid.get(i).getCol()==shortestPath.get(ballPosIdx).getCol()){
							// A hammer, arrow or wand is not placed in the target cell; only gems
							// occupy it. The cell keeps whatever it held.
							if(!ball.getTextureRegion().equals(HAMMER)&&
								!ball.getTextureRegion().equals(DOUBLE_HEAD_ARROW)
								&&!ball.getTextureRegion().equals(MAGICWAND)){
								masterGrid.get(i).setBall(ball);
							}
							
							// Whatever the target cell holds is made active, whether that is the
							// moved ball or a spawned ball left there.
							if(masterGrid.get(i).getBall()!=null&&
									masterGrid.get(i).getBall().getStatus()==charS){
								masterGrid.get(i).getBall().setStatus(charA);	
							}
						}
					}
					
					// setStartDraw is given false before the grid changes below and true once they
					// are done.
					squeezeBalls.setStartDraw(false);
					if(
					squeezeBalls.matchBallAndSqueeze(cellManager.getCellRow(), cellManager.getCellCol(), ball,destinationBall, 
						masterGrid, masterGrid.get(0).getColCoordinate(), masterGrid.get(0).getRowCoordinate(), 
					masterGrid.get(masterGrid.size()-1).getColCoordinate(), masterGrid.get(masterGrid.size()-1).getRowCoordinate())){			
						// Runs only when the move made a match. It counts the small (inactive) and
						// large (active) balls of each colour that are left on the board.
						int inactiveRedBallCnt=0,inactiveVioletBallCnt=0,inactiveGreenBallCnt=0,inactivePinkBallCnt=0,inactiveOrangeBallCnt=0,
						activeRedBallCnt=0,activeVioletBallCnt=0,activeGreenBallCnt=0,activePinkBallCnt=0,activeOrangeBallCnt=0;
						for(int i=0;i<masterGrid.size();i++){
							if(masterGrid.get(i).getBall()!=null){
								if(masterGrid.get(i).getBall().getTextureRegion().equals(RED_BALL_SMALL)){
									inactiveRedBallCnt++;
								}if(masterGrid.get(i).getBall().getTextureRegion().equals(VIOLET_BALL_SMALL)){
									inactiveVioletBallCnt++;
								}if(masterGrid.get(i).getBall().getTextureRegion().equals(GREEN_BALL_SMALL)){
									inactiveGreenBallCnt++;
								}if(masterGrid.get(i).getBall().getTextureRegion().equals(PINK_BALL_SMALL)){
									inactivePinkBallCnt++;
								}if(masterGrid.get(i).getBall().getTextureRegion().equals(ORANGE_BALL_SMALL)){
									inactiveOrangeBallCnt++;
								}
								
								if(masterGrid.get(i).getBall().getTextureRegion().equals(RED_BALL)){
									activeRedBallCnt++;
								}if(masterGrid.get(i).getBall().getTextureRegion().equals(VIOLET_BALL)){
									activeVioletBallCnt++;
								}if(masterGrid.get(i).getBall().getTextureRegion().equals(GREEN_BALL)){
									activeGreenBallCnt++;
								}if(masterGrid.get(i).getBall().getTextureRegion().equals(PINK_BALL)){
									activePinkBallCnt++;
								}if(masterGrid.get(i).getBall().getTextureRegion().equals(ORANGE_BALL)){
									activeOrangeBallCnt++;
								}
							}
						}
				
						// A top-up happens only if no colour has both small and large balls, and
						// no colour has two or more large ones.
						if(!(
						(inactiveRedBallCnt>0&&activeRedBallCnt>0)||(activeRedBallCnt>1)
						||(inactiveVioletBallCnt>0&&activeVioletBallCnt>0)||(activeVioletBallCnt>1)
						||(inactiveGreenBallCnt>0&&activeGreenBallCnt>0)||(activeGreenBallCnt>1)
						||(inactivePinkBallCnt>0&&activePinkBallCnt>0)||(activePinkBallCnt>1)
						||(inactiveOrangeBallCnt>0&&activeOrangeBallCnt>0)||(activeOrangeBallCnt>1))){
							// The first colour, in the order red, violet, green, pink, orange,
							// present in only one form gets one more large ball at a random free
							// cell. For example, one large red and no small red adds a second
							// large red.
							if((inactiveRedBallCnt>0&&activeRedBallCnt==0)||
									(activeRedBallCnt>0&&inactiveRedBallCnt==0)){
								System.out.println("---------------------------------------------");
								System.out.println("inactiveRedBallCnt : "+inactiveRedBallCnt);
								System.out.println("activeRedBallCnt   : "+activeRedBallCnt);
								System.out.println("Placing 1 red ball");
								System.out.println("---------------------------------------------");
								placeBalls(1,charA,null,RED,false,ballCombination);
							}else if((inactiveVioletBallCnt>0&&activeVioletBallCnt==0)||
									(activeVioletBallCnt>0&&inactiveVioletBallCnt==0)){
								placeBalls(1,charA,null,VIOLET,false,ballCombination);							
							}else if((inactiveGreenBallCnt>0&&activeGreenBallCnt==0)||
									(activeGreenBallCnt>0&&inactiveGreenBallCnt==0)){
								placeBalls(1,charA,null,GREEN,false,ballCombination);
							}else if((inactivePinkBallCnt>0&&activePinkBallCnt==0)||
									(activePinkBallCnt>0&&inactivePinkBallCnt==0)){
								placeBalls(1,charA,null,PINK,false,ballCombination);
							}else if((inactiveOrangeBallCnt>0&&activeOrangeBallCnt==0)||
									(activeOrangeBallCnt>0&&inactiveOrangeBallCnt==0)){
								placeBalls(1,charA,null,ORANGE,false,ballCombination);
							}
						}
					}else{
						// No match: when spawning isn't paused, every small spawned ball is grown
						// to its large texture and made active. Each one is then tried for a match
						// at its own cell.
						smokeSpriteIdx=0;
						if(stopSpawnCount<=0){
							for(int i=0;i<masterGrid.size();i++){
								if(masterGrid.get(i).getBall()!=null&&
								masterGrid.get(i).getBall().getStatus()==charS){
									masterGrid.get(i).getBall().setStatus(charA);
									if(masterGrid.get(i).getBall().getTextureRegion().equals(RED_BALL_SMALL)){
										masterGrid.get(i).getBall().setTextureRegion(RED_BALL);
									}else if(masterGrid.get(i).getBall().getTextureRegion().equals(VIOLET_BALL_SMALL)){
										masterGrid.get(i).getBall().setTextureRegion(VIOLET_BALL);
									}else if(masterGrid.get(i).getBall().getTextureRegion().equals(GREEN_BALL_SMALL)){
										masterGrid.get(i).getBall().setTextureRegion(GREEN_BALL);
									}else if(masterGrid.get(i).getBall().getTextureRegion().equals(PINK_BALL_SMALL)){
										masterGrid.get(i).getBall().setTextureRegion(PINK_BALL);
									}else if(masterGrid.get(i).getBall().getTextureRegion().equals(ORANGE_BALL_SMALL)){
										masterGrid.get(i).getBall().setTextureRegion(ORANGE_BALL);
									}	
																	
									// When the grown ball makes no match, a smoke puff plays at
									// its cell with a sound.
									if(!squeezeBalls.matchBallAndSqueeze(masterGrid.get(i).getRow(), masterGrid.get(i).getCol(), masterGrid.get(i).getBall(), 
											null, masterGrid, 0, 0, 0, 0)){
										playSmokeSound();
										setSmokeAfterSpawn(i);
									}			
								}
							}
						}if(!checkIfGameOver()){
							if(stopSpawnCount>0){
								stopSpawnCount--;
							}else{
								placeBalls(spawnBalls, charS,null,null,false,ballCombination);
							}
						}
					}
					squeezeBalls.setStartDraw(true);
				}
			}			
		}
	}
	
	/**
	 * Wraps the chosen tool in a temporary active Ball and lets SqueezeBalls apply it at the cell.
	 * The name is compared by reference, so it must be one of this class's own tool strings, or
	 * the same interned literal. Any other name passes a null ball.
	 */
	public boolean specialItemSqueezing(int row,int col,String specialItemName,Ball destinationBall){
		squeezeBalls.setStartDraw(true);
		Ball b=null;
		if(specialItemName==stringHammer){
			b=new Ball(HAMMER,charA);
		}else if(specialItemName==stringArrow){
			b=new Ball(DOUBLE_HEAD_ARROW,charA);
		}else if(specialItemName==stringMagicWand){
			b=new Ball(MAGICWAND,charA);
		}else if(specialItemName==stringDestroy50Perc){
			b=new Ball(DESTROY_50_PERC,charA);
		}
		return squeezeBalls.matchBallAndSqueeze(row, col,b,destinationBall, 
				masterGrid, masterGrid.get(0).getColCoordinate(), masterGrid.get(0).getRowCoordinate(), 
			masterGrid.get(masterGrid.size()-1).getColCoordinate(), masterGrid.get(masterGrid.size()-1).getRowCoordinate());
	}
	
	/**
	 * smokeSprite has spawnBalls slots, and smokeSpriteIdx is reset before each round of growing
	 * balls. Each puff fades to transparent while scaling from 0.5 to 1.3 over 1.5 s.
	 */
	private void setSmokeAfterSpawn(int i){
		smokeTweenOver=false;
		smokeTweenSetupDone=true;
		smokeSprite[smokeSpriteIdx]=new Sprite(new TextureRegion(gameScreenAtlas.findRegion("smoke")));
		smokeSprite[smokeSpriteIdx].setAlpha(1f);
		smokeSprite[smokeSpriteIdx].setScale(0.5f);
		// Centres the region on the point 59 px into the cell from its corner.
		smokeSprite[smokeSpriteIdx].setPosition(
				masterGrid.get(i).getColCoordinate()+59f-(smokeSprite[smokeSpriteIdx].getRegionWidth()/2),
				masterGrid.get(i).getRowCoordinate()+59f-(smokeSprite[smokeSpriteIdx].getRegionHeight()/2));
				
		// All puffs in a round last the same time and start in the same update, so only the first
		// carries the callback that ends the smoke drawing in draw.
		if(smokeSpriteIdx==0){
			Timeline.createSequence()
			.beginParallel()
			.push(Tween.to(smokeSprite[smokeSpriteIdx],SpriteTween.OPACITY, 1.5f).target(0f))
			.push(Tween.to(smokeSprite[smokeSpriteIdx],SpriteTween.SCALE, 1.5f).target(1.3f,1.3f).ease(Quint.OUT))
			.setCallback(callbackSmokeTween).setCallbackTriggers(TweenCallback.COMPLETE).end().start(tweenManagerForSmoke);
		}else{
			Timeline.createSequence()
			.beginParallel()
			.push(Tween.to(smokeSprite[smokeSpriteIdx],SpriteTween.OPACITY, 1.5f).target(0f))
			.push(Tween.to(smokeSprite[smokeSpriteIdx],SpriteTween.SCALE, 1.5f).target(1.3f,1.3f).ease(Quint.OUT))
			.end().start(tweenManagerForSmoke);
		}
		smokeSpriteIdx++;
	}
	
	/**
	 * The board counts as full when active balls reach the free space minus a margin for the next
	 * spawn. For example, with a 9x9 grid, 5 wall cells of which 2 are broken, 4 blocks and 3
	 * spawn balls: 81 - 3 - 4 - 2 = 72 active balls.
	 */
	private boolean checkIfGameOver(){
		if(getfilledCellCount()>=
				((cellManager.getTotalRow()*cellManager.getTotalCol())
				-(wallLayerCell.size()-getWallBrokenCount())
				-(blockCells.length)-(spawnBalls-1))){
			return true;
		}else{
			return false;
		}
	}
	
	/**
	 * Counts empty cells and cells with small spawned balls, then subtracts the walls not yet
	 * broken.
	 */
	public int getUnfilledCellCount(){
		int n=0;
		for(CellGrid c:masterGrid){
			if(c.getBall()==null||c.getBall().getStatus()==charS)n++;
		}return n-(wallLayerCell.size()-getWallBrokenCount());
	}
	
	/**
	 * Counts only active balls, and leaves out cells under walls that are still live.
	 */
	public int getfilledCellCount(){
		int n=0;
		for(CellGrid c:masterGrid){
			if(c.getBall()!=null&&!isCellIsWall(c.getCol(), c.getRow())&&c.getBall().getStatus()==charA)n++;
		}return n;
	}
	
	/**
	 * A segment is done when the ball has reached or passed the destination on both axes, in the
	 * direction it travels.
	 */
	private boolean checkMovementDone(){
		if((goRight||goUp)&&(moveCol>=destCol&&moveRow>=destRow)
				||(goLeft||goDown)&&(moveCol<=destCol&&moveRow<=destRow)){
			return true;
		}return false;
	}
	
	/**
	 * Sets the axis flags for a segment. A flag is cleared only on an axis whose start and end are
	 * equal; otherwise the comparisons only ever set flags, so one left over from an earlier
	 * segment can stay on.
	 */
	private void checkDirection(float startCol,float startRow,float destCol,float destRow){
		if(startCol>=destCol)
			goLeft=true;
		
		if(startCol<=destCol)
			goRight=true;
		
		if(startCol==destCol)
			goLeft=goRight=false;
		
		if(startRow>=destRow)
			goDown=true;
		
		if(startRow<=destRow)
			goUp=true;
		
		if(startRow==destRow)
			goUp=goDown=false;
	}
	
	private void recalculateDirections(){
		if (goLeft)
			moveCol -= velocity.x * Gdx.graphics.getDeltaTime();
		if (goRight)
			moveCol += velocity.x * Gdx.graphics.getDeltaTime();
		if (goUp)
			moveRow += velocity.y * Gdx.graphics.getDeltaTime();
		if (goDown)
			moveRow -= velocity.y * Gdx.graphics.getDeltaTime();
	}
	
	public boolean isReadyForNextBal() {
		return endReached;
	}

	public void setBlockCells(int[][] blockCells) {
		this.blockCells = blockCells;
	}
	
	public void setToyCells(int[][] toyCells) {
		this.toyCells = toyCells;
		squeezeBalls.setToyCells(toyCells);
	}
	
	public void setBreakingBalls(String[] breakingBall){
		this.breakingBall=breakingBall;
	}
	
	public void setToyDestXY(float x,float y) {
		squeezeBalls.setToyDestXY(x,y);
	}
	
	public boolean getGameOverStatus(){
		return gameOver;
	}
	
	public void setGameOverStatus(boolean status){
		gameOver=status;
	}
	
	public int getScore(){
		return squeezeBalls.getScore();
	}
	
	public void resetScore(){
		squeezeBalls.resetScore();
	}
	
	public int getSquareMatchCount(){
		return squeezeBalls.getSquareMatchCount();
	}
	
	public int getRectangleMatchCount(){
		return squeezeBalls.getRectangleMatchCount();
	}
	
	public int getToyRevealedCount(){
		return squeezeBalls.getToyRevealedCount();
	}
	
	public int getWallBrokenCount(){
		return squeezeBalls.getWallBrokenCount();
	}
	
	public boolean isAllWallBroken(){
		return squeezeBalls.isAllWallBroken();
	}
	
	public void setAllWallBrokenFlag(boolean status){
		squeezeBalls.setAllWallBrokenFlag(status);
	}

	public int getPlusMatchCount(){
		return squeezeBalls.getPlusMatchCount();
	}
	
	public int getCrossMatchCount(){
		return squeezeBalls.getCrossMatchCount();
	}
	
	public void resetGoalCount(){
		squeezeBalls.resetGoalCount();
	}
	
	public void resetIndividualToyCellsBurstPoint(){
		squeezeBalls.resetIndividualToyCellsBurstPoint();
	}

	public int getMoves() {
		return totalMoves;
	}
	
	public int getActualMoves() {
		return totalActualMoves;
	}

	public void resetMoves() {
		totalMoves=0;
		totalActualMoves=0;
	}
	
	/**
	 * Granting extra moves lowers totalMoves, which counts moves used. totalActualMoves is left
	 * unchanged.
	 */
	public void addMoves(int incrementor) {
		totalMoves-=incrementor;
	}
	
	public void setGridSizeForLevel(int col,int row){
		squeezeBalls.setGridSizeForLevel(col, row);
	}
	
	/**
	 * Passes the current texture array on to SqueezeBalls. After setBreakingBalls, prepareBallList
	 * must run first, or the old textures are sent.
	 */
	public void setBreakingBallTexture(){
		squeezeBalls.setBreakingBallTexture(breakingBallTexture);
	}
	
	/**
	 * Must follow setGameBalls, or the fly-in and smoke arrays keep their old sizes.
	 */
	public void setSpritesForLevel(){
		throwBallSprite=new Sprite[initialBalls];
		smokeSprite=new Sprite[spawnBalls];
	}
	
	/**
	 * Stops all tweens and resets the shared static flags. It also disposes the cell manager and
	 * SqueezeBalls and drops its references, so the instance cannot be used again afterwards.
	 */
	public void dispose(){
		moveTheBall=false;
		gameBoardTweenOver=false;
		atleast1Movedone=false;
		killTweenManagers(tweenManagerForSmoke);
		killTweenManagers(tweenManagerForInitialBall);
		initialBalltweenSetupDone=false;
		initialBallTweenOver=false;
		smokeTweenOver=false;
		smokeTweenSetupDone=false;
		if(cellManager!=null){
			cellManager.dispose();
			cellManager=null;
		}if(squeezeBalls!=null){
			squeezeBalls.dispose();
			squeezeBalls=null;
		}
		velocity=null;
		// Clears the list held in masterGrid itself, as obtained from cellManager in the
		// constructor, and not just this reference.
		masterGrid.clear();
		masterGrid=null;
		shortestPath.clear();
		shortestPath=null;
		System.gc();
	}
	
	private void killTweenManagers(TweenManager tm){
		if(tm!=null){
			tm.killAll();
		}
	}

	/**
	 * True only when the ball has reached its target and SqueezeBalls reports its squeeze as
	 * finished.
	 */
	public boolean isBallMovementCycleOver() {
		return endReached&&squeezeBalls.isSqueezeOver()?true:false;
	}

	public void setGameBoardTweenStatus(boolean status) {
		gameBoardTweenOver=status;
	}
	
	public void setOtherFields(){
		moveTheBall=false;
	}

	public boolean getGameBoardTweenStatus() {
		return gameBoardTweenOver;
	}
	
	public boolean getBallTweenStatus() {
		return initialBallTweenOver;
	}

	/**
	 * Passing false sets up the fly-in of the initial balls to run again on the next draw.
	 */
	public void setBallTweenReset(boolean status) {
		initialBalltweenSetupDone=status;
		initialBallTweenOver=status;
	}

	public void setWallLayerType(String wallLayerType) {
		this.wallLayerType = wallLayerType;
		squeezeBalls.setWallLayerType(wallLayerType);
	}

	public void setWallLayerCell(List<LayerCell> wallLayerCell) {
		this.wallLayerCell = wallLayerCell;
	}

	public void setSoundToggleStatus(boolean soundToggle) {
		this.soundToggle = soundToggle;
		squeezeBalls.setSoundToggleStatus(soundToggle);
	}

	public void setGameBalls(int initialBalls, int spawnBalls) {
		this.initialBalls=initialBalls;this.spawnBalls=spawnBalls;
	}
	
	private void playSmokeSound(){
		if(soundToggle){
			smokeSound.play();
		}
	}
	public boolean[] getToyBurstMarker() {
		return squeezeBalls.getToyBurstMarker();
	}
	public List<GridPoint2> getIndividualToyBurstCells() {
		return squeezeBalls.getIndividualToyBurstCells();
	}
	
	public void setStopSpawnCounter(int count){
		stopSpawnCount=count;
	}
	
	public int getStopSpawnCounter(){
		return stopSpawnCount;
	}
	
	public boolean getAtleast1Movedone(){
		return atleast1Movedone;
	}
}
