package com.baidu.asa.asa.config;

import java.util.Comparator;

final class PriorityComparator implements Comparator {
    final PluginManager owner;

    PriorityComparator(PluginManager owner) {
        this.owner = owner;
    }

    @Override
    public final int compare(Object obj1, Object obj2) {
        PluginInfo pInfo1 = (PluginInfo) obj1;
        PluginInfo pInfo2 = (PluginInfo) obj2;
        int value = pInfo2.priority - pInfo1.priority;
        if (value == 0) {
            if (pInfo1.preferred && pInfo2.preferred) {
                value = 0;
            } else if (pInfo1.preferred) {
                value = -1;
            } else if (pInfo2.preferred) {
                value = 1;
            }
        }

        return value;
    }
}
