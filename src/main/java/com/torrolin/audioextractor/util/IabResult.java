package com.torrolin.audioextractor.util;

/**
 * Represents the result of an in-app billing operation.
 * A result is composed of a response code (an integer) and possibly a
 * message (String). You can get the message by calling
 * {@link #getMessage()}. You can also inquire whether a result is a
 * success or a failure by calling {@link #isSuccess()} or {@link #isFailure()}.
 */
public class IabResult {
    String message;
    int responseCode;

    public IabResult(int response, String message) {
        this.responseCode = response;
        // A null, empty or whitespace-only message is replaced by the code's description;
        // otherwise that description is appended, as "text (response: description)".
        if (message == null || message.trim().length() == 0) {
            this.message = IabHelper.getResponseDesc(response);
        } else {
            this.message = message + " (response: " + IabHelper.getResponseDesc(response) + ")";
        }
    }
    public String getMessage() { return message; }

    public boolean isFailure() {
        return !isSuccess();
    }
    /**
     * Only code 0 counts as success; every other code, negative included, is a failure.
     */
    public boolean isSuccess() {
        return responseCode == 0;
    }

    @Override
    public String toString() {
        return "In App Purchase: " + getMessage();
    }
}
