/*
 * Contract for changing a password with a token, old password and repeated new one.
 */
package com.belribex.member.interactor;

public interface ChangePasswordInteractor {
    void changePassword(String token, String oldPassword, String newPassword, String reNewPassword);
}
