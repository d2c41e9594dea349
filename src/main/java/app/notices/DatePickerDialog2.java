/*
 * Bottom-styled date picker dialog that reports the picked date or a cancel through its
 * DatePickerCallback. onCreate sets the process-wide default Locale from AppConfig.language,
 * inflates the layout and wires both buttons to ButtonClickListener, which reads the picker and
 * calls the callback. show() then resizes the window to a fixed width and content height.
 */
package app.notices;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.robot.appa.R;

import java.util.Locale;

import app.chart.AppConfig;

public final class DatePickerDialog2 extends Dialog {
   public final DatePickerCallback callback;

   @Override
   public void onCreate(Bundle savedInstanceState) {
       super.onCreate(savedInstanceState);
       Locale locale;
       if("en".equals(AppConfig.language)){
           locale = Locale.ENGLISH;
       }else{
           locale = Locale.CHINA;
       }
       // Runs before setContentView; Locale.setDefault changes the default for the whole process,
       // not only this dialog.
       Locale.setDefault(locale);
       setContentView(R.layout.dialog_date_picker);
       Button button = (Button)this.findViewById(R.id.btn_cancel);
       button.setOnClickListener(new ButtonClickListener(0, this));
       button = (Button)this.findViewById(R.id.btn_confirm);
       button.setOnClickListener(new ButtonClickListener(1, this));
   }

   public DatePickerDialog2(Context context, DatePickerCallback datePickerCallback) {
       super(context, R.style.MyDialogStyleBottom);
       this.callback = datePickerCallback;
   }

   @Override
   public void show() {
       super.show();
       // 8 is WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
       Window window = this.getWindow();
       if(window != null) {
           window.setFlags(8, 8);
       }

       window = this.getWindow();
       if(window != null) {
           window.clearFlags(8);
       }

       window = this.getWindow();
       WindowManager.LayoutParams attrs;
       if(window != null) {
           attrs = window.getAttributes();
       } else {
           attrs = null;
       }

       if(attrs != null) {
           Context context = this.getContext();
           // getDimension returns pixels as a float, and the cast truncates it.
           attrs.width = (int)context.getResources().getDimension(R.dimen.x848);
       }

       if(attrs != null) {
           // -2 is WRAP_CONTENT, so the height follows the layout.
           attrs.height = -2;
       }

       window = this.getWindow();
       if(window != null) {
           // Writes the edited attributes back; when the window is null, attrs is null too and
           // nothing is applied.
           window.setAttributes(attrs);
       }

   }

    public interface DatePickerCallback {
        void onDateSelected(String selectedDate);
        void onCancel();
    }
}
