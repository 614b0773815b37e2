/*
 * Unchecked exception whose message Callback passes straight to onFailure.
 */
package com.pelviren.jingyushequ.task;

class ResultException extends RuntimeException {

    ResultException(String message) {
        super(message);
    }
}
