/*
 * Holds one outgoing mail, built through the nested Builder: callers chain setters, call build(),
 * and the constructor copies each builder field across. The to, cc and bcc arrays are cloned on
 * the way in, and cloned again in copyTo, so later edits to a builder's arrays do not reach a
 * built message. The files map and the Date are passed by reference and stay shared. copyTo runs
 * the other way, writing non-null fields back into a Builder so a message can be edited and
 * rebuilt.
 */
package tech.solnonia.boot.telegram.mail.builder;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.springframework.lang.Nullable;
import org.springframework.util.Assert;
import org.springframework.util.StringUtils;

import tech.solnonia.boot.telegram.mail.constant._MailType;

/**
 * 说明：邮件发送客户端
 */
public class MGL_MailClient {

    @Nullable
    private final String from;
    @Nullable
    private final String replyTo;
    private final String[] to;
    @Nullable
    private final String[] cc;
    @Nullable
    private final String[] bcc;
    @Nullable
    private final Date sentDate;
    private final String subject;
    private final String text;
    private final Map<String, String> files;
    /**
     * The one non-final field, so setType can switch a built message between HTML and PLAINTEXT.
     */
    private _MailType type;

    /**
     * Strategy key read by MGL_MailSender; when blank, the configured defaultBy is used instead.
     */
    private final String sendBy;

    public String getSendBy() {
        return sendBy;
    }

    public _MailType getType() {
        return type;
    }

    public void setType(_MailType type) {
        this.type = type;
    }

    /**
     * Returns the same map the builder held, so changes made through either side are seen by both.
     */
    public Map<String, String> getFiles() {
        return files;
    }

    /**
     * Create a new mail client from the values of the given builder.
     * @param original the builder to copy from
     */
    public MGL_MailClient(Builder original) {
        // A null builder fails here with IllegalArgumentException.
        Assert.notNull(original, "'original' message argument must not be null");
        this.from = original.getFrom();
        this.replyTo = original.getReplyTo();
        // Cloning keeps a null array as null and stops later writes to the builder's array from
        // changing this message.
        this.to = copyOrNull(original.getTo());
        this.cc = copyOrNull(original.getCc());
        this.bcc = copyOrNull(original.getBcc());
        this.sentDate = original.getSentDate();
        this.subject = original.getSubject();
        this.text = original.getText();
        this.sendBy = original.getSendBy();
        // Not copied: this is the builder's own map instance.
        this.files = original.getFiles();
        this.type = original.getType();
    }


    @Nullable
    public String getFrom() {
        return this.from;
    }

    @Nullable
    public String getReplyTo() {
        return this.replyTo;
    }

    @Nullable
    public String[] getTo() {
        return this.to;
    }

    @Nullable
    public String[] getCc() {
        return this.cc;
    }

    @Nullable
    public String[] getBcc() {
        return this.bcc;
    }

    @Nullable
    public Date getSentDate() {
        return this.sentDate;
    }

    @Nullable
    public String getSubject() {
        return this.subject;
    }

    @Nullable
    public String getText() {
        return this.text;
    }





    /**
     * Copy the contents of this message to the given target builder.
     * @param target the {@code Builder} to copy to
     */
    public void copyTo(Builder target) {
        Assert.notNull(target, "'target' MailMessage must not be null");
        // Only non-null fields are written, so the target keeps its own value wherever this
        // message holds null; a null subject, for example, leaves the target's subject untouched.
        if (getFrom() != null) {
            target.setFrom(getFrom());
        }
        if (getReplyTo() != null) {
            target.setReplyTo(getReplyTo());
        }
        if (getTo() != null) {
            // Cloned again, so the target builder and this message never share a recipient array.
            target.setTo(copy(getTo()));
        }
        if (getCc() != null) {
            target.setCc(copy(getCc()));
        }
        if (getBcc() != null) {
            target.setBcc(copy(getBcc()));
        }
        if (getSentDate() != null) {
            target.setSentDate(getSentDate());
        }
        if (getSubject() != null) {
            target.setSubject(getSubject());
        }
        if (getText() != null) {
            target.setText(getText());
        }
        if (getFiles() != null) {
            // The map is handed over as-is, so this message, its source builder and the target all
            // share one map.
            target.setFiles(getFiles());
        }
        if (getType() != null) {
            target.setType(getType());
        }
        if (getSendBy() != null) {
            target.setSendBy(getSendBy());
        }
    }


    @Override
    public String toString() {
        // Files, type and sendBy are left out; a null recipient array prints as an empty string
        // through Spring's StringUtils.
        return "SimpleMailMessage: from=" + this.from + "; replyTo=" + this.replyTo + "; to=" +
                StringUtils.arrayToCommaDelimitedString(this.to) + "; cc=" +
                StringUtils.arrayToCommaDelimitedString(this.cc) + "; bcc=" +
                StringUtils.arrayToCommaDelimitedString(this.bcc) + "; sentDate=" + this.sentDate +
                "; subject=" + this.subject + "; text=" + this.text;
    }


    /**
     * Return a copy of the given array if it is not {@code null},
     * returning {@code null} otherwise.
     * @see MGL_MailClient#copy(String[])
     */
    @Nullable
    private static String[] copyOrNull(@Nullable String[] state) {
        return (state == null ? null : copy(state));
    }

    /**
     * Perform a shallow copy of the given {@link String} array.
     * @see MGL_MailClient#copyOrNull(String[])
     */
    private static String[] copy(String[] state) {
        // A shallow clone is enough because String elements are immutable. A null array throws
        // NullPointerException, so callers check for null first.
        return state.clone();
    }

    /**
     * Each call returns a fresh builder that starts as PLAINTEXT with an empty files map.
     */
    public static MGL_MailClient.Builder builder() {
        return new Builder();
    }

    /**
     * 建造者
     */
    public static final class Builder {

        @Nullable
        private String from;
        @Nullable
        private String replyTo;
        @Nullable
        private String[] to;
        @Nullable
        private String[] cc;
        @Nullable
        private String[] bcc;
        @Nullable
        private Date sentDate;
        @Nullable
        private String subject;
        @Nullable
        private String text;

        /**
         * Because of this default, a built message has a non-null type unless setType(null) was
         * called.
         */
        private _MailType type = _MailType.PLAINTEXT;

        private String sendBy;

        /**
         * Starts non-null, so getFiles returns a map unless setFiles(null) was called.
         */
        private Map<String, String> files = new HashMap<>();

        /**
         * The builder can be reused after this call. Later array changes do not affect earlier
         * messages, but changes to the files map do.
         */
        public MGL_MailClient build(){
            return new MGL_MailClient(this);
        }

        public Map<String, String> getFiles() {
            return files;
        }

        public Builder setFiles(Map<String, String> files) {
            this.files = files;
            return this;
        }

        @Nullable
        public String getFrom() {
            return from;
        }

        public Builder setFrom(@Nullable String from) {
            this.from = from;
            return this;
        }

        @Nullable
        public String getReplyTo() {
            return replyTo;
        }

        public Builder setReplyTo(@Nullable String replyTo) {
            this.replyTo = replyTo;
            return this;
        }

        /**
         * Wraps the value in a one-element array, so passing null yields {null} rather than a null
         * array. The cc and bcc single-value setters behave the same way.
         */
        public Builder setTo(@Nullable String to) {
            this.to = new String[]{to};
            return this;
        }

        @Nullable
        public String[] getTo() {
            return to;
        }

        /**
         * Stores the caller's array reference; only the clone made at build time isolates the
         * message from it.
         */
        public Builder setTo(@Nullable String[] to) {
            this.to = to;
            return this;
        }

        @Nullable
        public String[] getCc() {
            return cc;
        }

        public Builder setCc(@Nullable String[] cc) {
            this.cc = cc;
            return this;
        }

        public Builder setCc(@Nullable String cc) {
            this.cc = new String[]{cc};
            return this;
        }

        @Nullable
        public String[] getBcc() {
            return bcc;
        }

        public Builder setBcc(@Nullable String[] bcc) {
            this.bcc = bcc;
            return this;
        }

        public Builder setBcc(@Nullable String bcc) {
            this.bcc = new String[]{bcc};
            return this;
        }

        @Nullable
        public Date getSentDate() {
            return sentDate;
        }

        public Builder setSentDate(@Nullable Date sentDate) {
            this.sentDate = sentDate;
            return this;
        }

        @Nullable
        public String getSubject() {
            return subject;
        }

        public Builder setSubject(@Nullable String subject) {
            this.subject = subject;
            return this;
        }

        @Nullable
        public String getText() {
            return text;
        }

        public String getSendBy() {
            return sendBy;
        }

        public Builder setSendBy(String sendBy) {
            this.sendBy = sendBy;
            return this;
        }

        public _MailType getType() {
            return type;
        }

        public Builder setType(_MailType type) {
            this.type = type;
            return this;
        }

        public Builder setText(@Nullable String text) {
            this.text = text;
            return this;
        }



    }

}
