/*
 * Edits the signed-in customer's profile and hands it to a presenter for saving. On first creation
 * the fields are filled from the current customer's details; after recreation only the birth date
 * comes back from the saved bundle. Month and year of birth are picked in number-picker dialogs
 * and kept in three int fields, which the save button turns into a yyyy-MM-dd string inside a
 * CustomerDetails. Before that, both names are checked locally, and the presenter is called only
 * when both pass. The presenter reports errors back through setWidgetError, which finds the
 * failing widget by the ProfileWidgetType tags set in onCreate.
 */
package com.belribex.member.view.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputLayout;
import com.zalvelix.localization.TimeUtil;
import com.zalvelix.util.Gui;
import com.zalvelix.util.Is;
import com.belribex.member.AxxessApplication;
import com.belribex.member.R;
import com.belribex.member.base.BaseActivity;
import com.belribex.member.model.CustomerDetails;
import com.belribex.member.model.Gender;
import com.belribex.member.model.ProfileWidgetType;
import com.belribex.member.presenter.EditProfilePresenter;
import com.belribex.member.presenter.EditProfilePresenterImpl;
import com.belribex.member.view.EditProfileView;

import java.text.MessageFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

public class EditProfileActivity extends BaseActivity implements EditProfileView {
	
	private static final String TAG = EditProfileActivity.class.getSimpleName();
	
	private static final String BUNDLE_KEY_BIRTHDATE = "TAG_SAVED_STATE_BIRTHDATE";
	
	@BindView(R.id.nav_bar)
	Toolbar toolbar;
	@BindView(R.id.input_email)
	EditText inputEmail;
	@BindView(R.id.input_email_layout)
	TextInputLayout inputEmailLayout;
	@BindView(R.id.input_first_name)
	EditText inputFirstName;
	@BindView(R.id.input_first_name_layout)
	TextInputLayout inputFirstNameLayout;
	@BindView(R.id.input_last_name)
	EditText inputLastName;
	@BindView(R.id.input_last_name_layout)
	TextInputLayout inputLastNameLayout;
	@BindView(R.id.input_phone)
	EditText inputPhone;
	@BindView(R.id.input_phone_layout)
	TextInputLayout inputPhoneLayout;
	@BindView(R.id.input_mobile)
	EditText inputMobile;
	@BindView(R.id.input_mobile_layout)
	TextInputLayout inputMobileLayout;
	@BindView(R.id.text_birthday)
	TextView textBirthday;
	@BindView(R.id.checkbox_notify)
	CheckBox checkBoxNotify;
	@BindView(R.id.button_save)
	Button bSave;
	@BindView(R.id.gender_radio_group)
	LinearLayout genderRadioGroup;
	@BindView(R.id.radio_button_female)
	CheckBox radioButtonFemale;
	@BindView(R.id.radio_button_male)
	CheckBox radioButtonMale;
	@BindView(R.id.button_month)
	Button bMonth;
	@BindView(R.id.button_year)
	Button bYear;
	
	private int whoIsChecked = -1; // view id of the checked gender box, -1 if none
	
	private Drawable genderBackground;
	
	private EditProfilePresenter presenter;
	
	/**
	 * Month is 1-based (1 to 12); a year of 0 means no birth date has been loaded, restored or
	 * picked.
	 */
	private int monthOfBirth = 1;
	private int yearOfBirth = 0;
	/**
	 * The day of the loaded or restored birth date; it is only lowered to fit the chosen month.
	 */
	private int dayOfBirth = 1;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_profile);
		setTitle(R.string.edit_profile_screen_title);
		ButterKnife.bind(this);
		// The presenter is created and attached before any listener can fire, so a save click
		// always has a view to report back to.
		presenter = new EditProfilePresenterImpl(this);
		presenter.attachView(this);
		
		// setWidgetError finds views by these tags, so a widget without a tag here cannot show a
		// presenter error.
		inputEmailLayout.setTag(ProfileWidgetType.EMAIL);
		inputFirstNameLayout.setTag(ProfileWidgetType.FIRST_NAME);
		inputLastNameLayout.setTag(ProfileWidgetType.LAST_NAME);
		genderRadioGroup.setTag(ProfileWidgetType.GENDER);
		// The background is captured before any error has painted it red, so clearErrors can
		// restore the original.
		genderBackground = genderRadioGroup.getBackground();
		inputPhoneLayout.setTag(ProfileWidgetType.PHONE);
		bYear.setTag(ProfileWidgetType.BIRTHDATE);
		
		setUpToolbar();
		
		bMonth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showNumberPickerDialog(DateComponent.MONTH);
			}
		});
		
		bYear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showNumberPickerDialog(DateComponent.YEAR);
			}
		});
		
		bSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Data is gathered before validation; only the name errors below can stop the
				// presenter call, and the first name is checked first, so at most one name error
				// is shown per click.
				CustomerDetails customerDetails = extractProfileData();
				if (isNameInvalid(inputFirstName)) {
					inputFirstName.setError(getString(R.string.error_invalid_character));
				} else if (isNameInvalid(inputLastName)) {
					inputLastName.setError(getString(R.string.error_invalid_character));
				} else {
					// Both errors are cleared only when both names pass, so a fixed first name
					// keeps its old error until the last name passes too.
					inputFirstName.setError(null);
					inputLastName.setError(null);
					presenter.updateProfileDetails(customerDetails);
				}
			}
		});
		
		inputPhone.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
		inputMobile.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
		
		if (savedInstanceState != null) {
			// The key is present only if a year had been set when the state was saved.
			if (savedInstanceState.containsKey(BUNDLE_KEY_BIRTHDATE)) {
				long time = savedInstanceState.getLong(BUNDLE_KEY_BIRTHDATE);
				Calendar birthday = Calendar.getInstance();
				birthday.setTimeInMillis(time);
				monthOfBirth = birthday.get(Calendar.MONTH) + 1;
				yearOfBirth = birthday.get(Calendar.YEAR);
				dayOfBirth = birthday.get(Calendar.DAY_OF_MONTH);
				// bYear shows the full restored date here, and bMonth is not set in this branch.
				textBirthday.setVisibility(View.VISIBLE);
				String strDefaultDate = TimeUtil.formatDate(this, birthday.getTime(), "MM/dd/yyyy");
				bYear.setText(strDefaultDate);
			}
		} else {
			// Prefilling happens only on first creation, so a recreated screen does not overwrite
			// what the user typed with the stored profile.
			prefillRegistrationData();
		}
		
		// These listeners are attached after prefilling, so the setChecked calls made there do not
		// reach them and whoIsChecked stays -1. Checking one box unchecks the other, which makes
		// the two check boxes act like a radio pair that can also be left empty.
		radioButtonMale.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				if (whoIsChecked == radioButtonMale.getId()) {
					radioButtonMale.setChecked(false);
					whoIsChecked = -1;
				} else {
					whoIsChecked = radioButtonMale.getId();
				}
				radioButtonFemale.setChecked(false);
			} else if (whoIsChecked == radioButtonMale.getId()) {
				whoIsChecked = -1;
			}
		});
		
		radioButtonFemale.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				if (whoIsChecked == radioButtonFemale.getId()) {
					radioButtonFemale.setChecked(false);
					whoIsChecked = -1;
				} else {
					// whoIsChecked is updated before the other box is unchecked. The male listener
					// then sees that it no longer owns the selection and leaves whoIsChecked
					// alone.
					whoIsChecked = radioButtonFemale.getId();
				}
				radioButtonMale.setChecked(false);
			} else if (whoIsChecked == radioButtonFemale.getId()) {
				whoIsChecked = -1;
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// With no year there is nothing to save. clear() zeroes the time fields, so the stored
		// millis stand for midnight of that day in the default zone, which is the zone onCreate
		// reads them back in.
		if (yearOfBirth != 0) {
			Calendar birthday = Calendar.getInstance();
			birthday.clear();
			birthday.set(yearOfBirth, monthOfBirth - 1, dayOfBirth);
			outState.putLong(BUNDLE_KEY_BIRTHDATE, birthday.getTimeInMillis());
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.detachView();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		
		if (id == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
	
	
	private Date extractDateFromTextView(TextView textView) {
		Date result = null;
		
		String text = Gui.getText(textView);
		// The text is treated as empty when it is null or still shows the birthday placeholder. A
		// parse failure is only printed, and null is returned.
		boolean notEmpty = text != null && !text.equals(getString(R.string.birthday));
		
		if (notEmpty) {
			try {
				result = TimeUtil.parseDate(this, text);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	
	@Override
	public CustomerDetails extractProfileData() {
		String email = Gui.getText(inputEmail);
		String firstName = Gui.getText(inputFirstName);
		String lastName = Gui.getText(inputLastName);
		String phone = Gui.getText(inputPhone);
		String mobile = Gui.getText(inputMobile);
		Gender gender = null;
		
		// Gender stays null when neither box is checked.
		if (radioButtonMale.isChecked()) {
			gender = Gender.MALE;
		} else if (radioButtonFemale.isChecked()) {
			gender = Gender.FEMALE;
		}
		
		// Example: year 1985, month 7, day 12 gives "1985-07-12". With no birth date loaded or
		// chosen it gives "0000-01-01".
		String dob = String.format(Locale.US, "%04d-%02d-%02d", yearOfBirth, monthOfBirth, dayOfBirth);//date of birth as yyyy-mm-dd
		boolean notifyForNewOffers = checkBoxNotify.isChecked();
		
		return new CustomerDetails(email, firstName, lastName, phone, mobile, gender, notifyForNewOffers, dob);
	}
	
	/**
	 * The name must be one or more ASCII letters or spaces, so an empty field is invalid, and so
	 * are "Anne-Marie" and "José".
	 */
	public boolean isNameInvalid(EditText name) {
		Pattern PASSWORD_PATTERN = Pattern.compile("^[a-zA-Z ]+$");
		return !PASSWORD_PATTERN.matcher(name.getText().toString()).matches();
	}
	
	@Override
	public void setWidgetError(ProfileWidgetType widgetType, int errorResId, Object... parameters) {
		// With parameters, placeholders such as {0} in the resource text are filled by
		// MessageFormat.
		String errorMessage = getString(errorResId);
		
		if (parameters != null) {
			errorMessage = MessageFormat.format(errorMessage, parameters);
		}
		
		switch (widgetType) {
			// The gender group is not a TextInputLayout, so it is marked with a red background and
			// a snackbar instead; clearErrors restores its background.
			case GENDER:
				genderRadioGroup.setBackgroundColor(0xffff0000);//background: red
				genderRadioGroup.requestFocus();
				showSnackbarMessage(errorMessage);
				break;
			default:
				// Looks up the widget tagged in onCreate, for example bYear for BIRTHDATE, which
				// is a Button and so takes the TextView branch.
				View view = findViewById(android.R.id.content).findViewWithTag(widgetType);
				if (view instanceof TextInputLayout) {
					final TextInputLayout textInputLayout = (TextInputLayout) view;
					textInputLayout.setErrorEnabled(true);
					textInputLayout.setError(errorMessage);
					// The error disappears on the first edit of the field, and the watcher then
					// removes itself, so repeated errors do not stack up watchers.
					textInputLayout.getEditText().addTextChangedListener(new TextWatcher() {
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						
						}
						
						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
						
						}
						
						@Override
						public void afterTextChanged(Editable s) {
							textInputLayout.setErrorEnabled(false);
							textInputLayout.setError(null);
							textInputLayout.getEditText().removeTextChangedListener(this);
						}
					});
				} else {
					((TextView) view).setError(errorMessage);
				}
				view.requestFocus();
				break;
		}
	}
	
	@Override
	public void disableViews() {
		// Used by the presenter around a request so fields and buttons cannot change while it
		// runs; enableViews reverses exactly this set.
		inputEmail.setEnabled(false);
		inputFirstName.setEnabled(false);
		inputLastName.setEnabled(false);
		inputPhone.setEnabled(false);
		inputMobile.setEnabled(false);
		genderRadioGroup.setEnabled(false);
		radioButtonMale.setEnabled(false);
		radioButtonFemale.setEnabled(false);
		bMonth.setEnabled(false);
		bYear.setEnabled(false);
		bSave.setEnabled(false);
	}
	
	@Override
	public void enableViews() {
		inputEmail.setEnabled(true);
		inputFirstName.setEnabled(true);
		inputLastName.setEnabled(true);
		inputPhone.setEnabled(true);
		inputMobile.setEnabled(true);
		genderRadioGroup.setEnabled(true);
		radioButtonMale.setEnabled(true);
		radioButtonFemale.setEnabled(true);
		bMonth.setEnabled(true);
		bYear.setEnabled(true);
		bSave.setEnabled(true);
	}
	
	@Override
	public void clearErrors() {
		// Only the layouts that setWidgetError can mark are reset; a TextView error set directly,
		// as on bYear, is not cleared here.
		inputEmailLayout.setErrorEnabled(false);
		inputFirstNameLayout.setErrorEnabled(false);
		inputLastNameLayout.setErrorEnabled(false);
		inputPhoneLayout.setErrorEnabled(false);
		genderRadioGroup.setBackground(genderBackground);
	}
	
	private void prefillRegistrationData() {
		String isoFormat, isoStandard, isoZone;
		// Needs a current customer with details; the stored values overwrite whatever the fields
		// hold.
		CustomerDetails customerDetails = AxxessApplication.getInstance().getCurrentCustomer().getDetails();
		String loadedEmail = customerDetails.getEmail();
		inputEmail.setText(loadedEmail);
		String loadedFirstName = customerDetails.getFirstName();
		inputFirstName.setText(loadedFirstName);
		String loadedLastName = customerDetails.getLastName();
		inputLastName.setText(loadedLastName);
		String loadedPhone = customerDetails.getPhone();
		inputPhone.setText(loadedPhone);
		String loadedMobile = customerDetails.getMobile();
		inputMobile.setText(loadedMobile);
		Gender loadedGendre = customerDetails.getGender();
		if (loadedGendre == Gender.FEMALE) {
			radioButtonFemale.setChecked(true);
		} else if (loadedGendre == Gender.MALE) radioButtonMale.setChecked(true);
		
		String loadedDob = customerDetails.getBirthdate();
		// These labels are shown when there is no birth date or it fails to parse. In that case
		// the three date fields keep their defaults, with a year of 0.
		String loadedYear = getString(R.string.year);
		String loadedMonth = getString(R.string.month);
		
		if (Is.empty(loadedDob)) getString(R.string.birthday);
		else {
			try {
				textBirthday.setVisibility(View.VISIBLE);
				// The stored birth date is parsed with the format and zone from the application's
				// time zone info.
				isoFormat = AxxessApplication.getInstance().getTimezoneInfo().getFormats().getJavascriptFormat();
				isoStandard = AxxessApplication.getInstance().getTimezoneInfo().getFormats().getDateFormat();
				isoZone = AxxessApplication.getInstance().getTimezoneInfo().getId();
				
				Date birthday = TimeUtil.parseDate(this, loadedDob, isoFormat, isoZone);
				
				TimeUtil.formatDate(this, birthday, isoStandard, isoZone);
				
				
				// Calendar months are 0-based: July is 6, stored as 7. This Calendar uses the
				// server zone used for parsing.
				Calendar birthdayC = Calendar.getInstance(TimeZone.getTimeZone(isoZone));
				birthdayC.setTime(birthday);
				monthOfBirth = birthdayC.get(Calendar.MONTH) + 1;
				yearOfBirth = birthdayC.get(Calendar.YEAR);
				dayOfBirth = birthdayC.get(Calendar.DAY_OF_MONTH);
				loadedMonth = "" + monthOfBirth;
				loadedYear = "" + yearOfBirth;
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			
		}
		
		bYear.setText(loadedYear);
		bMonth.setText(loadedMonth);
		
		boolean loadedNotifications = customerDetails.isNotifyForNewOffers();
		checkBoxNotify.setChecked(loadedNotifications);
	}
	
	private void setUpToolbar() {
		toolbar = findViewById(R.id.nav_bar);
		setSupportActionBar(toolbar);
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);
		}
	}
	
	
	/**
	 * FOCUS_BLOCK_DESCENDANTS keeps the picker's inner text field from taking focus, so values are
	 * chosen by scrolling only. The chosen value is applied only when OK is pressed.
	 */
	private void showNumberPickerDialog(DateComponent dateComponent) {
		NumberPicker picker = new NumberPicker(this);
		picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
		
		String title = "";
		
		switch (dateComponent) {
			case MONTH:
				picker.setMinValue(1);
				picker.setMaxValue(12);
				picker.setValue(monthOfBirth);
				title = getString(R.string.month_of_birth);
				break;
			
			case YEAR:
				// Years run from 1900 up to the current year. With no year set, the picker starts
				// at the current year.
				picker.setMinValue(1900);
				picker.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));
				final int currentYear = (yearOfBirth == 0)
						? Calendar.getInstance(Locale.US).get(Calendar.YEAR)
						: yearOfBirth;
				picker.setValue(currentYear);
				title = getString(R.string.year_of_birth);
				break;
		}
		
		
		new AlertDialog.Builder(this)
				.setTitle(title)
				.setView(picker)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						int value = picker.getValue();
						setDateComponent(dateComponent, value);
					}
				})
				.create()
				.show();
	}
	
	/**
	 * Changing the month or year can make the stored day too large. For example, a day of 31 with
	 * the month set to 2 in 2001 becomes 28. The day is never raised again, so it stays 28 if the
	 * month later changes to 3.
	 */
	private void setDateComponent(DateComponent dateComponent, int value) {
		String strValue = String.format(Locale.US, "%d", value);
		switch (dateComponent) {
			case MONTH:
				bMonth.setText(strValue);
				monthOfBirth = value;
				break;
			
			case YEAR:
				bYear.setText(strValue);
				yearOfBirth = value;
				break;
		}
		
		Calendar monthStart = Calendar.getInstance();
		// clear() resets the leftover time fields so that only year, month and day 1 decide the
		// month length.
		monthStart.clear();
		monthStart.set(yearOfBirth, monthOfBirth - 1, 1);
		dayOfBirth = Math.min(dayOfBirth, monthStart.getActualMaximum(Calendar.DAY_OF_MONTH));
		
		Log.d(TAG, String.format("   --- Date of birth: %d/%d/%d", monthOfBirth, dayOfBirth, yearOfBirth));
	}
	
	private enum DateComponent {MONTH, YEAR}
}
