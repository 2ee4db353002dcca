/*
 * Holds no members; the presenters import RequestAddress from the contants package.
 */
package com.ralvotix.loong369.net;

public class RequestAddress {

}
