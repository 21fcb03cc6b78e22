package utils;

/**
 * Callback from the date or time picker; requestCode echoes the value passed to showPicker.
 */
public interface OnMyDateSelected {
    void onDateSelected(String value,int requestCode);
}
