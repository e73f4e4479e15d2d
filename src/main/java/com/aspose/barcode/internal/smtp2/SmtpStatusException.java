/*
 * Runtime exception carrying an SMTP reply code together with a readable message. Constructors
 * that receive no code store -1. When a constructor receives a code but no message, it derives the
 * message from describeCode. The setter can change the code afterwards, but the message stays as
 * it was built.
 */
package com.aspose.barcode.internal.smtp2;

import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

public class SmtpStatusException extends RuntimeSystemException {
    
    private int code;
    
    public SmtpStatusException() {
        // The chain this(-1) → this(-1, describeCode(-1)) gives code -1 and the default-case text.
        this(-1);
    }
    
    public SmtpStatusException(int code) {
        this(code, describeCode(code));
    }
    
    public SmtpStatusException(String message) {
        this(-1, message);
    }
    
    public SmtpStatusException(int code, String message) {
        super(message);
        this.code = code;
    }
    
    /**
     * The chained cause has no code of its own, so the code is set to -1 directly.
     */
    public SmtpStatusException(String message, RuntimeException cause) {
        super(message, cause);
        this.code = -1;
    }
    
    public int getCode() {
        return this.code;
    }
    
    public void setCode(int value) {
        this.code = value;
    }
    
    /**
     * Maps reply codes to fixed texts through a switch. For example, 421 yields "Service not
     * available, closing transmission channel.", and 450 and 550 share "Mailbox unavailable.".
     */
    protected static String describeCode(int code) {
        switch (code) {
            case 500:
                return "Syntax error, command unrecognized.";
            case 501:
                return "Syntax error in parameters or arguments.";
            case 502:
                return "Command not implemented.";
            case 503:
                return "Bad sequence of commands.";
            case 504:
                return "Command parameter not implemented.";
            case 530:
                return "The SMTP server requires a secure connection or the client was not authenticated.";
            case 211:
                return "System status, or system help reply.";
            case 214:
                return "Help message.";
            case 220:
                return "Service ready.";
            case 221:
                return "Service closing transmission channel.";
            case 250:
                return "Completed.:";
            case 251:
                return "User not local; will forward to specified path.";
            case 252:
                return "Syntax error, command unrecognized.";
            case 421:
                return "Service not available, closing transmission channel.";
            case 450:
                return "Mailbox unavailable.";
            case 451:
                return "Error in processing.";
            case 452:
                return "Insufficient system storage.";
            case 454:
                return "Client does not have permission to submit mail to this server.";
            case 550:
                return "Mailbox unavailable.";
            case 551:
                return "User not local; please try a different path.";
            case 552:
                return "Exceeded storage allocation.";
            case 553:
                return "Mailbox name not allowed.";
            case 554:
                return "Transaction failed.";
            case 354:
                return "Start mail input; end with <CRLF>.<CRLF>.";
            // Any code not listed, including -1, falls back to the same text as 500.
            default:
                return "Syntax error, command unrecognized.";
        }
    }
    
}
