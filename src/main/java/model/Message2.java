package model;

/**
 * Message count of one folder, kept in the preference "f_s".
 */
public class Message2 {
    public String name;
    public int count;
}
