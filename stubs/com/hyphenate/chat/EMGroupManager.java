// Stand-in for the Hyphenate (Easemob) IM SDK's EMGroupManager: the app uses no groups.
package com.hyphenate.chat;

public class EMGroupManager {

    public void loadAllGroups() {
    }
}
