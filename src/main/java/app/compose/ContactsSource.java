/*
 * Queries the contacts provider's email rows for contact id, display name and address. It folds
 * those rows into one ContactEntry per contact id.
 */
package app.compose;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import utils.ContactEntry;

/**
 * The device's contacts that have an e-mail address, one entry per contact.
 */
public class ContactsSource {

    public List<ContactEntry> load(Context context) {
        // LinkedHashMap keeps contacts in the order of their first row. For example, rows
        // (7,Ann,a@x), (9,Bo,b@x), (7,Ann,c@x) give Ann with a@x and c@x, then Bo.
        Map<String, ContactEntry> contacts = new LinkedHashMap<>();
        ContentResolver resolver = context.getContentResolver();
        // A null selection and sort order return every email row in the provider's default order.
        Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Email.CONTACT_ID,
                        ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Email.ADDRESS},
                null, null, null);
        // A null cursor leaves the map empty, so the result is an empty list.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    // Indexes 0 to 2 follow the projection order above.
                    String id = cursor.getString(0);
                    ContactEntry entry = contacts.get(id);
                    if (entry == null) {
                        entry = new ContactEntry();
                        // The name comes from the contact's first row. Phones stay empty because
                        // only email rows are queried.
                        entry.name = cursor.getString(1);
                        entry.emails = new ArrayList<>();
                        entry.phones = new ArrayList<>();
                        contacts.put(id, entry);
                    }
                    entry.emails.add(cursor.getString(2));
                }
            } finally {
                // Closed in finally so the cursor is released even if reading a row throws.
                cursor.close();
            }
        }
        return new ArrayList<>(contacts.values());
    }
}
