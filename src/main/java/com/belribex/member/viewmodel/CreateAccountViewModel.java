/*
 * Validates the sign-up form and passes the email-availability check through to
 * CreateAccountRepository. createAccountDataChanged runs the field checks in a fixed order and
 * publishes one CreateAccountFormState. When a check fails, the state carries that field's error
 * string resource in its own slot with every other slot null. When all checks pass, the state is
 * built with true. The email check is asynchronous: checkEmailPresent starts it, and the result
 * arrives on the repository's LiveData that getEmailResponse returns.
 */
package com.belribex.member.viewmodel;

import android.app.Application;
import android.util.Patterns;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belribex.member.R;
import com.belribex.member.model.CreateAccountFormState;
import com.belribex.member.model.EmailResponse;
import com.belribex.member.repository.CreateAccountRepository;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CreateAccountViewModel extends AndroidViewModel {

    private static final String TAG = CreateAccountViewModel.class.getSimpleName();

    private CreateAccountRepository createAccountRepository;
    private MutableLiveData<CreateAccountFormState> validateAccountFormState;
    private Application application;

    public CreateAccountViewModel(Application application){
        super(application);

        this.application = application;

        createAccountRepository = new CreateAccountRepository();

        validateAccountFormState = new MutableLiveData<>();

    }

    public LiveData<CreateAccountFormState> getAccountFormState() {
        return validateAccountFormState;
    }

    /**
     * Returns the repository's LiveData directly, so the screen observes the answer to the request
     * started by checkEmailPresent.
     */
    public LiveData<EmailResponse> getEmailResponse(){
        return createAccountRepository.getEmailResponse();
    }

    public void checkEmailPresent(String email){
        createAccountRepository.checkEmailPresent(email);
    }

    /**
     * Only the first failing check is reported. For example, an invalid email plus mismatched
     * passwords yields just the email error in slot 1, and the password error shows only after the
     * email is fixed. The eleven slots are, in order: email, email match, password, password
     * match, first name required, first name characters, last name required, last name characters,
     * birth date required, birth date invalid and market.
     */
    public void createAccountDataChanged(String email, String confirmEmail, String password, String confirmPassword, String firstName, String lastName, String birthDate, Integer marketId) {

        if (!isEmailValid(email)) {

            validateAccountFormState.setValue(new CreateAccountFormState(R.string.err_invalid_username, null, null, null, null, null, null, null, null, null, null));

        } else if (!isEmailsMatch(email, confirmEmail)) {

            validateAccountFormState.setValue(new CreateAccountFormState(null, R.string.err_emails_dont_match, null, null, null, null, null, null, null, null, null));

        } else if (!isPasswordValid(password)) {

            validateAccountFormState.setValue(new CreateAccountFormState(null, null, R.string.err_invalid_password, null, null, null, null, null, null, null, null));

        } else if (!isPasswordsMatch(password, confirmPassword)) {

            validateAccountFormState.setValue(new CreateAccountFormState(null, null, null, R.string.err_password_not_match, null, null, null, null, null, null, null));

        } else if (isNameEmpty(firstName)) {

            validateAccountFormState.setValue(new CreateAccountFormState(null, null, null, null, R.string.err_required_first_name, null, null, null, null, null, null));

        } else if (isNameInvalid(firstName)) {

            validateAccountFormState.setValue(new CreateAccountFormState(null, null, null, null, null, R.string.error_invalid_character, null, null, null, null, null));

        } else if (isNameEmpty(lastName)) {

            validateAccountFormState.setValue(new CreateAccountFormState(null, null, null, null, null, null, R.string.err_required_last_name, null, null, null, null));

        } else if (isNameInvalid(lastName)) {

            validateAccountFormState.setValue(new CreateAccountFormState(null, null, null, null, null, null, null, R.string.error_invalid_character, null, null, null));

        } else if (!isEmptyDate(birthDate)) {

            validateAccountFormState.setValue(new CreateAccountFormState(null, null, null, null, null, null, null, null, R.string.err_required_birth_date, null, null));

        } else if (!isYearValid(birthDate)) {

            validateAccountFormState.setValue(new CreateAccountFormState(null, null, null, null, null, null, null, null, null, R.string.err_invalid_birth_date, null));

        } else if (!isMarketValid(marketId)) {

            validateAccountFormState.setValue(new CreateAccountFormState(null, null, null, null, null, null, null, null, null, null, R.string.err_invalid_market));

        } else{
            validateAccountFormState.setValue(new CreateAccountFormState(true));
        }

    }

    /**
     * Null or an address without "@" fails at once; otherwise the whole string must match
     * Android's Patterns.EMAIL_ADDRESS.
     */
    private boolean isEmailValid(String email) {
        if (email == null) {
            return false;
        }
        if (email.contains("@")) {
            return Patterns.EMAIL_ADDRESS.matcher(email).matches();
        } else {
            return false;
        }
    }

    private boolean isEmailsMatch(String email, String confirmEmail) {

        if (email == null) {
            return false;
        }

        if (confirmEmail == null) {
            return false;
        }

        return (email.equals(confirmEmail)) ? true : false;

    }

    private boolean isPasswordValid(String password) {

        // Length is measured after trimming, so "  abcde  " counts as 5 characters and fails,
        // while "abcdef" passes.
        return (password != null && password.trim().length() > 5) ? true : false;

    }

    private boolean isPasswordsMatch(String password, String confirmPassword) {

        // A null confirmPassword fails because equals returns false for null, and the untrimmed
        // strings are compared.
        return (password != null && password.equals(confirmPassword)) ? true : false;

    }


    private boolean isNameEmpty(String name) {

        // One-character names count as empty, so "A" or " A " produces the required-name error
        // rather than passing.
        if(name == null || name.isEmpty() || name.trim().length() <= 1)
            return true;
        else
            return false;

    }

    /**
     * Only ASCII letters and spaces pass, so names such as "O'Neil", "Anne-Marie" or "José" are
     * rejected. The name is not null here because isNameEmpty already ran on the same value and
     * returned false.
     */
    private boolean isNameInvalid(String name) {

        Pattern p = Pattern.compile("^[a-zA-Z ]+$");
        Matcher m = p.matcher(name);
        boolean matchFound = m.matches();

        return !matchFound;

    }

    /**
     * Returns true only for a string of exactly seven characters, the length of MM/YYYY. The
     * caller negates it, so null, empty or any other length (for example "3/1999", six characters)
     * reports a missing birth date.
     */
    private boolean isEmptyDate(String birthDate) {

        if(birthDate == null)
            return false;

        if(birthDate.isEmpty())
            return false;

        boolean ret = (birthDate.length() == 7) ? true : false;

        return ret;

    }

    /**
     * Runs only after the seven-character check, so birthDate is not null. A month outside 1 to
     * 12, a year above the bound below, a non-numeric part or a missing slash gives false. A
     * missing slash leaves one array element, so reading index 1 throws
     * ArrayIndexOutOfBoundsException, which is caught.
     */
    private boolean isYearValid(String birthDate) {

        boolean ret = false;

        // Expected format: MM/YYYY
        String[] dateInArray = birthDate.split("/");

        try {
            int month = Integer.parseInt(dateInArray[0]);
            int year = Integer.parseInt(dateInArray[1]);

            if (month < 1 || month > 12){
                return false;
            }

            if (year <= 2021) {
                ret = true;
            }

        } catch (NumberFormatException | ArrayIndexOutOfBoundsException e) { }

        return ret;

    }

    private boolean isMarketValid(Integer marketId) {

        // A null or non-positive market id is rejected, so 0 fails and any id of 1 or more passes.
        return (marketId != null && marketId > 0) ? true : false;

    }

}
