/*
 * HTTP verbs that HttpSender.request() switches on to pick how a call is built.
 */
package com.galdetia.easylinklibrary.http;

public enum HttpMethod {
	GET, POST, DELETE , PUT
}
