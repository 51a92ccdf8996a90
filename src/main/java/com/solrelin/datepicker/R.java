package com.solrelin.datepicker;

public final class R {
  public static final class anim {
    public static final int com_solrelin_datepicker_dialog_in = 0x7f01002e;

    public static final int com_solrelin_datepicker_dialog_out = 0x7f01002f;

    private anim() {}
  }

  public static final class attr {
    public static final int currentItemPosition = 0x7f030110;

    public static final int endYear = 0x7f030151;

    public static final int halfVisibleItemCount = 0x7f03019f;

    public static final int indicatorText = 0x7f0301cc;

    public static final int indicatorTextColor = 0x7f0301cd;

    public static final int indicatorTextSize = 0x7f0301ce;

    public static final int itemHeightSpace = 0x7f0301d5;

    public static final int itemMaximumWidthText = 0x7f0301dc;

    public static final int itemTextColor = 0x7f0301ec;

    public static final int itemTextSize = 0x7f0301ed;

    public static final int itemWidthSpace = 0x7f0301ee;

    public static final int selectedTextColor = 0x7f030334;

    public static final int selectedTextSize = 0x7f030335;

    public static final int startYear = 0x7f030385;

    public static final int textGradual = 0x7f0303df;

    public static final int wheelCurtain = 0x7f03044f;

    public static final int wheelCurtainBorder = 0x7f030450;

    public static final int wheelCurtainBorderColor = 0x7f030451;

    public static final int wheelCurtainColor = 0x7f030452;

    public static final int wheelCyclic = 0x7f030453;

    public static final int zoomInSelectedItem = 0x7f030465;

    private attr() {}
  }

  public static final class color {
    public static final int com_solrelin_datepicker_divider = 0x7f05005f;

    public static final int com_solrelin_datepicker_selectedTextColor = 0x7f050060;

    private color() {}
  }

  public static final class dimen {
    public static final int WheelIndicatorSize = 0x7f060000;

    public static final int WheelItemHeightSpace = 0x7f060001;

    public static final int WheelItemSpace = 0x7f060002;

    public static final int WheelItemTextSize = 0x7f060003;

    public static final int WheelItemWidthSpace = 0x7f060004;

    public static final int WheelMargins = 0x7f060005;

    public static final int WheelSelectedItemTextSize = 0x7f060006;

    private dimen() {}
  }

  public static final class id {
    public static final int btn_dialog_date_cancel = 0x7f0800b2;

    public static final int btn_dialog_date_decide = 0x7f0800b3;

    public static final int dayPicker_dialog = 0x7f0800fe;

    public static final int dayPicker_layout_date = 0x7f0800ff;

    public static final int hourPicker_layout_time = 0x7f08017d;

    public static final int minutePicker_layout_time = 0x7f0802ff;

    public static final int monthPicker_layout_date = 0x7f080305;

    public static final int secondPicker_layout_time = 0x7f0803bc;

    public static final int yearPicker_layout_date = 0x7f0805b2;

    private id() {}
  }

  public static final class layout {
    public static final int dialog_date = 0x7f0b0054;

    public static final int layout_date = 0x7f0b00c2;

    public static final int layout_time = 0x7f0b00c4;

    public static final int layout_time_all = 0x7f0b00c5;

    private layout() {}
  }

  public static final class string {
    public static final int solrelin_datepicker_cancel = 0x7f100314;

    public static final int solrelin_datepicker_decide = 0x7f100315;

    public static final int solrelin_datepicker_hour = 0x7f100316;

    public static final int solrelin_datepicker_minute = 0x7f100317;

    public static final int solrelin_datepicker_second = 0x7f100318;

    private string() {}
  }

  public static final class style {
    public static final int DatePickerBottomDialog = 0x7f1100f2;

    public static final int DatePickerDialogAnim = 0x7f1100f3;

    private style() {}
  }

  public static final class styleable {
    public static final int[] DatePicker = {
      0x7f03019f,
      0x7f0301d5,
      0x7f0301ec,
      0x7f0301ed,
      0x7f0301ee,
      0x7f030334,
      0x7f030335,
      0x7f0303df,
      0x7f03044f,
      0x7f030450,
      0x7f030451,
      0x7f030452,
      0x7f030453,
      0x7f030465
    };

    public static final int DatePicker_halfVisibleItemCount = 0x00000000;

    public static final int DatePicker_itemHeightSpace = 0x00000001;

    public static final int DatePicker_itemTextColor = 0x00000002;

    public static final int DatePicker_itemTextSize = 0x00000003;

    public static final int DatePicker_itemWidthSpace = 0x00000004;

    public static final int DatePicker_selectedTextColor = 0x00000005;

    public static final int DatePicker_selectedTextSize = 0x00000006;

    public static final int DatePicker_textGradual = 0x00000007;

    public static final int DatePicker_wheelCurtain = 0x00000008;

    public static final int DatePicker_wheelCurtainBorder = 0x00000009;

    public static final int DatePicker_wheelCurtainBorderColor = 0x0000000a;

    public static final int DatePicker_wheelCurtainColor = 0x0000000b;

    public static final int DatePicker_wheelCyclic = 0x0000000c;

    public static final int DatePicker_zoomInSelectedItem = 0x0000000d;

    public static final int[] HourAndMinutePicker = {
      0x7f03019f,
      0x7f0301d5,
      0x7f0301ec,
      0x7f0301ed,
      0x7f0301ee,
      0x7f030334,
      0x7f030335,
      0x7f0303df,
      0x7f03044f,
      0x7f030450,
      0x7f030451,
      0x7f030452,
      0x7f030453,
      0x7f030465
    };

    public static final int HourAndMinutePicker_halfVisibleItemCount = 0x00000000;

    public static final int HourAndMinutePicker_itemHeightSpace = 0x00000001;

    public static final int HourAndMinutePicker_itemTextColor = 0x00000002;

    public static final int HourAndMinutePicker_itemTextSize = 0x00000003;

    public static final int HourAndMinutePicker_itemWidthSpace = 0x00000004;

    public static final int HourAndMinutePicker_selectedTextColor = 0x00000005;

    public static final int HourAndMinutePicker_selectedTextSize = 0x00000006;

    public static final int HourAndMinutePicker_textGradual = 0x00000007;

    public static final int HourAndMinutePicker_wheelCurtain = 0x00000008;

    public static final int HourAndMinutePicker_wheelCurtainBorder = 0x00000009;

    public static final int HourAndMinutePicker_wheelCurtainBorderColor = 0x0000000a;

    public static final int HourAndMinutePicker_wheelCurtainColor = 0x0000000b;

    public static final int HourAndMinutePicker_wheelCyclic = 0x0000000c;

    public static final int HourAndMinutePicker_zoomInSelectedItem = 0x0000000d;

    public static final int[] HourMinuteSecondPicker = {
      0x7f03019f,
      0x7f0301d5,
      0x7f0301ec,
      0x7f0301ed,
      0x7f0301ee,
      0x7f030334,
      0x7f030335,
      0x7f0303df,
      0x7f03044f,
      0x7f030450,
      0x7f030451,
      0x7f030452,
      0x7f030453,
      0x7f030465
    };

    public static final int HourMinuteSecondPicker_halfVisibleItemCount = 0x00000000;

    public static final int HourMinuteSecondPicker_itemHeightSpace = 0x00000001;

    public static final int HourMinuteSecondPicker_itemTextColor = 0x00000002;

    public static final int HourMinuteSecondPicker_itemTextSize = 0x00000003;

    public static final int HourMinuteSecondPicker_itemWidthSpace = 0x00000004;

    public static final int HourMinuteSecondPicker_selectedTextColor = 0x00000005;

    public static final int HourMinuteSecondPicker_selectedTextSize = 0x00000006;

    public static final int HourMinuteSecondPicker_textGradual = 0x00000007;

    public static final int HourMinuteSecondPicker_wheelCurtain = 0x00000008;

    public static final int HourMinuteSecondPicker_wheelCurtainBorder = 0x00000009;

    public static final int HourMinuteSecondPicker_wheelCurtainBorderColor = 0x0000000a;

    public static final int HourMinuteSecondPicker_wheelCurtainColor = 0x0000000b;

    public static final int HourMinuteSecondPicker_wheelCyclic = 0x0000000c;

    public static final int HourMinuteSecondPicker_zoomInSelectedItem = 0x0000000d;

    public static final int[] MonthPicker = {};

    public static final int[] WheelPicker = {
      0x7f030110,
      0x7f03019f,
      0x7f0301cc,
      0x7f0301cd,
      0x7f0301ce,
      0x7f0301d5,
      0x7f0301dc,
      0x7f0301ec,
      0x7f0301ed,
      0x7f0301ee,
      0x7f030334,
      0x7f030335,
      0x7f0303df,
      0x7f03044f,
      0x7f030450,
      0x7f030451,
      0x7f030452,
      0x7f030453,
      0x7f030465
    };

    public static final int WheelPicker_currentItemPosition = 0x00000000;

    public static final int WheelPicker_halfVisibleItemCount = 0x00000001;

    public static final int WheelPicker_indicatorText = 0x00000002;

    public static final int WheelPicker_indicatorTextColor = 0x00000003;

    public static final int WheelPicker_indicatorTextSize = 0x00000004;

    public static final int WheelPicker_itemHeightSpace = 0x00000005;

    public static final int WheelPicker_itemMaximumWidthText = 0x00000006;

    public static final int WheelPicker_itemTextColor = 0x00000007;

    public static final int WheelPicker_itemTextSize = 0x00000008;

    public static final int WheelPicker_itemWidthSpace = 0x00000009;

    public static final int WheelPicker_selectedTextColor = 0x0000000a;

    public static final int WheelPicker_selectedTextSize = 0x0000000b;

    public static final int WheelPicker_textGradual = 0x0000000c;

    public static final int WheelPicker_wheelCurtain = 0x0000000d;

    public static final int WheelPicker_wheelCurtainBorder = 0x0000000e;

    public static final int WheelPicker_wheelCurtainBorderColor = 0x0000000f;

    public static final int WheelPicker_wheelCurtainColor = 0x00000010;

    public static final int WheelPicker_wheelCyclic = 0x00000011;

    public static final int WheelPicker_zoomInSelectedItem = 0x00000012;

    public static final int[] YearPicker = {
      0x7f030151,
      0x7f030385
    };

    public static final int YearPicker_endYear = 0x00000000;

    public static final int YearPicker_startYear = 0x00000001;

    private styleable() {}
  }
}
