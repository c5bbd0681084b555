/*
 * Callback contract for HTTP results: success, a server failure with its status, or a local error.
 */
package com.lanvifen.http;

public interface OnHttpResListener {

    public void doSuccess(String data, String name, String info, int status);

    public void doFailure(String data, String name, String info, int status);

    public void localError(String info, String name);

}
