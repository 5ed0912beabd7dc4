package com.belribex.member.model;

/**
 * Declares no fields: only the success of the change-password call is used, not its body.
 */
public class ChangePasswordResponse {

}
