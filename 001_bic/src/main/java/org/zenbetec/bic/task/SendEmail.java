package org.zenbetec.bic.task;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

/**
 * Sends one plain-text email through the SMTP server at mailHost.
 * Other mail settings, such as mail.smtp.port, come from the JVM's system properties.
 */
public class SendEmail {
    private String from;
    private String to;
    private String mailHost;
    private String subject;
    private String body;

    public SendEmail(String from, String to, String mailHost, String subject, String body) {
        this.from = from;
        this.to = to;
        this.mailHost = mailHost;
        this.subject = subject;
        this.body = body;
    }

    /**
     * Sends the email.
     *
     * @throws MessagingException
     */
    public void send() throws MessagingException {
        Properties props = new Properties(System.getProperties());
        props.setProperty("mail.smtp.host", mailHost);
        MimeMessage message = new MimeMessage(Session.getInstance(props));
        message.setFrom(new InternetAddress(from));
        message.setRecipient(Message.RecipientType.TO, new InternetAddress(to));
        message.setSubject(subject);
        message.setText(body);
        Transport.send(message);
    }
}
