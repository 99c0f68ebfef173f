/*
 * Mutable pair of two strings, both null until assigned.
 */
package app.battle.data;

public class ValuePair {
           public String first;
           public String second;
       }
