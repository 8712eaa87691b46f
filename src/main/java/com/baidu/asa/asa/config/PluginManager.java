package com.baidu.asa.asa.config;

/**
 * Owner of the plugin list that {@link PriorityComparator} orders.
 */
public class PluginManager {
}
