/*
 * Achievement backend that does nothing: every boolean method returns false and getIntStats
 * returns 0. Callers can therefore hold an AchievementManager and call it without ever touching an
 * external service.
 */
package com.bravedex.game.achievementManagers;

public class NullAchievementManager extends AchievementManager {

    @Override
    public boolean achievementStart() {
        return false;
    }

    @Override
    public boolean callBackProcessing() {
        return false;
    }

    @Override
    public boolean setAchievement(ACHIEVEMENT achievement) {
        return false;
    }

    @Override
    public boolean dispose() {
        return false;
    }

    @Override
    public boolean updateIntStats(STAT stat, int rate) {
        return false;
    }

    @Override
    public boolean addIntStats(STAT stat) {
        return false;
    }

    @Override
    public int getIntStats(STAT stat) {
        return 0;
    }

    @Override
    public boolean storeStats() {
        return false;
    }
}
