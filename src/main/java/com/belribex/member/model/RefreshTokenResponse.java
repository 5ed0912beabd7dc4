package com.belribex.member.model;

/**
 * The new token pair returned for a refresh token.
 */
public class RefreshTokenResponse {

    private String accessToken;
    private String refreshToken;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
