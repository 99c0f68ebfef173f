package app.model;

/** Holds two strings */
public class PairData{
    /**
     * Plain mutable holder. Both fields are null until assigned.
     */
    public String first;
    public String second;
}
