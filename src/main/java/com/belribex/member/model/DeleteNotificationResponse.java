/*
 * A response type with no fields; only its type matters.
 */
package com.belribex.member.model;

public class DeleteNotificationResponse {

}
