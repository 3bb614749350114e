/*
 * Checked exception that carries only a message; WsApiBase throws it for non-200 answers.
 */
package com.obtalin.ravenesslibrary.divers;

public class ExceptionBase extends Exception {

    public ExceptionBase(String message) {
        super(message);
    }
}
