package hcww.orchtech.com.hcww.utils;

import android.support.design.widget.TextInputLayout;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import hcww.orchtech.com.hcww.ProjectConstants.ArabicNumbersConstants;

import java.util.Calendar;

/**
 * Form rules shared by the screens. Most checks answer "is this field rejected?": a true result
 * makes the caller show its message. validNationalIDLength, validNationalIDWithBithday and
 * validateCheckbox answer the other way round: true means the field is fine.
 * Digits from other scripts (Arabic-Indic) are read as 0-9, as the screens convert them before
 * sending.
 */
public class Validation {

    /**
     * Youngest age accepted for the birthday.
     */
    private static final int MIN_AGE = 16;
    /**
     * Shortest password accepted.
     */
    private static final int MIN_PASSWORD_LENGTH = 6;

    /**
     * True when the field holds nothing but white space.
     */
    public static boolean isEditTextEmpty(EditText editText) {
        return editText.getText().toString().trim().isEmpty();
    }

    /**
     * True when nothing was picked into a picker text (only its hint shows).
     */
    public static boolean isTextViewEmpty(TextView textView) {
        return textView.getText().toString().trim().isEmpty();
    }

    /**
     * True when the spinner has no list yet or still shows its prompt row at position 0.
     */
    public static boolean isSpinnerEmpty(Spinner spinner, int position) {
        return spinner.getAdapter() == null || position <= 0;
    }

    /**
     * True (rejected) when the name holds anything but letters of any script and spaces, such as
     * digits or symbols.
     */
    public static boolean isUserNameInvalid(EditText nameEdit) {
        String name = nameEdit.getText().toString().trim();
        return !name.matches("[\\p{L}\\p{M} ]+");
    }

    /**
     * True (rejected) when the password is shorter than 6 characters.
     */
    public static boolean isPasswordTooShort(EditText passwordEdit) {
        return passwordEdit.getText().toString().trim().length() < MIN_PASSWORD_LENGTH;
    }

    /**
     * True (rejected) when the two passwords differ; the caller shows the message, the layout of
     * the password field is left as it is.
     */
    public static boolean isPasswordMismatch(EditText passwordEdit, TextInputLayout passwordLayout, EditText confirmPasswordEdit) {
        return !passwordEdit.getText().toString().trim().equals(confirmPasswordEdit.getText().toString().trim());
    }

    /**
     * True (rejected) unless the number is an Egyptian mobile number: 11 digits starting with 010,
     * 011, 012 or 015. Example: 01012345678 passes, 0101234567 and 01312345678 do not. An empty
     * number is left to the caller's empty-field check.
     */
    public static boolean isInvalidMobile(String mobile) {
        String number = digits(mobile);
        return !number.isEmpty() && !number.matches("01[0125][0-9]{8}");
    }

    /**
     * True when the national id is exactly 14 digits.
     */
    public static boolean validNationalIDLength(String nationalId) {
        return digits(nationalId).matches("[0-9]{14}");
    }

    /**
     * True when the birth date coded in the national id matches the birthday shown as dd/MM/yyyy.
     * The id starts with the century (2 for 1900-1999, 3 for 2000-2099) followed by YYMMDD; for
     * example 29001150100000 belongs to 15/01/1990.
     */
    public static boolean validNationalIDWithBithday(String nationalId, String birthday) {
        String id = digits(nationalId);
        String[] parts = digits(birthday).split("/");
        if (!id.matches("[0-9]{14}") || parts.length != 3) {
            return false;
        }
        try {
            int day = Integer.parseInt(parts[0].trim());
            int month = Integer.parseInt(parts[1].trim());
            int year = Integer.parseInt(parts[2].trim());
            int century = id.charAt(0) - '0';
            int idYear = (17 + century) * 100 + Integer.parseInt(id.substring(1, 3));
            int idMonth = Integer.parseInt(id.substring(3, 5));
            int idDay = Integer.parseInt(id.substring(5, 7));
            return year == idYear && month == idMonth && day == idDay;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * True (rejected) when the birthday makes the user younger than 16 today. A null date (no
     * birthday picked) is not rejected.
     */
    public static boolean validateCalender(Calendar birthday) {
        if (birthday == null) {
            return false;
        }
        Calendar latest = Calendar.getInstance();
        latest.add(Calendar.YEAR, -MIN_AGE);
        int birth = birthday.get(Calendar.YEAR) * 10000 + birthday.get(Calendar.MONTH) * 100 + birthday.get(Calendar.DAY_OF_MONTH);
        int limit = latest.get(Calendar.YEAR) * 10000 + latest.get(Calendar.MONTH) * 100 + latest.get(Calendar.DAY_OF_MONTH);
        return birth > limit;
    }

    /**
     * True when the box is checked.
     */
    public static boolean validateCheckbox(CheckBox checkBox) {
        return checkBox.isChecked();
    }

    private static String digits(String text) {
        if (text == null) {
            return "";
        }
        return ArabicNumbersConstants.replaceNonstandardDigits(text.trim());
    }
}
