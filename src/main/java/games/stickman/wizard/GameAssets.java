/*
 * Holds the game's texture regions, animations and sounds in static fields, cut from two atlas
 * images and opened from a set of OGG files. loadSplash builds the splash backdrop on its own;
 * loadAll then runs loadAtlases and loadSounds, which slice the main atlas at fixed pixel
 * rectangles and open the audio through the activity. Animations and paths are built straight from
 * the region arrays made just before them, so those arrays must be filled first. disposeAll
 * releases both atlases and every loaded sound, so it expects all three loaders to have run. The
 * play helpers gate playback on GameData.sfxOn.
 */
package games.stickman.wizard;

import games.platform.Sound;
import games.platform.SoundEffect;
import games.platform.graphics.Animation;
import games.platform.graphics.Path;
import games.platform.graphics.Texture;
import games.platform.graphics.TextureRegion;

/**
 * All members are static, so the loaders fill shared state that any caller reads directly.
 */
public class GameAssets {
	/**
	 * Assigned only by loadSplash, which loadAll does not call; disposeAll and disposeAtlases both
	 * dereference it, so loadSplash must have run before either.
	 */
	public static Texture splashAtlas;
	public static TextureRegion backdropRegion; 
	public static TextureRegion heroFramesA[];
	public static TextureRegion heroFramesB[];
	public static Animation splashAnimA;
	public static Animation splashAnimB;
	public static TextureRegion[][] heroGridA;
	public static TextureRegion[][] heroGridB;
	public static TextureRegion[][] heroGridC;
	public static TextureRegion[][] heroGridD;
	public static Animation[] splashAnimRowA;
	public static Animation[] splashAnimRowB;
	public static Animation[] splashAnimRowC;
	public static Animation[] splashAnimRowD;
	public static TextureRegion[] charPortraitGrid;
	public static TextureRegion charPortraitRow[];
	public static TextureRegion charPortraitA;
	public static TextureRegion charPortraitB;
	public static TextureRegion charPortraitC;
	public static TextureRegion charPortraitD;

	/**
	 * Every region and animation made in loadAtlases is cut from this texture and passes it as the
	 * region's source.
	 */
	public static Texture gameAtlas;
	
	public static TextureRegion stoneFrame;
	public static TextureRegion stoneFrameAlt;	
	public static TextureRegion cursorFrames[];
	public static TextureRegion runeFrames[];
	public static TextureRegion[][] runeGridA;
	public static Animation[] runeAnimA;
	public static TextureRegion[][] runeGridB;
	public static TextureRegion[][] runeGridC;
	public static Path[] runeEffects;
	public static Animation[] runeAnimB;
	public static TextureRegion orbFrames[];

	public static TextureRegion spellOrbLarge;
	public static TextureRegion orbGrid[][];
	public static Animation[] orbAnim; 
	
	public static TextureRegion fontGlyphRowA[];
	public static TextureRegion fontGlyphRowB[];
	public static TextureRegion fontGlyphRowC[];
	public static TextureRegion fontGlyphRowD[];
	public static TextureRegion fontGlyphTiny[];
	public static TextureRegion fontGlyphLargeA[];
	public static TextureRegion[][] fontGlyphGridA;
	public static TextureRegion[][] fontGlyphGridB;
	public static TextureRegion[][] fontGlyphGridLarge;
	
	public static TextureRegion spellIconSmall;
	public static TextureRegion spellIconSmallB;
	public static TextureRegion spellLabelA;
	public static TextureRegion spellLabelB;
	public static TextureRegion spellLabelC;
	public static TextureRegion spellLabelD;
	public static TextureRegion spellSlotFrames[];
	public static TextureRegion gridIconA;
	public static TextureRegion gridIconB;
	public static TextureRegion gridIconC;
	public static TextureRegion gridIconD;
	public static TextureRegion gridIconE;
	public static TextureRegion gridIconF;
	public static TextureRegion gridIconG;
	public static TextureRegion gridIconH;
	public static TextureRegion gridIconI;
	public static TextureRegion gridIconJ;
	public static TextureRegion gridIconK;
	public static TextureRegion gridIconL;
	
	public static TextureRegion hudBarLong;
	public static TextureRegion hudBarLongLower;
	public static TextureRegion hudBarShort;
	public static TextureRegion hudSquareA;
	public static TextureRegion hudSquareB;

	public static TextureRegion hudDotA;
	public static TextureRegion hudDotB;
	public static TextureRegion hudPanelWide;
	public static TextureRegion hudPanelLarge;

	
	public static TextureRegion[] digitGlyphs;
	public static Animation digitGlyphAnimation;
	public static Animation digitAnimation;

	public static TextureRegion menuButtonTop;
	public static TextureRegion menuButtonMiddle;
	public static TextureRegion menuButtonBottom;
	public static TextureRegion infoPanelLarge;
	public static TextureRegion statusBarWide;
	public static TextureRegion scrollKnob;
	public static TextureRegion iconSliderLeft;
	public static TextureRegion labelRowFrames[];
	
	public static TextureRegion labelShortTop;
	public static TextureRegion labelShortBottom;		
	public static TextureRegion labelMediumA;
	public static TextureRegion labelMediumB;
	public static TextureRegion labelMediumC;
	public static TextureRegion labelWide;
	public static TextureRegion iconRoundA;
	public static TextureRegion iconRoundB;
	public static TextureRegion tallStripRight;
	public static TextureRegion buttonStripFrames[];
	public static TextureRegion buttonStripEnd;
	public static TextureRegion bannerWide;
	public static TextureRegion[] tileStripsTall;
	public static TextureRegion[] edgeStrips;
	public static TextureRegion stripSmallRow[];
	public static TextureRegion rankIconC;
	public static TextureRegion checkboxA;
	public static TextureRegion checkboxB;
	public static TextureRegion sideIconLarge;
	public static TextureRegion sideIconSmall;
	public static TextureRegion rankIconD;
	public static TextureRegion rankIconE;
	public static TextureRegion tagSmall;
	public static TextureRegion tagSmallRight;
	public static TextureRegion[] tileStripsShort;
	public static TextureRegion ribbonEdgeLeft;
	public static TextureRegion ribbonEdgeRight;
	public static TextureRegion[] sideBanners;
	public static TextureRegion buttonSmallA;
	public static TextureRegion buttonSmallB;
	public static TextureRegion buttonSmallC;
	public static TextureRegion rankIconF;
	public static TextureRegion rankIconA;
	public static TextureRegion rankIconB;
	public static TextureRegion pipTinyA;
	public static TextureRegion pipTinyB;
	public static TextureRegion pipTinyC;
	public static TextureRegion pipTinyD;
	public static TextureRegion pipTinyE;
	public static TextureRegion pipTinyF;
	public static TextureRegion pipMicroA;
	public static TextureRegion pipMicroB;
	public static TextureRegion panelNarrow;
	public static TextureRegion[] tileSquares;
	public static TextureRegion sidePanelTall;
	public static TextureRegion[] tileHorizontalStrips;
	public static TextureRegion[] tileWideStrips;
	public static TextureRegion emblemLarge;
	public static TextureRegion panelHeaderBar;
	public static TextureRegion panelWideBase;
	public static TextureRegion dividerUpper;
	public static TextureRegion dividerMid;
	public static TextureRegion dividerLower;
	public static TextureRegion toggleKnobLarge;
	public static TextureRegion toggleKnobSmall;
	
// AUDIO
	
	public static SoundEffect hitMetalSound;	
	
	public static SoundEffect crocSoundA;
	public static SoundEffect crocSoundB;
	public static SoundEffect crocSoundC;
		
	public static SoundEffect[] fireSounds;	
	public static SoundEffect[] fireSoundsAlt;
	
	public static SoundEffect[] fireballSounds;
	
	public static SoundEffect[] healSounds;
	
	public static SoundEffect plinSoundA;
	public static SoundEffect plinSoundB;	
	
	public static SoundEffect errorSound;
	public static SoundEffect errorSoundB;
	public static SoundEffect keyPressedSound;
	public static SoundEffect axeHitSound;
	
	/**
	 * A Sound rather than a SoundEffect; loadSounds turns looping on, and updateAmbience,
	 * stopSound and playOrStop all take Sound values.
	 */
	public static Sound ambianceMusic;	
	
	/**
	 * Builds only the splash texture and one 800 by 480 region from its top-left corner; callers
	 * must invoke it themselves because loadAll skips it.
	 */
	public static void loadSplash(games.platform.android.GameActivity gameActivity) {
		
		splashAtlas = new Texture(gameActivity, "atlasSplashSW.png");
		
		backdropRegion = new TextureRegion(splashAtlas, 0, 0, 800, 480);
		
	}
	
	/**
	 * Most sequences below step by the region size plus a one-pixel gap, so a run of 40-high
	 * strips sits every 41 pixels; several separately named regions continue a neighbouring
	 * array's stride, as noted where they appear.
	 */
	public static void loadAtlases(games.platform.android.GameActivity gameActivity) {

		// Everything else in this method refers to gameAtlas, so it has to be created first.
		gameAtlas = new Texture(gameActivity, "atlasSW.png");
		
		emblemLarge = new TextureRegion(gameAtlas, 1846, 676, 108, 108);
		
		ribbonEdgeRight = new TextureRegion(gameAtlas, 1994, 1566, 8, 480);
		
		panelNarrow = new TextureRegion(gameAtlas, 1647, 1003, 400, 232);
		
		// These continue the 160 by 64 button column at x 964 that menuButtonTop, menuButtonMiddle
		// and menuButtonBottom start at y 676; each button is 65 pixels below the last, so
		// buttonSmallC lands at 676 + 5*65 = 1001.
		buttonSmallA = new TextureRegion(gameAtlas, 964, 871, 160, 64);
		buttonSmallB = new TextureRegion(gameAtlas, 964, 936, 160, 64);
		buttonSmallC = new TextureRegion(gameAtlas, 964, 1001, 160, 64);

		// The 8 by 8 cells on row y 499 share the 11-pixel pitch of digitGlyphs: digits fill slots
		// 0 to 9 (x 1 to 100), and pipMicroB, pipMicroA, pipTinyB, pipTinyC, ribbonEdgeLeft,
		// iconSliderLeft, pipTinyE, pipTinyF, pipTinyD and pipTinyA take slots 10 to 19 (x 111 to
		// 210).
		pipTinyA = new TextureRegion(gameAtlas, 210, 499, 8, 8);

		hudPanelWide = new TextureRegion(gameAtlas, 405, 582, 336, 40);
		
		tileStripsTall = new TextureRegion[4];
		tileStripsShort = new TextureRegion[4];
		
		// Both arrays step one region height plus one pixel: for idx 2 the tall strip starts at y
		// 1659 + 82 = 1741 and the short strip at y 558 + 50 = 608.
		for (int idx = 0; idx < 4; idx++) {
			tileStripsTall[idx] = new TextureRegion(gameAtlas, 1736, 1659+(41*idx), 216, 40);
			tileStripsShort[idx] = new TextureRegion(gameAtlas, 1640, 558+(25*idx), 128, 24);
		}
		
		stoneFrame = new TextureRegion(gameAtlas, 729, 243, 192, 120);
		stoneFrameAlt = new TextureRegion(gameAtlas, 729, 364, 192, 120);
		
		// Row y 1139 uses a 49-pixel pitch from x 1013: rankIconA and rankIconB are slots 0 and 1,
		// scrollKnob starts slot 2 with a 72-pixel width, rankIconC to rankIconF are slots 4 to 7,
		// and labelWide starts slot 8 at x 1405.
		rankIconA = new TextureRegion(gameAtlas, 1013, 1139, 48, 48);
		rankIconB = new TextureRegion(gameAtlas, 1062, 1139, 48, 48);		
		rankIconC = new TextureRegion(gameAtlas, 1209, 1139, 48, 48);
		rankIconD = new TextureRegion(gameAtlas, 1258, 1139, 48, 48);
		rankIconE = new TextureRegion(gameAtlas, 1307, 1139, 48, 48);
		rankIconF = new TextureRegion(gameAtlas, 1356, 1139, 48, 48);
		
		sideIconSmall = new TextureRegion(gameAtlas, 1302, 1003, 32, 40);
		sideIconLarge = new TextureRegion(gameAtlas, 1381, 1188, 112, 80);
		
		checkboxA = new TextureRegion(gameAtlas, 1302, 1044, 16, 16);
		checkboxB = new TextureRegion(gameAtlas, 1319, 1044, 16, 16);
		
		labelWide = new TextureRegion(gameAtlas, 1405, 1139, 168, 48);
		
		labelMediumA = new TextureRegion(gameAtlas, 1494, 1188, 120, 24);
		labelMediumB = new TextureRegion(gameAtlas, 1494, 1213, 120, 24);
		labelMediumC = new TextureRegion(gameAtlas, 1494, 1238, 120, 24);
		
		scrollKnob = new TextureRegion(gameAtlas, 1111, 1139, 72, 48);
		
		ribbonEdgeLeft = new TextureRegion(gameAtlas, 155, 499, 8, 8);
		
		pipTinyB = new TextureRegion(gameAtlas, 133, 499, 8, 8);
		pipTinyC = new TextureRegion(gameAtlas, 144, 499, 8, 8);
		
		pipTinyD = new TextureRegion(gameAtlas, 199, 499, 8, 8);
		
		iconSliderLeft = new TextureRegion(gameAtlas, 166, 499, 8, 8);
		
		buttonStripFrames = new TextureRegion[2];
		
		// The two frames sit at y 1399 and 1472; buttonStripEnd and bannerWide continue the same
		// 73-pixel stride at 1545 and 1618, though bannerWide is only 40 high.
		for (int idx = 0; idx < 2; idx++) {
			buttonStripFrames[idx] = new TextureRegion(gameAtlas, 1572, 1399+(73*idx), 320, 72);
		}
		
		buttonStripEnd = new TextureRegion(gameAtlas, 1572, 1545, 320, 72);
		
		tileSquares = new TextureRegion[16];
		tileHorizontalStrips = new TextureRegion[16];
		tileWideStrips = new TextureRegion[16];
		
		// All three arrays use the flat index row*8 + col but move different axes. For row 1, col
		// 3 (index 11): tileSquares gets x 1125 + 327 = 1452, y 785 + 109 = 894;
		// tileHorizontalStrips uses row for x and col for y, giving x 385, y 1399 + 123 = 1522;
		// tileWideStrips gives x 770 + 401 = 1171, y 1522.
		for (int row = 0; row < 2; row++) {
			
			for (int col = 0; col < 8; col++) {
				
				tileSquares[(row*8)+col] = new TextureRegion(gameAtlas, 1125+(col*109), 785+(row*109), 108, 108);

				tileHorizontalStrips[(row*8)+col] = new TextureRegion(gameAtlas, 0+(row*385), 1399+(col*41), 384, 40);
				
				tileWideStrips[(row*8)+col] = new TextureRegion(gameAtlas, 770+(row*401), 1399+(col*41), 400, 40);				
				
			}
			
		}
		
		
		bannerWide = new TextureRegion(gameAtlas, 1572, 1618, 400, 40);
		
		iconRoundA = new TextureRegion(gameAtlas, 1343, 1003, 108, 108);
		iconRoundB = new TextureRegion(gameAtlas, 1452, 1003, 108, 108);
		
		panelHeaderBar = new TextureRegion(gameAtlas, 1125, 720, 720, 64);
		
		sidePanelTall = new TextureRegion(gameAtlas, 964, 323, 176, 352);
		
		panelWideBase = new TextureRegion(gameAtlas, 1141, 338, 664, 128);
		
		dividerUpper = new TextureRegion(gameAtlas, 1141, 467, 600, 32);
		dividerMid = new TextureRegion(gameAtlas, 1141, 558, 368, 32);
		
		toggleKnobLarge = new TextureRegion(gameAtlas, 1510, 558, 64, 64);
		toggleKnobSmall = new TextureRegion(gameAtlas, 1575, 558, 64, 64);
		
		tagSmall = new TextureRegion(gameAtlas, 1494, 533, 80, 24);
		tagSmallRight = new TextureRegion(gameAtlas, 1575, 533, 80, 24);
		
		dividerLower = new TextureRegion(gameAtlas, 1141, 500, 600, 32);
		
		edgeStrips = new TextureRegion[3];
		
		// Three 8 by 480 strips 11 pixels apart from x 1994, so edgeStrips[0] covers the same
		// rectangle as ribbonEdgeRight; tallStripRight at x 2038 falls on slot 4 of this spacing.
		for (int col = 0; col < 3; col++)
			edgeStrips[col] = new TextureRegion(gameAtlas, 1994+(col*11), 1566, 8, 480);
		
		sideBanners = new TextureRegion[2];
		
		for (int row = 0; row < 2; row++) {
			sideBanners[row] = new TextureRegion(gameAtlas, 1480+(row*123), 1, 120, 160);
		}

		stripSmallRow = new TextureRegion[4];
		
		for (int col = 0; col < 4; col++) {
			stripSmallRow[col] = new TextureRegion(gameAtlas, 624+(col*73), 501, 72, 80);			
		}

		heroFramesA = new TextureRegion[5];
		heroFramesB = new TextureRegion[5];

		// heroFramesA cells are 57 pixels apart from x 855 on row y 1935; runeGridA fills the same
		// row from x 0 and its last cell ends at x 854, so the two make one continuous strip.
		for (int col = 0; col < 5; col++) {
			heroFramesA[col] = new TextureRegion(gameAtlas, 855+(col*57), 1935, 56, 112);
			heroFramesB[col] = new TextureRegion(gameAtlas, 0+(col*81), 509, 80, 136);
		}
		
		heroGridA = new TextureRegion[4][5];
		
		// The first index picks a block of five 40-wide frames, 205 (5 * 41) pixels wide, and the
		// second a frame inside it; heroGridA[2][3] starts at x 1140 + 410 + 123 = 1673.
		for (int col = 0; col < 4; col++) {
		
			for (int row = 0; row < 5; row++) {			
				heroGridA[col][row] = new TextureRegion(gameAtlas, 
					1140+(col*205)+(row*41), 1911, 40, 136);
			}
		
		}
		
		heroGridB = new TextureRegion[4][2];
		
		// Same block layout with two 216-wide frames per block, since 434 = 2 * 217;
		// heroGridB[3][1] starts at x 1302 + 217 = 1519.
		for (int col = 0; col < 4; col++) {
			
			for (int row = 0; row < 2; row++) {			
				heroGridB[col][row] = new TextureRegion(gameAtlas, 
					0+(col*434)+(row*217), 1727, 216, 168);
			}
	
		}
		
		heroGridC = new TextureRegion[4][3];
		
		// Four entries of three frames come from a 2 by 2 arrangement: (row*2)+cn picks the entry,
		// cn moves x by 459 (3 * 153) and row moves y by 113. heroGridC[3][2] comes from row 1, cn
		// 1, frame 2: x 459 + 306 = 765, y 1267.
		for (int row = 0; row < 2; row++) {
			
			for (int cn = 0; cn < 2; cn++) {			
				for (int frame = 0; frame < 3; frame++) {
					
					heroGridC[(row*2)+cn][frame] = new TextureRegion(gameAtlas, 
						0+(cn*459)+(frame*153), 1154+(row*113), 152, 112);
					
				}
			}
	
		}
		
		heroGridD = new TextureRegion[4][3];
		
		// Here the first index moves y by 113 and the second moves x by 73, so each heroGridD[col]
		// holds three 72-wide frames side by side at y 163 + col*113.
		for (int col = 0; col < 4; col++) {
			
			for (int row = 0; row < 3; row++) {			
				
					heroGridD[col][row] = new TextureRegion(gameAtlas, 
						1806+(row*73), 163+(col*113), 72, 112);
			}
	
		}		
		
		// Both pass frames 1 to 4, so frame 0 of each array is not part of the animation.
		splashAnimA = new Animation (0.07f, heroFramesA[1], heroFramesA[2], heroFramesA[3], heroFramesA[4]);
		splashAnimB = new Animation (0.07f, heroFramesB[1], heroFramesB[2], heroFramesB[3], heroFramesB[4]);
		
		splashAnimRowA = new Animation[4];
		
		for (int col = 0; col < 4; col++) {
		
			// Like splashAnimA, each row animation leaves out frame 0 of its heroGridA block,
			// whereas the B, C and D rows below pass the whole inner array.
			splashAnimRowA[col] = new Animation (0.07f, 
				heroGridA[col][1], heroGridA[col][2], heroGridA[col][3], heroGridA[col][4]);
			
		}
		
		splashAnimRowB = new Animation[4];
		
		for (int col = 0; col < 4; col++) {
		
			splashAnimRowB[col] = new Animation (0.07f, 
				heroGridB[col]);
			
		}
		
		splashAnimRowC = new Animation[4];
		
		for (int col = 0; col < 4; col++) {
		
			splashAnimRowC[col] = new Animation (0.07f, 
				heroGridC[col]);
			
		}		

		splashAnimRowD = new Animation[4];
		
		for (int col = 0; col < 4; col++) {
		
			splashAnimRowD[col] = new Animation (0.07f, 
				heroGridD[col]);
			
		}				
		
		runeFrames = new TextureRegion[3];
		
		runeGridA = new TextureRegion[3][5];
		runeGridB = new TextureRegion[3][3];
		runeGridC = new TextureRegion[3][4];			
		
		for (int col = 0; col < 3; col++) {

			runeFrames[col] = new TextureRegion(gameAtlas, 405 + (col * 73), 509, 72, 72);
			
			// The three runeGridB frames differ in size (136x88, 88x136, 136x96) and are stored by
			// y as 0, 186, 89, so index 1 is the lowest of them in the atlas.
			runeGridB[col][0] = new TextureRegion(gameAtlas, 1068+(col*137), 0, 136, 88);
			runeGridB[col][1] = new TextureRegion(gameAtlas, 1068+(col*137), 186, 88, 136);
			runeGridB[col][2] = new TextureRegion(gameAtlas, 1068+(col*137), 89, 136, 96);
					
			for (int row = 0; row < 5; row++) {			
				// Each rune block is five 56-wide frames, 285 = 5 * 57 pixels wide:
				// runeGridA[2][4] starts at x 570 + 228 = 798.
				runeGridA[col][row] = new TextureRegion(gameAtlas, 
					0+(col*285)+(row*57), 1935, 56, 112);
				
				// runeGridC has four columns while this loop runs five times; the guard keeps row
				// 4 from indexing past the end, which would throw ArrayIndexOutOfBoundsException.
				if (row < 4)
					runeGridC[col][row] = new TextureRegion(gameAtlas, 
						0+(row*241), 647+(col*169), 240, 168);				
				
			}
	
		}
		
		runeAnimA = new Animation[3];
		runeEffects = new Path[3];
		runeAnimB = new Animation[3];
		
		for (int col = 0; col < 3; col++) {
			// runeAnimA leaves out frame 0 like the hero animations; each runeEffects Path wraps
			// its runeGridB triple with 0.05f and false, and the same three points are chained
			// onto all three paths.
			runeAnimA[col] = new Animation (0.07f, runeGridA[col][1], runeGridA[col][2], runeGridA[col][3], runeGridA[col][4]);
			runeEffects[col] = new Path (0.05f, false, runeGridB[col]);
			runeEffects[col].addPoint(-101, 45).addPoint(-25, 79).addPoint(-12, 0);
			runeAnimB[col] = new Animation (0.07f, runeGridC[col]);
		}
		
		orbFrames = new TextureRegion[3];
		
		for (int row = 0; row < 3; row++) {
			
			orbFrames[row] = new TextureRegion(gameAtlas, 0, 194+(row*25), 128, 24);	
			
		}
		
		orbGrid = new TextureRegion[3][6];
		
		// The first index moves y by 81 and the second moves x by 81 from 582, right where the six
		// 97-pixel gridIcon columns end (6 * 97 = 582); orbAnim[row] then plays all six frames of
		// one y row with 0.05f.
		for (int col = 0; col < 3; col++) {
	
			for (int row = 0; row < 6; row++) {			
				
				orbGrid[col][row] = new TextureRegion(gameAtlas, 582+(row*81), 0+(col*81), 80, 80);
				
			}
	
		}
		
		orbAnim = new Animation[3];
		
		for (int row = 0; row < 3; row++) {
			
			orbAnim[row] = new Animation (0.05f, orbGrid[row]);
			
		}
		

		pipMicroA = new TextureRegion(gameAtlas, 122, 499, 8, 8);
		
		tallStripRight = new TextureRegion(gameAtlas, 2038, 1566, 8, 312);

		pipTinyE = new TextureRegion(gameAtlas, 177, 499, 8, 8);
		pipTinyF = new TextureRegion(gameAtlas, 188, 499, 8, 8);

		pipMicroB = new TextureRegion(gameAtlas, 111, 499, 8, 8);

		cursorFrames = new TextureRegion[3];
		

		for (int row = 0; row < 3; row++) {
			
			cursorFrames[row] = new TextureRegion(gameAtlas, 129+(row*33), 228, 32, 32);
			
		}
		
		spellOrbLarge = new TextureRegion(gameAtlas, 555, 400, 96, 96);

		fontGlyphRowA = new TextureRegion[2];
		
		fontGlyphRowB = new TextureRegion[2];
		
		fontGlyphLargeA = new TextureRegion[2];

		fontGlyphRowC = new TextureRegion[2];
		
		fontGlyphRowD = new TextureRegion[2];
		
		fontGlyphTiny = new TextureRegion[2];
		
		fontGlyphGridA = new TextureRegion[2][10];
		
		fontGlyphGridB = new TextureRegion[2][10];
		
		fontGlyphGridLarge = new TextureRegion[2][10];
		
		// Each grid row holds ten cells, and one extra region sits where an eleventh would be:
		// fontGlyphTiny at x 299 = 129 + 10*17 beside fontGlyphGridB, and fontGlyphLargeA at x 490
		// = 10*49 beside fontGlyphGridLarge, though 64 wide; fontGlyphGridA's ten 25-pixel cells
		// end at x 249 and spellLabelA starts at 250.
		for (int row = 0; row < 2; row++) {
			
			fontGlyphRowA[row] = new TextureRegion(gameAtlas, 657, 350+(row*25), 24, 24);
			fontGlyphRowB[row] = new TextureRegion(gameAtlas, 599, 350+(row*25), 32, 24);
			fontGlyphLargeA[row] = new TextureRegion(gameAtlas, 490, 400+(row*49), 64, 48);
			fontGlyphRowC[row] = new TextureRegion(gameAtlas, 574, 350+(row*25), 24, 24);
			fontGlyphRowD[row] = new TextureRegion(gameAtlas, 452, 350+(row*25), 24, 24);
			fontGlyphTiny[row] = new TextureRegion(gameAtlas, 299, 194+(row*17), 16, 16);
			
			for (int col = 0; col < 10; col++) {
				fontGlyphGridA[row][col] = new TextureRegion(gameAtlas, 0+(col*25), 350+(row*25), 24, 24);	
				fontGlyphGridB[row][col] = new TextureRegion(gameAtlas, 129+(col*17), 194+(row*17), 16, 16);	
				fontGlyphGridLarge[row][col] = new TextureRegion(gameAtlas, 0+(col*49), 400+(row*49), 48, 48);					
			}
			
		}
		
		spellIconSmall = new TextureRegion(gameAtlas, 632, 350, 24, 24);

		spellLabelA = new TextureRegion(gameAtlas, 250, 350, 112, 24);
		spellLabelB = new TextureRegion(gameAtlas, 363, 350, 88, 24);
		spellLabelC = new TextureRegion(gameAtlas, 250, 375, 112, 24);
		spellLabelD = new TextureRegion(gameAtlas, 363, 375, 88, 24);
		
		digitGlyphs = new TextureRegion[10];
		
		// Digit n starts at x 1 + 11n, so digitGlyphs[9] is at x 100.
		for (int row = 0; row < 10; row++) {
			
			digitGlyphs[row] = new TextureRegion(gameAtlas, 1+(row*11), 499, 8, 8);
			
		}
		
		// Takes the array as it is, index 0 first, with 0.02f, the smallest value passed to any
		// Animation in this class.
		digitGlyphAnimation = new Animation(0.02f, digitGlyphs);
		
		// Same frames played in reverse order
		digitAnimation = new Animation(0.02f, digitGlyphs[9], digitGlyphs[8], digitGlyphs[7], digitGlyphs[6], digitGlyphs[5], digitGlyphs[4], 
			digitGlyphs[3], digitGlyphs[2], digitGlyphs[1], digitGlyphs[0]);
		
		menuButtonTop = new TextureRegion(gameAtlas, 964, 676, 160, 64);
		menuButtonMiddle = new TextureRegion(gameAtlas, 964, 741, 160, 64);
		menuButtonBottom = new TextureRegion(gameAtlas, 964, 806, 160, 64);
		
		statusBarWide = new TextureRegion(gameAtlas, 1141, 533, 352, 24);
						
		infoPanelLarge = new TextureRegion(gameAtlas, 1141, 591, 360, 128);
		
		labelShortTop = new TextureRegion(gameAtlas, 1502, 623, 112, 24);
		
		labelShortBottom = new TextureRegion(gameAtlas, 1502, 648, 112, 24);		

		labelRowFrames = new TextureRegion[3];
		
		for (int row = 0; row < 3; row++) {
			
			labelRowFrames[row] = new TextureRegion(gameAtlas, 1125, 1003+(row*25), 176, 24);
			
		}
			
		// The twelve 96-pixel icons form a 6 by 2 grid on a 97-pixel pitch: A to F on the top row,
		// G to L on the row at y 97.
		gridIconA = new TextureRegion(gameAtlas, 0, 0, 96, 96);
		
		gridIconB = new TextureRegion(gameAtlas, 97, 0, 96, 96);
		
		gridIconC = new TextureRegion(gameAtlas, 194, 0, 96, 96);
		
		gridIconD = new TextureRegion(gameAtlas, 291, 0, 96, 96);
		
		gridIconE = new TextureRegion(gameAtlas, 388, 0, 96, 96);
		
		gridIconF = new TextureRegion(gameAtlas, 485, 0, 96, 96);
		
		
		gridIconG = new TextureRegion(gameAtlas, 0, 97, 96, 96);
		
		gridIconH = new TextureRegion(gameAtlas, 97, 97, 96, 96);

		gridIconI = new TextureRegion(gameAtlas, 194, 97, 96, 96);
		
		gridIconJ = new TextureRegion(gameAtlas, 291, 97, 96, 96);
		
		gridIconK = new TextureRegion(gameAtlas, 388, 97, 96, 96);
		
		gridIconL = new TextureRegion(gameAtlas, 485, 97, 96, 96);
		
		spellIconSmallB = new TextureRegion(gameAtlas, 632, 375, 24, 24);
		
		// These sit at x 1893, one pixel right of the 320-wide buttonStripFrames column, which
		// ends at 1892.
		spellSlotFrames = new TextureRegion[4];
		
		for (int row = 0; row < 4; row++) {
			
			spellSlotFrames[row] = new TextureRegion(gameAtlas, 1893, 1399+(row*25), 128, 24);
			
		}
		
		// Packed left to right with one-pixel gaps: hudBarShort starts at 964 + 496 + 1 = 1461,
		// and on y 1334 the squares and dots follow at 1461, 1526, 1591 and 1616.
		hudBarLong = new TextureRegion(gameAtlas, 964, 1269, 496, 64);
		
		hudBarLongLower = new TextureRegion(gameAtlas, 964, 1334, 496, 64);
		
		hudBarShort = new TextureRegion(gameAtlas, 1461, 1269, 184, 64);
		
		hudSquareA = new TextureRegion(gameAtlas, 1461, 1334, 64, 64);
		
		hudSquareB = new TextureRegion(gameAtlas, 1526, 1334, 64, 64);
		

		hudDotA = new TextureRegion(gameAtlas, 1591, 1334, 24, 24);
		hudDotB = new TextureRegion(gameAtlas, 1616, 1334, 24, 24);

		hudPanelLarge = new TextureRegion(gameAtlas, 1646, 1269, 272, 128);
		
		// Row y 269 uses an 81-pixel pitch from x 0: charPortraitA and charPortraitB are slots 0
		// and 1, charPortraitRow slots 2 to 4 and charPortraitGrid slots 5 to 20, so
		// charPortraitGrid[15] starts at 405 + 1215 = 1620.
		charPortraitA = new TextureRegion(gameAtlas, 0, 269, 80, 80);
		charPortraitB = new TextureRegion(gameAtlas, 81, 269, 80, 80);
		
		charPortraitRow = new TextureRegion[3];
		
		for (int row = 0; row < 3; row++) {
			
			charPortraitRow[row] = new TextureRegion(gameAtlas, 162+(row*81), 269, 80, 80);
			
		}
		
		charPortraitGrid = new TextureRegion[16];
		
		for (int row = 0; row < 16; row++) {
			
			charPortraitGrid[row] = new TextureRegion(gameAtlas, 405+(row*81), 269, 80, 80);
			
		}
		 
		// x 567 and 648 give the same rectangles as charPortraitGrid[2] and charPortraitGrid[3].
		charPortraitC = new TextureRegion(gameAtlas, 567, 269, 80, 80);
		charPortraitD = new TextureRegion(gameAtlas, 648, 269, 80, 80);

	}
		
	
	/**
	 * Runs the atlas loader before the sound loader; loadSplash is not part of it, so it must be
	 * called separately before disposeAll.
	 */
	public static void loadAll(games.platform.android.GameActivity gameActivity) {	
		
		loadAtlases(gameActivity);
		loadSounds(gameActivity);
		
	}
	
	public static void loadSounds (games.platform.android.GameActivity gameActivity) {

		// The ambience is set to loop at full volume but is not started here; a separate play
		// call, such as through playIfSfxOn or playOrStop, is needed.
		ambianceMusic = gameActivity.getAudio().newSound("ambianceNatureLowSW.ogg");
		ambianceMusic.setLooping(true);
		ambianceMusic.setVolume(1.0f);
		
		 keyPressedSound = gameActivity.getAudio().newSoundEffect("keyPressedSW.ogg");
		
		 // Some files are opened more than once into separate fields (crocSW three times; plin1SW,
		 // error2SW and heal1SW twice each), and each resulting object gets its own dispose call
		 // in disposeAll.
		 crocSoundA = gameActivity.getAudio().newSoundEffect("crocSW.ogg");
		 crocSoundB = gameActivity.getAudio().newSoundEffect("crocSW.ogg");
		 
		 errorSound = gameActivity.getAudio().newSoundEffect("error2SW.ogg");
		 
		 crocSoundC = gameActivity.getAudio().newSoundEffect("crocSW.ogg");
		 
		 plinSoundA = gameActivity.getAudio().newSoundEffect("plin1SW.ogg");
		 plinSoundB = gameActivity.getAudio().newSoundEffect("plin1SW.ogg");
		 
		 errorSoundB = gameActivity.getAudio().newSoundEffect("error2SW.ogg");
		 
		 hitMetalSound = gameActivity.getAudio().newSoundEffect("hitMetal1SW.ogg");
		 
		 axeHitSound = gameActivity.getAudio().newSoundEffect("axeHit1SW.ogg");
		 
		 healSounds = new SoundEffect[2];
		 
		 healSounds[0] = gameActivity.getAudio().newSoundEffect("heal1SW.ogg");
		 healSounds[1] = gameActivity.getAudio().newSoundEffect("heal1SW.ogg");
		 
		 // The three arrays follow the same order by file name, fire, ice, shock, so a single
		 // index picks the matching sound from each.
		 fireballSounds = new SoundEffect[3];
		 
		 fireballSounds[0] = gameActivity.getAudio().newSoundEffect("fireball2SW.ogg");
		 fireballSounds[1] = gameActivity.getAudio().newSoundEffect("iceShot2SW.ogg");
		 fireballSounds[2] = gameActivity.getAudio().newSoundEffect("shock2SW.ogg");
		 
		 fireSounds = new SoundEffect[3];
		 
		 fireSounds[0] = gameActivity.getAudio().newSoundEffect("fire3SW.ogg");
		 fireSounds[1] = gameActivity.getAudio().newSoundEffect("iceShot3SW.ogg");
		 fireSounds[2] = gameActivity.getAudio().newSoundEffect("shock4SW.ogg");

		 fireSoundsAlt = new SoundEffect[3];
		 
		 fireSoundsAlt[0] = gameActivity.getAudio().newSoundEffect("fire2SW.ogg");
		 fireSoundsAlt[1] = gameActivity.getAudio().newSoundEffect("iceBreaking1SW.ogg");
		 fireSoundsAlt[2] = gameActivity.getAudio().newSoundEffect("shock3SW.ogg");		 

	}
	
	/**
	 * Needs loadSplash, loadAtlases and loadSounds to have run, since every field used here is
	 * dereferenced with no null check. Only the four sound arrays are set to null afterwards, so
	 * loadSounds must run again before a second call.
	 */
	public static void disposeAll() {

		gameAtlas.dispose();
		splashAtlas.dispose();
		
		ambianceMusic.dispose();
		
		keyPressedSound.dispose();
		
		crocSoundA.dispose();
		crocSoundB.dispose();
		
		errorSound.dispose();
		
		crocSoundC.dispose();		
		
		plinSoundA.dispose();
		plinSoundB.dispose();
		
		errorSoundB.dispose();
		
		 hitMetalSound.dispose();		
		 axeHitSound.dispose();		
		 
		 healSounds[0].dispose();
		 healSounds[1].dispose();
		 
		healSounds = null;
		
		 fireballSounds[0].dispose();
		 fireballSounds[1].dispose();
		 fireballSounds[2].dispose();
		 
		fireballSounds = null;
		
		 fireSounds[0].dispose();
		 fireSounds[1].dispose();
		 fireSounds[2].dispose();
		 
		fireSounds = null;
		
		 fireSoundsAlt[0].dispose();
		 fireSoundsAlt[1].dispose();
		 fireSoundsAlt[2].dispose();
		 
		fireSoundsAlt = null;
	
	}
	
	/**
	 * Calls reload on both atlases, so like disposeAll it needs loadSplash and loadAtlases to have
	 * run first.
	 */
	public static void disposeAtlases() {
		
		gameAtlas.reload();
		splashAtlas.reload();
		
	}
	
	/**
	 * Stops ambianceMusic without checking GameData.sfxOn; loadSounds must have run first.
	 */
	public static void updateAmbience() {
		
		ambianceMusic.stop();
		
	}
	
	/**
	 * GameData.sfxOn is read at each call, so a changed setting takes effect on the next call;
	 * when it is false nothing happens.
	 */
	public static void playIfSfxOn(Sound sound) {
		
		if (GameData.sfxOn) {
			sound.play();
		}
		
	}
	
	/**
	 * Stops the sound whatever the value of GameData.sfxOn.
	 */
	public static void stopSound(Sound sound) {
		
			sound.stop();
		
	}
	
	// Plays the sound when sound is enabled, otherwise stops it
	public static void playOrStop(Sound sound) {
		
		// Unlike playIfSfxOn, a false flag here also stops a sound that is already playing.
		if (GameData.sfxOn) {
			sound.play();
		} else {
			sound.stop();
		}
		
	}
	
	/**
	 * The SoundEffect counterpart of playIfSfxOn: it passes 1 to play and does nothing while
	 * GameData.sfxOn is false.
	 */
	public static void playSoundIfEnabled(SoundEffect sound) {
		
		if (GameData.sfxOn) {
			sound.play(1);
		}
		
	}
}
