/*
 * Defines the backend-neutral achievement and stat interface. Two enums name each achievement and
 * stat, and subclasses implement start-up, callback processing, unlocking, stat updates and
 * shutdown. The Steam subclass in this document passes each constant's toString to Steam as the
 * key, so those strings must match the names registered there.
 */
package com.bravedex.game.achievementManagers;

public abstract class AchievementManager {
    public enum ACHIEVEMENT {
        ACH_GAME_OVER_1(0), ACH_GAME_OVER_50(1), ACH_GAME_OVER_100(2),
        ACH_DEFEAT_NOG_EASY(3), ACH_DEFEAT_NOG(4), ACH_DEFEAT_RAELEUS_EASY(5), ACH_DEFEAT_RAELEUS(6),
        ACH_SPIKE_TRAP_DEATH_50(7), ACH_SPIKE_TRAP_DEATH_100(8),
        ACH_DRAGON_TRAP_DEATH_25(9), ACH_DRAGON_TRAP_DEATH_50(10),
        ACH_DEFEAT_MASKED_EASY(11), ACH_DEFEAT_MASKED(12),
        ACH_GAME_OVER_25(13), ACH_SPIKE_TRAP_DEATH_25(14);


        /**
         * v is set explicitly for each constant rather than taken from ordinal(), so reordering
         * the declarations does not change it; a new constant needs its number chosen by hand.
         */
        public final int v;

        ACHIEVEMENT(int value) {
            this.v = value;
        }

        /**
         * Returns the backend key for the achievement. Most keys equal the constant name, but the
         * two dragon-trap entries omit DEATH, e.g. ACH_DRAGON_TRAP_DEATH_25 yields
         * "ACH_DRAGON_TRAP_25".
         */
        public String toString() {
            String name;
            switch (this) {
                case ACH_GAME_OVER_1: name = "ACH_GAME_OVER_1"; break;
                case ACH_GAME_OVER_25: name = "ACH_GAME_OVER_25"; break;
                case ACH_GAME_OVER_50: name = "ACH_GAME_OVER_50"; break;
                case ACH_GAME_OVER_100: name = "ACH_GAME_OVER_100"; break;

                case ACH_DEFEAT_NOG_EASY: name = "ACH_DEFEAT_NOG_EASY"; break;
                case ACH_DEFEAT_NOG: name = "ACH_DEFEAT_NOG"; break;
                case ACH_DEFEAT_RAELEUS_EASY: name = "ACH_DEFEAT_RAELEUS_EASY"; break;
                case ACH_DEFEAT_RAELEUS: name = "ACH_DEFEAT_RAELEUS"; break;
                case ACH_DEFEAT_MASKED_EASY: name = "ACH_DEFEAT_MASKED_EASY"; break;
                case ACH_DEFEAT_MASKED: name = "ACH_DEFEAT_MASKED"; break;

                case ACH_SPIKE_TRAP_DEATH_25: name = "ACH_SPIKE_TRAP_DEATH_25"; break;
                case ACH_SPIKE_TRAP_DEATH_50: name = "ACH_SPIKE_TRAP_DEATH_50"; break;
                case ACH_SPIKE_TRAP_DEATH_100: name = "ACH_SPIKE_TRAP_DEATH_100"; break;

                case ACH_DRAGON_TRAP_DEATH_25: name = "ACH_DRAGON_TRAP_25"; break;
                case ACH_DRAGON_TRAP_DEATH_50: name = "ACH_DRAGON_TRAP_50"; break;

                default: name = ""; break;
            }
            return name;
        }
    }

    public enum STAT {
        ST_GAME_OVER(0), ST_SPIKE_TRAP_DEATH(1), ST_DRAGON_TRAP_DEATH(2);

        public final int v;

        STAT(int value) {
            this.v = value;
        }

        /**
         * Returns the backend stat key, which for every current constant equals its name.
         */
        public String toString() {
            String name;
            switch (this) {
                case ST_GAME_OVER: name = "ST_GAME_OVER"; break;
                case ST_SPIKE_TRAP_DEATH: name = "ST_SPIKE_TRAP_DEATH"; break;
                case ST_DRAGON_TRAP_DEATH: name = "ST_DRAGON_TRAP_DEATH"; break;

                default: name = ""; break;
            }
            return name;
        }
    }


    public abstract boolean achievementStart();

    public abstract boolean callBackProcessing();

    /**
     * In the Steam subclass, returns true only when Steam is running and accepted the unlock.
     */
    public abstract boolean setAchievement(ACHIEVEMENT achievement);

    public abstract boolean updateIntStats(STAT stat, int rate);

    /**
     * In the Steam subclass, raises the stat by one and returns whether Steam accepted the new
     * value.
     */
    public abstract boolean addIntStats(STAT stat);

    /**
     * The stat's current value, 0 when the backend cannot tell.
     */
    public abstract int getIntStats(STAT stat);

    public abstract boolean storeStats();

    public abstract boolean dispose();

}
