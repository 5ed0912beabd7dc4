/*
 * Declares no fields or methods; it only names a response type.
 */
package com.belribex.member.model;

public class SendFirebaseTokenResponse {

}
