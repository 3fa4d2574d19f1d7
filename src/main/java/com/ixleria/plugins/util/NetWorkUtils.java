package com.ixleria.plugins.util;

/**
 * Names the network checks in the log: LOG uses its simple name as the tag.
 */
public class NetWorkUtils {
}
