/*
 * Steamworks-backed achievement manager. achievementStart initialises the Steam API and creates
 * the user, stats, utils and apps interfaces, and callBackProcessing pumps pending Steam
 * callbacks. The set, add and get methods forward enum keys to SteamUserStats while Steam is
 * running, and dispose shuts the API down and releases the interfaces. achievementStart must
 * succeed before setAchievement, addIntStats or getIntStats are used, since userStats stays null
 * until registerInterfaces runs. Every callback handler is empty, so asynchronous results are
 * received but ignored.
 */
package com.bravedex.game.achievementManagers;

import com.codedisaster.steamworks.SteamAPI;
import com.codedisaster.steamworks.SteamApps;
import com.codedisaster.steamworks.SteamAuth;
import com.codedisaster.steamworks.SteamException;
import com.codedisaster.steamworks.SteamID;
import com.codedisaster.steamworks.SteamLeaderboardEntriesHandle;
import com.codedisaster.steamworks.SteamLeaderboardHandle;
import com.codedisaster.steamworks.SteamResult;
import com.codedisaster.steamworks.SteamUser;
import com.codedisaster.steamworks.SteamUserCallback;
import com.codedisaster.steamworks.SteamUserStats;
import com.codedisaster.steamworks.SteamUserStatsCallback;
import com.codedisaster.steamworks.SteamUtils;
import com.codedisaster.steamworks.SteamUtilsCallback;

public class SteamAchievementManager extends AchievementManager {
    /**
     * Set only by registerInterfaces and null before it; unregisterInterfaces disposes whichever
     * ones are non-null.
     */
    private SteamUser user;
    private SteamUserStats userStats;
    private SteamUtils utils;
    private SteamApps apps;

    private final boolean debug = false;

    /**
     * Passed to the SteamUser constructor; its handlers have empty bodies, so these events are
     * dropped.
     */
    private SteamUserCallback userCallback = new SteamUserCallback() {
        @Override
        public void onValidateAuthTicket(SteamID steamID, SteamAuth.AuthSessionResponse authSessionResponse, SteamID ownerSteamID) {
        }

        @Override
        public void onMicroTxnAuthorization(int appID, long orderID, boolean authorized) {
        }

        @Override
        public void onEncryptedAppTicket(SteamResult steamResult) {
        }
    };

    private SteamUtilsCallback utilsCallback = new SteamUtilsCallback() {
        @Override
        public void onSteamShutdown() {
        }
    };

    private SteamUserStatsCallback userStatsCallback = new SteamUserStatsCallback() {
        @Override
        public void onUserStatsReceived(long gameId, SteamID steamIDUser, SteamResult steamResult) {
        }

        @Override
        public void onUserStatsStored(long gameId, SteamResult result) {
        }

        @Override
        public void onUserStatsUnloaded(SteamID steamIDUser) {
        }

        @Override
        public void onUserAchievementStored(long gameId, boolean groupAchievement, String achievementName, int curProgress, int maxProgress) {
        }

        @Override
        public void onLeaderboardFindResult(SteamLeaderboardHandle leaderboard, boolean found) {
        }

        @Override
        public void onLeaderboardScoresDownloaded(SteamLeaderboardHandle leaderboard, SteamLeaderboardEntriesHandle entries, int numEntries) {
        }

        @Override
        public void onLeaderboardScoreUploaded(boolean success, SteamLeaderboardHandle leaderboard, int score, boolean scoreChanged, int globalRankNew, int globalRankPrevious) {
        }

        @Override
        public void onGlobalStatsReceived(long gameId, SteamResult result) {
        }
    };

    public SteamAchievementManager() {
        super();
    }

    /**
     * Creates one wrapper per Steam interface, each wired to its callback object. It is called
     * from achievementStart only after SteamAPI.init returned true.
     */
    protected void registerInterfaces() {
        user = new SteamUser(userCallback);
        userStats = new SteamUserStats(userStatsCallback);
        utils = new SteamUtils(utilsCallback);
        apps = new SteamApps();
    }

    /**
     * The null checks let this run even when registerInterfaces never ran, e.g. after a failed
     * achievementStart.
     */
    protected void unregisterInterfaces() {
        // shutdown interfaces and callbacks
        if (user != null) {
            user.dispose();
        }

        if (userStats != null) {
            userStats.dispose();
        }

        if (utils != null) {
            utils.dispose();
        }

        if (apps != null) {
            apps.dispose();
        }
    }

    /**
     * Probes by calling SteamAPI.init itself, so a true result leaves the API initialised. A
     * SteamException is swallowed and reported as false.
     */
    public static boolean isAvailable() {
        try {
            return SteamAPI.init();
        } catch (SteamException e) {

        }
        return false;
    }

    @Override
    public boolean achievementStart() {
        // success never changes, so the method returns true after a successful init. If init
        // returns false or throws, it returns false before any interface is created.
        boolean success = true;

        try {
            if (!SteamAPI.init()) {
                return false;
            }
        } catch (SteamException e) {
            return false;
        }

        registerInterfaces();

        return success;
    }

    @Override
    public boolean callBackProcessing() {
        boolean success = false;

        // Callbacks are pumped only while Steam reports it is running; otherwise nothing is
        // dispatched and false is returned.
        if (SteamAPI.isSteamRunning()) {
            SteamAPI.runCallbacks();
            success = true;
        }

        return success;
    }

    @Override
    public boolean setAchievement(ACHIEVEMENT achievement) {
        boolean success = false;

        if (SteamAPI.isSteamRunning()) {
            // The Steam achievement name is the enum's toString, not its constant name, so the
            // dragon-trap entries use their shortened keys.
            if (userStats.setAchievement(achievement.toString())) {
                success = true;
            }
        }

        return success;
    }

    @Override
    public boolean dispose() {
        // The API is shut down before the interface wrappers are disposed, and the method always
        // reports true.
        SteamAPI.shutdown();
        unregisterInterfaces();

        return true;
    }

    @Override
    public boolean updateIntStats(STAT stat, int rate) {
        return false;
    }

    @Override
    public boolean addIntStats(STAT stat) {
        boolean success = false;

        if (SteamAPI.isSteamRunning()) {
            String key = stat.toString();
            // Reads the current value with a default of 0 and writes it plus one, e.g. a stored 49
            // becomes 50. The change is only set locally here, since storeStats in this class
            // returns false without storing anything.
            if (userStats.setStatI(key, userStats.getStatI(key, 0) + 1)) {
                success = true;
            }
        }

        return success;
    }

    @Override
    public int getIntStats(STAT stat) {
        // Returns 0 both when Steam is not running and when the read falls back to its default, so
        // a 0 cannot tell these cases apart.
        return SteamAPI.isSteamRunning() ? userStats.getStatI(stat.toString(), 0) : 0;
    }

    @Override
    public boolean storeStats() {
        return false;
    }
}
