/*
 * Mutable holder for two strings; both fields start out null.
 */
package app.battle.data;

public class LabelPair {
            public String first;
            public String second;
        }
