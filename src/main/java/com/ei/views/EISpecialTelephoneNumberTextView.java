package com.ei.views;

import android.content.Context;
import android.util.AttributeSet;

import unnamed.CustomFontTextView;

/**
 * This class is specific to displaying telephone numbers in Arial Bold font.
 */
public class EISpecialTelephoneNumberTextView extends CustomFontTextView {

  /**
   * This is the only constructor, so the view cannot be created from a Context alone.
   */
  public EISpecialTelephoneNumberTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public final String getCustomFont() {
    // The name must match the packaged font file exactly.
    return "Arial-Bold.ttf";
  }

}
