/*
 * Adds the server's raw response text to an SMTP status failure. The response is kept apart from
 * the exception message; it stays null unless a constructor that takes it is used.
 */
package com.aspose.barcode.internal.smtp2;

import com.aspose.barcode.internal.exceptions3.RuntimeSystemException;

public class SmtpResponseException extends SmtpStatusException {
    
    private String response;
    
    public SmtpResponseException() {}
    
    public SmtpResponseException(String message) {
        super(message);
    }
    
    public SmtpResponseException(int code, String response) {
        super(code);
        this.response = response;
    }
    
    public SmtpResponseException(String message, RuntimeSystemException cause) {
        super(message, cause);
    }
    
    public SmtpResponseException(String message, String response, RuntimeSystemException cause) {
        super(message, cause);
        this.response = response;
    }
    
    public SmtpResponseException(int code, String response, String message) {
        // The message pairs the code's stock text with the given message. For example, code 550
        // with message "x" gives "Mailbox unavailable. The server response was: x".
        super(code, SmtpStatusException.describeCode(code) + " The server response was: " + message);
        this.response = response;
    }
    
    public String getResponse() {
        return this.response;
    }
    
}
