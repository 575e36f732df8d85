package model;

/**
 * The removed account's record, kept as JSON under the preference "rm_id".
 */
public class Account {
}
