package model;

/**
 * Message count of one folder, kept in the preference "f_s".
 */
public class FolderCount {
    public String name;
    public int count;
}
