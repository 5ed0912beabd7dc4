/*
 * Registration screen that gathers a new member's e-mail, password, name, birth month/year,
 * preferred market and optional contact details, and hands them to a presenter. One shared
 * TextWatcher sends a full snapshot of the watched fields to the view model on every edit. The
 * view model's form-state LiveData then enables the register button and sets field errors. The
 * market spinner's position is mirrored into an off-screen TextView so that market changes reach
 * the same watcher. A register tap builds a CustomerDetails and passes it through the presenter's
 * checks before createAccount. The presenter is attached in onCreate and detached in onDestroy,
 * and reports back through the CreateAccountView methods at the bottom.
 */
package com.belribex.member.view.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.zalvelix.localization.TimeUtil;
import com.zalvelix.util.Gui;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.base.BaseActivity;
import com.belribex.member.model.ActiveMarket;
import com.belribex.member.model.CreateAccountFormState;
import com.belribex.member.model.CustomerDetails;
import com.belribex.member.model.EmailResponse;
import com.belribex.member.model.Gender;
import com.belribex.member.model.ProfileWidgetType;
import com.belribex.member.presenter.CreateAccountPresenter;
import com.belribex.member.presenter.CreateAccountPresenterImpl;
import com.belribex.member.util.EditTextDateMask;
import com.belribex.member.view.CreateAccountView;
import com.belribex.member.viewmodel.CreateAccountViewModel;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Screen for creating a new member account.
 */
public class CreateAccountActivity extends BaseActivity implements CreateAccountView {

	public static final int REQUEST_CODE = 1001;

	private static final String TAG = CreateAccountActivity.class.getSimpleName();
	/**
	 * Prefilled into the state field when the screen is created.
	 */
	private static final String DEFAULT_STATE = "CA";

	@BindView(R.id.nav_bar)
	Toolbar toolbar;

	@BindView(R.id.input_email)
	EditText inputEmail;

	@BindView(R.id.input_repeat_email)
	EditText inputRepeatEmail;

	@BindView(R.id.questions_separator)
	View questionsSeparator;

	@BindView(R.id.input_password)
	EditText inputPassword;

	@BindView(R.id.input_repassword)
	EditText inputRePassword;

	@BindView(R.id.input_first_name)
	EditText inputFirstName;

	@BindView(R.id.input_last_name)
	EditText inputLastName;

	@BindView(R.id.text_birthday)
	TextView textBirthday;

	@BindView(R.id.repassword_asterisk)
	TextView textRePasswordAsterisk;

	@BindView(R.id.input_city)
	EditText inputCity;

	@BindView(R.id.input_state)
	EditText inputState;

	@BindView(R.id.input_address)
	EditText inputAddress;

	@BindView(R.id.input_phone)
	EditText inputPhone;

	@BindView(R.id.input_mobile)
	EditText inputMobile;

	@BindView(R.id.input_email_layout)
	TextInputLayout inputEmailLayout;

	@BindView(R.id.input_repeat_email_layout)
	TextInputLayout inputRepeatEmailLayout;

	@BindView(R.id.input_first_name_layout)
	TextInputLayout inputFirstNameLayout;

	@BindView(R.id.input_last_name_layout)
	TextInputLayout inputLastNameLayout;

	@BindView(R.id.input_city_layout)
	TextInputLayout inputCityLayout;

	@BindView(R.id.input_state_layout)
	TextInputLayout inputStateLayout;

	@BindView(R.id.input_address_layout)
	TextInputLayout inputAddressLayout;

	@BindView(R.id.input_password_layout)
	TextInputLayout inputPasswordLayout;

	@BindView(R.id.input_repassword_layout)
	TextInputLayout inputRePasswordLayout;

	@BindView(R.id.input_mobile_layout)
	TextInputLayout inputMobileLayout;

	@BindView(R.id.input_phone_layout)
	TextInputLayout inputPhoneLayout;

	@BindView(R.id.input_membership_card)
	EditText inputMembershipCard;

	@BindView(R.id.input_membership_card_layout)
	TextInputLayout inputMembershipCardLayout;

	@BindView(R.id.spinner_market_in_create)
	Spinner spinnerMarketChoose;

	/**
	 * Holds the two gender CheckBoxes, which the listeners in onCreate make behave like radio
	 * buttons; tagged GENDER so setWidgetError can highlight it.
	 */
	@BindView(R.id.gender_radio_group)
	LinearLayout genderRadioGroup;

	@BindView(R.id.radio_button_male)
	CheckBox radioButtonMale;

	@BindView(R.id.radio_button_female)
	CheckBox radioButtonFemale;

	@BindView(R.id.checkbox_notify)
	CheckBox checkBoxNotify;

	@BindView(R.id.etBirthDate)
	EditText birthDate;

	@BindView(R.id.button_register)
	Button bRegister;

	/**
	 * Never added to the layout. It holds the selected spinner position as text, so a market
	 * change fires the shared TextWatcher. It starts at "0", the placeholder row.
	 */
	private TextView marketSelector;
	private CreateAccountPresenter presenter;
	/**
	 * Id of the gender CheckBox currently recorded as checked, or -1 for none.
	 */
	private int whoIsChecked = -1;

	private CreateAccountViewModel createAccountViewModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_create_account);
		setTitle(R.string.create_account_screen_title);

		createAccountViewModel = ViewModelProviders.of(this).get(CreateAccountViewModel.class);

		// Must run before any @BindView field is used; everything below in onCreate depends on it.
		ButterKnife.bind(this);
		setUpToolbar();

		presenter = new CreateAccountPresenterImpl(this);
		// Paired with detachView in onDestroy.
		presenter.attachView(this);

		marketSelector = new TextView(this);
		// Set before any listener is attached so Integer.valueOf in the shared watcher always has
		// a number to parse.
		marketSelector.setText("0");

		// Stays disabled until the form-state observer reports isDataValid.
		bRegister.setEnabled(false);

		// E-mail observer
		createAccountViewModel.getEmailResponse().observe(this, new Observer<EmailResponse>() {
			@Override
			public void onChanged(EmailResponse emailResponse) {
				// Only a non-null response whose value is false marks the address as already
				// registered.
				if (emailResponse != null && !emailResponse.isValue()) {
					inputEmail.setError("E-mail address is already registered.");
					inputEmailLayout.requestFocus();
				}
			}
		});

		// These tags let the default branch of setWidgetError find a widget with findViewWithTag.
		inputEmailLayout.setTag(ProfileWidgetType.EMAIL);
		inputRepeatEmailLayout.setTag(ProfileWidgetType.REPEAT_EMAIL);
		inputFirstNameLayout.setTag(ProfileWidgetType.FIRST_NAME);
		inputLastNameLayout.setTag(ProfileWidgetType.LAST_NAME);
		inputCityLayout.setTag(ProfileWidgetType.CITY);
		genderRadioGroup.setTag(ProfileWidgetType.GENDER);
		inputPhoneLayout.setTag(ProfileWidgetType.PHONE);
		birthDate.setTag(ProfileWidgetType.BIRTHDATE);
		inputPasswordLayout.setTag(ProfileWidgetType.PASSWORD);
		inputRePasswordLayout.setTag(ProfileWidgetType.RE_PASSWORD);

		// E-mail "onFocusChange" watcher
		inputEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				// The existence check runs only when focus leaves the field and the text passes
				// isEmailValid, not on every keystroke.
				if (!hasFocus) {
					if (isEmailValid(inputEmail.getText().toString())) {
						createAccountViewModel.checkEmailPresent(inputEmail.getText().toString());
					}
				}
			}
		});

		bRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CustomerDetails customerDetails = extractProfileData();
				String password = inputPassword.getText().toString().trim();
				String rePassword = inputRePassword.getText().toString().trim();
				// Because && short-circuits, the passwords are checked only after the profile data
				// passes, and the account is created only when both pass.
				if (presenter.validateProfileData(customerDetails) && presenter.validatePassword(password, rePassword)) {
					presenter.createAccount(customerDetails, password, rePassword);
				}
			}
		});

		// Formats phone numbers as they are typed, following the device locale's conventions.
		inputPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
		inputMobile.addTextChangedListener(new PhoneNumberFormattingTextWatcher());

		if (savedInstanceState != null && savedInstanceState.containsKey("TAG_SAVED_STATE_BIRTHDATE")) {
			final long timeMillis = savedInstanceState.getLong("TAG_SAVED_STATE_BIRTHDATE");
			Calendar cal = Calendar.getInstance();
			cal.setTimeInMillis(timeMillis);
			// Restores the saved birth date from epoch milliseconds and formats it with the
			// MM/dd/yyyy pattern.
			birthDate.setText(TimeUtil.formatDate(this, cal.getTime(), "MM/dd/yyyy"));
		}

		List<ActiveMarket> activeMarketList = new ArrayList<>();
		// Placeholder at index 0 with id -1, so spinner position 0 means no market has been
		// chosen, matching marketSelector's initial "0".
		ActiveMarket activeMarket = new ActiveMarket(-1L, "Select preferred market *", 0.00, 0.00);
		activeMarketList.add(activeMarket);
		// Real markets follow the placeholder, so spinner position n is application list index
		// n-1.
		for (ActiveMarket market : AxxessApplication.getInstance().getActiveMarketList()) {
			activeMarketList.add(market);
		}


		ArrayAdapter<ActiveMarket> marketArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, activeMarketList);
		marketArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerMarketChoose.setAdapter(marketArrayAdapter);

		inputState.setText(DEFAULT_STATE);

		// Attached after the restore and prefill above, so those initial setText calls do not push
		// a form update.
		addTextInputListeners();

		createAccountViewModel.getAccountFormState().observe(this, new Observer<CreateAccountFormState>() {
			@Override
			public void onChanged(@Nullable CreateAccountFormState loginFormState) {
				if (loginFormState == null) {
					return;
				}
				// The register button tracks form validity on every emitted state.
				bRegister.setEnabled(loginFormState.isDataValid());
				// The invalid e-mail error is shown only while that field has focus.
				if (loginFormState.getEmailError() != null && inputEmail.hasFocus()) {
					inputEmail.setError(getString(R.string.err_invalid_email));
				}
				if (loginFormState.getReMailError() != null) {
					inputRepeatEmail.setError(getString(R.string.err_emails_dont_match));
				}
				if (loginFormState.getPasswordError() != null) {
					inputPassword.setError(getString(R.string.err_invalid_password));
				}

				if (loginFormState.getRePasswordError() != null) {
					inputRePassword.setError(getString(R.string.err_password_not_match));
				}

				// For each name field, a missing value takes precedence over an invalid character,
				// and no error clears the field's error.
				if (loginFormState.getFirstNameError() != null) {
					inputFirstName.setError(getString(R.string.err_required_first_name));
				} else if (loginFormState.getFirstNameInvalid() != null) {
					inputFirstName.setError(getString(R.string.error_invalid_character));
				} else
					inputFirstName.setError(null);

				if (loginFormState.getLastNameError() != null)
					inputLastName.setError(getString(R.string.err_required_last_name));
				else if (loginFormState.getLastNameInvalid() != null) {
					inputLastName.setError(getString(R.string.error_invalid_character));
				} else
					inputLastName.setError(null);

				// A missing birth year takes precedence over an invalid date.
				if (loginFormState.getBirthYearError() != null)
					birthDate.setError(getString(R.string.err_required_birth_date));
				else if (loginFormState.getBirthDateError() != null)
					birthDate.setError(getString(R.string.err_invalid_birth_date));
				else
					birthDate.setError(null);

				if (loginFormState.getMarketError() != null) {
					// The cast relies on the simple_spinner_item row being a TextView; the
					// selected row's text turns red.
					TextView spinnerTextView = ((TextView) spinnerMarketChoose.getSelectedView());
					spinnerTextView.setTextColor(getResources().getColor(R.color.light_red));
				}
			}
		});

		// Switching from female to male: this listener records the male id and then unchecks
		// female. Female's listener gets isChecked false, but whoIsChecked now holds the male id,
		// so it leaves it alone.
		radioButtonMale.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				if(whoIsChecked == radioButtonMale.getId()) {
					radioButtonMale.setChecked(false);
					whoIsChecked = -1;
				} else {
					whoIsChecked = radioButtonMale.getId();
				}
				// Unchecking the other box calls its listener with isChecked false, which only
				// resets whoIsChecked if it still holds that box's id, so the two listeners never loop.
				radioButtonFemale.setChecked(false);
			} else if (whoIsChecked == radioButtonMale.getId()) {
				whoIsChecked = -1;
			}
		});

		// Mirror of the male listener with the two boxes swapped.
		radioButtonFemale.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				if(whoIsChecked == radioButtonFemale.getId()) {
					radioButtonFemale.setChecked(false);
					whoIsChecked = -1;
				} else {
					whoIsChecked = radioButtonFemale.getId();
				}
				radioButtonMale.setChecked(false);
			} else if (whoIsChecked == radioButtonFemale.getId()) {
				whoIsChecked = -1;
			}
		});

		// The mask constrains typing to MM/yyyy, which is the shape extractProfileData splits on
		// "/".
		birthDate.addTextChangedListener(EditTextDateMask.insert("##/####", birthDate));
	}

	/**
	 * Only these seven fields and marketSelector feed the form state; city, state, address, phone
	 * and mobile edits do not reach the view model.
	 */
	private void addTextInputListeners() {

		inputEmail.addTextChangedListener(afterTextChangedListener);
		inputRepeatEmail.addTextChangedListener(afterTextChangedListener);
		inputPassword.addTextChangedListener(afterTextChangedListener);
		inputRePassword.addTextChangedListener(afterTextChangedListener);
		inputFirstName.addTextChangedListener(afterTextChangedListener);
		inputLastName.addTextChangedListener(afterTextChangedListener);
		birthDate.addTextChangedListener(afterTextChangedListener);
		spinnerMarketChoose.setOnItemSelectedListener(
				new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
					                           int position, long id) {
						// Writing the position as text fires the shared watcher, e.g. choosing
						// position 2 sends market 2.
						marketSelector.setText(String.valueOf(position));
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		marketSelector.addTextChangedListener(afterTextChangedListener);
	}

	/**
	 * Field initializer, so it exists before onCreate calls addTextInputListeners. Every edit
	 * resends all watched values, not just the changed one.
	 */
	TextWatcher afterTextChangedListener = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			//no plans to use
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			//no plans to use
		}

		@Override
		public void afterTextChanged(Editable s) {
			createAccountViewModel.createAccountDataChanged(Gui.getText(inputEmail),
					Gui.getText(inputRepeatEmail),
					Gui.getText(inputPassword),
					Gui.getText(inputRePassword),
					Gui.getText(inputFirstName),
					Gui.getText(inputLastName),
					birthDate.getText().toString(),
					Integer.valueOf(marketSelector.getText().toString()));

		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the presenter's reference to this activity.
		presenter.detachView();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toolbar's up arrow, enabled in setUpToolbar, closes the screen.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public CustomerDetails extractProfileData() {
		String email = Gui.getText(inputEmail);
		String emailRepeat = Gui.getText(inputRepeatEmail);
		String firstName = Gui.getText(inputFirstName);
		String lastName = Gui.getText(inputLastName);
		String city = Gui.getText(inputCity);
		String state = Gui.getText(inputState);
		String address = Gui.getText(inputAddress);
		String phone = Gui.getText(inputPhone);
		String mobile = Gui.getText(inputMobile);

		// Stays null when neither gender box is checked.
		Gender gender = null;
		if (radioButtonMale.isChecked()) {
			gender = Gender.MALE;
		} else if (radioButtonFemale.isChecked()) {
			gender = Gender.FEMALE;
		}

		boolean newsSubscribe = checkBoxNotify.isChecked();

		// Example: "03/1990" gives tokens "03" and "1990", so month 3 and year 1990.
		String[] tokens = Gui.getText(birthDate).split("/"); // split MM/yyyy into month and year tokens

		int day = 1;
		int month = 0;
		int year = 0;

		// If the month token is not a number, year is never parsed and stays 0. If the year token
		// fails, month is reset to 0. For example, "ab/1990" gives "0000-00-01".
		try {
			month = Integer.parseInt(tokens[0]);
			year = Integer.parseInt(tokens[1]);
		} catch (NumberFormatException e) {
			month = 0;
		}

		// The day is always 1, so "03/1990" becomes "1990-03-01". Locale.US keeps the digits
		// ASCII.
		final String birthDate = String.format(Locale.US, "%04d-%02d-%02d", year, month, day);

		// This can be the placeholder row, whose name is then sent as the market name.
		ActiveMarket market = (ActiveMarket) spinnerMarketChoose.getSelectedItem();
		final String activeMarketName = market.getName();

		return new CustomerDetails(email, emailRepeat, firstName, lastName, city, state, address,
				phone, mobile, gender, newsSubscribe, birthDate, activeMarketName);
	}

	@Override
	public void setWidgetError(ProfileWidgetType widgetType, @StringRes int stringResId,
	                           Object... formatArgs) {
		// Called with no extra arguments, formatArgs is an empty array rather than null, so
		// MessageFormat runs on every message here; {0}-style placeholders take the arguments.
		String errorMessage = getString(stringResId);
		if (formatArgs != null) {
			errorMessage = MessageFormat.format(errorMessage, formatArgs);
		}

		switch (widgetType) {
			// Birth date and gender have no inline error slot, so their messages go to a snackbar,
			// and the gender container is also painted red.
			case BIRTHDATE:
				birthDate.requestFocus();
				showSnackbarMessage(errorMessage);
				break;
			case GENDER:
				genderRadioGroup.setBackgroundColor(Color.RED);
				genderRadioGroup.requestFocus();
				showSnackbarMessage(errorMessage);
				break;
			default:
				// Finds the widget by the ProfileWidgetType tag set in onCreate.
				View v = findViewById(android.R.id.content).findViewWithTag(widgetType);
				if (v instanceof TextInputLayout) {
					final TextInputLayout textInputLayout = (TextInputLayout) v;
					textInputLayout.setErrorEnabled(true);
					textInputLayout.setError(errorMessage);
					// Clears this layout's error on the next edit of its inner EditText.
					textInputLayout.getEditText().addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

						}

						@Override
						public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

						}

						@Override
						public void afterTextChanged(Editable editable) {
							textInputLayout.setErrorEnabled(false);
							textInputLayout.setError(null);
						}
					});

				} else {
					// Non-layout tagged widgets show the message through TextView.setError.
					TextView textView = (TextView) v;
					textView.setError(errorMessage);
				}

				v.requestFocus();
				break;
		}
	}

	@Override
	public void disableViews() {
		// The birth date field, market spinner and the gender CheckBoxes themselves are not in
		// this list; genderRadioGroup.setEnabled does not propagate to its children in Android.
		inputEmail.setEnabled(false);
		inputRepeatEmail.setEnabled(false);
		inputPassword.setEnabled(false);
		inputRePassword.setEnabled(false);
		inputFirstName.setEnabled(false);
		inputLastName.setEnabled(false);
		inputCity.setEnabled(false);
		inputState.setEnabled(false);
		inputAddress.setEnabled(false);
		inputPhone.setEnabled(false);
		inputMobile.setEnabled(false);
		inputMembershipCard.setEnabled(false);
		genderRadioGroup.setEnabled(false);
		checkBoxNotify.setEnabled(false);
		bRegister.setEnabled(false);
	}

	@Override
	public void enableViews() {
		inputEmail.setEnabled(true);
		inputRepeatEmail.setEnabled(true);
		inputPassword.setEnabled(true);
		inputRePassword.setEnabled(true);
		inputFirstName.setEnabled(true);
		inputLastName.setEnabled(true);
		inputCity.setEnabled(true);
		inputState.setEnabled(true);
		inputAddress.setEnabled(true);
		inputPhone.setEnabled(true);
		inputMobile.setEnabled(true);
		inputMembershipCard.setEnabled(true);
		genderRadioGroup.setEnabled(true);
		checkBoxNotify.setEnabled(true);
		// Enables register regardless of form validity; the next form-state emission sets it
		// again.
		bRegister.setEnabled(true);
	}

	@Override
	public void clearErrors() {
		// Only clears the TextInputLayout error states; errors placed directly on EditTexts by the
		// form-state observer are untouched.
		inputEmailLayout.setErrorEnabled(false);
		inputRepeatEmailLayout.setErrorEnabled(false);
		inputFirstNameLayout.setErrorEnabled(false);
		inputLastNameLayout.setErrorEnabled(false);
		inputPhoneLayout.setErrorEnabled(false);
		inputCityLayout.setErrorEnabled(false);
		inputPasswordLayout.setErrorEnabled(false);
		inputRePasswordLayout.setErrorEnabled(false);
	}

	@Override
	public void clearViews() {
		// Each setText on a watched field fires the shared watcher, so the view model receives a
		// fresh form state for each cleared field.
		inputEmail.setText("");
		inputRepeatEmail.setText("");
		inputPassword.setText("");
		inputRePassword.setText("");
		inputFirstName.setText("");
		inputLastName.setText("");
		inputCity.setText("");
		// Leaves state empty rather than restoring DEFAULT_STATE; the birth date and market
		// spinner are not reset here.
		inputState.setText("");
		inputAddress.setText("");
		inputPhone.setText("");
		inputMobile.setText("");
		inputMembershipCard.setText("");
		radioButtonMale.setChecked(false);
		radioButtonFemale.setChecked(false);
		checkBoxNotify.setChecked(false);
	}

	/**
	 * Shows the up arrow that onOptionsItemSelected handles as finish().
	 */
	private void setUpToolbar() {
		toolbar = findViewById(R.id.nav_bar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}
	}

	private enum DateComponent {DAY, MONTH, YEAR;}

	private boolean isEmailValid(String email) {
		if (email == null)
			return false;
		if (!email.contains("@"))
			return false;
		if (email.contains("@"))
			return Patterns.EMAIL_ADDRESS.matcher(email).matches();
		else
			return !email.trim().isEmpty();

	}

}
