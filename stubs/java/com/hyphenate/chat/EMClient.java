/*
 * Stand-in for the Easemob chat client (a chat sign-in service; not rebuilt).
 * login accepts any non-empty user and password and answers through the callback;
 * the group, chat and push managers only record that they were asked.
 */
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();
    private Context context;
    private String currentUser;
    private final Manager manager = new Manager();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public void login(String user, String password, EMCallBack callback) {
        if (user == null || user.isEmpty() || password == null || password.isEmpty()) {
            callback.onError(202, "user or password is empty");
            return;
        }
        currentUser = user;
        callback.onSuccess();
    }

    public Manager groupManager() {
        return manager;
    }

    public Manager chatManager() {
        return manager;
    }

    public Manager pushManager() {
        return manager;
    }

    /** The group, chat and push managers of the stand-in. */
    public static class Manager {
        public boolean groupsLoaded;
        public boolean conversationsLoaded;
        public String pushNickname;

        public void loadAllGroups() {
            groupsLoaded = true;
        }

        public void loadAllConversations() {
            conversationsLoaded = true;
        }

        public boolean updatePushNickname(String nickname) {
            pushNickname = nickname;
            return true;
        }
    }
}
