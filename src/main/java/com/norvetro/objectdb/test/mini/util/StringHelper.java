package com.norvetro.objectdb.test.mini.util;

/**
 * Turns accessor names into property names and back.
 */
public class StringHelper {

    /**
     * @param s a property name, as "name"
     * @return s with its first letter raised, as "Name"
     */
    public static String $raiseFirst(String s) {
        if (s.isEmpty()) {
            return s;
        }
        return Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    /**
     * @param s an accessor name less its prefix, as "Name"
     * @return s with its first letter lowered, as "name"
     */
    public static String $lowerFirst(String s) {
        if (s.isEmpty()) {
            return s;
        }
        return Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }
}
