/*
 * Maps a level number from 0 to 15 to a fixed setup of category, subtype, score thresholds, reward
 * and bonus flag, and keeps the number itself in type. The constructor is the only code here that
 * sets these fields. Cases 0–1 form category 0, cases 2–7 category 1, cases 8–11 category 2 and
 * cases 12–15 category 3.
 */
package games.stickman.wizard;

public class LevelConfig {

    int type;
    int category;
    int subtype;
    /**
     * Every case gives one to four values in ascending order; cases 7, 8 and 12 use a single 0.
     */
    int[] thresholds;
    /**
     * Nonzero only for cases 9–11 and 13–15, from 20 up to 120.
     */
    int reward;
    boolean isBonus;

    /**
     * A levelNumber outside 0..15 matches no case, so the fields keep Java defaults: 0 for the
     * ints, false for isBonus and null for thresholds, and reading thresholds then throws
     * NullPointerException.
     */
    public LevelConfig(int levelNumber) {
        // Configure level
        this.type = levelNumber;
        switch (levelNumber) {
            case 0:
                this.category = 0;
                this.subtype = 0;
                this.thresholds = new int[] {50};
                this.reward = 0;
                this.isBonus = false;
                break;

            case 1:
                this.category = 0;
                this.subtype = 1;
                this.thresholds = new int[] {50};
                this.reward = 0;
                this.isBonus = false;
                break;

            case 2:
                this.category = 1;
                this.subtype = 0;
                this.thresholds = new int[] {4000, 8000, 12000, 16000};
                this.reward = 0;
                this.isBonus = false;
                break;

            case 3:
                this.category = 1;
                this.subtype = 1;
                this.thresholds = new int[] {4000, 8000, 12000, 16000};
                this.reward = 0;
                this.isBonus = false;
                break;

            case 4:
                this.category = 1;
                this.subtype = 2;
                this.thresholds = new int[] {6000, 18000};
                this.reward = 0;
                this.isBonus = false;
                break;

            case 5:
                this.category = 1;
                this.subtype = 3;
                this.thresholds = new int[] {6000, 18000};
                this.reward = 0;
                this.isBonus = false;
                break;

            case 6:
                this.category = 1;
                this.subtype = 4;
                this.thresholds = new int[] {6000, 18000};
                this.reward = 0;
                this.isBonus = false;
                break;

            case 7:
                this.category = 1;
                this.subtype = 0;
                // Case 7 shares category 1, subtype 0 with case 2, so that pair alone does not
                // tell levels apart; isBonus and the single 0 threshold differ.
                this.thresholds = new int[] {0};
                this.reward = 0;
                this.isBonus = true;
                break;

            case 8:
                this.category = 2;
                this.subtype = 0;
                this.thresholds = new int[] {0};
                this.reward = 0;
                this.isBonus = false;
                break;

            case 9:
                this.category = 2;
                this.subtype = 1;
                this.thresholds = new int[] {4000};
                // Categories 2 and 3 follow one pattern: subtypes 1 to 3 double their threshold
                // (4000, 8000, 16000), and each category 3 reward is 20 above its category 2 match
                // (20→40, 60→80, 100→120).
                this.reward = 20;
                this.isBonus = false;
                break;

            case 10:
                this.category = 2;
                this.subtype = 2;
                this.thresholds = new int[] {8000};
                this.reward = 60;
                this.isBonus = false;
                break;

            case 11:
                this.category = 2;
                this.subtype = 3;
                this.thresholds = new int[] {16000};
                this.reward = 100;
                // isBonus is true only for cases 7, 11 and 15.
                this.isBonus = true;
                break;

            case 12:
                this.category = 3;
                this.subtype = 0;
                this.thresholds = new int[] {0};
                this.reward = 0;
                this.isBonus = false;
                break;

            case 13:
                this.category = 3;
                this.subtype = 1;
                this.thresholds = new int[] {4000};
                this.reward = 40;
                this.isBonus = false;
                break;

            case 14:
                this.category = 3;
                this.subtype = 2;
                this.thresholds = new int[] {8000};
                this.reward = 80;
                this.isBonus = false;
                break;

            case 15:
                this.category = 3;
                this.subtype = 3;
                this.thresholds = new int[] {16000};
                this.reward = 120;
                this.isBonus = true;
                break;
        }
    }
}
