/*
 * Handles both buttons of the date dialog, chosen by action: 0 resets the picker to today, calls
 * onCancel and dismisses; 1 reads the picker, formats the date as year-MM-dd and passes it to
 * onDateSelected before dismissing.
 */
package app.notices;

import android.view.View;
import android.widget.DatePicker;

import com.robot.appa.R;

import java.util.Calendar;

/**
 * Click handler for the buttons of {@link DatePickerDialog2}: action 0 cancels, action 1 confirms the date.
 */
public final class ButtonClickListener implements View.OnClickListener {
   public final int action;
   /**
    * Cast to DatePickerDialog2 on every click, so any other type throws ClassCastException.
    */
   public final Object owner;

   @Override
public final void onClick(View view) {
	   DatePickerDialog2 dialog;
	   switch(this.action){
		   case 0:
			   dialog = (DatePickerDialog2)this.owner;
			   Calendar calendar = Calendar.getInstance();
			   DatePicker picker = (DatePicker)dialog.findViewById(R.id.date_picker_report);
			   // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; MONTH is zero-based,
			   // matching what updateDate expects.
			   int year = calendar.get(1);
			   int month = calendar.get(2);
			   int day = calendar.get(5);
			   picker.updateDate(year, month, day);
			   ((DatePickerDialog2)this.owner).callback.onCancel();
			   ((DatePickerDialog2)this.owner).dismiss();
			   return;
		   case 1:
			   dialog = (DatePickerDialog2)this.owner;
			   int selectedYear = ((DatePicker)dialog.findViewById(R.id.date_picker_report)).getYear();
			   // DatePicker months are zero-based, hence the +1; month and day are zero-padded, so
			   // month index 2 becomes "03" and day 7 becomes "07".
			   String monthText = String.valueOf(((DatePicker)dialog.findViewById(R.id.date_picker_report)).getMonth() + 1);
			   if(((DatePicker)dialog.findViewById(R.id.date_picker_report)).getMonth() + 1 < 10) {
				   monthText = "0" + (((DatePicker)dialog.findViewById(R.id.date_picker_report)).getMonth() + 1);
			   }

			   String dayText = String.valueOf(((DatePicker)dialog.findViewById(R.id.date_picker_report)).getDayOfMonth());
			   if(((DatePicker)dialog.findViewById(R.id.date_picker_report)).getDayOfMonth() < 10) {
				   dayText = "0" + ((DatePicker)dialog.findViewById(R.id.date_picker_report)).getDayOfMonth();
			   }

			   String date = selectedYear + "-" + monthText + "-" + dayText;
			   ((DatePickerDialog2)this.owner).callback.onDateSelected(date);
			   ((DatePickerDialog2)this.owner).dismiss();
			   return;
		   default:
			   // Any action other than 0 or 1 throws NullPointerException on click.
			   throw null;
	   }
   }

   public ButtonClickListener(int action, Object owner) {
      this.action = action;
      this.owner = owner;
   }
}
