package org.zenbetec.bic.test;

import java.util.Properties;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Store;

/**
 * Reads mail back from the local test mail server (POP3, the address as login and password).
 */
public class MailBox {

    /**
     * Returns the newest message in the address's mailbox, or null, and empties the mailbox.
     */
    public static String lastBody(String address) throws Exception {
        Store store = Session.getInstance(new Properties()).getStore("pop3");
        store.connect(TestConstants.MAIL_HOST, TestConstants.POP3_PORT, address, address);
        Folder inbox = store.getFolder("INBOX");
        inbox.open(Folder.READ_WRITE);
        Message[] messages = inbox.getMessages();
        String body = null;
        for (Message message : messages) {
            body = (String) message.getContent();
            message.setFlag(Flags.Flag.DELETED, true);
        }
        inbox.close(true);
        store.close();
        return body;
    }
}
