/*
 * Shortens its own text just before each measure pass. When the app language matches English and
 * the text contains a space, it keeps at most maxLines words. In every other case it keeps at most
 * maxLength characters. Styled attributes supply both limits, with defaults of 8 characters and 3
 * words.
 */
package com.robot.appa.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.robot.appa.R;

import app.chart.AppConfig;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.text.StringsKt;

/**
* 按规则最多显示几个字符，就显示几个字符，英文时按最多显示几个单词限制
**/
public final class LimitTextView extends AppCompatTextView {

  public int maxLength;

  public int maxLines;

  public LimitTextView(Context context) {
    this(context, null);
  }

  public LimitTextView(Context context, AttributeSet attributeSet) {
    this(context, attributeSet, 0);
  }

  public LimitTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);
    TypedArray values = context.obtainStyledAttributes(attributeSet, R.styleable.LimitTextView);
    maxLength = values.getInteger(0, 8);
    maxLines = values.getInteger(1, 3);
    values.recycle();
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    String language = AppConfig.language;
    Locale locale = Locale.ENGLISH;
    // English text without spaces, and text in any other language, falls through to the character
    // limit.
    if (Objects.equals(language, locale.getLanguage()) && StringsKt.contains(getText().toString(), " ", false)) {
      CharSequence text = getText();
      List less = StringsKt.split(text, new String[]{" "}, false, 0);
      if (less.size() > this.maxLines) {
        String builderOne = "";
        int index = 0;
        while (index < this.maxLines) {
          if (index < this.maxLines - 1) {
            // With maxLines 3, "a b c d e" becomes "a b c..."; that result splits into exactly
            // maxLines words, so later measure passes leave it unchanged.
            builderOne = new StringBuilder(builderOne).append((String) less.get(index) + " ").toString();
          } else {
            builderOne = new StringBuilder(builderOne).append((String) less.get(index) + "...").toString();
          }
          index++;
        }
        setText(builderOne);
      }
    } else if (getText().length() > this.maxLength) {
      CharSequence text2 = getText();
      // Keeps maxLength - 1 characters plus an ellipsis: with maxLength 8, "abcdefghij" becomes
      // "abcdefg...", and measuring again cuts it back to the same text.
      setText(text2.subSequence(0, this.maxLength - 1).toString() + "...");
    }
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }
}
