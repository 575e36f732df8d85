package contacts.ui;

/**
 * A tap on one of a contact row's panes, with the contact's address.
 */
public interface ContactClickListener {
    void onContactClick(String email);
}
