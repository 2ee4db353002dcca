// Stands in for OkGo's StorageException: a local storage failure.
package com.lzy.okgo.exception;

public class StorageException extends Exception {

    public StorageException(String message) {
        super(message);
    }
}
