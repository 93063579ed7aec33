package com.dravorio.game.screen;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dravorio.game.ballpool.manager.CellManager;
import com.dravorio.game.datamodel.DataModel;

/**
 * Game screen that also receives input events. The part here builds the instruction board shown
 * before a level: one row per active goal, with an icon, a symbol and up to three lines of text.
 */
public class BallPoolGameScreen extends Screen implements InputProcessor{

	/**
	 * Level data source; every per-level lookup below is keyed by levelIdx.
	 */
	private DataModel dm;
	private int levelIdx;

	/**
	 * Type names compared with equals() against the layer types from DataModel, so the match is
	 * case-sensitive.
	 */
	private String GLASS = "Glass";
	private String WOOD = "Wood";
	private String MARBLE = "Marble";
	private String STONE = "Stone";
	
	public Sprite instructionBoardSprite;
	/**
	 * Parallel arrays: slot i of each goal, symbol and XY array, and of instuctionMessageGoal, all
	 * describe the same goal row.
	 */
	public Sprite []instructionBoardGoalSprite;
	/**
	 * Per goal row, [i][0] is x and [i][1] is y.
	 */
	private float [][]instructionBoardGoalSpriteXY;
	public Sprite []instructionBoardSymbolSprite;
	private float [][]instructionBoardSymbolSpriteXY;
	/**
	 * There is one toy ball sprite and one wall ball sprite, not one per slot. Each is assigned
	 * only when its goal is active and its colour matches.
	 */
	public Sprite instructionBallToySprite;
	public Sprite instructionBallWallSprite;
	
	/**
	 * Indexed [goal row][text line], with three lines per row. Lines a goal does not use are set
	 * to "" rather than left null.
	 */
	public String [][] instuctionMessageGoal;
	/**
	 * Must equal the number of goal flags that are true. The arrays are sized from it and index
	 * advances once per true flag, so a larger count leaves null slots and a smaller one overflows
	 * the arrays.
	 */
	private int totalGoals;
	private boolean goalScore;
	private boolean goalSquare;
	private boolean goalRectangle;
	private boolean goalPlus;
	private boolean goalCross;
	private boolean goalToy;
	private boolean goalWall;
	
	private CellManager cellManager;

	/**
	 * Fills the goal slots in a fixed order: score, square, rectangle, plus, cross, toy, wall.
	 * Inactive goals are skipped without leaving a gap, so a goal's slot number depends on which
	 * goals come before it.
	 */
	private void setInstructionGoals() {
		// Next free slot. Every goal branch ends by incrementing it.
		int index = 0;
		int initalGapBetweenYGoals = 160;
		int gapBetweenYGoals = 160;
		// Exactly four goals packs the rows tighter, with a first offset of 90 and a gap of 129
		// instead of 160. Any other count keeps 160/160.
		if(totalGoals == 4){
			initalGapBetweenYGoals = 90;
			gapBetweenYGoals = 129;
		}

		// Horizontal inset of icons from the left edge and of symbols from the right edge of the
		// board.
		int margin = 12;
		if(game.aspect2)
			margin = 45;
		// Fresh arrays on each call, so every slot starts out null until a goal branch fills it.
		instructionBoardGoalSprite = new Sprite[totalGoals];
		instructionBoardSymbolSprite = new Sprite[totalGoals];
		instructionBoardGoalSpriteXY = new float[totalGoals][2];
		instructionBoardSymbolSpriteXY = new float[totalGoals][2];
		instuctionMessageGoal = new String[totalGoals][3];

		// Runs after the arrays are allocated and before any row is positioned.
		setInstructionBoardCoordinates();

		// When present, score is always slot 0, because it is the first goal checked.
		if (goalScore) {
			instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionscoreicon.png")));
			instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionscoresymbol.png")));
			// Linear filtering keeps the icons smooth when they are drawn scaled.
			instructionBoardGoalSprite[index].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			instructionBoardSymbolSprite[index].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			instructionBoardGoalSpriteXY[index][0] = margin;
			// The first row hangs from a fixed offset above the bottom border row: y = bottom +
			// 1208 - gap - iconHeight. For example, bottom 100, gap 160 and height 80 give y =
			// 1068. This row uses gapBetweenYGoals, while the other goals in slot 0 use
			// initalGapBetweenYGoals.
			instructionBoardGoalSpriteXY[index][1] = cellManager.getBottomBorderRowCoordinates() +1208 - gapBetweenYGoals- instructionBoardGoalSprite[index].getHeight();
			// The symbol is right-aligned on the board. A board of width 700, margin 12 and symbol
			// width 60 give x = 628.
			instructionBoardSymbolSpriteXY[index][0] = instructionBoardSprite.getWidth()-( margin+instructionBoardSymbolSprite[index].getWidth());
			// Centres the symbol vertically on its icon: iconY + iconH/2 - symH/2. With 1068 + 40
			// - 30, that gives 1078.
			instructionBoardSymbolSpriteXY[index][1] = instructionBoardGoalSpriteXY[index][1] + (instructionBoardGoalSprite[index].getHeight()/2)- (instructionBoardSymbolSprite[index].getHeight()/2);
			instuctionMessageGoal[index][0] = "Score "+dm.getSCORE_HURDLE_LEVEL(levelIdx)+" Points";
			instuctionMessageGoal[index][1] = "";
			instuctionMessageGoal[index][2] = "";
			index++;
		}
		if (goalSquare) {
			// BREAKING_BALL holds one colour per goal kind: [0] square, [1] rectangle, [2] plus,
			// [3] cross, [4] toy, [5] wall. The value must be one of the six names tested here;
			// otherwise both sprites stay null and the setFilter call below throws.
			if(dm.getBREAKING_BALL(levelIdx)[0].equals(game.red)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionsquareiconred.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionsquaresymbolred.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[0].equals(game.violet)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionsquareiconviolet.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionsquaresymbolviolet.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[0].equals(game.green)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionsquareicongreen.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionsquaresymbolgreen.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[0].equals(game.pink)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionsquareiconpink.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionsquaresymbolpink.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[0].equals(game.orange)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionsquareiconorange.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionsquaresymbolorange.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[0].equals(game.any)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionsquareiconany.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionsquaresymbolany.png")));
			}
			instructionBoardGoalSprite[index].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			instructionBoardSymbolSprite[index].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			instructionBoardGoalSpriteXY[index][0] = margin;
			// Slot 0 hangs from the board anchor. Every later row sits below the previous one:
			// prevY - gap - iconHeight. Using the numbers above, the row after 1068 with gap 160
			// and height 80 lands at 828.
			if (index == 0) {
				instructionBoardGoalSpriteXY[index][1] = cellManager.getBottomBorderRowCoordinates() +1208 - initalGapBetweenYGoals - instructionBoardGoalSprite[index].getHeight();
			} else {
				instructionBoardGoalSpriteXY[index][1] = (instructionBoardGoalSpriteXY[index - 1][1] - gapBetweenYGoals) - instructionBoardGoalSprite[index].getHeight();
			}
			instructionBoardSymbolSpriteXY[index][0] = instructionBoardSprite.getWidth()-(margin+instructionBoardSymbolSprite[index].getWidth());
			instructionBoardSymbolSpriteXY[index][1] = instructionBoardGoalSpriteXY[index][1] + (instructionBoardGoalSprite[index].getHeight()/2)- (instructionBoardSymbolSprite[index].getHeight()/2);
			// A square is made of 4 gems, a rectangle of 6, and a plus or cross of 9. These counts
			// are fixed in the text, not read from DataModel.
			instuctionMessageGoal[index][0] = "Form "+dm.getSQUARE_HURDLE_LEVEL(levelIdx)+" square symbols.";
			instuctionMessageGoal[index][1] = "Each Square should be formed";
			// "any" accepts gems of any single colour. The other branches name the required
			// colour.
			if(dm.getBREAKING_BALL(levelIdx)[0].equals(game.any)){
				instuctionMessageGoal[index][2] = "using 4 same colored gems ";	
			}else if(dm.getBREAKING_BALL(levelIdx)[0].equals(game.red)){
				instuctionMessageGoal[index][2] = "using 4 "+game.red+" colored gems";
			}else if(dm.getBREAKING_BALL(levelIdx)[0].equals(game.violet)){
				instuctionMessageGoal[index][2] = "using 4 "+game.violet+" colored gems";
			}else if(dm.getBREAKING_BALL(levelIdx)[0].equals(game.green)){
				instuctionMessageGoal[index][2] = "using 4 "+game.green+" colored gems";
			}else if(dm.getBREAKING_BALL(levelIdx)[0].equals(game.orange)){
				instuctionMessageGoal[index][2] = "using 4 "+game.orange+" colored gems";
			}else if(dm.getBREAKING_BALL(levelIdx)[0].equals(game.pink)){
				instuctionMessageGoal[index][2] = "using 4 "+game.pink+" colored gems";
			}

			index++;
		}
		if (goalRectangle) {
			if(dm.getBREAKING_BALL(levelIdx)[1].equals(game.red)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionrectangleiconred.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionrectanglesymbolred.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[1].equals(game.violet)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionrectangleiconviolet.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionrectanglesymbolviolet.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[1].equals(game.green)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionrectangleicongreen.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionrectanglesymbolgreen.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[1].equals(game.pink)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionrectangleiconpink.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionrectanglesymbolpink.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[1].equals(game.orange)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionrectangleiconorange.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionrectanglesymbolorange.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[1].equals(game.any)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionrectangleiconany.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionrectanglesymbolany.png")));
			}
			instructionBoardGoalSprite[index].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			instructionBoardSymbolSprite[index].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			instructionBoardGoalSpriteXY[index][0] = margin;
			if (index == 0) {
				instructionBoardGoalSpriteXY[index][1] = cellManager.getBottomBorderRowCoordinates() +1208 - initalGapBetweenYGoals - instructionBoardGoalSprite[index].getHeight();
			} else {
				instructionBoardGoalSpriteXY[index][1] = (instructionBoardGoalSpriteXY[index - 1][1] - gapBetweenYGoals) - instructionBoardGoalSprite[index].getHeight();
			}
			instructionBoardSymbolSpriteXY[index][0] = instructionBoardSprite.getWidth()-(margin+instructionBoardSymbolSprite[index].getWidth());
			instructionBoardSymbolSpriteXY[index][1] = instructionBoardGoalSpriteXY[index][1] + (instructionBoardGoalSprite[index].getHeight()/2)- (instructionBoardSymbolSprite[index].getHeight()/2);
			instuctionMessageGoal[index][0] = "Form "+dm.getRECTANGLE_HURDLE_LEVEL(levelIdx)+" rectangle symbols.";
			instuctionMessageGoal[index][1] = "Each rectangle should be formed";
			if(dm.getBREAKING_BALL(levelIdx)[1].equals(game.any)){
				instuctionMessageGoal[index][2] = "using 6 same colored gems ";	
			}else if(dm.getBREAKING_BALL(levelIdx)[1].equals(game.red)){
				instuctionMessageGoal[index][2] = "using 6 "+game.red+" colored gems";
			}else if(dm.getBREAKING_BALL(levelIdx)[1].equals(game.violet)){
				instuctionMessageGoal[index][2] = "using 6 "+game.violet+" colored gems";
			}else if(dm.getBREAKING_BALL(levelIdx)[1].equals(game.green)){
				instuctionMessageGoal[index][2] = "using 6 "+game.green+" colored gems";
			}else if(dm.getBREAKING_BALL(levelIdx)[1].equals(game.orange)){
				instuctionMessageGoal[index][2] = "using 6 "+game.orange+" colored gems";
			}else if(dm.getBREAKING_BALL(levelIdx)[1].equals(game.pink)){
				instuctionMessageGoal[index][2] = "using 6 "+game.pink+" colored gems";
			}
			index++;
		}
		if (goalPlus) {
			if(dm.getBREAKING_BALL(levelIdx)[2].equals(game.red)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionplusiconred.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionplussymbolred.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[2].equals(game.violet)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionplusiconviolet.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionplussymbolviolet.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[2].equals(game.green)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionplusicongreen.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionplussymbolgreen.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[2].equals(game.pink)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionplusiconpink.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionplussymbolpink.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[2].equals(game.orange)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionplusiconorange.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionplussymbolorange.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[2].equals(game.any)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionplusiconany.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionplussymbolany.png")));
			}
			instructionBoardGoalSprite[index].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			instructionBoardSymbolSprite[index].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			instructionBoardGoalSpriteXY[index][0] = margin;
			if (index == 0) {
				instructionBoardGoalSpriteXY[index][1] = cellManager.getBottomBorderRowCoordinates() +1208 - initalGapBetweenYGoals - instructionBoardGoalSprite[index].getHeight();
			} else {
				instructionBoardGoalSpriteXY[index][1] = (instructionBoardGoalSpriteXY[index - 1][1] - gapBetweenYGoals) - instructionBoardGoalSprite[index].getHeight();
			}
			instructionBoardSymbolSpriteXY[index][0] = instructionBoardSprite.getWidth()-(margin+instructionBoardSymbolSprite[index].getWidth());
			instructionBoardSymbolSpriteXY[index][1] = instructionBoardGoalSpriteXY[index][1] + (instructionBoardGoalSprite[index].getHeight()/2)- (instructionBoardSymbolSprite[index].getHeight()/2);
			instuctionMessageGoal[index][0] = "Form "+dm.getPLUS_HURDLE_LEVEL(levelIdx)+" plus symbols.";
			instuctionMessageGoal[index][1] = "Each '+' should be formed";
			if(dm.getBREAKING_BALL(levelIdx)[2].equals(game.any)){
				instuctionMessageGoal[index][2] = "using 9 same colored gems ";	
			}else if(dm.getBREAKING_BALL(levelIdx)[2].equals(game.red)){
				instuctionMessageGoal[index][2] = "using 9 "+game.red+" colored gems";
			}else if(dm.getBREAKING_BALL(levelIdx)[2].equals(game.violet)){
				instuctionMessageGoal[index][2] = "using 9 "+game.violet+" colored gems";
			}else if(dm.getBREAKING_BALL(levelIdx)[2].equals(game.green)){
				instuctionMessageGoal[index][2] = "using 9 "+game.green+" colored gems";
			}else if(dm.getBREAKING_BALL(levelIdx)[2].equals(game.orange)){
				instuctionMessageGoal[index][2] = "using 9 "+game.orange+" colored gems";
			}else if(dm.getBREAKING_BALL(levelIdx)[2].equals(game.pink)){
				instuctionMessageGoal[index][2] = "using 9 "+game.pink+" colored gems";
			}
			index++;
		}
		if (goalCross) {
			// the cross reuses the plus symbol, rotated by 45 degrees below
			if(dm.getBREAKING_BALL(levelIdx)[3].equals(game.red)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructioncrossiconred.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionplussymbolred.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[3].equals(game.violet)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructioncrossiconviolet.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionplussymbolviolet.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[3].equals(game.green)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructioncrossicongreen.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionplussymbolgreen.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[3].equals(game.pink)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructioncrossiconpink.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionplussymbolpink.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[3].equals(game.orange)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructioncrossiconorange.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionplussymbolorange.png")));
			}else if(dm.getBREAKING_BALL(levelIdx)[3].equals(game.any)){
				instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructioncrossiconany.png")));	
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionplussymbolany.png")));
			}
			instructionBoardGoalSprite[index].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			instructionBoardSymbolSprite[index].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			// Sprite rotates about its origin, which libGDX places at the centre for a
			// texture-built sprite. The position maths below therefore still uses the unrotated
			// width and height.
			instructionBoardSymbolSprite[index].setRotation(45);
			instructionBoardGoalSpriteXY[index][0] = margin;
			if (index == 0) {
				instructionBoardGoalSpriteXY[index][1] = cellManager.getBottomBorderRowCoordinates() +1208 - initalGapBetweenYGoals - instructionBoardGoalSprite[index].getHeight();
			} else {
				instructionBoardGoalSpriteXY[index][1] = (instructionBoardGoalSpriteXY[index - 1][1] - gapBetweenYGoals) - instructionBoardGoalSprite[index].getHeight();
			}
			instructionBoardSymbolSpriteXY[index][0] = instructionBoardSprite.getWidth()-(margin+instructionBoardSymbolSprite[index].getWidth());
			instructionBoardSymbolSpriteXY[index][1] = instructionBoardGoalSpriteXY[index][1] + (instructionBoardGoalSprite[index].getHeight()/2)- (instructionBoardSymbolSprite[index].getHeight()/2);
			instuctionMessageGoal[index][0] = "Form "+dm.getCROSS_HURDLE_LEVEL(levelIdx)+" cross symbols.";
			instuctionMessageGoal[index][1] = "Each 'X' should be formed";
			if(dm.getBREAKING_BALL(levelIdx)[3].equals(game.any)){
				instuctionMessageGoal[index][2] = "using 9 same colored gems ";	
			}else if(dm.getBREAKING_BALL(levelIdx)[3].equals(game.red)){
				instuctionMessageGoal[index][2] = "using 9 "+game.red+" colored gems";
			}else if(dm.getBREAKING_BALL(levelIdx)[3].equals(game.violet)){
				instuctionMessageGoal[index][2] = "using 9 "+game.violet+" colored gems";
			}else if(dm.getBREAKING_BALL(levelIdx)[3].equals(game.green)){
				instuctionMessageGoal[index][2] = "using 9 "+game.green+" colored gems";
			}else if(dm.getBREAKING_BALL(levelIdx)[3].equals(game.orange)){
				instuctionMessageGoal[index][2] = "using 9 "+game.orange+" colored gems";
			}else if(dm.getBREAKING_BALL(levelIdx)[3].equals(game.pink)){
				instuctionMessageGoal[index][2] = "using 9 "+game.pink+" colored gems";
			}
			index++;
		}
		// The toy icon is the same for every toy level. Only the symbol varies with layer type and
		// count.
		if (goalToy) {
			instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructiontoyicon.png")));
			// Only GLASS and WOOD have a symbol. WOOD also needs a layer count of 1 to 3. Any
			// other type or count leaves the symbol null, and the setFilter call on it throws.
			if(dm.getTOY_LAYER_LEVEL_TYPE(levelIdx).equals(GLASS)){
				instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructiontoysymbolglass.png")));
			}else if(dm.getTOY_LAYER_LEVEL_TYPE(levelIdx).equals(WOOD)){
				if(dm.getTOY_LAYER_LEVEL(levelIdx) == 3){
					instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructiontoysymbol3wood.png")));
				}else if(dm.getTOY_LAYER_LEVEL(levelIdx) == 2){
					instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructiontoysymbol2wood.png")));
				}else if(dm.getTOY_LAYER_LEVEL(levelIdx) == 1){
					instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructiontoysymbol1wood.png")));
				}	
			}	
			instructionBoardGoalSprite[index].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			instructionBoardSymbolSprite[index].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			instructionBoardGoalSpriteXY[index][0] = margin;
			if (index == 0) {
				instructionBoardGoalSpriteXY[index][1] = cellManager.getBottomBorderRowCoordinates() +1208 - initalGapBetweenYGoals - instructionBoardGoalSprite[index].getHeight();
			} else {
				instructionBoardGoalSpriteXY[index][1] = (instructionBoardGoalSpriteXY[index - 1][1] - gapBetweenYGoals) - instructionBoardGoalSprite[index].getHeight();
			}
			instructionBoardSymbolSpriteXY[index][0] = instructionBoardSprite.getWidth()-(margin+instructionBoardSymbolSprite[index].getWidth());
			instructionBoardSymbolSpriteXY[index][1] = instructionBoardGoalSpriteXY[index][1] + (instructionBoardGoalSprite[index].getHeight()/2)- (instructionBoardSymbolSprite[index].getHeight()/2);

			if(dm.getTOY_LAYER_LEVEL_TYPE(levelIdx).equals(GLASS)){
				instuctionMessageGoal[index][0] = "Break the glass and unearth";
			}else if(dm.getTOY_LAYER_LEVEL_TYPE(levelIdx).equals(WOOD)){
				instuctionMessageGoal[index][0] = "Break the wood and unearth";
			}
			// Atlas region names are built as colour + "ballsmall". The region must exist in
			// gameScreenAtlas, because findRegion returns null for an unknown name and the
			// TextureRegion copy then fails.
			if(dm.getBREAKING_BALL(levelIdx)[4].equals(game.any)){
				instuctionMessageGoal[index][1] = "the berry using "+dm.getBREAKING_BALL(levelIdx)[4]+" balls";
				instructionBallToySprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("anyballsmall")));
			}else if(dm.getBREAKING_BALL(levelIdx)[4].equals(game.red)){
				instuctionMessageGoal[index][1] = "the berry only using "+dm.getBREAKING_BALL(levelIdx)[4]+" balls";
				instructionBallToySprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("redballsmall")));
			}else if(dm.getBREAKING_BALL(levelIdx)[4].equals(game.violet)){
				instuctionMessageGoal[index][1] = "the berry only using "+dm.getBREAKING_BALL(levelIdx)[4]+" balls";
				instructionBallToySprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("violetballsmall")));
			}else if(dm.getBREAKING_BALL(levelIdx)[4].equals(game.green)){
				instuctionMessageGoal[index][1] = "the berry only using "+dm.getBREAKING_BALL(levelIdx)[4]+" balls";
				instructionBallToySprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("greenballsmall")));
			}else if(dm.getBREAKING_BALL(levelIdx)[4].equals(game.orange)){
				instuctionMessageGoal[index][1] = "the berry only using "+dm.getBREAKING_BALL(levelIdx)[4]+" balls";
				instructionBallToySprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("orangeballsmall")));
			}else if(dm.getBREAKING_BALL(levelIdx)[4].equals(game.pink)){
				instuctionMessageGoal[index][1] = "the berry only using "+dm.getBREAKING_BALL(levelIdx)[4]+" balls";
				instructionBallToySprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("pinkballsmall")));
			}
			// The toy text uses two lines; the third is blank.
			instuctionMessageGoal[index][2] = "";
			index++;
		}
		if (goalWall) {

			// Only MARBLE and STONE with a layer count of 1 to 3 select sprites. Anything else
			// leaves both slots null, and the setFilter calls below throw.
			if(dm.getWALL_LAYER_LEVEL_TYPE(levelIdx).equals(MARBLE)){
				if(dm.getWALL_LAYER_LEVEL(levelIdx) == 3){
					instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionwallmarble3icon.png")));
					instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionwallsymbol3marble.png")));
				}else if(dm.getWALL_LAYER_LEVEL(levelIdx) == 2){
					instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionwallmarble2icon.png")));
					instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionwallsymbol2marble.png")));
				}else if(dm.getWALL_LAYER_LEVEL(levelIdx) == 1){
					instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionwallmarble1icon.png")));
					instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionwallsymbol1marble.png")));
				}
			}else if(dm.getWALL_LAYER_LEVEL_TYPE(levelIdx).equals(STONE)){
				if(dm.getWALL_LAYER_LEVEL(levelIdx) == 3){
					instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionwallbrick3icon.png")));
					instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionwall3symbolbrick.png")));
				}else if(dm.getWALL_LAYER_LEVEL(levelIdx) == 2){
					instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionwallbrick2icon.png")));
					instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionwall2symbolbrick.png")));
				}else if(dm.getWALL_LAYER_LEVEL(levelIdx) == 1){
					instructionBoardGoalSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionwallbrick2icon.png")));
					instructionBoardSymbolSprite[index] = new Sprite(new Texture(Gdx.files.internal("data/instructionwall1symbolbrick.png")));
				}				
			}	

			instructionBoardGoalSprite[index].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			instructionBoardSymbolSprite[index].getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
			instructionBoardGoalSpriteXY[index][0] = margin;
			if (index == 0) {
				instructionBoardGoalSpriteXY[index][1] = cellManager.getBottomBorderRowCoordinates() +1208 - initalGapBetweenYGoals - instructionBoardGoalSprite[index].getHeight();
			} else {
				instructionBoardGoalSpriteXY[index][1] = (instructionBoardGoalSpriteXY[index - 1][1] - gapBetweenYGoals) - instructionBoardGoalSprite[index].getHeight();
			}
			instructionBoardSymbolSpriteXY[index][0] = instructionBoardSprite.getWidth()-(margin+instructionBoardSymbolSprite[index].getWidth());
			instructionBoardSymbolSpriteXY[index][1] = instructionBoardGoalSpriteXY[index][1] + (instructionBoardGoalSprite[index].getHeight()/2)- (instructionBoardSymbolSprite[index].getHeight()/2);

			if(dm.getBREAKING_BALL(levelIdx)[5].equals(game.any)){
				instuctionMessageGoal[index][0] = "Crush "+dm.getBREAKING_BALL(levelIdx)[5]+" gem over the ";
			}else{
				instuctionMessageGoal[index][0] = "Crush only the "+dm.getBREAKING_BALL(levelIdx)[5]+" gem over the ";
			}

			if(dm.getWALL_LAYER_LEVEL_TYPE(levelIdx).equals(MARBLE)){
				instuctionMessageGoal[index][1] = "glass to break it";
			}else if(dm.getWALL_LAYER_LEVEL_TYPE(levelIdx).equals(STONE)){
				instuctionMessageGoal[index][1] = "stone to break it";
			}
			instuctionMessageGoal[index][2] = "";
			// The wall ball sprite uses the colour + "gemsmall" regions, except for "any", which
			// uses the shared "anyballsmall" region also used for the toy goal.
			if(dm.getBREAKING_BALL(levelIdx)[5].equals(game.any)){
				instructionBallWallSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("anyballsmall")));
			}else if(dm.getBREAKING_BALL(levelIdx)[5].equals(game.red)){
				instructionBallWallSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("redgemsmall")));
			}else if(dm.getBREAKING_BALL(levelIdx)[5].equals(game.violet)){
				instructionBallWallSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("violetgemsmall")));
			}else if(dm.getBREAKING_BALL(levelIdx)[5].equals(game.green)){
				instructionBallWallSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("greengemsmall")));
			}else if(dm.getBREAKING_BALL(levelIdx)[5].equals(game.orange)){
				instructionBallWallSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("orangegemsmall")));
			}else if(dm.getBREAKING_BALL(levelIdx)[5].equals(game.pink)){
				instructionBallWallSprite = new Sprite(new TextureRegion(game.gameScreenAtlas.findRegion("pinkgemsmall")));
			}

			index++;
		}

	}

	
	
}
