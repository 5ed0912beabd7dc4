package com.belribex.member.model;

/**
 * The signed-in member: the tokens of the sign-in answer and the member's details. A Customer
 * built from an error message stands for a failed sign-in and holds no tokens.
 */
public class Customer {

    private CustomerDetails details;
    private String accessToken;
    private String refreshToken;
    /**
     * Set by the app when a sign-in fails, never by the server; null otherwise.
     */
    private String errorMessage;

    public Customer(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    /**
     * details may be null, as for a customer restored from stored tokens before its details are
     * fetched.
     */
    public Customer(CustomerDetails details, String accessToken, String refreshToken) {
        this.details = details;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
    }

    public CustomerDetails getDetails() {
        return details;
    }

    public void setDetails(CustomerDetails details) {
        this.details = details;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
