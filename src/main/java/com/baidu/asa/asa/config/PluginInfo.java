package com.baidu.asa.asa.config;

import android.content.pm.ApplicationInfo;

final class PluginInfo {
    public ApplicationInfo applicationInfo;

    public int priority;

    public boolean active;

    public boolean preferred;

    private PluginInfo() {
        priority = 0;
        active = false;
        preferred = false;
    }

    PluginInfo(byte b) {
        this();
    }
}
