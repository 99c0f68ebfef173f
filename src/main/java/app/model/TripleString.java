package app.model;

/** Holds three strings */
public class TripleString {
    /**
     * Plain mutable holder. All three fields are null until assigned.
     */
    public String first;
    public String second;
    public String third;
}
