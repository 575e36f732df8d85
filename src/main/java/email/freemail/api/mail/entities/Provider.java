/*
 * Serializable bag of settings for one mail provider: id, label, domain and host, incoming and
 * outgoing protocols and templates, and a note. Every field is public and starts null, and is
 * reached either directly or through plain getters and setters that do no checking.
 */
package email.freemail.api.mail.entities;

import email.freemail.api.mail.MailProtocol;

import java.io.Serializable;

/**
 * <b>Description:</b>
 * <p>
 *  Model class to retrieve Provider settings
 * </p>
 *
 */
public class Provider implements Serializable {

    /**
     * Fixed so serialized instances stay readable after compatible class changes; altering it
     * makes earlier serialized forms fail to load with InvalidClassException.
     */
    public static final long serialVersionUID = 8511656164616538989L;

    public String mId;
    public String mLabel;
    public String mDomain;
    public String mHost;
    /**
     * When these fields are non-null, serializing a Provider requires MailProtocol to be
     * serializable as well, since both protocol values are written with it.
     */
    public MailProtocol mInProtocol;
    public MailProtocol mOutProtocol;
    public String mIncomingTemplate;
    public String mOutgoingTemplate;
    public String mNote;


    public String getDomain() {
        return mDomain;
    }

    public String getHost() {
        return mHost;
    }

    public String getId() {
        return mId;
    }

    public MailProtocol getInProtocol() {
        return mInProtocol;
    }

    public String getIncomingTemplate() {
        return mIncomingTemplate;
    }

    public String getLabel() {
        return mLabel;
    }

    public String getNote() {
        return mNote;
    }

    public MailProtocol getOutProtocol() {
        return mOutProtocol;
    }

    public String getOutgoingTemplate() {
        return mOutgoingTemplate;
    }

    /**
     * No normalisation: the domain is stored exactly as passed, including null.
     */
    public void setDomain(String domain) {
        this.mDomain = domain;
    }

    public void setHost(String host) {
        this.mHost = host;
    }

    public void setId(String id) {
        this.mId = id;
    }

    public void setInProtocol(MailProtocol inProtocol) {
        this.mInProtocol = inProtocol;
    }

    public void setIncomingTemplate(String incomingTemplate) {
        this.mIncomingTemplate = incomingTemplate;
    }

    public void setLabel(String label) {
        this.mLabel = label;
    }

    public void setNote(String note) {
        this.mNote = note;
    }

    public void setOutProtocol(MailProtocol outProtocol) {
        this.mOutProtocol = outProtocol;
    }

    public void setOutgoingTemplate(String outgoingTemplate) {
        this.mOutgoingTemplate = outgoingTemplate;
    }


}
