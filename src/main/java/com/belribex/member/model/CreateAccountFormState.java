/*
 * Holds the result of validating the account creation form: one nullable Integer per field problem
 * and an overall valid flag. The eleven-argument constructor records errors and always sets the
 * flag to false. The boolean constructor clears every error and takes the flag as given. An
 * instance therefore never has both a recorded error and a true flag.
 */
package com.belribex.member.model;

import androidx.annotation.Nullable;

/**
 * Data validation state of the CreateAccount form.
 */
public class CreateAccountFormState {

    /**
     * null means no error for this field; a non-null value marks an error. The same rule holds for
     * every error field below.
     */
    @Nullable
    private Integer emailError;
    @Nullable
    private Integer reMailError;
    @Nullable
    private Integer passwordError;
    @Nullable
    private Integer rePasswordError;
    @Nullable
    private Integer firstNameError;
    /**
     * The first and last name each have two independent error slots, so both slots can be set at
     * once.
     */
    @Nullable
    private Integer firstNameInvalid;
    @Nullable
    private Integer lastNameError;
    @Nullable
    private Integer lastNameInvalid;
    @Nullable
    private Integer birthYearError;
    @Nullable
    private Integer birthDateError;
    @Nullable
    private Integer marketError;
    /**
     * Set only by the constructors; there is no setter.
     */
    private boolean isDataValid;

    /**
     * Used when validation fails. Even if every argument is null, isDataValid stays false.
     */
    public CreateAccountFormState(@Nullable Integer emailError, @Nullable Integer reEmailError, @Nullable Integer passwordError, @Nullable Integer rePasswordError, @Nullable Integer firstNameError, @Nullable Integer firstNameInvalid, @Nullable Integer lastNameError, @Nullable Integer lastNameInvalid, @Nullable Integer birthYearError, @Nullable Integer birthDateError, @Nullable Integer marketError) {
        this.emailError = emailError;
        // The parameter reEmailError is stored in reMailError, the field that getReMailError
        // returns.
        this.reMailError = reEmailError;
        this.passwordError = passwordError;
        this.rePasswordError = rePasswordError;
        this.firstNameError = firstNameError;
        this.firstNameInvalid = firstNameInvalid;
        this.lastNameError = lastNameError;
        this.lastNameInvalid = lastNameInvalid;
        this.birthYearError = birthYearError;
        this.birthDateError = birthDateError;
        this.marketError = marketError;
        isDataValid = false;
    }

    /**
     * Every error is cleared here. Passing false gives a state with no errors that is still not
     * valid.
     */
    public CreateAccountFormState(boolean isDataValid) {
        this.emailError = null;
        this.reMailError = null;
        this.passwordError = null;
        this.rePasswordError = null;
        this.firstNameError = null;
        this.firstNameInvalid = null;
        this.lastNameError = null;
        this.lastNameInvalid = null;
        this.birthYearError = null;
        this.birthDateError = null;
        this.marketError = null;
        this.isDataValid = isDataValid;
    }

    @Nullable
    public Integer getEmailError() {
        return emailError;
    }

    @Nullable
    public Integer getReMailError() {
        return reMailError;
    }

    @Nullable
    public Integer getPasswordError() {
        return passwordError;
    }

    @Nullable
    public Integer getRePasswordError() {
        return rePasswordError;
    }

    @Nullable
    public Integer getFirstNameError() {
        return firstNameError;
    }

    @Nullable
    public Integer getFirstNameInvalid() {
        return firstNameInvalid;
    }

    @Nullable
    public Integer getLastNameInvalid() {
        return lastNameInvalid;
    }

    @Nullable
    public Integer getLastNameError() {
        return lastNameError;
    }

    @Nullable
    public Integer getBirthYearError() {
        return birthYearError;
    }

    @Nullable
    public Integer getBirthDateError() {
        return birthDateError;
    }

    @Nullable
    public Integer getMarketError() {
        return marketError;
    }

    public boolean isDataValid() {
        return isDataValid;
    }
}
