package email.freemail.api.mail.entities;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MailFolderTest {

    @Test
    public void serverFolderNamesMapToAppFoldersWhateverTheirCase() {
        assertEquals(MailFolder.INBOX, MailFolder.search("inbox"));
        assertEquals(MailFolder.SPAM, MailFolder.search("JUNK"));
        assertEquals(MailFolder.OTHER, MailFolder.search("Archive"));
        assertEquals(MailFolder.OTHER, MailFolder.search(null));
    }
}
