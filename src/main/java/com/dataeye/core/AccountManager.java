/*
 * Keeps one shared AccountManager, created by ReportManager.init, that holds the current Account.
 * Each login builds a fresh Account and numbers it by how many logins this instance has seen.
 */
package com.dataeye.core;

/**
 * Created by ReportManager.init; holds the logged-in account.
 */
public class AccountManager {

    public static class Account {
        public String accountId;
        // 第几次登录，从1开始
        public int sessionIndex;
        public String gameServer;
        public long loginTime;
        public long timestamp;
    }

    private static AccountManager instance = null;

    public int accountLevel = 0;
    public boolean loggedIn = false;
    private Account account = null;
    /**
     * Counts logins since create, so replacing the instance starts the count again at 0.
     */
    private int logins = 0;

    public static AccountManager getInstance() {
        return instance;
    }

    static void create() {
        instance = new AccountManager();
    }

    /**
     * Null before init and before login.
     */
    public static Account getAccount() {
        return instance == null ? null : instance.account;
    }

    /**
     * Needs create() first, because instance is dereferenced here, and DCAccount.login checks
     * this. For example, the first login gets sessionIndex 1 and the next gets 2.
     */
    public static void login(String accountId, String gameServer) {
        Account account = new Account();
        account.accountId = accountId;
        account.sessionIndex = ++instance.logins;
        account.gameServer = gameServer;
        account.loginTime = CommonUtil.currentTime();
        // timestamp starts equal to loginTime and is later moved on by updateTimestamp.
        account.timestamp = account.loginTime;
        instance.account = account;
        instance.loggedIn = true;
    }

    /**
     * With no account yet, nothing is changed.
     */
    public static void updateTimestamp(long timestamp) {
        if (getAccount() != null) {
            getAccount().timestamp = timestamp;
        }
    }

    public static String getGameServer() {
        return getAccount() == null ? null : getAccount().gameServer;
    }
}
